/*
 * Started service that registers the device for C2DM push and reports the chosen account to the
 * game server. When started with its register action, it takes the device's first account and
 * sends a REGISTER request to the Google services framework. It then starts an async task that
 * uploads the account name. The chosen account is kept in a static field for
 * C2DMReceiver.onRegistered to read. Static helpers store and read a registration-success flag in
 * this package's private preferences.
 */
package com.melrolio.kingdom.tencent.activity.pushservice;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.pushservice.UpdateServerPushServiceGmailAccountTask;

public class PushService extends Service {
    private Context mContext;

    private static final String PREFERENCE = "com.melrolio.kingdom.tencent.activity.pushservice";
    /**
     * Static so that the receiver can read it without a service instance; it stays null until
     * register finds an account.
     */
    private static Account selectedAccount;

    @Override
    public void onCreate(){
        super.onCreate();
        this.mContext = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        
        // Only this action, compared case-insensitively, triggers registration; other start
        // intents do nothing.
        if(intent != null && intent.getAction().equalsIgnoreCase("com.melrolio.kingdom.tencent.activity.pushservice.regisger")) {
            register(mContext);
            // The upload runs right after the registration request is sent, without waiting for
            // onRegistered, and depends only on selectedAccount.
            this.putTheAccountToGameServer();
        }
    }

    private void putTheAccountToGameServer() {
    	// 把注册好的账号传到GAME SERVER上
    	if (PushService.getSelectedAccount() != null)
    		new UpdateServerPushServiceGmailAccountTask().execute(new String[]{PushService.getSelectedAccount().name});
	}

	private void register(Context mContext) {
    	
    	// Any exception during account lookup leaves selectedAccount null, which skips both
    	// registration and the upload.
    	try {
    		selectedAccount = getAccountFromAccountName();
    	} catch (Exception e) {
    		selectedAccount = null;
    	}

        if (selectedAccount != null) {   
            // Targets the Google services framework package. The "app" PendingIntent identifies
            // this application to it.
            Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
            registrationIntent.setPackage("com.google.android.gsf");
            registrationIntent.putExtra("app", PendingIntent.getBroadcast(mContext, 0, new Intent(), 0));
            registrationIntent.putExtra("sender", "push.sender@example.com");
            startService(registrationIntent);
        }
    }

    private Account getAccountFromAccountName() throws NoSuchMethodException, RuntimeException, UnsupportedOperationException, NoSuchFieldException, ClassNotFoundException {
    	AccountManager accountManager = AccountManager.get(mContext);
    	
    	// the first account on the device is used
    	Account[] tempaccounts = accountManager.getAccounts();
    	
    	// Returns null on a device with no accounts.
    	return tempaccounts.length > 0 ? tempaccounts[0] : null;
    }

    /**
     * @return the selectedAccount
     */
    public static Account getSelectedAccount() {
        return selectedAccount;
    }
	
	/**
	 * Not bindable; the service is only used through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static void setHaveRegistratOk(Context context, Boolean haveRegisteredOk) {
        SharedPreferences prefs = Kingdom.app.getApplicationContext()
                .getSharedPreferences(PushService.PREFERENCE,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dm_registrationOk", haveRegisteredOk);
        // commit writes synchronously, so the flag is persisted before this method returns.
        editor.commit();
	}
	
	static Boolean getHaveRegistratOk(Context context) {
        SharedPreferences prefs = Kingdom.app.getApplicationContext()
                .getSharedPreferences(PushService.PREFERENCE,
                        Context.MODE_PRIVATE);
        // Reads false until onRegistered has stored a successful registration.
        return prefs.getBoolean("dm_registrationOk", false);
	}
}
