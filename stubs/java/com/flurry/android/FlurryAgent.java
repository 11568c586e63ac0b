// Stand-in for the Flurry analytics library's FlurryAgent: sessions are neither recorded nor sent.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
