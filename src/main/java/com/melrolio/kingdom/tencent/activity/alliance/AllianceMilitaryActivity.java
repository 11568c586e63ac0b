/*
 * Shows the alliance's four troop totals and training queue, and sends each troop button either to
 * a training screen or to a coin speed-up screen. Every refresh ends the same way: a
 * GetAllianceTrainQueueTask tagged 272 reports success, and initViews redraws totals and per-type
 * status from AllianceUtil.getMyUnion(). That fetch is started from onCreate, from the sync
 * handler, or from the tag-49 success of a GetAllianceInfoTask. The info task runs when a training
 * countdown ends or when the train or speed-up screen returns RESULT_OK, so the screen is rebuilt
 * from the union object rather than edited in place.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceInfoTask;
import com.melrolio.kingdom.ansytasks.alliance.GetAllianceTrainQueueTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.SyncDatabaseUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Barrack;
import com.melrolio.kingdom.unit.AllianceTrainQueueUnit;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.ISpeedUpListener;
import com.melrolio.kingdom.views.IUpgradeListenter;
import com.melrolio.kingdom.views.KingdomToggleButton;

/**
 * Acts as its own upgrade, speed-up and countdown listener, so button presses and timer ends come
 * back into this activity.
 */
public class AllianceMilitaryActivity extends ActivityTemplate implements
		IUpgradeListenter, ISpeedUpListener, IOnCountDown {
	private static final String TAG = "AllianceMilitaryActivity";

	private Context mContext;

	private ContentResolver mResolver;

	/**
	 * Keys under which onUpgrade puts troop costs and stats into the AllianceTrainActivity intent;
	 * the stat keys are label-style strings used as plain keys.
	 */
	public static final String NEEDWOOD = "wood";
	public static final String NEEDIRON = "iron";
	public static final String NEEDSTONE = "stone";
	public static final String NEEDCROP = "crop";
	public static final String NEEDPERSON = "person";
	public static final String NEEDTIME = "time";
	public static final String LIFE = "Life: ";
	public static final String ATTACK = "Attack: ";
	public static final String DEFENSE = "Defense: ";
	public static final String RANGE = "Range: ";
	public static final String SPEED = "Speed: ";
	public static final String OVERLOAD = "Overload: ";
	public static final String CROPCONSUMPTION = "Crop Consumption: ";

	public static final String TRAINETYPE = "Train ";
	public static final String MAXTRAIN = "Max: ";
	public static final String CURRENT_LEVEL = "current_level";

	/**
	 * One button per troop type; setTrainStatus switches each between its normal train state and
	 * its speed-up state.
	 */
	private KingdomToggleButton btnTrainSpeedupSoldiers;
	private KingdomToggleButton btnTrainSpeedupHorses;
	private KingdomToggleButton btnTrainSpeedupArchers;
	private KingdomToggleButton btnTrainSpeedupCatapults;

	/**
	 * Totals and status lines in the same soldier, horse, archer, catapult order as the buttons.
	 */
	private TextView fieldTroopTotal1;
	private TextView fieldTroopTotal2;
	private TextView fieldTroopTotal3;
	private TextView fieldTroopTotal4;

	private TextView fieldSoliderTrainStatus;
	private TextView fieldHorsesTrainStatus;
	private TextView fieldArcherTrainStatus;
	private TextView fieldCatapultsTrainStatus;

	/**
	 * Request code for AllianceTrainActivity, matched in onActivityResult.
	 */
	private static final int ACTIVITY_BARRACK_TRAIN_DIALOG = 401;
	/**
	 * Shared by all four training countdowns, so onCountDown cannot tell which troop type finished
	 * and simply refreshes everything.
	 */
	private static final int ON_COUNTDOWN_TRAINING_TROOPS = 65539;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.barracks);

		mContext = this;
		mResolver = getContentResolver();

		setupViews();

		// When execSyncTask returns true the queue fetch is left to syncDatabasehHandler, which
		// starts it on message 81; otherwise it starts here at once.
		boolean requiredUpdate = SyncDatabaseUtil.execSyncTask(this,
				SyncDatabaseUtil.SyncDatabaseType.BARRACKS_DATABASE, syncDatabasehHandler);
		if (!requiredUpdate) {

			getProgressBar().show();
			new GetAllianceTrainQueueTask(defaultFeedbackHandler, 272)
					.execute(new Void[0]);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Also called at the start of each initViews, before new countdowns are created.
		resetTaskList();
	}

	private void setupViews() {
		setTitleBarText(R.string.barracks);
		getLeftBtn().setVisibility(View.INVISIBLE);
		// The level label is hidden along with the left button.
		findViewById(R.id.textview_barracks_level).setVisibility(View.INVISIBLE);
		btnTrainSpeedupSoldiers = (KingdomToggleButton) findViewById(R.id.button_train_speedup_soliders);
		btnTrainSpeedupSoldiers.setNormalText(getString(R.string.train));

		btnTrainSpeedupHorses = (KingdomToggleButton) findViewById(R.id.button_train_speedup_horses);
		btnTrainSpeedupHorses.setNormalText(getString(R.string.train));

		btnTrainSpeedupArchers = (KingdomToggleButton) findViewById(R.id.button_train_speedup_archers);
		btnTrainSpeedupArchers.setNormalText(getString(R.string.train));

		btnTrainSpeedupCatapults = (KingdomToggleButton) findViewById(R.id.button_train_speedup_catapults);
		btnTrainSpeedupCatapults.setNormalText(getString(R.string.train));

		fieldTroopTotal1 = (TextView) findViewById(R.id.textview_solider_total);
		fieldTroopTotal2 = (TextView) findViewById(R.id.textview_horses_total);
		fieldTroopTotal3 = (TextView) findViewById(R.id.textview_archers_total);
		fieldTroopTotal4 = (TextView) findViewById(R.id.textview_catapults_total);

		fieldSoliderTrainStatus = (TextView) findViewById(R.id.textview_soliders_train_status);
		fieldHorsesTrainStatus = (TextView) findViewById(R.id.textview_horses_train_status);
		fieldArcherTrainStatus = (TextView) findViewById(R.id.textview_archer_train_status);
		fieldCatapultsTrainStatus = (TextView) findViewById(R.id.textview_catapults_train_status);
	}

	@Override
	protected void initViews() {
		// Each queue refresh calls initViews again, so the task list is reset before
		// setTrainStatus starts fresh countdowns through getTaskCountDown.
		resetTaskList();

		setTotal(fieldTroopTotal1, AllianceUtil.getMyUnion().mTroop1);
		setTotal(fieldTroopTotal2, AllianceUtil.getMyUnion().mTroop2);
		setTotal(fieldTroopTotal3, AllianceUtil.getMyUnion().mTroop3);
		setTotal(fieldTroopTotal4, AllianceUtil.getMyUnion().mTroop4);

		// queue action types: 1 soldiers, 2 horses, 3 archers, 4 catapults
		setTrainStatus(fieldSoliderTrainStatus, btnTrainSpeedupSoldiers, 1);

		setTrainStatus(fieldHorsesTrainStatus, btnTrainSpeedupHorses, 2);
		setTrainStatus(fieldArcherTrainStatus, btnTrainSpeedupArchers, 3);

		setTrainStatus(fieldCatapultsTrainStatus, btnTrainSpeedupCatapults, 4);

	}

	/**
	 * Appends the number to the label text, so a total of 35 shows the barracks_txt_total text
	 * followed by "35".
	 */
	private void setTotal(TextView tv, int total) {
		tv.setText(new StringBuilder(getResources().getText(
				R.string.barracks_txt_total).toString()).append(total)
				.toString());
	}

	/**
	 * Routes results by the tag each task was built with: 49 chains into a queue fetch, and 272
	 * redraws the screen.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			// Alliance info is refreshed, and the queue is fetched next so the view matches it.
			case 49: {
				AllianceMilitaryActivity.this.getProgressBar().show();
				new GetAllianceTrainQueueTask(AllianceMilitaryActivity.this.defaultFeedbackHandler,
						272).execute(new Void[0]);
			} 
				break;

			case 272: {
				// Each queue entry is logged before the redraw.
				for (AllianceTrainQueueUnit queue : AllianceUtil
						.getMyUnion().getAllianceTrainQueue()) {
					KingdomLog.i("queue:" + queue.toString());
				}
				AllianceMilitaryActivity.this.initViews();
			}
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Only message 81 starts the queue fetch; every message, including 81, still goes to the base
	 * Handler.
	 */
	public Handler syncDatabasehHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 81) {
				AllianceMilitaryActivity.this.getProgressBar().show();
				new GetAllianceTrainQueueTask(AllianceMilitaryActivity.this.defaultFeedbackHandler,
						272).execute(new Void[0]);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows the first queue entry whose action type equals trainingType, or clears the row when
	 * none matches.
	 */
	private void setTrainStatus(TextView tv, KingdomToggleButton ktb,
			int trainingType) {

		for (AllianceTrainQueueUnit queue : AllianceUtil.getMyUnion()
				.getAllianceTrainQueue()) {
			if (queue.getActionType() == trainingType) {
				// For a count of 20 the format is the barracks_txt_traning text, then "20, %1$s",
				// and it is handed to getTaskCountDown along with the entry's finish time.
				String strFormat = new StringBuilder(getResources().getText(
						R.string.barracks_txt_traning).toString()).append(
						queue.getCount()).append(", %1$s").toString();
				KingdomLog.i("sys time:" + KingdomUtil.getSystemTime());
				KingdomLog.i("finish time:" + queue.getFinishTime());
				getTaskCountDown(this, ON_COUNTDOWN_TRAINING_TROOPS, tv,
						queue.getFinishTime(), strFormat).start();
				ktb.toggleSpeedUpButton();
				// Returning here means any later entry of the same type is ignored.
				return;
			}
		}
		// No entry of this type is queued, so the button goes back to its train state and the
		// status text is blanked.
		ktb.toggleNormal();
		tv.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Cancelled dialogs change nothing. Both request codes start the same tag-49 info refresh,
		// which then fetches the queue.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_BARRACK_TRAIN_DIALOG:
				KingdomLog.i("result ACTIVITY_BARRACK_TRAIN_DIALOG");
				getProgressBar().show();
				new GetAllianceInfoTask(defaultFeedbackHandler, 49)
						.execute(new String[] {});
				break;
			case AllianceSpeedUpTaskActivity.ACTIVITY_TASK_SPEEDUP_DIALOG:
				KingdomLog.i("result AllianceSpeedUpTaskActivity.ACTIVITY_TASK_SPEEDUP_DIALOG");
				getProgressBar().show();
				new GetAllianceInfoTask(defaultFeedbackHandler, 49)
						.execute(new String[] {});
				break;
			}
		}
	}

	@Override
	public void onUpgrade(KingdomToggleButton v, int btnTAG) {
		// Stays -1 for an unknown button, which skips the lookup. These 0–3 indices go to
		// findTroopInfo, while queue action types use 1–4.
		int mTrooptraintype = -1;
		switch (v.getId()) {
		case R.id.button_train_speedup_soliders:
			mTrooptraintype = 0;
			break;
		case R.id.button_train_speedup_horses:
			mTrooptraintype = 1;
			break;
		case R.id.button_train_speedup_archers:
			mTrooptraintype = 2;
			break;
		case R.id.button_train_speedup_catapults:
			mTrooptraintype = 3;
			break;
		}

		KingdomLog.i(TAG, "On Upgrade,mTrooptraintype:" + mTrooptraintype);

		if (mTrooptraintype != -1) {
			Barrack.Troops troop = MilitaryUtil.findTroopInfo(mResolver,
					mTrooptraintype);
			// Without troop data no training screen is opened.
			if (troop == null) {
				KingdomLog.i(TAG,
						"Can't find target troop info,mTrooptraintype is"
								+ mTrooptraintype);
				return;
			}

			KingdomLog.i("onLeftBtnClick,troop.mType:" + troop.mType);

			Intent intent = new Intent(this, AllianceTrainActivity.class);
			intent.putExtra("traintype", troop.mType);
			intent.putExtra(NEEDWOOD, troop.mNeedWood);
			intent.putExtra(NEEDIRON, troop.mNeedIron);
			intent.putExtra(NEEDSTONE, troop.mNeedStone);
			intent.putExtra(NEEDCROP, troop.mNeedCrop);
			intent.putExtra(NEEDPERSON, troop.mNeedPerson);
			intent.putExtra(NEEDTIME, troop.mTime);
			intent.putExtra(LIFE, troop.mLife);
			intent.putExtra(ATTACK, troop.mAttack);
			intent.putExtra(DEFENSE, troop.mDefense);
			intent.putExtra(RANGE, troop.mRange);
			intent.putExtra(SPEED, troop.mSpeed);
			intent.putExtra(OVERLOAD, troop.mOverload);
			intent.putExtra(CROPCONSUMPTION, troop.mMoney);
			// A RESULT_OK from this screen triggers a refresh in onActivityResult.
			startActivityForResult(intent, ACTIVITY_BARRACK_TRAIN_DIALOG);

		}
	}

	@Override
	public void onSpeedUp(KingdomToggleButton v, int btnTAG) {

		// Uses the same 1–4 numbering as queue action types; any other button returns without
		// action.
		int speedUpTaskType = 0;
		switch (v.getId()) {
		case R.id.button_train_speedup_soliders:
			speedUpTaskType = 1;
			break;
		case R.id.button_train_speedup_horses:
			speedUpTaskType = 2;
			break;
		case R.id.button_train_speedup_archers:
			speedUpTaskType = 3;
			break;
		case R.id.button_train_speedup_catapults:
			speedUpTaskType = 4;
			break;
		default:
			return;
		}

		KingdomLog.i(TAG, "On SpeedUp,mTaskType:" + speedUpTaskType);

		// Opens the speed-up screen for each queue entry of this type, passing that entry's action
		// ID as the task ID.
		for (AllianceTrainQueueUnit queue : AllianceUtil.getMyUnion()
				.getAllianceTrainQueue()) {
			if (queue.getActionType() == speedUpTaskType) {
				Intent intent = new Intent(mContext,
						AllianceSpeedUpTaskActivity.class);
				intent.putExtra(AllianceSpeedUpTaskActivity.TASK_ID_TAG,
						queue.getActionID());
				startActivityForResult(intent,
						AllianceSpeedUpTaskActivity.ACTIVITY_TASK_SPEEDUP_DIALOG);
			}
		}

	}

	/**
	 * The left button is made invisible in setupViews.
	 */
	@Override
	public void onLeftBtnClick() {

	}

	@Override
	public void onCountDown(int countDownID) {
		// A training timer ending starts the tag-49 info refresh, which then reloads the queue.
		switch (countDownID) {
		case ON_COUNTDOWN_TRAINING_TROOPS:
			getProgressBar().show();
			new GetAllianceInfoTask(defaultFeedbackHandler, 49)
					.execute(new String[] {});
			break;
		}
	}


}
