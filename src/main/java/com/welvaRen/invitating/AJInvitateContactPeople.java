/*
 * Opens the system SMS composer with SMSCONTENT prefilled, watches the sent-message store while it
 * is open, and on teardown tells the SMS delegate how many newly sent bodies contain KEY. onCreate
 * records the sent count as a baseline, registers the SmsContent observer and launches the
 * composer; each observer callback rebuilds sendSmsDataList from the newest sent rows. The
 * activity finishes on its second resume, when the user returns from the composer, and onDestroy
 * reports, clears state and unregisters the observer in that order. KEY and SMSCONTENT are static
 * and must be set before the activity starts.
 */
package com.welvaRen.invitating;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;

import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJTools;

import java.util.ArrayList;

public class AJInvitateContactPeople extends Activity {


	/**
	 * A null KEY makes reportLog send nothing.
	 */
	public static String KEY = null;
	public static String SMSCONTENT = null;
	public final String CONTENT_URI_SMS_SENT = "content://sms/sent";
	/**
	 * Column order matters: index 0 is read as the address and index 1 as the body.
	 */
	public static String[] SMS_COLUMNS = new String[]{
	    /*0*/      "address",
	    /*1*/      "body",
	};
	
	class SmsData {
		public String sendAddress;
		public String smsBody;
		public String sendTime;
	}

	
	class SmsContent extends ContentObserver{
		public SmsContent(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// The returned count is ignored; the call only refreshes sendSmsDataList and the
			// counters.
			getafterChangeUserSendMessage();
		}
	}
	
	private SmsContent content;
	private boolean m_firstAppear;
	/**
	 * currentSentSmsCount is the fixed baseline from onCreate; tempCurrentSentSmsCount holds the
	 * last count acted on, so repeated callbacks for the same count do nothing.
	 */
	private int currentSentSmsCount = 0;
	private int afterChangeSentSmsCount = 0;
	private int tempCurrentSentSmsCount = 0;

	private ArrayList<SmsData> sendSmsDataList;
	private String sendTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_invitate_contact"));
		
		currentSentSmsCount = getCurrentUserSendMessageInfo();
		tempCurrentSentSmsCount = currentSentSmsCount;
		
		content = new SmsContent(new Handler());
		// 注册监听短信库变化，如果发送即重新查找短信 
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
		
		// Starting the composer pauses this activity; the next onResume then finishes it.
		sendSmSForSystem(SMSCONTENT);
		
