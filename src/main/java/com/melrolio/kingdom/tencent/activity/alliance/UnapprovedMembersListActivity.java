/*
 * Lists alliance join requests awaiting approval and lets the user accept or refuse each one.
 * setupViews fetches the pending members with request code 41, and the matching handler fills the
 * adapter. Each row's buttons call onApprovalClick, which sends that member's user name to
 * ManageAllianceTask with code 53. That result shows a message, and dismissing it closes the
 * activity.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceUnapprovedMembersTask;
import com.melrolio.kingdom.ansytasks.alliance.ManageAllianceTask;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionMemberUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

public class UnapprovedMembersListActivity extends ActivityTemplate implements UnapprovedMembersListAdapter.OnApprovalClickListener{
	private ListView listMembers;
	private UnapprovedMembersListAdapter mUnapprovedMembersListAdapter;
	public DefaultFeedBackHandler<AllianceInfoFeedback> allianceInfoFeedbackHandler =  new DefaultFeedBackHandler<AllianceInfoFeedback>(this, this) {
		
		public void onSuccess(int feedBackType, AllianceInfoFeedback fb) {
			switch (feedBackType) {
			case 41:
				// The adapter keeps this list itself rather than a copy, and notifyDataSetChanged
				// makes the list view rebuild its rows.
				mUnapprovedMembersListAdapter.setItems(fb.mUnionUnit.mUnprovedUnionMembers);
				mUnapprovedMembersListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	public DefaultFeedBackHandler<Feedback> manageFeedbackHandler =  new DefaultFeedBackHandler<Feedback>(this, this) {
		
		public void onSuccess(int feedBackType, Feedback fb) {
			switch (feedBackType) {
			case 53:
				// Clicking the message closes the screen, so after each approval or refusal the
				// user goes back instead of seeing a refreshed list.
				UnapprovedMembersListActivity.this.showMessage(fb.mErrorFeedback,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UnapprovedMembersListActivity.this.finish();						
					}
				});
				
				break;
			}
		}
	};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.member_list, false);
        setupViews();
    }
	
	private void setupViews() {
		// The left title-bar button is hidden, and its click handler below does nothing.
		getLeftBtn().setVisibility(View.INVISIBLE);
		setTitleBarText(R.string.unapproved_members);
		listMembers = (ListView)findViewById(R.id.listview_members);
		// Lets focus reach the approve and decline buttons inside each row.
		listMembers.setItemsCanFocus(true);
		mUnapprovedMembersListAdapter = new UnapprovedMembersListAdapter(this, this);
		listMembers.setAdapter(mUnapprovedMembersListAdapter);
		
		getProgressBar().show();
		new GetAllianceUnapprovedMembersTask(allianceInfoFeedbackHandler, 41).execute();		
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onApprovalClick(int id, boolean approve) {
		// id is the row position the item view was bound with in getView.
		UnionMemberUnit unionMemberUnit = (UnionMemberUnit)mUnapprovedMembersListAdapter.getItem(id);
		if (approve) {
			getProgressBar().show();
			// Approving sends the value 3 with the user name; declining sends -1.
			new ManageAllianceTask(manageFeedbackHandler, 53).execute(unionMemberUnit.mUserName, Integer.valueOf(3));			
		} else {
			getProgressBar().show();
			new ManageAllianceTask(manageFeedbackHandler, 53).execute(unionMemberUnit.mUserName, Integer.valueOf(-1));
		}		
	}
}
