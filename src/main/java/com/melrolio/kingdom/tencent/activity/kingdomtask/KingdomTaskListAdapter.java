/*
 * Feeds a list of kingdom tasks into KingdomTaskListItemView rows, each showing the numbered task
 * name and a green completed or dark red uncompleted status. The adapter holds the caller's list
 * as given and reports zero items until setItems is called.
 */
package com.melrolio.kingdom.tencent.activity.kingdomtask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.KindomTaskItem;

import java.util.ArrayList;

/**
 * 
 * <p>Description:王国任务列表的adapter </p>
 *
 */
public class KingdomTaskListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<KindomTaskItem> mItems;

	public KingdomTaskListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	/**
	 * The list is kept by reference and logged with toString, so it must not be null here.
	 */
	public void setItems(final ArrayList<KindomTaskItem> items) {
		mItems = items;
		KingdomLog.i(mItems.toString());
	}

	@Override
	public Object getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		KingdomTaskListItemView btv;

		if (convertView == null) {
			btv = new KingdomTaskListItemView(mContext);
		} else {
			// Recycled rows are cast directly, so this relies on the list view handing back only
			// rows this adapter created.
			btv = (KingdomTaskListItemView) convertView;
		}
		btv.mTextViewName.setText(String.format(mContext
				.getString(R.string.task_activity_task_name), mItems.get(
				position).mNo, mItems.get(position).mName));
		// 1: completed
		if (mItems.get(position).mState == 1) {
			btv.mTextViewStatus.setText(mContext.getString(R.string.completed));
			btv.mTextViewStatus
					.setTextColor(mContext.getResources().getColor(R.color.green));
		} else {
			btv.mTextViewStatus.setText(mContext
					.getString(R.string.uncompleted));
			btv.mTextViewStatus.setTextColor(mContext.getResources()
					.getColor(R.color.darkred));
		}
		btv.invalidate();
		return btv;
	}

}
