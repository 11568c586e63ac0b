/*
 * Application entry point that, on creation, publishes itself in the static app field and then
 * fills the shared statics: screen metrics and scale, device id, a two-decimal US number formatter
 * and a device UUID. The static helpers for number formatting and for int and long preferences
 * read app and mDecimalFormat, so they only work after onCreate has run. The remaining statics are
 * broadcast action strings, Tencent-related keys and values, and the start activity class.
 */
package com.melrolio.kingdom;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.welvaRen.api.AppleJuiceService;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.WelcomeActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Kingdom extends Application {
	
	/* Kingdom base Feature start */
	public static final String LOG_TAG = "Kingdom";
	
	private static final float TARGET_HEAP_UTILIZATION = 0.55f;
	
	/* Kingdom base Feature end */
	
	/* Kingdom Global Preference start */
	public static Application app = null;
	
	/**
	 * Formatter for doubles
	 */
	private static DecimalFormat  mDecimalFormat = null;

	/**
	 * Device identifier
	 */
	public static String UUID = "";
	
	/** 手机串号 */
	public static String deviceId="";

	/** 清空账号信息 */ 
	public static boolean isCleanAccountMsg=false;
	
	/** 屏幕属性 */
	public static DisplayMetrics dm=null;

	/** 缩放比例 */
	public static float screenScale=1.0f;
	
	public static final int ST_SIG = 1;
	public static final int LS_KEY = 2;
	public static final int ST_WEB_SIG = 4;
	public static final int TENCENT_FRIEND_INVITE_TYPE = 0;
	public static final int TENCENT_KEY_TYPE = 1;
	
	public static String qqNum = "";
	public static String qqSigKey = "";
	public static String qqAppID = "";
	public static String qqNickName = "";

	/**Kingdom Global Preference  end */

	
	/* Kingdom broadcast action start */
	public static final String INTENT_ACTION_ON_LOAD_QUIT = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_QUIT";
	public static final String INTENT_ACTION_ON_LOAD_KINGDOM_INFO = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_KINGDOM_INFO";
	public static final String INTENT_ACTION_ON_LOAD_CITY_INFO = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_CITY_INFO";
	public static final String INTENT_ACTION_ON_LOAD_ERROR_INFO = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_ERROR_INFO";

	public static final String INTENT_ACTION_ON_NEW_CHAT_MSG = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_NEW_CHAT_MSG";
	public static final String INTENT_ACTION_ON_RESET_LAST_ID = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_RESET_LAST_ID";
	
	public static final String INTENT_ACTION_ON_LOAD_TASK_QUEUE_INFO = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_TASK_QUEUE_INFO";
	
	public static final String INTENT_ACTION_ON_CITY = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_CITY";
	
	public static final String INTENT_ACTION_ON_UPDATE_BATTLE_SHOW_PROGRESS_BAR = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_UPDATE_BATTLE_SHOW_PROGRESS_BAR";
	public static final String INTENT_ACTION_ON_UPDATE_BATTLE_INFO = "com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_UPDATE_BATTLE_INFO";
	
	/** 刷新出售所有市场宝物资源 */
	public static final String INTENT_ACTION_REFRESH_SALE_GOODS = "com.melrolio.kingdom.intent.action.REFRESH_SALE_GOODS";
	/** 刷新自己在市场出售宝物列表 */
	public static final String INTENT_ACTION_REFRESH_MYSALES = "com.melrolio.kingdom.intent.action.REFRESH_MYSALES";
	/** 市场宝物交易 */
	public static final String INTENT_ACTION_BUY_GOOD = "com.melrolio.kingdom.intent.action.BUY_GOOD";
	/** 出售市场宝物*/
	public static final String INTENT_ACTION_SALE_GOOD = "com.melrolio.kingdom.intent.action.SALE_GOOD";
  	/** 撤销已出售宝物*/
	public static final String INTENT_ACTION_CANCEL_MYSALES = "com.melrolio.kingdom.intent.action.CANCEL_MYSALES";
  	/** 选择交易宝物*/
	public static final String INTENT_ACTION_SELECTL_MARKET_TREASURE = "com.melrolio.kingdom.intent.action.SELECT_MARKET_TREASURE";
	

	public static final String INTENT_FLAGS_CLOSE_TOP_ACTIVITY = "com.melrolio.kingdom.intent.action.INTENT_FLAGS_CLOSE_TOP_ACTIVITY";
 	/* Kingdom broadcast action end */ 
	
	@Override  
    public void onCreate() {  
        super.onCreate();  
         // Assigned before initilization because that method reaches the telephony service through
         // app.
         app = this;
         isOnStartApp=true;
         initilization();
    }  
    
    private void initilization()
    {
		//AppleJuiceService
		AppleJuiceService.Initialize(this);
		//获得屏幕属性
		dm=getResources().getDisplayMetrics();
		// Only exact densities match: 320 dpi gives 3, 240 gives 2, and every other value,
		// including 480 or 160, gives 1.
		if(dm.densityDpi==320)
				screenScale = 3f;
		else if(dm.densityDpi==240)
			screenScale = 2f;
		else
			screenScale = 1f;
		
		//获取手机串号
		TelephonyManager tm = (TelephonyManager)app.getSystemService(TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId may return null, for example on a device without telephony,
		// so deviceId can stay null; only UUID gets a fallback below.
		deviceId = tm.getDeviceId();
		
		 // The cast assumes the US NumberFormat instance is a DecimalFormat. Setting both fraction
		 // limits to 2 makes 2 format as "2.00", 3.14159 as "3.14" and 1234.5 as "1,234.50",
		 // keeping the default grouping separator.
		 mDecimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);
	     mDecimalFormat.setMaximumFractionDigits(2);
	     mDecimalFormat.setMinimumFractionDigits(2);	
    	
    	//手机码
    	UUID=((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
    	//检查robot手机码
    	if (UUID == null || UUID.equals("") || UUID.length() < 6 ) {
    		// Reached when the telephony id is null, empty or shorter than six characters; the
    		// Android ID is then tried as the identifier.
    		String ANDROID_ID = Settings.Secure.getString(getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID);
		  	// Since && binds tighter than ||, the Android ID is taken when it is non-null and
		  	// either is neither empty nor "android_id", or is longer than six characters;
		  	// otherwise UUID keeps the telephony value.
		  	if (ANDROID_ID != null
		  			&& (ANDROID_ID.compareTo("") != 0 && ANDROID_ID.compareTo("android_id") != 0
		  					|| ANDROID_ID.length() > 6)) {
				UUID = ANDROID_ID;
			}
		}
    }
    
    /**
     * Returns the two-decimal string, so 0.5 gives "0.50"; mDecimalFormat is null until onCreate,
     * so an earlier call throws a NullPointerException.
     */
    public static String doubleFormat(double value)   
    {   
    	return mDecimalFormat.format(value);
    }      
    
    /**
     * Rounds by formatting and parsing back: 1.239 becomes the string "1.24", which goes to
     * Utility.doubleWrapper with defaultValue; values of 1000 or more reach it with a grouping
     * comma, as in "1,000.00".
     */
    public static double doubleFormat(double value, double defaultValue)   
    {   
    	String formatStr = mDecimalFormat.format(value);
        return Utility.doubleWrapper(formatStr, defaultValue);  
    }
    
    /**
	 * store integer to prefs
	 * @param key
	 * @param value
	 */
	public static void saveIntToPrefs(String key, int value) {
        // Reads the default preferences through app, so this needs onCreate to have run; commit
        // writes synchronously and its success result is dropped.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
	}
	public static int getIntFromPrefs(String key, int defaultValue) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        // The contains check returns defaultValue for an absent key; a key stored with another
        // type still makes getInt throw ClassCastException.
        if (mPrefs != null && mPrefs.contains(key)) {
        	return mPrefs.getInt(key, defaultValue);
        }
        return defaultValue;
	}
	
	/**
	 * store long to prefs
	 * @param key
	 * @param value
	 */
	public static void saveLongToPrefs(String key, long value) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putLong(key, value);
        prefsEditor.commit();
	}
	public static long getLongFromPrefs(String key, long defaultValue) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        // Same lookup as getIntFromPrefs, so an absent key yields defaultValue and a key of
        // another type throws.
        if (mPrefs != null && mPrefs.contains(key)) {
        	return mPrefs.getLong(key, defaultValue);
        }
        return defaultValue;
	}
	
	public final static Class<WelcomeActivity> StartActivity = WelcomeActivity.class;
	public final static String StartActivityName = StartActivity.getName();
	/**
	 * Starts true and is set true again in onCreate; nothing in this class sets it false.
	 */
	public static boolean isOnStartApp = true;
}
