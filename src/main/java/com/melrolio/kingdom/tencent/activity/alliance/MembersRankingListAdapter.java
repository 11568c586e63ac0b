/*
 * Adapter for the member management list. It holds a member list set by reference through setItems
 * and reports its size. For each position it binds a MembersRankingListItemView through updateView
 * and wires that row's buttons to the OnManagementClickListener, with the row position as the id.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.unit.UnionMemberUnit;

import java.util.ArrayList;

public class MembersRankingListAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<UnionMemberUnit> mItems = null;

	@Override
	public int getCount() {

		// A null list counts as zero rows, so the list stays empty until setItems is called with
		// data.
		if (mItems != null) {
			return mItems.size();
		}
		return 0;
	}

	public void setItems(ArrayList<UnionMemberUnit> items) {
		mItems = items;
	}

	@Override
	public Object getItem(int position) {
		if (mItems != null) {
			return mItems.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MembersRankingListItemView btv;
		if (convertView == null) {
			btv = new MembersRankingListItemView(this.mContext);
		} else {
			btv = (MembersRankingListItemView) convertView;
		}
		// updateView runs before the listeners are set because the change-title handler reads the
		// role that updateView stores in the row.
		btv.updateView(mItems.get(position));
		btv.setListeners(mListener, position);
		btv.invalidate();

		return btv;
	}

	OnManagementClickListener mListener;

	public MembersRankingListAdapter(Context context, OnManagementClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * id is the row position and action is the code chosen by the row's buttons: 2, 3 or -1.
	 */
	public interface OnManagementClickListener {
		void OnManagementClick(int id, int action);
	}
}
