/*
 * Base TabActivity that tracks a RUN or STOP status through its lifecycle and owns the dialogs and
 * countdown timers it creates. Each show* method builds its dialog through DialogUtil only while
 * the status is RUN, records it in dialogList and shows it, and getTaskCountDown records every
 * timer it builds in taskList. onDestroy sets STOP, cancels every recorded timer and dismisses
 * every recorded dialog, then empties both lists. The progress dialog is created on the first
 * getProgressBar call and reused after that.
 */
package com.melrolio.kingdom.views;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.util.DialogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class TabActivityTemplate extends TabActivity implements
		IProgressBar, IShowMessage, IActivityStatus {

	@SuppressWarnings("unused")
	private static final String TAG = "KingdomActivty";

	private MelrolioProgressDialog mProgress = null;

	/**
	 * Set to RUN by onCreate and onResume and to STOP by onPause, onStop and onDestroy; a dialog
	 * requested while the status is STOP is dropped, not queued.
	 */
	private KINGDOM_ACTIVITY_STATUS mStatus = KINGDOM_ACTIVITY_STATUS.STOP;

	/**
	 * Holds every timer built by getTaskCountDown so that resetTaskList can cancel them.
	 */
	private ArrayList<TaskCountDown> taskList = new ArrayList<TaskCountDown>();

	private ArrayList<Dialog> dialogList = new ArrayList<Dialog>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.RUN);
	}

	protected void onDestroy() {
		super.onDestroy();

		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
		// Cancelling the timers here stops their onTick and onFinish calls from reaching this
		// activity's views and listeners after it is destroyed.
		resetTaskList();
		reseDialogList();
	}

	protected void onResume() {
		super.onResume();
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.RUN);
	}

	protected void onPause() {
		super.onPause();
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
	}

	protected void onStop() {
		super.onStop();
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
	}
	
	public void showMessage(String msg) {
		showMessage(this, msg, null);	
	}
	
	public void showMessage(Context context, String msg) {
		showMessage(context, msg, null);	
	}
	
	
	public void showMessage(String msg, OnClickListener onClose) {
		showMessage(this, msg, onClose);	
	}
	

	/**
	 * The dialog is built with the given context but recorded in this activity's list, so
	 * reseDialogList dismisses it as well.
	 */
	public void showMessage(Context context, String msg, OnClickListener onClose) {
		if (this.getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN) {
			Dialog dialog = DialogUtil.getMessageDialog(context, msg, onClose);
			dialogList.add(dialog);
			dialog.show();
		}
	}

	protected void showConfirmDialog(String msg, OnClickListener onOk) {
		showConfirmDialog(msg, null, onOk);
	}

	protected void showConfirmDialog(String msg, String okWords,
			OnClickListener onOk) {
		if (this.getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN) {
			Dialog dialog = DialogUtil.getConfirmDialog(this, msg, okWords,
					onOk);
			dialogList.add(dialog);
			dialog.show();
		}
	}

	/**
	 * 输入显示框
	 * 
	 * @param msg
	 * @param value
	 * @param onOk
	 */
	protected void showInputDialog(String msg, Intent value,
			OnClickListener onOk) {
		showInputDialog(this, msg, null, value, onOk);
	}

	/**
	 * 输入显示框
	 * 
	 * @param context
	 * @param msg
	 * @param value
	 * @param onOk
	 */
	protected void showInputDialog(Context context, String msg, Intent value,
			OnClickListener onOk) {
		showInputDialog(context, msg, null, value, onOk);
	}

	/**
	 * 输入显示框
	 * 
	 * @param context
	 * @param msg
	 * @param okWords
	 * @param value
	 * @param onOk
	 */
	protected void showInputDialog(Context context, String msg,
			String okWords, Intent value, OnClickListener onOk) {
		if (this.getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN) {
			Dialog dialog = DialogUtil.getInputDialog(this, msg, okWords, value, onOk);
			dialogList.add(dialog);
			dialog.show();
		}
	}

	protected void showTriConfirmDialog(String msg, OnClickListener onLeft,
			OnClickListener onRight) {
		showTriConfirmDialog(msg, null, onLeft, null, onRight);
	}

	protected void showTriConfirmDialog(String msg, String leftStr,
			OnClickListener onLeft, String rightStr, OnClickListener onRight) {
		if (this.getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN) {
			Dialog dialog = DialogUtil.getTriConfirmDialog(this, msg, leftStr,
					onLeft, rightStr, onRight);
			dialogList.add(dialog);
			dialog.show();
		}
	}

	// ////////////////////////////////////////////////////
	// / IActivityStatus
	// ////////////////////////////////////////////////////
	/**
	 * 设置ACTIVITY的状态
	 * 
	 * @param status
	 */
	public void setActivityStatus(KINGDOM_ACTIVITY_STATUS status) {
		KingdomLog.i("set status:" + status);
		mStatus = status;
	}

	/**
	 * 获得ACTIVITY的状态
	 */
	public KINGDOM_ACTIVITY_STATUS getActivityStatus() {
		KingdomLog.i("current status:" + mStatus);
		return mStatus;
	}

	/**
	 * 重置DIALOG列表
	 */
	public final void reseDialogList() {
		Iterator<Dialog> dialogIterator = dialogList.iterator();
		while (dialogIterator.hasNext()) {
			Dialog dialog = dialogIterator.next();
			dialog.dismiss();
		}

		// Removing the list from itself empties it; until then each dialog shown stays referenced.
		dialogList.removeAll(dialogList);
	}

	// ////////////////////////////////////////////////////
	// / IProgressBar
	// ////////////////////////////////////////////////////
	public final void setProgressBar(Context context, String loadingStr,
			boolean isIndeterminate) {
	}

	public final MelrolioProgressDialog getProgressBar() {
		// Only the first call's context is used, and later calls to either overload return that
		// same dialog.
		if (mProgress == null) {
			mProgress = new MelrolioProgressDialog(this, this);
		}
		return mProgress;
	}

	public final MelrolioProgressDialog getProgressBar(Context context) {
		if (mProgress == null) {
			mProgress = new MelrolioProgressDialog(context, this);
		}
		return mProgress;
	}
	
	/**
	 * closeParent is ignored; this behaves exactly like showMessage(msg).
	 */
	protected void showMessage(String msg, int closeParent) {
		this.showMessage(msg);
	}
	
	/**
	 * 根据给定的服务器时间，创建相关的倒计时
	 * 
	 * @param textView
	 * @param endTime
	 * @return
	 */
	public final TaskCountDown getTaskCountDown(TextView textView, long endTime) {
		return getTaskCountDown(null, 0, textView, endTime, null);
	}

	public final TaskCountDown getTaskCountDown(TextView textView,
			long startTime, String strFormat) {
		return getTaskCountDown(null, 0, textView, startTime, strFormat);
	}

	public final TaskCountDown getTaskCountDown(IOnCountDown src,
			int countDownID, TextView textView, long endTime) {
		return getTaskCountDown(src, countDownID, textView, endTime, null);
	}

	public final TaskCountDown getTaskCountDown(IOnCountDown src,
			int countDownID, TextView textView, long startTime, String strFormat) {
		return getTaskCountDown(src, countDownID, textView, startTime,
				strFormat, 0, 0);
	}

	public final TaskCountDown getTaskCountDown(IOnCountDown src,
			int countDownID, TextView textView, long startTime,
			String strFormat, int direction, long pastTime) {
		long endTime = 0;
		// Direction 0 counts down: the duration is startTime's distance from
		// KingdomUtil.getSystemTime(), so a start of 1,000,000 with now at 940,000 gives 60,000
		// ms, and a time already past gives zero or less.
		if (direction == 0) {
			endTime = startTime - KingdomUtil.getSystemTime();
		} else {
			// Any other direction counts up, with Long.MAX_VALUE as the duration so that the timer
			// in effect never finishes.
			endTime = 0x7fffffffffffffffL;
		}
		TaskCountDown task = new TaskCountDown(src, countDownID, textView,
				endTime, strFormat, direction, pastTime);
		// The timer is recorded but not started; the caller must call start().
		taskList.add(task);
		return task;
	}

	public class TaskCountDown extends CountDownTimer {

		private static final String TAG = "TaskCountDown";
		private TextView countDownText = null;
		private IOnCountDown mSrc;
		private int mCountDownID;
		/**
		 * By default the time string is the only thing shown.
		 */
		private String mStrFormat = "%1$s";
		/**
		 * When false, ticks still record mTimeLeft but leave the text alone.
		 */
		private boolean mIsUpdate = true;
		private long mTimeLeft = 0;
		private long mTimeCumulation = 0;
		private int mDirection = 0;
		private long mPastTime = 0;

		public TaskCountDown(IOnCountDown src, int countDownID,
				TextView textView, long endTime, String strFormat) {
			this(src, countDownID, textView, endTime, strFormat, 0, 0);
		}

		/**
		 * 创建Count down器，每秒更新一次
		 * 
		 * @param src
		 * @param countDownID
		 * @param textView
		 * @param endTime
		 * @param strFormat
		 * @param direction
		 * @param pastTime
		 */
		public TaskCountDown(IOnCountDown src, int countDownID,
				TextView textView, long endTime, String strFormat,
				int direction, long pastTime) {
			// Ticks once a second; count-up mode depends on that interval because it adds a fixed
			// 1000 per update.
			super(endTime, 1000);
			countDownText = textView;
			// textView must be non-null, because it is made visible here.
			countDownText.setVisibility(View.VISIBLE);
			if (strFormat != null) {
				mStrFormat = strFormat;
			}

			// Without a src, mSrc stays null and onFinish calls no listener.
			if (src != null) {
				mSrc = src;
				mCountDownID = countDownID;
			}
			mDirection = direction;
			mPastTime = pastTime;
		}

		public void onFinish() {
			KingdomLog.i(TAG, "Count down was finish.");
			if (mSrc != null) {
				// Passes the id given at creation, so one IOnCountDown can tell its timers apart.
				mSrc.onCountDown(mCountDownID);
			}
		}

		public void onTick(long millisUntilFinished) {
			mTimeLeft = millisUntilFinished;
			if (countDownText != null && mIsUpdate) {
				update(millisUntilFinished);
			}
		}

		private void update(long millisUntilFinished) {
			if (mDirection == 0) {
				countDownText.setText(String.format(mStrFormat,
						Utility.time2String(millisUntilFinished)));
			} else {
				// Count-up shows pastTime plus 1000 ms for every update call, ignoring
				// millisUntilFinished: with pastTime 5,000, three updates show 8,000 ms.
				mTimeCumulation += 1000;
				countDownText.setText(String.format(mStrFormat,
						Utility.time2String(mPastTime + mTimeCumulation)));
			}
		}

		public void setIsUpdateView(boolean isUpdate) {
			mIsUpdate = isUpdate;
			if (mIsUpdate) {
				// Redraws at once from the last tick instead of waiting up to a second for the
				// next one.
				update(mTimeLeft);
			}
		}

		public void setUpdateView(TextView tv) {
			// Unlike the constructor, this does not make the new view visible.
			this.countDownText = tv;
		}

	}

	public final void resetTaskList() {
		Iterator<TaskCountDown> taskIterator = taskList.iterator();
		while (taskIterator.hasNext()) {
			TaskCountDown task = taskIterator.next();

			task.cancel();
		}

		// Emptying the list releases the cancelled timers and the views they hold.
		taskList.removeAll(taskList);
	}
}