		AJGlobalInfo.macAdress = getLocalMacAddress();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// reportLog must run before release, which discards sendSmsDataList.
		reportLog();
		release();
		getContentResolver().unregisterContentObserver(content);
	}
	
	/**
	 *功能：获取手机MAC地址  
	 *<br>参数：无
	 *<br>返回：手机MAC值
	 */
	public String getLocalMacAddress() {  
	    WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);   
	    WifiInfo info = wifi.getConnectionInfo();   
	    return info.getMacAddress();   
	} 
	
	
	/**
	 *功能：第一次拨号界面出来之前当前短信发送情况： 
	 *<br>参数：无
	 *<br>返回：用户已发送短信数目
	 */
	private int getCurrentUserSendMessageInfo(){
		Cursor cursor = null;
		// -1 marks a failed or null query; as a baseline it makes any later non-zero count differ
		// by two or more, so nothing is recorded, e.g. baseline -1 and 10 sent rows differ by 11.
		int countTemp = -1;
		ContentResolver resolver = getContentResolver();
		try {
			cursor = resolver.query(Uri.parse(CONTENT_URI_SMS_SENT), SMS_COLUMNS, null, null, "date desc");
			if(cursor != null){
				countTemp =cursor.getCount();
			}
		} catch (Exception e) {
			// query failure is reported as -1
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return countTemp;
	}
	
	/**
	 *第一次拨号界面出来之后当前短信发送情况
	 */
	private int getafterChangeUserSendMessage(){
		Cursor cursor = null;
		ContentResolver resolver = getContentResolver();

		try {
			cursor = resolver.query(Uri.parse(CONTENT_URI_SMS_SENT), SMS_COLUMNS, null, null, "date desc");
			if(cursor != null &&  cursor.getCount() != 0){
				afterChangeSentSmsCount = cursor.getCount();
				
				AJLog.d("currentSentSmsCount", String.valueOf(currentSentSmsCount));
				AJLog.d("afterChangeSentSmsCount", String.valueOf(afterChangeSentSmsCount));
				// Acts only when the count changed and grew by at most one, e.g. 10 to 11; a drop
				// also passes since its difference is negative, while a jump of two or more in one
				// callback is skipped.
				if(tempCurrentSentSmsCount != afterChangeSentSmsCount && (afterChangeSentSmsCount - tempCurrentSentSmsCount <= 1)){
					
					if (sendSmsDataList == null) {
						sendSmsDataList = new ArrayList<AJInvitateContactPeople.SmsData>();
					}
					
					if (sendSmsDataList != null) {
						// The list is rebuilt from scratch on each accepted change rather than
						// appended to.
						sendSmsDataList.clear();
					}
					
					sendTime = getSendTime();

					// Rows are newest first and the span is measured from the onCreate baseline,
					// so with sends arriving one at a time the list covers every message since
					// launch: baseline 10 and count 12 reads positions 0 and 1. A count below the
					// baseline reads no rows.
					for (int i=0; i<afterChangeSentSmsCount - currentSentSmsCount;i++) {
						cursor.moveToPosition(i);
						
						SmsData sendSmsData = new SmsData();
						sendSmsData.sendAddress = cursor.getString(0);
						sendSmsData.smsBody = cursor.getString(1);
						
						// Every row gets the time of this callback, not its own send time.
						sendSmsData.sendTime = sendTime;

						sendSmsDataList.add(sendSmsData);
					}
					tempCurrentSentSmsCount = afterChangeSentSmsCount;
					// Returns the new count; every other path returns -1.
					return cursor.getCount();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return -1;
	}
	 
	private void sendSmSForSystem(String strMessage)
	{
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent( android.content.Intent.ACTION_SENDTO , smsToUri);   
		mIntent.putExtra( "sms_body", strMessage);
		startActivity(mIntent);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (m_firstAppear) {
			// The first resume follows onCreate; any later one means the user came back from the
			// composer, so the activity closes.
			finish();
		}
		m_firstAppear = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private String getSendTime(){
		Time t = new Time();
		t.setToNow();
		// Time.month is zero-based, hence the +1.
		return String.valueOf(t.year)+"年"+(t.month+1)+"月"+t.monthDay+"日"+t.hour+"时"+t.minute+"分";
	}
	/**
	 * 反馈邀请统计日志
	 */
	private void reportLog(){
		// Nothing is reported unless a list was built, KEY is set, a MAC address was stored in
		// onCreate and a delegate is registered.
		if(sendSmsDataList == null || KEY == null || AJGlobalInfo.macAdress == null ||  AJInviteFriendsService.GetSmsDelegate() == null) return;
		int sendCount = 0;
		for (int i=0;i<sendSmsDataList.size();i++) {
			// indexOf of 0 or more counts any body that contains KEY, including one that
			// starts with it.
			if (sendSmsDataList.get(i).smsBody.indexOf(AJInvitateContactPeople.KEY) >= 0) {
				sendCount++;
			}
		}
		// Only the count of matching bodies reaches the delegate, not the addresses or texts.
		AJInviteFriendsService.GetSmsDelegate().InviteServiceSuccess(sendCount);
		
	}
	
	private void release(){
		currentSentSmsCount = -1;
		afterChangeSentSmsCount = -1;
		
		if (sendSmsDataList != null) {
			sendSmsDataList.clear();
			sendSmsDataList = null;			
		}
	}
}
