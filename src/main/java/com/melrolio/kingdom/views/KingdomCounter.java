/*
 * Holds one countdown: remaining milliseconds, the amount taken off per countDown() call, an
 * optional TextView and format string, and an optional listener. Each countDown() lowers the
 * duration and fires the listener once when it reaches zero or below. It then marks the counter
 * invalid, so later calls do nothing. The text is refreshed on every call unless updates are
 * switched off.
 */
package com.melrolio.kingdom.views;

import android.widget.TextView;

import com.melrolio.kingdom.helper.Utility;

public class KingdomCounter {
	private static final long DEFAULT_INTERVAL = 1000;
	private boolean mIsNeedUpdateStr = true;
	private boolean mIsValid = true;
	private long mInterval = DEFAULT_INTERVAL;
	private int CountID;
	private long Duration;
	private TextView CountPanel;
	private String FormatStr;
	private IOnCountDown CountDownListener;

	public KingdomCounter() {

	}

	public KingdomCounter(int countID, long duration, long interval, TextView countPanel, String formatStr,
			IOnCountDown countDownListener) {
		CountID = countID;
		Duration = duration;
		CountPanel = countPanel;
		FormatStr = formatStr;
		CountDownListener = countDownListener;
		mInterval = interval;
	}

	public KingdomCounter(int countID, long duration, TextView countPanel, String formatStr,
			IOnCountDown countDownListener) {
		this(countID, duration, DEFAULT_INTERVAL, countPanel, formatStr, countDownListener);
	}

	public int getCountID() {
		return CountID;
	}

	public void setCountID(int countID) {
		CountID = countID;
	}

	public long getDuration() {
		return Duration;
	}

	public void setDuration(long duration) {
		Duration = duration;
	}

	public TextView getCountPanel() {
		return CountPanel;
	}

	public void setCountPanel(TextView countPanel) {
		CountPanel = countPanel;
	}

	public String getFormatStr() {
		return FormatStr;
	}

	public void setFormatStr(String formatStr) {
		FormatStr = formatStr;
	}

	public IOnCountDown getCountDownListener() {
		return CountDownListener;
	}

	public void setCountDownListener(IOnCountDown countDownListener) {
		CountDownListener = countDownListener;
	}

	/********************************************************************************************************************
	 * 描述：倒计时统一管理
	 ********************************************************************************************************************/
	public void countDown() {
		// Example: duration 2500 with interval 1000 goes 1500, 500, then -500, so the listener
		// fires on the third call and the panel is then formatted from -500.
		if (!mIsValid) {
			return;
		}
		Duration -= mInterval;
		if (Duration <= 0) {
			if (null != CountDownListener) {
				CountDownListener.onCountDown(CountID);
			}
			mIsValid = false;
		}

		if (mIsNeedUpdateStr && null != CountPanel) {
			updateView();
		}

	}

	public void updateView() {
		if (FormatStr == null) {
			// A null format falls back to showing the formatted time alone. CountPanel must be
			// non-null here, which both callers check.
			FormatStr = "%1$s";
		}
		CountPanel.setText(String.format(FormatStr, Utility.time2String(Duration)));
	}

	public boolean isValid() {
		return mIsValid;
	}

	public void setNeedUpdateStr(boolean isNeed) {
		// The panel is refreshed once even when updates are being switched off, so it shows the
		// current remaining time.
		mIsNeedUpdateStr = isNeed;
		if (null != CountPanel) {
			updateView();
		}
	}

	public void setIntervale(long interval) {
		mInterval = interval;
	}
}
