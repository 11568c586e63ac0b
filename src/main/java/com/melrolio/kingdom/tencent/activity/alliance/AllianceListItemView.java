/*
 * A list row for one alliance. It inflates alliance_list_item into itself, exposes its four text
 * views and its join button, and forwards join taps to a listener along with the row's position.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class AllianceListItemView extends LinearLayout {
	Context      mContext;
	
	public TextView mTextViewName;
	public TextView mTextViewRank;
	public TextView mTextViewMembers;
	public TextView mTextViewCreator;
	public Button    mButtonAskToJoin;
	
	public AllianceListItemView(Context context) {	
		super(context);
		
		mContext = context;
		
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alliance_list_item, this, true);
		// These lookups depend on the inflate above attaching the layout's views to this row.
		mTextViewName = (TextView)findViewById(R.id.textview_alliance_name);
		mTextViewRank = (TextView)findViewById(R.id.textview_alliance_rank);
		mTextViewMembers = (TextView)findViewById(R.id.textview_alliance_members);
		mTextViewCreator = (TextView)findViewById(R.id.textview_alliance_creator);
		mButtonAskToJoin = (Button)findViewById(R.id.button_ask_to_join);
	}
	
	/**
	 * Each call replaces the button's previous click listener, so a tap reports only the latest
	 * position. The listener and id are copied into final locals so the anonymous class can
	 * capture them.
	 */
	public void setListeners(AllianceListAdapter.OnAskToJoinClickListener listener, final int id) {
		
		final AllianceListAdapter.OnAskToJoinClickListener mListener = listener;
		final int mId = id; 
		mButtonAskToJoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onAskToJoinClick(mId);				
			}
		});
	}
}
