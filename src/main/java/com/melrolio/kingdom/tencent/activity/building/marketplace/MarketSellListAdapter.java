/*
 * Feeds sale items to the sell list, creating or reusing a MarketSellListItemView per row and
 * wiring its sell button back to the listener with the row's position.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MarketSellListAdapter extends BaseAdapter {
	private ArrayList<MarketSellListItem> mItems;
	private Context mContext;
	OnSellClickListener mListener; 

	public MarketSellListAdapter(Context context, OnSellClickListener listener) {
		super();
		mContext = context;
		mListener = listener;
	}

	public int getCount() {
		// Zero rows until setItems has been given a list.
		return (mItems != null) ? mItems.size() : 0;
	}
	
	public void setItems(ArrayList<MarketSellListItem> items){
		mItems = items;
	}

	public MarketSellListItem getItem(int position) {
		return (mItems != null) ? mItems.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MarketSellListItemView btv;
		if (convertView == null) {
			btv = new MarketSellListItemView(mContext);
		} else {
			// Recycled rows are reused as they are; the cast holds because this adapter only
			// creates MarketSellListItemView rows.
			btv = (MarketSellListItemView) convertView;
		}

		btv.updateView(mItems.get(position));
		// Rebound on every call, since a recycled row would otherwise report the position it first
		// showed.
		btv.setListeners(mListener,position); 

		btv.invalidate();
		return btv;
	}
	
	public interface OnSellClickListener{
		void onSellClick(int id); 
	}

}
