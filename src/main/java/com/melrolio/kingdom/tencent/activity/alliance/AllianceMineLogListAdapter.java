/*
 * Backs a ListView with a list set through setItems; until a list is set, getCount reports 0 and
 * getItem returns null. Rows are AllianceMineLogListItemView instances, reused when the ListView
 * passes one back, and each is filled by updateView.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.unit.MineLogUnit;

import java.util.ArrayList;

public class AllianceMineLogListAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<MineLogUnit> mItems;

	public AllianceMineLogListAdapter(Context context) {
		ctx = context;
	}

	@Override
	public int getCount() {
		// With no list set, the ListView shows no rows and never asks for a view.
		return mItems != null ? mItems.size() : 0;
	}

	/**
	 * Stores the reference only; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(ArrayList<MineLogUnit> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllianceMineLogListItemView v;

		if (convertView == null) {
			v = new AllianceMineLogListItemView(ctx);
		} else {
			// Only item views are created here, so a recycled view is always of that type.
			v = (AllianceMineLogListItemView) convertView;
		}

		v.updateView(((MineLogUnit) getItem(position)));

		return v;
	}

}
