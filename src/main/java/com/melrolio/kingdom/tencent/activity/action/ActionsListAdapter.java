/*
 * Adapter that feeds a list of FightQueueUnit items into reusable ActionListItemView rows. It
 * keeps a copy of the items and a record of every row view it has created, so the activity can
 * reset all rows with refreshAllViews before binding a new list with setItems.
 */
package com.melrolio.kingdom.tencent.activity.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.unit.FightQueueUnit;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.IRequiredCountDown;

import java.util.ArrayList;

public class ActionsListAdapter extends BaseAdapter{

	private ArrayList<FightQueueUnit> mItems = new ArrayList<FightQueueUnit>();
    private ArrayList<ActionListItemView> mActionListItemViews = new ArrayList<ActionListItemView>();	
	private Context mContext ;
	IOnActionListner mActionListener;
	IOnCountDown mCountListener;
	IRequiredCountDown mRequiredCountDownListener;
	
	public ActionsListAdapter(Context context,IOnActionListner actionListener,IOnCountDown countListener,IRequiredCountDown requiredCountDownListener)
	{
		super();
		mContext = context;
		mActionListener = actionListener;
		mCountListener = countListener;
		mRequiredCountDownListener = requiredCountDownListener;
	}
	
	public void setItems(ArrayList<FightQueueUnit> items){
		// Items are copied one by one into the adapter's own list while holding the caller's list
		// lock, so later changes to the caller's list do not affect the rows.
		synchronized(items)
		{
			mItems.clear();
			for(FightQueueUnit item : items)
			{
				mItems.add(item);
			}
		}
	}
	
	public ArrayList<FightQueueUnit> getItems(){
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
		// The position doubles as the id, matching the position keys the rows use for their
		// timers.
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionListItemView btv;
		if (convertView == null) {
			btv = new ActionListItemView(mContext,mActionListener,mRequiredCountDownListener);
			// Every created row is recorded here, including rows not on screen, so refreshAllViews
			// can reach them all.
			mActionListItemViews.add(btv);
		} else
			btv = (ActionListItemView) convertView;
		// Reused rows are rebound in place; updateView releases the row's old timer position
		// before taking this one.
		btv.updateView( position,mItems.get(position));
		return btv;
	}

	public void refreshAllViews() {
		for(int i =0;i<mActionListItemViews.size();i++)
		{
			mActionListItemViews.get(i).refresh();
		}	
	}
}
