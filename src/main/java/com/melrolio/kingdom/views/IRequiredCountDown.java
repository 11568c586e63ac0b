package com.melrolio.kingdom.views;

import android.widget.TextView;

/**
 * CountDown interface
 * 
 * 
 */
public interface IRequiredCountDown {
	/********************************************************************************************************************
	 * 描述：倒计时
	 * 
	 * @param ID
	 *            倒计时ID
	 * @param CountPanel
	 *            显示倒计时的TextView
	 * @param duration
	 *            总的倒计时时间 单位为毫秒
	 * @param formatStr
	 *            显示的字符串格式例如"%1$s后可取回。"
	 ********************************************************************************************************************/
	public void onRequiredCountDown(int ID, TextView CountPanel, long duration, String formatStr, int ttsIndex,
			long millisUntilFinished);

	/**
	 * Takes the same ID that was passed to onRequiredCountDown.
	 */
	public void onStopLastUpdate(int ID);
}
