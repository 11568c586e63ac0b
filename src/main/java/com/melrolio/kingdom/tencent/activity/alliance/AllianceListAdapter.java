/*
 * Binds UnionListUnit entries to AllianceListItemView rows showing name, member count, rank and
 * creator. It also wires each row's join button to the listener given at construction. The
 * listener receives the row position, which the owner resolves with getItem.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionListUnit;

import java.util.ArrayList;

public class AllianceListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<UnionListUnit> mItems;
	OnAskToJoinClickListener mListener;
	
	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}
		
	public void setItems(ArrayList<UnionListUnit> items)
	{
		mItems = items;		
	}

	@Override
	public Object getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across setItems calls.
		return position;
	}

	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		AllianceListItemView btv;
		if (convertView == null) {
			btv = new AllianceListItemView(mContext);
		} else {
			btv = (AllianceListItemView) convertView;
		}

		btv.mTextViewName.setText(mItems.get(position).mUnionTitle);
		// Member count and rank go through String.format with format strings loaded from
		// resources, so the text around each number comes from those resources.
		btv.mTextViewMembers.setText(String.format(mContext.getString(R.string.alliance_list_members_title), mItems.get(position).mTotalMember));
		btv.mTextViewRank.setText(String.format(mContext.getString(R.string.alliance_ranking), mItems.get(position).mRank));
		btv.mTextViewCreator.setText(mItems.get(position).mUnionKing);	
		
		// Listeners are rebound on every call, so a recycled row reports its current position
		// rather than the one it was first built for.
		btv.setListeners(mListener, position);
		btv.invalidate();
		return btv;
	}

	public AllianceListAdapter(Context context, OnAskToJoinClickListener listener) {		
		mContext = context;
		mListener = listener;
	}
	
	public interface OnAskToJoinClickListener {		
		void onAskToJoinClick(int id);
	}
}
