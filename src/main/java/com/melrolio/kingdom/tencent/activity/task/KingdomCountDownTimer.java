/*
 * Counts down one task row once a second, writing the remaining time into the row's duration text.
 * On finish it shows " 0", removes the row's item from TaskListAdapter's shared list and has the
 * row refresh the adapter.
 */
package com.melrolio.kingdom.tencent.activity.task;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.melrolio.kingdom.helper.Utility;

public class KingdomCountDownTimer extends CountDownTimer {
	
	TaskListItemView mTaskItemView;
	public KingdomCountDownTimer(TaskListItemView taskItemView, long millisInFuture) {
		super(millisInFuture, 1000);
		mTaskItemView = taskItemView;
		// The row must find its duration view before building this timer, or this reference is
		// null.
		mTimeDisplay = taskItemView.mTextViewTaskDuration;

	}
	private TextView mTimeDisplay;
	private KingdomCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		mTimeDisplay.setText(" 0");
		TaskListAdapter.mItems.remove(mTaskItemView.getTaskItem());
		mTaskItemView.notifiedFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTimeDisplay.setText(" " + Utility.time2String(millisUntilFinished));
	}
}
