package com.welvaRen.tools;

import android.app.Activity;
import android.graphics.Color;

import com.welvaRen.http.AJTaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局信息
 */
public class AJGlobalInfo {
	public static String game_R_className = null;

	public static Activity currentActivity = null;
	/** The page that FinishAllActivities closed last: it reports the logout when destroyed. */
	public static Activity m_lastActivity = null;
	public static List<Activity> m_pushedActivities = new ArrayList<Activity>();

	public static boolean s_canCancel = true;
	public static boolean hasSDCard = false;
	public static String macAdress = null;
	public static AJTaskExecutor taskExecutor = null;

	public static int ItemTextColorPressed = Color.WHITE;
	public static int ItemTextColorUnPressed = Color.BLACK;
	public static int ButtonTextColorPressed = Color.WHITE;
	public static int ButtonTextColorUnPressed = Color.BLACK;

	/**
	 * Finishes every pushed page, the top one last. With keepCurrent the current page stays open.
	 */
	public static void FinishAllActivities(boolean keepCurrent) {
		List<Activity> activities = new ArrayList<Activity>(m_pushedActivities);
		m_pushedActivities.clear();
		for (int i = 0; i < activities.size(); ++i) {
			Activity activity = activities.get(i);
			if (keepCurrent && activity == currentActivity) {
				m_pushedActivities.add(activity);
				continue;
			}
			m_lastActivity = activity;
			activity.finish();
		}
	}
}
