package com.welvaRen.network;

/**
 * Keeps what sign-in gave for the platform login: the application ids and the signature, which
 * AJLoginPackInterface.LoginPlatform sends.
 */
public class AJAuthPackInterface {
	static long[] s_applicationIDs = new long[0];
	static int s_sigType = 0;
	static byte[] s_sig = null;

	public static void SetApplicationIDs(long[] applicationIDs) {
		s_applicationIDs = applicationIDs;
	}

	public static void SetSigInfo(int sigType, byte[] sig) {
		s_sigType = sigType;
		s_sig = sig;
	}
}
