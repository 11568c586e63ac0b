/*
 * Backs the shop ListView with ProductItem rows. setItems replaces the titles and descriptions of
 * known product ids with localized strings, and getView binds each item to a ShopListItemView.
 * Each row's info button reports its position to the OnInfoClickListener given at construction.
 */
package com.melrolio.kingdom.tencent.activity.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.ProductItem;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {
	private ArrayList<ProductItem> mItems;
	public ArrayList<ProductItem> getItems() {
		return mItems;
	}

	/**
	 * Changes the given items in place and keeps that list itself. Six known ids map in order to
	 * indexes 0 to 5 of both string arrays, so each array needs six entries; the "sv2" id, for
	 * example, takes index 4. Items with any other id keep their own title and description, and a
	 * null list throws when iterated.
	 */
	public void setItems(ArrayList<ProductItem> items) {
		String[] shop_names = Kingdom.app.getResources().getStringArray(R.array.shop_names_array);
		String[] shop_hints = Kingdom.app.getResources().getStringArray(R.array.shop_hints_array);
		for (ProductItem item : items) {
			if (item.mProductId.compareTo("com.melrolio.kingdom.googlecheckout.basic") == 0) {
				item.mTitle = shop_names[0];
				item.mDescription = shop_hints[0];
			}
			else if (item.mProductId.compareTo("com.melrolio.kingdom.googlecheckout.medium") == 0) {
				item.mTitle = shop_names[1];
				item.mDescription = shop_hints[1];
			}
			else if (item.mProductId.compareTo("com.melrolio.kingdom.googlecheckout.super") == 0) {
				item.mTitle = shop_names[2];
				item.mDescription = shop_hints[2];
			}
			else if (item.mProductId.compareTo("com.melrolio.kingdom.googlecheckout.sv1") == 0) {
				item.mTitle = shop_names[3];
				item.mDescription = shop_hints[3];
			}
			else if (item.mProductId.compareTo("com.melrolio.kingdom.googlecheckout.sv2") == 0) {
				item.mTitle = shop_names[4];
				item.mDescription = shop_hints[4];
			}
			else if (item.mProductId.compareTo("com.melrolio.kingdom.googlecheckout.sv3") == 0) {
				item.mTitle = shop_names[5];
				item.mDescription = shop_hints[5];
			}
		}
		mItems = items;
	}

	private Context mContext;
	OnInfoClickListener mListener;
	
	public interface OnInfoClickListener {
	    void onInfoClick(int id);
	}
	
	public ShopListAdapter(Context context, OnInfoClickListener listener) {
		mContext = context;
		mListener = listener;
	}
	public int getCount() {
		// Until setItems runs the list is null and the adapter reports no rows.
		return mItems!=null?mItems.size():0;
	}
	public Object getItem(int position) {
		return mItems!=null?mItems.get(position):null;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopListItemView btv;
		if (convertView == null)
		{
			btv = new ShopListItemView(mContext, mItems.get(position));
		} else
		{
			btv = (ShopListItemView) convertView;
		}
		
		// A recycled row may have shown another product, so both texts and the listener are set
		// again on every call.
		btv.setTextViewProductionTitle(mItems.get(position).mTitle);
		btv.setTextViewProductionDescription(mItems.get(position).mDescription);
		btv.setListeners(mListener, position);
		
		btv.invalidate();
		return btv;
	}
}
