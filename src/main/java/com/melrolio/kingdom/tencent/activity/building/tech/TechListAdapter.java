/*
 * Backs the tech list: it copies items into its own list and binds them to TechListItemView rows,
 * giving each row the countdown listener. Every row it creates is kept in mViewList, so
 * resetLastID can reach all of them, including rows scrolled off screen.
 */
package com.melrolio.kingdom.tencent.activity.building.tech;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.views.IRequiredCountDown;

import java.util.ArrayList;

public class TechListAdapter extends BaseAdapter {
	private Context mContext;
	
	private boolean isInvalid = true;
	IRequiredCountDown mRequiredCountDownListener;
	
	private ArrayList<TechListItem> mItems = new ArrayList<TechListItem>();
	private ArrayList<TechListItemView> mViewList = null;
	
	
	public TechListAdapter(Context context, IRequiredCountDown requiredCountDownListener) {
		mContext = context;
		mRequiredCountDownListener = requiredCountDownListener;
		mViewList = new ArrayList<TechListItemView>();
	}
	
	public void setItems(ArrayList<TechListItem> items) {
		// The items are copied into mItems rather than keeping the caller's list, so later changes
		// to that list only appear after setItems is called again.
		mItems.clear();
		for (TechListItem item : items) {
			mItems.add(item);
		}
	}
	
	public ArrayList<TechListItem> getItems() {
		return mItems;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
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
		TechListItemView btv;
		
		// A new row is made only when the ListView has none to recycle. mViewList therefore grows
		// to the number of rows created, not the number of items.
		if (convertView == null) {
			btv = new TechListItemView(mContext, mRequiredCountDownListener);
			
			mViewList.add(btv);
		}else {
			btv = (TechListItemView)convertView;
		}
		KingdomLog.i("position:" + position + " mItems.get(position) time:" + mItems.get(position).getUpgradeEndTime());
		btv.updateView(position, mItems.get(position), true);
		btv.invalidate();
		return btv;
	}
	
	public void resetLastID() {
		for (TechListItemView btv : mViewList) {
			btv.resetLastID();
		}
	}

}
