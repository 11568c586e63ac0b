/*
 * Feeds a ListView of alliance members for sending letters. setItems installs the list, and
 * getCount and getItem read it. getView fills a MemberListItemView, new or recycled, with the
 * member's name, role title, level, online state and contribution. Each row's send-letter button
 * reports its row position to the OnSendLetterClickListener given at construction. setItems does
 * not notify the list view itself.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionMemberUnit;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter {

	@Override
	public int getCount() {

		// A null list, whether before setItems or after setItems(null), counts as zero rows, so
		// the ListView draws nothing.
		if (mItems != null) {
			return mItems.size();
		}
		return 0;
	}

	/**
	 * Held by reference, not copied, so later changes to the caller's list show up here when the
	 * view next refreshes.
	 */
	private ArrayList<UnionMemberUnit> mItems;

	public void setItems(ArrayList<UnionMemberUnit> infos) {
		mItems = infos;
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
		// The row position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UnionMemberUnit member = mItems.get(position);
		MemberListItemView btv;
		// A fresh row inflates its layout once; a recycled row skips that cost and only has its
		// texts and listener replaced.
		if (convertView == null) {
			btv = new MemberListItemView(this.mContext);
		} else {
			btv = (MemberListItemView) convertView;
		}
		btv.mTextViewMember.setText(member.mUserName);

		// role: 1 leader, 2 vice leader, 3 member
		switch (member.mRole) {
		// Roles other than 1, 2 or 3 leave the title text unchanged.
		case 1:
			btv.mTextViewTitle.setText((mContext.getString(R.string.member_list_role_leader)));
			break;
		case 2:
			btv.mTextViewTitle.setText((mContext.getString(R.string.member_list_role_vice_leader)));
			break;
		case 3:
			btv.mTextViewTitle.setText((mContext.getString(R.string.member_list_role_member)));
			break;
		}
		btv.mTextViewRank.setText(String.format(mContext.getString(R.string.alliance_manage_activity_level),
				member.mPeerage));
		// Values other than 0 or 1 leave the status text unchanged.
		switch (member.mIsOnline) {
		case 0:
			btv.mTextViewStatus.setText(mContext.getString(R.string.member_list_offline));
			break;
		case 1:
			btv.mTextViewStatus.setText(mContext.getString(R.string.member_list_online));
			break;
		}
		btv.mTextViewContribution.setText(String.format(mContext.getString(R.string.alliance_member_contribution),
				member.mContribution));
		// The listener is rebound on every call so the button reports this row's position and not
		// the one the recycled view showed before.
		btv.setListeners(mListener, position);
		btv.invalidate();
		return btv;
	}

	private Context mContext;

	OnSendLetterClickListener mListener;

	public MemberListAdapter(Context context, OnSendLetterClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * The id passed to onSendLetterClick is the row position, so it can be given to getItem to
	 * find the member.
	 */
	public interface OnSendLetterClickListener {
		void onSendLetterClick(int id);
	}
}
