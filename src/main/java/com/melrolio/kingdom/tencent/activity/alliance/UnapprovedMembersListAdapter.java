/*
 * Binds pending alliance members to reusable row views showing name, join time, peerage rank and
 * online status. Each row also gets the listener and its own position, so a button tap reports
 * which member it belongs to.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionMemberUnit;

import java.util.ArrayList;

public class UnapprovedMembersListAdapter extends BaseAdapter {
	private ArrayList<UnionMemberUnit> mItems;
    private Context mContext;
    OnApprovalClickListener mListener;

	public int getCount() {
		// Before setItems the adapter reports no rows, so getView is never asked for a row while
		// the list is null.
		return mItems != null ? mItems.size() : 0;
	}
	
	/**
	 * Stores the given list itself; callers must call notifyDataSetChanged after changing it.
	 */
	public void setItems(ArrayList<UnionMemberUnit> items){
		mItems = items;
	}

	public Object getItem(int position) {
		return mItems != null ? mItems.get(position):null;
	}

	public long getItemId(int position) {
		return position;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		UnapprovedMembersListItemView  btv;
        // A recycled row is cast straight to the item view, since this adapter creates no other
        // row type.
        if (convertView != null) {
            btv= (UnapprovedMembersListItemView) convertView;
        } else {
           	btv= new UnapprovedMembersListItemView(mContext);
        }
        
        btv.mTextViewMember.setText(mItems.get(position).mUserName);
        btv.mTextViewJoinTime.setText(Utility.time2String(mItems.get(position).mJoinTime));
        btv.mTextViewRank.setText(String.format(mContext.getString(R.string.alliance_manage_activity_level), mItems.get(position).mPeerage));
        
        // Only the value 1 counts as online; any other value shows offline.
        if (mItems.get(position).mIsOnline==1) {
        	btv.mTextViewStatus.setText(Kingdom.app.getString(R.string.member_list_online));
        } else {
        	btv.mTextViewStatus.setText(Kingdom.app.getString(R.string.member_list_offline));
        }
        
        // Rebinding on every call replaces the listeners a recycled row carried, so its buttons
        // report the current position.
        btv.setListeners(mListener, position);
        
        btv.invalidate();
		return btv;
	}
	
	public UnapprovedMembersListAdapter(Context context, OnApprovalClickListener listener) {
        mContext = context;
        mListener = listener;
	}
	
	public interface OnApprovalClickListener{
		void onApprovalClick(int id, boolean approve);
	}
}
