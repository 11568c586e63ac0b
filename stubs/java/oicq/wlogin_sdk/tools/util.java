// Stand-in for the outside login library (sign-in is not rebuilt): its result codes.
package oicq.wlogin_sdk.tools;

public class util {
	public static final int S_SUCCESS = 0;
	public static final int S_ERROR = 1;
	public static final int S_GET_IMAGE = 2;
}
