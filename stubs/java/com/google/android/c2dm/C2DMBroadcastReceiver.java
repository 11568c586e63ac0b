// Stand-in for the push library's C2DMBroadcastReceiver: hands the platform's push broadcasts
// (registration result, message) to the app's own push service, which declares their actions.
package com.google.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setComponent(null).setPackage(context.getPackageName()));
	}
}
