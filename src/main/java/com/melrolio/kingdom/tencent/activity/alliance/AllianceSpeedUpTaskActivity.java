/*
 * Lets the player spend 1 to 5 alliance coins to shorten one queued task, whose ID arrives as an
 * intent extra. The selected radio button sets the cost, the left button sends an
 * AllianceShortenTimeTask, and on its tag-4 success a message is shown. Dismissing that message
 * sets RESULT_OK and finishes, which AllianceMilitaryActivity answers with a refresh.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.melrolio.kingdom.ansytasks.alliance.AllianceShortenTimeTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.CoinSelectionViewTemplate;

public class AllianceSpeedUpTaskActivity extends CoinSelectionViewTemplate
		implements RadioGroup.OnCheckedChangeListener {
	public static final String TASK_ID_TAG = "TaskID";
	/**
	 * Also the request code AllianceMilitaryActivity uses when opening this screen and matches in
	 * onActivityResult.
	 */
	public static final int ACTIVITY_TASK_SPEEDUP_DIALOG = android.R.raw.loaderror;

	/**
	 * Radio button IDs; onCheckedChanged maps them in order to costs 1 through 5.
	 */
	private static final int ID_COIN_1 = 0x01000001;
	private static final int ID_COIN_2 = 0x01000002;
	private static final int ID_COIN_3 = 0x01000003;
	private static final int ID_COIN_4 = 0x01000004;
	private static final int ID_COIN_5 = 0x01000005;

	private String currentTaskID = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.shorten_time);

		// Shows the union's current coin count.
		setTotalCoins(AllianceUtil.getMyUnion().mCoin);
		addRadioButton(getString(R.string.alliance_shorten_time_item_0),
				ID_COIN_1);
		addRadioButton(getString(R.string.alliance_shorten_time_item_1),
				ID_COIN_2);
		addRadioButton(getString(R.string.alliance_shorten_time_item_2),
				ID_COIN_3);
		addRadioButton(getString(R.string.alliance_shorten_time_item_3),
				ID_COIN_4);
		addRadioButton(getString(R.string.alliance_shorten_time_item_4),
				ID_COIN_5);

		setHint(getString(R.string.speedup_activity_hint));

		// The extra must be present; a missing one makes toString throw a NullPointerException.
		// The ID is also copied into returnIntent.
		currentTaskID = getIntent().getCharSequenceExtra(TASK_ID_TAG)
				.toString();
		returnIntent.putExtra(TASK_ID_TAG, currentTaskID);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int cost = 0;
		// Selecting ID_COIN_3, for example, stores a cost of 3; an unknown ID stores -1, which
		// blocks sending.
		switch (checkedId) {
		case ID_COIN_1:
			cost = 1;
			break;
		case ID_COIN_2:
			cost = 2;
			break;
		case ID_COIN_3:
			cost = 3;
			break;
		case ID_COIN_4:
			cost = 4;
			break;
		case ID_COIN_5:
			cost = 5;
			break;
		default:
			setSelectedCoinPay(-1);
			return;
		}
		setSelectedCoinPay(cost);
	}

	@Override
	public void onLeftBtnClick() {
		// Nothing is sent until a cost has been chosen; the task gets the task ID and the chosen
		// cost, such as 3.
		if (getSelectedCoinPay() != -1) {
			getProgressBar().show();
			new AllianceShortenTimeTask(defaultFeedbackHandler, 4).execute(
					currentTaskID, getSelectedCoinPay());
		}
	}

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 4: {
				// The message comes from the result's mErrorFeedback, and the screen closes only
				// when the player dismisses it.
				AllianceSpeedUpTaskActivity.this.showMessage(result.mErrorFeedback,
						new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AllianceSpeedUpTaskActivity.this.setResult(RESULT_OK);
						AllianceSpeedUpTaskActivity.this.finish();

					}
				});

			}
				break;

			default:
				break;
			}

		}

	};

}
