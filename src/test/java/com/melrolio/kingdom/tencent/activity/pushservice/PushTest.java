package com.melrolio.kingdom.tencent.activity.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.app.Service;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.tencent.activity.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J26: the city screen starts the push registration; the test plays the push platform, which answers the
 * registration and sends messages through the manifest's push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the next started service of this program that the intent names or resolves to. */
	private Intent runStartedService(String action) throws Exception {
		Intent intent;
		while (!action.equals((intent = shadowOf(app).getNextStartedService()).getAction())) {
		}
		if (intent.getComponent() == null) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info == null) {
				return intent;
			}
			intent.setClassName(app, info.serviceInfo.name);
		}
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
		return intent;
	}

	private void push(Intent intent) {
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
	}

	@Test
	public void registrationSendsTheIdAndAMessageShowsADialogOnTheCityScreen() throws Exception {
		shadowOf(AccountManager.get(app)).addAccount(new Account("lord44001@example.com", "com.google"));
		Device device = Device.signIn("44001");
		runStartedService("com.melrolio.kingdom.tencent.activity.pushservice.regisger");
		Intent register = runStartedService("com.google.android.c2dm.intent.REGISTER");
		assertEquals("push.sender@example.com", register.getStringExtra("sender"));
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-44001"));
		device.settle();
		runStartedService("com.google.android.c2dm.intent.REGISTRATION");
		for (int i = 0; i < 50 && !PushService.getHaveRegistratOk(app); i++) {
			device.waitFor(0);
		}
		assertTrue(PushService.getHaveRegistratOk(app));
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "<b>Riders</b> at the gate"));
		device.settle();
		runStartedService("com.google.android.c2dm.intent.RECEIVE");
		assertTrue(device.await("Riders at the gate").text().contains("Riders at the gate"));
	}

	@Test
	public void aMessageWithNoCityScreenPostsANotification() throws Exception {
		Device device = Device.start();
		CityActivity.mContext = null;
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "<i>Harvest</i> is in"));
		device.settle();
		runStartedService("com.google.android.c2dm.intent.RECEIVE");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
			device.waitFor(0);
		}
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		assertEquals("Kingdom", String.valueOf(shadowOf(manager).getAllNotifications().get(0).tickerText));
	}
}
