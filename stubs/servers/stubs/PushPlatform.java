/*
 * Stand-in for the device's push platform (the C2DM registration and message service): it answers an app's
 * registration request with a registration id broadcast to the app's push receiver, and delivers a message to the
 * registered apps the same way.
 */
package stubs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PushPlatform {

	private static final Map<String, String> registrations = new LinkedHashMap<String, String>();
	private static Context device;

	private PushPlatform() {
	}

	/** Takes a service intent meant for the platform; false when it is none of the platform's. */
	public static synchronized boolean serve(Context context, Intent intent) {
		if (!"com.google.android.gsf".equals(intent.getPackage())
				|| !"com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
			return false;
		}
		device = context.getApplicationContext();
		String app = ((PendingIntent) intent.getParcelableExtra("app")).getCreatorPackage();
		if (!registrations.containsKey(app)) {
			registrations.put(app, UUID.randomUUID().toString());
		}
		deliver(app, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", registrations.get(app)));
		return true;
	}

	/** Sends a message to every registered app. */
	public static synchronized void send(String message) {
		for (String app : registrations.keySet()) {
			deliver(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
		}
	}

	private static void deliver(String app, Intent intent) {
		device.sendBroadcast(intent.setPackage(app).addCategory(app));
	}
}
