// Stand-in for the Tapjoy offers library's TapjoyConnect: connects to no service, and shows no
// offers.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	private static final TapjoyConnect instance = new TapjoyConnect();

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
	}

	public void showOffers() {
	}
}
