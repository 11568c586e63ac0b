/*
 * Row for one member in the management list. The constructor inflates member_ranking_list_item and
 * caches its views. updateView fills in name, level, status and contribution, then calls setRole,
 * which stores the role and chooses the title text, the change-title button's label and whether
 * both buttons show. setListeners installs handlers that report the row id and an action. The
 * change-title action depends on the stored role, so a recycled row needs updateView for its new
 * member before its buttons send the right code.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionMemberUnit;

public class MembersRankingListItemView extends LinearLayout {

	public MembersRankingListItemView(Context context) {
		super(context);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.member_ranking_list_item, this, true);

		mTextViewMember = (TextView) findViewById(R.id.textview_member_name);
		mTextViewAllianceTitle = (TextView) findViewById(R.id.textview_member_alliance_title);
		mTextViewRank = (TextView) findViewById(R.id.textview_member_rank);
		mTextViewStatus = (TextView) findViewById(R.id.textview_member_status);
		mTextViewContribution = (TextView) findViewById(R.id.textview_member_contribution);
		mButtonChangeTitle = (Button) findViewById(R.id.button_change_title);
		mButtonDelete = (Button) findViewById(R.id.button_delete);
	}

	Context mContext;

	public TextView mTextViewMember;

	public TextView mTextViewAllianceTitle;

	public TextView mTextViewRank;

	public TextView mTextViewStatus;

	public TextView mTextViewContribution;

	public Button mButtonChangeTitle;

	public Button mButtonDelete;

	/**
	 * Stays -1 until setRole runs, and with that value a change-title tap sends action 3.
	 */
	private int mRole = -1;

	public void updateView(UnionMemberUnit unit) {
		mTextViewMember.setText(unit.mUserName);

		setRole(unit.mRole);
		mTextViewRank.setText(String.format(mContext.getString(R.string.alliance_manage_activity_level),
				unit.mPeerage));
		// Any value other than 1, including 0, shows as offline.
		if (unit.mIsOnline == 1) {
			mTextViewStatus.setText(mContext.getString(R.string.member_list_online));
		} else {
			mTextViewStatus.setText(mContext.getString(R.string.member_list_offline));
		}
		mTextViewContribution.setText(String.format(mContext.getString(R.string.alliance_member_contribution),
				unit.mContribution));
	}

	/**
	 * The handlers read mRole when tapped, not when installed, so they follow later setRole calls.
	 */
	public void setListeners(final MembersRankingListAdapter.OnManagementClickListener listener, final int id) {
		final MembersRankingListAdapter.OnManagementClickListener mListener = listener;
		final int mId = id;
		mButtonChangeTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// a member is promoted to vice leader, anyone else is set to member
				if (mRole == 3) {
					mListener.OnManagementClick(mId, 2);
				} else {
					mListener.OnManagementClick(mId, 3);
				}
			}
		});
		mButtonDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete button always sends -1, an action code outside the role values 2 and
				// 3 that the other button sends.
				mListener.OnManagementClick(mId, -1);
			}
		});
	}

	public void setRole(int role) {
		mRole = role;

		// The leader's row hides both buttons, and INVISIBLE keeps their space, so no action can
		// be sent for the leader. Roles outside 1 to 3 change neither the buttons nor the title,
		// so the row keeps what it showed last.
		if (mRole == 1) {
			mButtonChangeTitle.setVisibility(View.INVISIBLE);
			mButtonDelete.setVisibility(View.INVISIBLE);

			mTextViewAllianceTitle.setText(mContext.getString(R.string.member_list_role_leader));
		} else if (mRole == 2) {
			mButtonChangeTitle.setVisibility(View.VISIBLE);
			mButtonDelete.setVisibility(View.VISIBLE);

			// A vice leader's button is labelled for demotion, which matches action 3 in the click
			// handler.
			mButtonChangeTitle.setText(R.string.to_member);

			mTextViewAllianceTitle.setText(mContext.getString(R.string.member_list_role_vice_leader));
		} else if (mRole == 3) {
			mButtonChangeTitle.setVisibility(View.VISIBLE);
			mButtonDelete.setVisibility(View.VISIBLE);

			// A member's button is labelled for promotion, which matches action 2 in the click
			// handler.
			mButtonChangeTitle.setText(R.string.to_vice);

			mTextViewAllianceTitle.setText(mContext.getString(R.string.member_list_role_member));
		}
	}

}
