/*
 * Feeds ranking rows to a ListView: the activity hands it a list with setItems, and getView fills
 * a RankListItemView for each position, reusing a recycled row when one is given.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {

	private ArrayList<RankScoreItem> mItems; 
	private Context mContext; 
	// 根据传入的类型，来确定显示什么样的界面
	public static final int RANK_TYPE_PRESTIGE = 0;
	public static final int RANK_TYPE_ALLIANCE = 1;
	public static final int RANK_TYPE_TITLE = 2;
	public static final int RANK_TYPE_ACHIEVEMENT = 3;
	/**
	 * The type given to the constructor is passed to every new row, so it decides whether rows
	 * show a fourth column.
	 */
	private int mType = 0;    
	
	/** 
     * 创建对象时传入排行榜类型
     * @param context 
     * @param type 
     */     
	public RankListAdapter(Context context, int type) {
		mContext = context;
		mType = type;
	}

	@Override
	public int getCount() {
		// Reports zero rows until setItems has supplied a list.
		return mItems != null ?
				mItems.size() : 0;
	}
	
	public void setItems(ArrayList<RankScoreItem> items) {
		mItems = items;
	}

	@Override
	public Object getItem(int position) {
		return mItems != null ?
				mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the same id means different entries on different
		// pages.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankListItemView btv;
		if (convertView == null) {
			btv = new RankListItemView(mContext, mType);
        } else { // Reuse/Overwrite the View passed
        	// We are assuming(!) that it is castable!
        	btv = (RankListItemView) convertView;
        }
        btv.setValues(mItems.get(position));
        return btv;	
	}       
}
