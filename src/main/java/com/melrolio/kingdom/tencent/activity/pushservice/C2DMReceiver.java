/*
 * Handles C2DM push callbacks. For each message, it turns the "message" extra from HTML into plain
 * text and rereads the per-device push switch from the default preferences. If the switch is on,
 * it shows the text as a system notification when CityActivity.mContext is null, or as an in-app
 * message otherwise. On registration, it sends the registration id together with PushService's
 * selected account through PushUtil, stores the success flag and broadcasts "RegisterOk". Errors
 * and unregistration are ignored.
 */
package com.melrolio.kingdom.tencent.activity.pushservice;

import android.accounts.Account;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.WelcomeActivity;

import java.io.IOException;

public class C2DMReceiver extends C2DMBaseReceiver {
    static final String LOG_TAG = "C2DMRECEIVER";

    public C2DMReceiver() {
        // This sender id must match the "sender" extra that PushService puts on its registration
        // intent.
        super("push.sender@example.com");
    }

    @Override
    public void onError(Context context, String errorId) {

    }

    @Override
    protected void onMessage(Context context, Intent intent) {
    	String message = intent.getExtras().getString("message");
    	// Html.fromHtml parses the markup and toString drops the styling, leaving only plain text
    	// for display.
    	String spannedtext=Html.fromHtml(message).toString();   	
    	// Must run before the check below so that a switch the user just changed takes effect on
    	// this message.
    	judgeOnOrOffThisService(context);
    	if(KingdomUtil.isAutoOpenServerPushService){
	        // A null CityActivity.mContext is used as the sign that no city screen is available
	        // for an in-app dialog.
	        if(CityActivity.mContext == null)
	        	this.notificationToUser(context, spannedtext);
	        else
	        	this.notifyDialogToUser(context, spannedtext);
    	}
    }
    
    private void judgeOnOrOffThisService(Context context) {
	    // push service switch is stored per device id
	    SharedPreferences mPublicWebsitesPrefs = PreferenceManager
	     .getDefaultSharedPreferences(context);
	     TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	     // The preference key is the device id plus "_pushservice". The default of true means
	     // pushes are shown until the user turns them off.
	     String mPushServiceParamName = tm.getDeviceId() + "_pushservice";
	    // When preferences are unavailable, the shared flag keeps whatever value it already had.
	    if (mPublicWebsitesPrefs != null)
	     KingdomUtil.isAutoOpenServerPushService = mPublicWebsitesPrefs
	       .getBoolean(mPushServiceParamName, true);
	}  
    

    @Override
    public void onRegistered(Context context, String registrationId) throws IOException {
    	// Reads the account that PushService chose when it sent the registration request.
    	Account acc = PushService.getSelectedAccount();
        PushUtil.sendRegistrationId(acc, registrationId);
        // Records success in PushService's private preferences, where getHaveRegistratOk reads it
        // back.
        PushService.setHaveRegistratOk(context,true);
        
        Intent registeroverintent=new Intent();
        // Broadcasts the plain "RegisterOk" action so any listening component learns that
        // registration finished.
        registeroverintent.setAction("RegisterOk");
        sendBroadcast(registeroverintent);
    }

    @Override
    public void onUnregistered(Context context) {
    }
    private void notifyDialogToUser(Context context, final String spannedtext) {
    	// Requires the stored context to be a KingdomActivty; otherwise the cast throws.
    	final KingdomActivty city = (KingdomActivty) CityActivity.mContext;
    	// showMessage touches the UI, so it is posted to the main looper instead of being called
    	// directly.
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
    		public void run() {
    			city.showMessage(spannedtext);
    		}
    	});
	}	

     
	private void notificationToUser(Context context, String spannedtext) {
    	NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	Intent tintent = new Intent(context,WelcomeActivity.class);
		// Tapping the notification opens WelcomeActivity.
		PendingIntent pendIntent = PendingIntent.getActivity(context, 0,tintent, 0);
    	//创建一个Notification
    	Notification notification = new Notification();
    	notification.icon = R.drawable.icon;
    	notification.tickerText = getString(R.string.push_service_notification_message_title);
    	//设置声音
    	notification.defaults = Notification.DEFAULT_SOUND;
    	notification.setLatestEventInfo(context, getString(R.string.push_service_message), spannedtext, pendIntent);
    	// The fixed id 0 means each new push replaces the previous notification instead of
    	// stacking.
    	notificationManager.notify(0, notification);
	}

}
