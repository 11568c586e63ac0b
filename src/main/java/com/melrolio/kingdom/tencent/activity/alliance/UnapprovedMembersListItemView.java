/*
 * A row for one pending member: it inflates its layout into itself and exposes the text views and
 * the approve and decline buttons for the adapter to fill. setListeners wires both buttons to the
 * same callback with the row's position, passing false for decline and true for approve.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class UnapprovedMembersListItemView extends LinearLayout{
	Context mContext;	
	public TextView mTextViewMember;
	public TextView mTextViewJoinTime;
	public TextView mTextViewRank;
	public TextView mTextViewStatus;
	
	public Button mButtonDecline;
	public Button mButtonApprove;
	
	public UnapprovedMembersListItemView(Context context) {
		super(context);
		mContext = context;
		
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this LinearLayout, which is why
        // findViewById on this view finds them.
        inflater.inflate(R.layout.unapproved_member_list_item, this, true);
        mTextViewMember = (TextView)this.findViewById(R.id.textview_member_name);
        mTextViewJoinTime = (TextView)this.findViewById(R.id.textview_member_join_in_time);
        mTextViewRank = (TextView)this.findViewById(R.id.textview_member_rank);
        mTextViewStatus = (TextView)this.findViewById(R.id.textview_member_status);
        mButtonDecline = (Button)this.findViewById(R.id.button_decline);
        mButtonApprove = (Button)this.findViewById(R.id.button_approve);
	}
	
	public void setListeners(final UnapprovedMembersListAdapter.OnApprovalClickListener listener, final int id){
		// Each call sets new listeners and drops the ones bound to an earlier position, which
		// matters when the row is recycled.
		mButtonDecline.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onApprovalClick(id, false);
			}
		});
		
		mButtonApprove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onApprovalClick(id, true);
			}
		});
	}
}
