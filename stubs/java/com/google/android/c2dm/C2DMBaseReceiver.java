// Stand-in for the push library's C2DMBaseReceiver: an IntentService that hands the platform's
// push intents (registration result, message) to the callbacks of its subclass.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public abstract class C2DMBaseReceiver extends IntentService {

	public static final String REGISTRATION_ACTION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	protected abstract void onMessage(Context context, Intent intent);

	public abstract void onError(Context context, String errorId);

	public void onRegistered(Context context, String registrationId) throws IOException {
	}

	public void onUnregistered(Context context) {
	}

	/**
	 * Unlike the library, this stub stores no registration id, schedules no retry, and passes an
	 * IOException to onError rather than logging it.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (REGISTRATION_ACTION.equals(intent.getAction())) {
			String error = intent.getStringExtra("error");
			if (error != null) {
				onError(this, error);
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this);
			} else {
				try {
					onRegistered(this, intent.getStringExtra("registration_id"));
				} catch (IOException e) {
					onError(this, e.getMessage());
				}
			}
		} else if (RECEIVE_ACTION.equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}
}
