/*
 * Adapts a list of UnionEventsUnit entries to AllianceEventListItemView rows showing each entry's
 * time and event text. The list is replaced through setItems and stays null, which gives zero
 * rows, until the first call.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.unit.UnionEventsUnit;

import java.util.ArrayList;

public class AllianceEventListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<UnionEventsUnit> mItems;
	
	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}
		
	public void setItems(ArrayList<UnionEventsUnit> items)
	{
		mItems = items;
	}

	@Override
	public Object getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView is cast back and both of its texts are overwritten, so the row shows
	 * the entry at this position. mItems is read without a null check; getCount returns 0 while it
	 * is null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AllianceEventListItemView btv;
		if (convertView == null) {
			btv = new AllianceEventListItemView(mContext);
		} else {
			btv = (AllianceEventListItemView) convertView;
		}

		btv.mTextViewTime.setText(mItems.get(position).mTime);
		btv.mTextViewEvent.setText(mItems.get(position).mUnionEvent);
		btv.invalidate();
		return btv;
	}

	public AllianceEventListAdapter(Context context) {		
		mContext = context;
	}
}
