/*
 * Routes messages to Android's Log at info, debug, warn or error level, gated by a compile-time
 * bitmask. Each level method tests one bit of KINGDOM_LOG_MODE and drops null messages, and the
 * one-argument forms supply the "Kingdom" tag. With the mode set to KINGDOM_LOG_MODE_NONE (0),
 * every test fails and no call writes anything.
 */
package com.melrolio.kingdom.log;

import android.util.Log;

public class KingdomLog {
	private static final String KINGDOM_LOG_TAG = "Kingdom";
	
	/**
	 * Each mode sets its own level bit plus all lower ones; for example INFO 0x1f contains 0x10,
	 * 0x08, 0x04 and 0x02, enabling info, debug, warn and error, while ERROR 0x03 enables only
	 * error.
	 */
	private static int KINGDOM_LOG_MODE_VERBOSE = 0xff;
	private static int KINGDOM_LOG_MODE_INFO = 0x1f;
	private static int KINGDOM_LOG_MODE_DEBUG = 0x0f;
	private static int KINGDOM_LOG_MODE_WARN = 0x07;
	private static int KINGDOM_LOG_MODE_ERROR = 0x03;
	private static int KINGDOM_LOG_MODE_NONE = 0x00;
	
	private static int KINGDOM_LOG_MASK_INFO_LEVEL = 0x10;
	private static int KINGDOM_LOG_MASK_DEBUG_LEVEL = 0x08;
	private static int KINGDOM_LOG_MASK_WARN_LEVEL = 0x04;
	private static int KINGDOM_LOG_MASK_ERROR_LEVEL = 0x02;
	
	private static final int KINGDOM_LOG_MODE = KINGDOM_LOG_MODE_NONE;
	
	
	public static void i(String logStr) {
		i(KINGDOM_LOG_TAG, logStr);
	}
	
	public static void i(String TAG, String logStr) {
		if ((KINGDOM_LOG_MODE & KINGDOM_LOG_MASK_INFO_LEVEL) != 0) {
			if (logStr != null)
				Log.i(TAG, logStr);
		}
	}
	
	public static void d(String logStr) {
		d(KINGDOM_LOG_TAG, logStr);
	}

	public static void d(String TAG, String logStr) {
		if ((KINGDOM_LOG_MODE & KINGDOM_LOG_MASK_DEBUG_LEVEL) != 0) {
			if (logStr != null)
				Log.d(TAG, logStr);
		}
	}
	
	public static void w(String logStr) {
		w(KINGDOM_LOG_TAG, logStr);
	}

	public static void w(String TAG, String logStr) {
		if ((KINGDOM_LOG_MODE & KINGDOM_LOG_MASK_WARN_LEVEL) != 0) {
			if (logStr != null)
				Log.w(TAG, logStr);
		}
	}
	
	public static void e(String logStr) {
		e(KINGDOM_LOG_TAG, logStr);
	}

	public static void e(String TAG, String logStr) {
		if ((KINGDOM_LOG_MODE & KINGDOM_LOG_MASK_ERROR_LEVEL) != 0) {
			// The three-argument form repeats this same mask test.
			e(TAG, logStr, null);
		}
	}
	
	public static void e(String TAG, String logStr, Exception e) {
		if ((KINGDOM_LOG_MODE & KINGDOM_LOG_MASK_ERROR_LEVEL) != 0) {
			if (logStr != null)
				Log.e(TAG, logStr);
		}
	}
}
