/*
 * Feeds the task list from a static Vector of TaskListItem shared with KingdomCountDownTimer,
 * which removes items as their countdowns end. The constructor adds one item for each task unit of
 * the current city. getView makes a TaskListItemView, whose own timer runs the countdown.
 */
package com.melrolio.kingdom.tencent.activity.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.TaskQueueUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class TaskListAdapter extends BaseAdapter {
	/**
	 * Because this list is static, its items outlive any single adapter, and each construction
	 * appends to whatever is already there.
	 */
	public static Vector<TaskListItem> mItems = new Vector<TaskListItem>();
	private Context mContext;
	
	public TaskListAdapter(Context context) {
		mContext = context;
		ArrayList<TaskQueueUnit> tqList = KingdomUtil.getCurrentCity().getTaskUnitList();
		if (tqList != null)
		{
			Iterator<TaskQueueUnit> it = tqList.iterator();
			while (it.hasNext())
			{
				TaskQueueUnit tq = it.next();
				// Gives the remaining time in milliseconds: EndTime times 1000 minus the system
				// time. EndTime 1000 with system time 999500 gives 500, and an end already past
				// gives a negative value.
				mItems.add(new TaskListItem(tq.TaskType + " is upgrading:",	
					tq.EndTime * 1000L - KingdomUtil.getSystemTime()));
			}
		}
	}
	
	public int getCount() {
		return mItems.size();
	}
	public Object getItem(int position) {
		return mItems.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskListItemView btv;
		// A recycled row that shows another task is not reused, since a row keeps its task and timer.
		if (convertView == null || ((TaskListItemView) convertView).getTaskItem() != mItems.get(position))
		{
			btv = new TaskListItemView(mContext, mItems.get(position), this);
		} else
		{
			btv = (TaskListItemView) convertView;
		}
		btv.invalidate();
		
		return btv;
	}
	/**
	 * The tens digit picks the string group, and the last digit is added to that group's first id.
	 * For example, 23 reads R.string.c1 + 3, while values outside 10 to 49 give "Unknown task ".
	 */
	public String getTaskTargetName(int structureType) {
		String title = "";
		switch (structureType / 10)
		{
		case 1:
			title = mContext.getResources().getString(R.string.s1 + structureType%10);
			break;
		case 2:
			title = mContext.getResources().getString(R.string.c1 + structureType%10);
			break;
		case 3:
			title = mContext.getResources().getString(R.string.a1 + structureType%10);
			break;
		case 4:
			title = mContext.getResources().getString(R.string.t1 + structureType%10);
			break;
		default:
			title = "Unknown task ";
			break;
		}
		return title;
	}
}
