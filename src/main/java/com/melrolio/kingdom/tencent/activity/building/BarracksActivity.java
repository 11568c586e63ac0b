/*
 * Shows the barracks screen: building level, troop totals, running training and upgrade
 * countdowns, and buttons that open the train, upgrade and speed-up screens. onCreate starts a
 * background barracks database sync and draws the views at once from the current city; when the
 * sync handler receives message 81 it calls initViews again. initViews reads the city's task
 * queue, with type 5 driving the upgrade display and types 51–54 the four troop rows. Button
 * callbacks start child activities for a result, and onActivityResult either refreshes the views
 * or reloads data. A finished countdown calls onCountDown, which also triggers a reload.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.SyncDatabaseUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.train.TrainActivity;
import com.melrolio.kingdom.tencent.activity.task.SpeedUpTaskActivity;
import com.melrolio.kingdom.tencent.provider.Barrack;
import com.melrolio.kingdom.unit.TaskQueueUnit;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.ISpeedUpListener;
import com.melrolio.kingdom.views.IUpgradeListenter;
import com.melrolio.kingdom.views.KingdomToggleButton;

public class BarracksActivity extends ActivityTemplate implements
		IUpgradeListenter, ISpeedUpListener, IOnCountDown {

	private static final String TAG = "BarracksActivity";
	private static final int ON_COUNT_DOWN = 65537;
	/**
	 * Countdown IDs handed to getTaskCountDown; onCountDown switches on them to choose which
	 * reload runs.
	 */
	private static final int ON_UPGRADING_BARRACKS = 65538;
	private static final int ON_TRAINING_TROOPS = 65539;
	/**
	 * Request code for TrainActivity; a RESULT_OK return makes onActivityResult redraw the views.
	 */
	private static final int ACTIVITY_BARRACK_TRAIN_DIALOG = 401;
	private static final int ACTIVITY_BARRACK_UPGRADE_DIALOG = 402;
	private static final int ACTIVITY_BARRACK_TRAIN_SPEEDUP_DIALOG = 403;
	/**
	 * Intent extra keys that onUpgrade uses to pass troop data to TrainActivity; several keys are
	 * display labels used as keys.
	 */
	public static final String CURRENT_LEVEL = "current_level";
	public static final String NEEDWOOD = "wood";
	public static final String NEEDIRON = "iron";
	public static final String NEEDSTONE = "stone";
	public static final String NEEDCROP = "crop";
	public static final String NEEDPERSON = "person";
	public static final String NEEDTIME = "time";
	public static final String MAXTRAIN = "Max: ";
	public static final String LIFE = "Life: ";
	public static final String ATTACK = "Attack: ";
	public static final String DEFENSE = "Defense: ";
	public static final String RANGE = "Range: ";
	public static final String SPEED = "Speed: ";
	public static final String OVERLOAD = "Overload: ";
	public static final String CROPCONSUMPTION = "Crop Consumption: ";
	public static final String TRAINETYPE = "Train ";

	private static SharedPreferences mPrefs;

	private ContentResolver mResolver;
	private Context mContext;

	private TextView mBarrackLevel;
	private KingdomToggleButton mTBtTrainSpeedupSoldiers;
	private KingdomToggleButton mTBtTrainSpeedupHorses;
	private KingdomToggleButton mTBtTrainSpeedupArchers;
	private KingdomToggleButton mTBtTrainSpeedupCatapults;
	private KingdomToggleButton mTBtUpgradeSpeedup;

	private TextView mSoliderTotal;
	private TextView mHorsesTotal;
	private TextView mArchersTotal;
	private TextView mCatapultsTotal;

	private TextView mSoliderTrainStatus;
	private TextView mHorsesTrainStatus;
	private TextView mArcherTrainStatus;
	private TextView mCatapultsTrainStatus;

	private TextView mUpgradingBarracks;
	/**
	 * Task type picked in onSpeedUp: 5 for the barracks upgrade, 51–54 for troops, -1 for none. It
	 * is kept in a field because onActivityResult reads it later to choose reload(2) or reload(1).
	 */
	private int mSpeedUpTaskType;

	/**
	 * Created on the thread that builds the activity, so initViews runs there when the sync posts
	 * its message.
	 */
	public Handler syncDatabasehHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 81: barracks database sync finished
			if (msg.what == 81) {
				initViews();
			}
			super.handleMessage(msg);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, R.layout.barracks);
		mContext = this;
		mResolver = this.getContentResolver();

		// The sync is asynchronous; the calls below draw from the data already loaded, and the
		// handler redraws once the sync reports back.
		SyncDatabaseUtil.execSyncTask(this,
				SyncDatabaseUtil.SyncDatabaseType.BARRACKS_DATABASE,
				syncDatabasehHandler);

		// setupViews must run before initViews, which writes into the views bound here.
		setupViews();
		initViews();
		addHintOnLeftButton(this, R.id.barracks_hint_relative);

	}

	private void setupViews() {

		setTitleBarText(R.string.barracks);
		getLeftBtn().setNormalText(getString(R.string.resource_upgrade));

		mBarrackLevel = (TextView) findViewById(R.id.textview_barracks_level);
		// The level of structure 5 is appended to the localized label.
		mBarrackLevel.setText(getString(R.string.barracks_txt_current_level)
				+ KingdomUtil.getCurrentCity().getStructure(5).CurrentLevel);

		mTBtTrainSpeedupSoldiers = (KingdomToggleButton) findViewById(R.id.button_train_speedup_soliders);
		mTBtTrainSpeedupSoldiers.setNormalText(getString(R.string.train));

		mTBtTrainSpeedupHorses = (KingdomToggleButton) findViewById(R.id.button_train_speedup_horses);
		mTBtTrainSpeedupHorses.setNormalText(getString(R.string.train));

		mTBtTrainSpeedupArchers = (KingdomToggleButton) findViewById(R.id.button_train_speedup_archers);
		mTBtTrainSpeedupArchers.setNormalText(getString(R.string.train));

		mTBtTrainSpeedupCatapults = (KingdomToggleButton) findViewById(R.id.button_train_speedup_catapults);
		mTBtTrainSpeedupCatapults.setNormalText(getString(R.string.train));

		mSoliderTotal = (TextView) findViewById(R.id.textview_solider_total);
		mHorsesTotal = (TextView) findViewById(R.id.textview_horses_total);
		mArchersTotal = (TextView) findViewById(R.id.textview_archers_total);
		mCatapultsTotal = (TextView) findViewById(R.id.textview_catapults_total);

		mSoliderTrainStatus = (TextView) findViewById(R.id.textview_soliders_train_status);
		mHorsesTrainStatus = (TextView) findViewById(R.id.textview_horses_train_status);
		mArcherTrainStatus = (TextView) findViewById(R.id.textview_archer_train_status);
		mCatapultsTrainStatus = (TextView) findViewById(R.id.textview_catapults_train_status);
		mUpgradingBarracks = (TextView) findViewById(R.id.textview_upgrading_barracks);

	}

	@Override
	protected void initViews() {

		resetTaskList();

		setTotal(mSoliderTotal,
				KingdomUtil.getCurrentCity().TotalInfantry);

		setTotal(mHorsesTotal,
				KingdomUtil.getCurrentCity().TotalCavalry);

		setTotal(mArchersTotal,
				KingdomUtil.getCurrentCity().TotalArcher);

		setTotal(mCatapultsTotal,
				KingdomUtil.getCurrentCity().TotalSiegeEngine);

		// Task types 51, 52, 53 and 54 belong to soldiers, horses, archers and catapults;
		// onSpeedUp uses the same codes.
		setTrainStatus(mSoliderTrainStatus, mTBtTrainSpeedupSoldiers, 51);

		setTrainStatus(mHorsesTrainStatus, mTBtTrainSpeedupHorses, 52);

		setTrainStatus(mArcherTrainStatus, mTBtTrainSpeedupArchers, 53);

		setTrainStatus(mCatapultsTrainStatus, mTBtTrainSpeedupCatapults, 54);

		// When a type-5 task is queued, the left button switches to speed-up mode and the
		// remaining time counts down in mUpgradingBarracks; otherwise the button is normal and the
		// text is hidden.
		TaskQueueUnit tu = KingdomUtil.getCurrentCity().getTaskUnit(5);

		if (tu != null) {
			getLeftBtn().toggleSpeedUpButton();
			mUpgradingBarracks.setVisibility(View.VISIBLE);
			// EndTime is scaled by 1000L to milliseconds; the long literal keeps the product from
			// overflowing int.
			getTaskCountDown(this, ON_UPGRADING_BARRACKS,
					(TextView) findViewById(R.id.textview_upgrading_barracks),
					1000L * tu.EndTime).start();

		} else {
			getLeftBtn().toggleNormal();
			mUpgradingBarracks.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Appends the count to the localized label, so a total of 12 gives the label followed by "12".
	 */
	private void setTotal(TextView tv, int total) {
		tv.setText(getResources().getText(R.string.barracks_txt_total)
				.toString()
				+ total);

	}

	/**
	 * Looks up the queued task for trainingType. If one exists it starts a countdown into tv and
	 * puts the button in speed-up mode; otherwise the button stays in train mode.
	 */
	private void setTrainStatus(TextView tv, KingdomToggleButton ktb,
			int trainingType) {
		TaskQueueUnit tq = KingdomUtil.getCurrentCity().getTaskUnit(
				trainingType);
		if (tq != null) {

			// With DisplayCount 20 the format is the training label, then "20, %1$s"; %1$s is left
			// for getTaskCountDown to fill.
			String strFormat = getResources()
					.getText(R.string.barracks_txt_traning).toString()
					+ tq.DisplayCount + ", %1$s";
			getTaskCountDown(this, ON_TRAINING_TROOPS, tv, tq.EndTime * 1000L,
					strFormat).start();

			ktb.toggleSpeedUpButton();
		} else {
			ktb.toggleNormal();
		}
		// With no queued task this leaves the status line blank.
		tv.setText("");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// Only RESULT_OK is handled; a cancelled child activity changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case ACTIVITY_BARRACK_TRAIN_DIALOG:
				initViews();
				break;

			// BarracksUpgradeActivity returns RESULT_OK from onUpgradeSuccess.
			case BarracksUpgradeActivity.ACTIVITY_STRUCTURE_UPGRADE_DIALOG:
				initViews();
				break;

			// Same request code that onSpeedUp passes to startActivityForResult; the two must
			// match.
			case android.R.raw.loaderror:
				getProgressBar().show();
				// The progress bar is shown first. A speed-up of the upgrade (type 5) reloads with
				// 2, and a troop speed-up reloads with 1.
				if (mSpeedUpTaskType == 5) {
					KingdomUtil.reload(2);

				} else {
					KingdomUtil.reload(1);
				}

				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onUpgrade(KingdomToggleButton v, int btnTAG) {

		// Stays -1 for the left button and for unknown IDs, so only the upgrade screen opens, or
		// nothing.
		int mTrooptraintype = -1;
		if (v.getId() == getLeftBtn().getId()) {

			Intent intent = new Intent(mContext,
					BarracksUpgradeActivity.class);
			startActivityForResult(intent,
					BarracksUpgradeActivity.ACTIVITY_STRUCTURE_UPGRADE_DIALOG);

		} else {

			switch (v.getId()) {

			case R.id.button_train_speedup_soliders:
				// Training codes 0–3 go to MilitaryUtil.findTroopInfo; they differ from the task
				// codes 51–54.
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
		}

		KingdomLog.i(TAG, "On Upgrade," + "mTrooptraintype:" + mTrooptraintype);
		if (mTrooptraintype != -1) {

			Barrack.Troops troop = MilitaryUtil.findTroopInfo(mResolver,
					mTrooptraintype);
			// Without troop info the event is logged and the train screen is not opened.
			if (troop == null) {
				KingdomLog.i(TAG,
						"Can't find target troop info,mTrooptraintype is"
								+ mTrooptraintype);
				return;
			}

			Intent i = new Intent(this, TrainActivity.class);

			i.putExtra("traintype", troop.mType);
			i.putExtra(NEEDWOOD, troop.mNeedWood);
			i.putExtra(NEEDIRON, troop.mNeedIron);
			i.putExtra(NEEDSTONE, troop.mNeedStone);
			i.putExtra(NEEDCROP, troop.mNeedCrop);
			i.putExtra(NEEDPERSON, troop.mNeedPerson);

			i.putExtra(NEEDTIME, troop.mTime);
			// CURRENT_LEVEL carries the structure-5 level, and CROPCONSUMPTION carries
			// troop.mMoney.
			i.putExtra(CURRENT_LEVEL, KingdomUtil.getCurrentCity()
					.getStructure(5).CurrentLevel);
			i.putExtra(LIFE, troop.mLife);
			i.putExtra(ATTACK, troop.mAttack);
			i.putExtra(DEFENSE, troop.mDefense);
			i.putExtra(RANGE, troop.mRange);
			i.putExtra(SPEED, troop.mSpeed);
			i.putExtra(OVERLOAD, troop.mOverload);
			i.putExtra(CROPCONSUMPTION, troop.mMoney);

			startActivityForResult(i, ACTIVITY_BARRACK_TRAIN_DIALOG);

		}

	}

	@Override
	public void onSpeedUp(KingdomToggleButton v, int btnTAG) {

		// Reset on every call so a type from an earlier press is never reused.
		mSpeedUpTaskType = -1;

		if (v.getId() == getLeftBtn().getId()) {

			mSpeedUpTaskType = 5;

		} else {

			switch (v.getId()) {
			case R.id.button_train_speedup_soliders:
				mSpeedUpTaskType = 51;
				break;

			case R.id.button_train_speedup_horses:
				mSpeedUpTaskType = 52;
				break;

			case R.id.button_train_speedup_archers:
				mSpeedUpTaskType = 53;
				break;

			case R.id.button_train_speedup_catapults:
				mSpeedUpTaskType = 54;
				break;

			default:
				// Unknown button IDs return before logging or starting anything.
				return;
			}
		}
		KingdomLog.i(TAG, "On SpeedUp," + "mTaskType:" + mSpeedUpTaskType);
		TaskQueueUnit tq = KingdomUtil.getCurrentCity().getTaskUnit(
				mSpeedUpTaskType);
		// Opens the speed-up screen only when a task of that type is queued, passing its TaskID.
		if (mSpeedUpTaskType != -1 && tq != null) {

			Intent i = new Intent(mContext, SpeedUpTaskActivity.class);
			i.putExtra("TaskID", tq.TaskID);
			startActivityForResult(i, android.R.raw.loaderror);

		}

	}

	@Override
	public void onLeftBtnClick() {

	}

	@Override
	public void onCountDown(int countDownID) {
		// A finished upgrade countdown reloads with 6 and a finished training countdown with 5;
		// other IDs are ignored.
		switch (countDownID) {
		case ON_UPGRADING_BARRACKS:
			KingdomUtil.reload(6);
			break;
		case ON_TRAINING_TROOPS:
			KingdomUtil.reload(5);
			break;
		default:
			break;

		}

	}
}
