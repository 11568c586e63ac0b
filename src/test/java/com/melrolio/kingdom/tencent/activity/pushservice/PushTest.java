package com.melrolio.kingdom.tencent.activity.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.tencent.activity.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PushPlatform;

/**
 * The city screen starts the push registration, which the push platform's stand-in answers; a message from the
 * platform shows a dialog on the city screen, else a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theCityRegistersAndAMessageShowsADialogThereElseANotification() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("lord44001@example.com", "com.google"));
		Device device = Device.signIn("44001");
		for (int i = 0; i < 50 && !PushService.getHaveRegistratOk(app); i++) {
			device.waitFor(0);
		}
		assertTrue(PushService.getHaveRegistratOk(app));
		PushPlatform.send("<b>Riders</b> at the gate");
		assertTrue(device.await("Riders at the gate").text().contains("Riders at the gate"));
		// on a device the city's onDestroy ends the process, and with it the city screen that the receiver looks for
		CityActivity.mContext = null;
		PushPlatform.send("<i>Harvest</i> is in");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
			device.waitFor(0);
		}
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		assertEquals("Kingdom", String.valueOf(shadowOf(manager).getAllNotifications().get(0).tickerText));
	}
}
