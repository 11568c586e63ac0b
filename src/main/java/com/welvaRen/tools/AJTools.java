/*
 * Resolves the game's resource ids by reflection on the R class named in
 * AJGlobalInfo.game_R_className. It also reads device state (network, SIM, Wi-Fi, screen, storage,
 * app version) through the Context of AppleJuice, and stores strings in SharedPreferences. It also
 * builds repeated bitmaps, checks cache-file age and package installs, and starts APK installs.
 */
package com.welvaRen.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.welvaRen.AppleJuice;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 工具函数
 */
public class AJTools {
	/**
	 * The last values measured by GetScreenWidth and GetScreenHeight; both stay 0 until those are
	 * called.
	 */
	public static int s_screenWidth = 0;
	public static int s_screenHeight = 0;

	/** Cached files older than this are fetched again. */
	private static final long CACHE_EXPIRE_TIME = 24L * 60 * 60 * 1000;

	/**
	 * The value of the field name in the class rClass$type (the game's R), or -1 when missing.
	 */
	public static int reflectResouce(String rClass, String type, String name) {
		try {
			// Nested R classes use '$' in their binary name, e.g. rClass "com.example.R" and type
			// "id" give "com.example.R$id".
			Class<?> cls = Class.forName(rClass + "$" + type);
			// getInt(null) reads the static field.
			return cls.getField(name).getInt(null);
		} catch (Exception e) {
			AJLog.w("AJTools", "reflectResouce: no " + type + " " + name);
			// A missing class or field gives -1. A null game_R_className gives "null$id", which is
			// not found, so it also gives -1.
			return -1;
		}
	}

	/**
	 * AJGlobalInfo.game_R_className must be set before any lookup, or the result is -1.
	 */
	public static int GetIDByName(String name) {
		return reflectResouce(AJGlobalInfo.game_R_className, "id", name);
	}

	public static int GetDrawableByName(String name) {
		return reflectResouce(AJGlobalInfo.game_R_className, "drawable", name);
	}

	public static int GetLayoutByName(String name) {
		return reflectResouce(AJGlobalInfo.game_R_className, "layout", name);
	}

	public static Node GetFirstElementByTagName(Element parent, String tag) {
		if (parent == null) {
			return null;
		}
		NodeList nodeList = parent.getElementsByTagName(tag);
		if (nodeList == null || nodeList.getLength() == 0) {
			return null;
		}
		return nodeList.item(0);
	}

	public static boolean IsNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) AppleJuice.GetInstance().GetContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If there is no manager or no active network, the method returns false.
		NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static String readInfo(Context context, String prefsName, String key) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	public static void saveInfo(Context context, String prefsName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// commit writes synchronously before it returns.
		sp.edit().putString(key, value).commit();
	}

	public static int GetScreenHeight(Activity activity) {
		s_screenHeight = GetDisplayMetrics(activity).heightPixels;
		return s_screenHeight;
	}

	public static int GetScreenWidth(Activity activity) {
		s_screenWidth = GetDisplayMetrics(activity).widthPixels;
		return s_screenWidth;
	}

	private static DisplayMetrics GetDisplayMetrics(Activity activity) {
		// A null activity falls back to the context held by AppleJuice.
		Context context = (activity != null) ? activity : AppleJuice.GetInstance().GetContext();
		return context.getResources().getDisplayMetrics();
	}

	public static String getAppVersionName() {
		Context context = AppleJuice.GetInstance().GetContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AJLog.e("AJTools", "getAppVersionName: " + e);
			return "";
		}
	}

	public static String GetSimProvider() {
		TelephonyManager manager = (TelephonyManager) AppleJuice.GetInstance().GetContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// If there is no telephony service, the result is an empty string.
		return (manager == null) ? "" : manager.getSimOperatorName();
	}

	public static String GetActiveNetWorkName() {
		ConnectivityManager manager = (ConnectivityManager) AppleJuice.GetInstance().GetContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
		return (info == null) ? "" : info.getTypeName();
	}

	public static String getLocalMacAddress() {
		try {
			WifiManager wifi = (WifiManager) AppleJuice.GetInstance().GetContext()
					.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Any failure, including a missing Wi-Fi service, is logged and gives an empty string.
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			AJLog.e("AJTools", "getLocalMacAddress: " + e);
			return "";
		}
	}

	/**
	 * A bitmap width pixels wide, the source repeated side by side.
	 */
	public static Bitmap createRepeater(int width, Bitmap src) {
		if (src == null) {
			return null;
		}
		// Rounds up so the last copy covers the remaining width. Width 100 and source width 30
		// give 4 copies at x = 0, 30, 60 and 90, and the last copy is clipped to 10 px.
		int count = (width + src.getWidth() - 1) / src.getWidth();
		Bitmap bitmap = Bitmap.createBitmap(width, src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < count; ++i) {
			canvas.drawBitmap(src, i * src.getWidth(), 0, null);
		}
		return bitmap;
	}

	public static boolean isCacheFileExpired(File file) {
		// File.lastModified returns 0 for a missing file, so a missing file always counts as
		// expired.
		return System.currentTimeMillis() - file.lastModified() > CACHE_EXPIRE_TIME;
	}

	/**
	 * "installed" or "unStalled". The package manager is asked on each call.
	 */
	public static String isInstalledApp(Context context, String packageName, boolean needUpdate) {
		// Any exception from the lookup, including a package that is not found, gives "unStalled".
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return "installed";
		} catch (Exception e) {
			return "unStalled";
		}
	}

	public static void installApp(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity run from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			AJLog.e("AJTools", "installApp: " + e);
		}
	}
}
