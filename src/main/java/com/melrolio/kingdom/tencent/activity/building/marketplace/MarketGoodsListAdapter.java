/*
 * Binds a list of OnSaleUnit entries to market list rows. The list arrives through setItems, and
 * getView fills a MarketGoodsListItemView with each position's unit price, amount and total. Each
 * row's buy button reports its position back to the OnBuyClickListener given at construction.
 * setItems keeps the caller's list reference, so later changes only reach the screen after
 * notifyDataSetChanged.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.unit.OnSaleUnit;

import java.util.ArrayList;

public class MarketGoodsListAdapter extends BaseAdapter {
	private ArrayList<OnSaleUnit> mItems;
	
	public ArrayList<OnSaleUnit> getItems() {
		return mItems;
	}

	private Context mContext;
	
	OnBuyClickListener mListener;
	
	public interface OnBuyClickListener {
		public void onUpgradeClick(int position);
	}
	
	
	public MarketGoodsListAdapter(Context context, 
			OnBuyClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	public int getCount() {
		// Before setItems is called the adapter reports zero rows, so the list shows nothing
		// rather than failing.
		return mItems != null ? mItems.size() : 0;
	}
	
	
	public void setItems(ArrayList<OnSaleUnit> items) {
		mItems = items;
	}

	public OnSaleUnit getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MarketGoodsListItemView btv;
		if (convertView == null) {
			btv = new MarketGoodsListItemView(mContext, mItems.get(position));
		} else {
			btv = (MarketGoodsListItemView) convertView;
		}

		btv.setTextViewUnitPrice(mItems.get(position).unit_price);
		btv.setTextViewAmount(mItems.get(position).amount);
		btv.setTextViewTotalPrice(mItems.get(position).unit_price, mItems.get(position).amount);
		btv.setListeners(mListener,position);
		btv.invalidate();
		return btv;
	}
}
