/* Stand-in for the native libraries "crypt" and "AppleJuice" that the code loads with System.loadLibrary:
   no native method of theirs is called, so the library is empty. Built as libcrypt.so and libAppleJuice.so. */
