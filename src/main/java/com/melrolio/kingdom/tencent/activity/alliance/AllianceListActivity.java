/*
 * Lists alliances one page at a time and sends join requests, with one handler serving
 * GetAllianceListTask (feedback 50) and AskToJoinTask (feedback 51). ListUpDownTemplate supplies
 * the page buttons and their status and calls onPageUp and onPageDown. Each of these moves
 * mRequestPage, and the handler commits it to mCurrentPage only on a successful result. Rows
 * report the tapped position through onAskToJoinClick.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.AskToJoinTask;
import com.melrolio.kingdom.ansytasks.alliance.GetAllianceListTask;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionListUnit;
import com.melrolio.kingdom.views.ListUpDownTemplate;

public class AllianceListActivity extends ListUpDownTemplate implements AllianceListAdapter.OnAskToJoinClickListener {
	private ListView                   mListViewAlliance                       = null;
	private AllianceListAdapter        mAllianceListAdapter                    = null;
	/**
	 * Pages count from 0 here, unlike the event list, which starts at 1.
	 */
	private int                        mCurrentPage                            = 0;
	private int                        mRequestPage                            = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.alliance_list);
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.alliance_list);
		mListViewAlliance = (ListView)findViewById(R.id.listview_alliance);
		mListViewAlliance.setItemsCanFocus(true);
		mAllianceListAdapter = new AllianceListAdapter(this, this);
		mListViewAlliance.setAdapter(mAllianceListAdapter);

		getProgressBar().show();
		new GetAllianceListTask(defaultFeedbackHandler, 50).execute(mCurrentPage);
		// The status is set to AT_FIRST before any reply arrives, so the buttons start in that
		// state.
		updateBtnView(PageBtnStatus.AT_FIRST);
	}

	@Override
	protected void onPageUp() {
		getProgressBar().show();
		// The pre-decrement changes mRequestPage before the task starts. From page 0 this requests
		// page -1, which the success branch clamps back to 0.
		new GetAllianceListTask(defaultFeedbackHandler, 50).execute(--mRequestPage);
	}

	@Override
	protected void onPageDown() {
		getProgressBar().show();
		new GetAllianceListTask(defaultFeedbackHandler, 50).execute(++mRequestPage);
	}

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, AllianceListActivity.this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 50:
				// An mAction_confirm of 0 marks a usable reply. A null or any other reply keeps
				// the current list.
				if (result != null && result .mAction_confirm == 0) {
					mAllianceListAdapter.setItems(((AllianceListFeedback)result).mItems);
					mAllianceListAdapter.notifyDataSetChanged();
					
					mCurrentPage = mRequestPage;
					// A page at or below 0 clamps both counters to 0 and marks the list as being
					// at the first page. A later page with fewer than 25 alliances is the last.
					if (mCurrentPage <= 0) {
						mRequestPage = mCurrentPage = 0;
						updateBtnView(PageBtnStatus.AT_FIRST);
					} else if (((AllianceListFeedback)result).mItems.size() < 25) {
						updateBtnView(PageBtnStatus.AT_LAST);
					} else {
						updateBtnView(PageBtnStatus.NORMAL);
					}
				} else {
					// Rolling mRequestPage back keeps the next step relative to the page still on
					// screen. After a failed move from page 2 to 3, the next down requests 3
					// again, not 4.
					mRequestPage = mCurrentPage;
					KingdomLog.i("Request page faild.");
				}
				break;
			case 51:
		        // The join reply's message is shown as is, and the list is not reloaded.
		        AllianceListActivity.this.showMessage(result.mErrorFeedback);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onAskToJoinClick(int id) {
		getProgressBar().show();
		// id is the row position set by the adapter, so getItem maps it to the alliance shown in
		// that row. That alliance's title is what the join request sends.
		UnionListUnit u = (UnionListUnit)mAllianceListAdapter.getItem(id);
		new AskToJoinTask(defaultFeedbackHandler, 51).execute(u.mUnionTitle);		
	}
}
