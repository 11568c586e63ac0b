/*
 * Screen that lists alliance members with management buttons. On create it shows the progress bar
 * and starts GetAllianceMembersTask. The result arrives in allianceInfoFeedbackHandler, which
 * installs the member list in the adapter and refreshes the ListView. A row's change-title or
 * delete button calls OnManagementClick, which looks up the member by row position and starts
 * ManageAllianceTask with the member's name and the action. manageFeedbackHandler then shows the
 * returned message.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceMembersTask;
import com.melrolio.kingdom.ansytasks.alliance.ManageAllianceTask;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionMemberUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MembersRankingListActivity extends ActivityTemplate implements
		MembersRankingListAdapter.OnManagementClickListener {

	private ListView listMembers;
	private MembersRankingListAdapter mMembersRankingListAdapter;

	/**
	 * Reacts only to feedback type 41, the code that both member loads in this class are started
	 * with; any other type is ignored by this override.
	 */
	public DefaultFeedBackHandler<AllianceInfoFeedback> allianceInfoFeedbackHandler = new DefaultFeedBackHandler<AllianceInfoFeedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, AllianceInfoFeedback result) {
			switch (feedBackType) {
			case 41:
				// The member list from the reply is handed to the adapter by reference, and
				// notifyDataSetChanged makes the ListView redraw with it.
				mMembersRankingListAdapter.setItems(result.mUnionUnit.mUnionMembers);
				mMembersRankingListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Handles only type 53, the code that ManageAllianceTask is started with in OnManagementClick.
	 */
	public DefaultFeedBackHandler<Feedback> manageFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 53:
				// after the message is dismissed, reload the member list
				showMessage(result.mErrorFeedback, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// This reload goes through allianceInfoFeedbackHandler like the first
						// load, so the rows show the change that was just made.
						getProgressBar().show();
						new GetAllianceMembersTask(allianceInfoFeedbackHandler, 41).execute();
					}
				});
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.member_list, false);
		setupViews();
	}

	/**
	 * Does nothing, and setupViews hides the left button.
	 */
	@Override
	public void onLeftBtnClick() {

	}

	private void setupViews() {
		getLeftBtn().setVisibility(View.INVISIBLE);
		setTitleBarText(R.string.member_ranking);
		listMembers = (ListView) findViewById(R.id.listview_members);
		// Lets focus reach the buttons inside each row so they can be pressed.
		listMembers.setItemsCanFocus(true);
		// The activity serves as both the context and the click listener for the adapter.
		mMembersRankingListAdapter = new MembersRankingListAdapter(this, this);
		listMembers.setAdapter(mMembersRankingListAdapter);
		getProgressBar().show();
		// The adapter reports zero rows until this load's reply arrives.
		new GetAllianceMembersTask(allianceInfoFeedbackHandler, 41).execute();
	}

	@Override
	public void OnManagementClick(int id, int action) {
		// id is the row position given to setListeners, so it indexes the adapter's current list.
		// action is 2, 3 or -1, as chosen by the row's buttons.
		UnionMemberUnit unit = (UnionMemberUnit) mMembersRankingListAdapter.getItem(id);

		getProgressBar().show();
		// The member is identified to the task by user name, not by row position.
		new ManageAllianceTask(manageFeedbackHandler, 53).execute(unit.mUserName, action);
	}

}
