/*
 * Builds one task list row by inflating task_list_item straight into this LinearLayout, so the
 * layout's views become its children. It then keeps the name and status text views in public
 * fields that the adapter fills directly.
 */
package com.melrolio.kingdom.tencent.activity.kingdomtask;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

/****
 * 
 * <p>
 * Description: 王国任务列表的子项
 * </p>
 * 
 */
public class KingdomTaskListItemView extends LinearLayout {
	Context mContext;
	public TextView mTextViewName;
	public TextView mTextViewStatus;

	/**
	 * 
	 * @param context
	 *            <p>
	 *            Description:从context中创建一个视图任务列表项对象
	 *            </p>
	 */
	public KingdomTaskListItemView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.task_list_item, this, true);
		mTextViewName = (TextView) findViewById(R.id.textview_task_name);
		mTextViewStatus = (TextView) findViewById(R.id.textview_task_staus);

	}

}
