package com.melrolio.kingdom;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

/**
 * Robolectric runs this in place of the manifest's Kingdom (by its "Test" name): the device's own identity, which the
 * program reads when it starts, is there before Kingdom.onCreate.
 */
public class TestKingdom extends Kingdom {

	@Override
	public void onCreate() {
		shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		super.onCreate();
	}
}
