/*
 * Row view for the send-letter member list. The constructor inflates member_list_item into this
 * layout and caches its five text views and the button in public fields, which MemberListAdapter
 * writes to directly. setListeners replaces the button's click handler so that a tap reports the
 * given id to the listener.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class MemberListItemView extends LinearLayout {

	public MemberListItemView(Context context) {
		super(context);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, this LinearLayout becomes the parent of the inflated
		// views, so the findViewById calls below search them.
		inflater.inflate(R.layout.member_list_item, this, true);

		mTextViewMember = (TextView) findViewById(R.id.textview_member_name);
		mTextViewTitle = (TextView) findViewById(R.id.textview_member_role);
		mTextViewRank = (TextView) findViewById(R.id.textview_member_rank);
		mTextViewStatus = (TextView) findViewById(R.id.textview_member_status);
		mTextViewContribution = (TextView) findViewById(R.id.textview_member_contribution);
		mButtonSendLetter = (Button) findViewById(R.id.button_send_letter);
	}

	Context mContext;

	public TextView mTextViewMember;

	public TextView mTextViewTitle;

	public TextView mTextViewRank;

	public TextView mTextViewStatus;

	public TextView mTextViewContribution;

	public Button mButtonSendLetter;

	/**
	 * Each call installs a new handler that replaces the one from the row's previous position, and
	 * the listener and id are captured as they are at this call.
	 */
	public void setListeners(final MemberListAdapter.OnSendLetterClickListener listener, final int id) {
		final MemberListAdapter.OnSendLetterClickListener mListener = listener;
		final int mId = id;
		mButtonSendLetter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onSendLetterClick(mId);
			}
		});
	}

}
