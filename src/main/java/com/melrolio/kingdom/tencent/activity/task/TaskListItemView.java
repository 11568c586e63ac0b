/*
 * Builds one task row: the constructor inflates simple_list_item_1, shows the task name, and
 * starts a KingdomCountDownTimer that writes into the duration text. When that timer finishes it
 * calls notifiedFinish, which refreshes the owning adapter so the removed item drops from the
 * list.
 */
package com.melrolio.kingdom.tencent.activity.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class TaskListItemView extends LinearLayout {
	Context mContext;
	TaskListItem mItem;
	TaskListAdapter mTa;
	public static final String FINISHEDTASKMSG = "finish";
	
	TextView mTextViewTaskName;
	TextView mTextViewTaskDuration;
	private final KingdomCountDownTimer mTimer;
	public TaskListItemView(Context context, TaskListItem item, TaskListAdapter ta) {
		super(context);
		mContext = context;
		mItem = item;
		
		LayoutInflater li = (LayoutInflater) 
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.simple_list_item_1, this, true);
		
		mTextViewTaskName = ((TextView) findViewById(R.id.tv_taskname));
		mTextViewTaskDuration = ((TextView) findViewById(R.id.tv_duration));
		mTextViewTaskName.setText(mItem.mTaskName);
		mTa = ta;
		
		// The text views must be found first, since the timer reads the duration view in its
		// constructor. A null mDuration throws here when unboxed.
		mTimer = new KingdomCountDownTimer(this, (long)mItem.mDuration);
		mTimer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A row that leaves the window stops its timer, which would else go on holding the screen.
		mTimer.cancel();
	}
	
	public TaskListItem getTaskItem() {
		return mItem;
	}
	
	public void notifiedFinish() {
		mTa.notifyDataSetChanged();
	}
}
