/*
 * Adapter for the player's own offers. setItems swaps in the list, and getCount treats a missing
 * list as empty. getView binds each OnSaleUnit's goods type, amount, unit price and total to a
 * MarketMyListItemView and hooks the row's cancel button to the OnCancelClickListener with the row
 * position. Item ids are positions, so they shift whenever the list changes.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.unit.OnSaleUnit;

import java.util.ArrayList;

public class MarketMyListAdapter extends BaseAdapter {
	private ArrayList<OnSaleUnit> mItems;
	
	private Context mContext;
	
	private OnCancelClickListener mListener;
	
	public interface OnCancelClickListener {
		public void onCancelClick(int id);
	}
	
	
	public MarketMyListAdapter(Context context, 
			OnCancelClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}
	
	
	public ArrayList<OnSaleUnit> getItems() {
		return mItems;
	}


	public void setItems(ArrayList<OnSaleUnit> items) {
		this.mItems = items;
	}


	public OnSaleUnit getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MarketMyListItemView btv;
		if (convertView == null) {
			// A recycled row is reused as it is; every field is rewritten below, so nothing from
			// its previous position survives.
			btv = new MarketMyListItemView(mContext, mItems.get(position));
		} else {
			btv = (MarketMyListItemView) convertView;
		}

		btv.setTextViewResource(mItems.get(position).goods_type);
		btv.setTextViewAmount(mItems.get(position).amount);
		btv.setTextViewUnitPrice(mItems.get(position).unit_price);
		btv.setTextViewTotalPrice(mItems.get(position).unit_price, mItems.get(position).amount);
		btv.setListeners(mListener,position);
		btv.invalidate();
		return btv;
	}
}
