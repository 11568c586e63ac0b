/*
 * Lists the log entries of one alliance mine whose index arrives as an intent extra. setupViews
 * binds an empty AllianceMineLogListAdapter and starts an AllianceGetMineLogTask tagged 281, and
 * mineLogFeedbackHandler puts the returned list into that adapter.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.AllianceGetMineLogTask;
import com.melrolio.kingdom.contributor.contributor.feedback.CheckoutMineLogFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class AllianceMineLogListActivity extends ActivityTemplate {

	public static final String MINE_INDEX = "mine_index";

	private ListView listMineLog = null;
	private AllianceMineLogListAdapter mAllianceMineLogListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.alliance_mine_log, false);

		setupViews();

	}

	private void setupViews() {
		setTitleBarText(R.string.alliance_mine_detail_activity_mine_log);
		getLeftBtn().setVisibility(View.INVISIBLE);

		listMineLog = (ListView) findViewById(R.id.listMineLog);
		// Lets focusable views inside each row take focus.
		listMineLog.setItemsCanFocus(true);
		mAllianceMineLogListAdapter = new AllianceMineLogListAdapter(this);
		listMineLog.setAdapter(mAllianceMineLogListAdapter);

		// A missing extra loads nothing and leaves the list empty. The request sends index + 1, so
		// index 2 asks for log 3.
		int mineIndex = getIntent().getIntExtra(MINE_INDEX, -1);
		if (mineIndex != -1) {
			getProgressBar().show();
			new AllianceGetMineLogTask(mineLogFeedbackHandler, 281)
					.execute(new Integer[] { mineIndex + 1 });
		}

	}

	/**
	 * On the tag-281 result the adapter's list is replaced, and it is told to redraw because
	 * setItems alone does not notify.
	 */
	public DefaultFeedBackHandler<CheckoutMineLogFeedback> mineLogFeedbackHandler = new DefaultFeedBackHandler<CheckoutMineLogFeedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, CheckoutMineLogFeedback result) {
			switch (feedBackType) {

			case 281:

				// The adapter keeps the result's list object as its item list.
				mAllianceMineLogListAdapter.setItems(result.getLogList());
				mAllianceMineLogListAdapter.notifyDataSetChanged();

				break;

			default:
				break;
			}

		}

	};

	@Override
	public void onLeftBtnClick() {

	}

}
