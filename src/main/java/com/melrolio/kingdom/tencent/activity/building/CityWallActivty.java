/*
 * Shows the city wall's 15 defence slots in a grid and lets the player build, upgrade or speed up
 * a trap or turret on the selected slot. On create, the slot array is read from MilitaryUtil's
 * cache, or fetched with GetCityGuardTask when the cache is empty; initGuard then fills the
 * adapter, starts a countdown for each timed slot, and hands one slot to initView. initView picks
 * one of three panels: empty slot, guard details, or under construction. The selected guard is
 * stored in mCityGuardUnit, and the button handlers read it. Every network result returns through
 * defaultFeedbackHandler, and feedback type 33 leads back into initGuard.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.GetCityGuardTask;
import com.melrolio.kingdom.ansytasks.UpgradeGuardTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.guard.CityWallListAdapter;
import com.melrolio.kingdom.tencent.activity.task.SpeedUpTaskActivity;
import com.melrolio.kingdom.unit.CityGuardUnit;
import com.melrolio.kingdom.unit.TaskQueueUnit;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.ISpeedUpListener;
import com.melrolio.kingdom.views.IUpgradeListenter;
import com.melrolio.kingdom.views.KingdomToggleButton;

import java.util.HashMap;

public class CityWallActivty extends ActivityTemplate implements
		View.OnClickListener, AdapterView.OnItemClickListener, IUpgradeListenter,
		ISpeedUpListener, IOnCountDown {
	private static final int ON_COUNT_DOWN = 65537;
	private static final String TAG = "CityWallActivty";

	private GridView mGrid;
	private CityWallListAdapter mCityWallAdapter;
	/**
	 * These are the three detail panels; each show* helper makes exactly one of them visible and
	 * hides the other two.
	 */
	private ViewGroup mLinearLayoutTrap;
	private ViewGroup mLinearLayoutEmpty;
	private ViewGroup mLinearLayoutOnBuilding;

	// 陷阱信息
	private TextView tvTrapWood;
	private TextView tvTrapStone;
	private TextView tvTrapIron;
	private TextView tvTrapFood;
	private TextView tvTrapPeople;
	private TextView tvTrapTime;

	/**
	 * The turret cost labels are filled once in setupViews from the level-0 constants, and
	 * showNeedResourceInfo recolours them.
	 */
	private TextView tvTurretWood;
	private TextView tvTurretStone;
	private TextView tvTurretIron;
	private TextView tvTurretFood;
	private TextView tvTurretPeople;
	private TextView tvTurretTime;

	private TextView tvStrutureHint;
	/**
	 * Every slot's countdown is given this same label; only the countdown whose setIsUpdateView is
	 * true should write to it.
	 */
	private TextView tvUpgradTime;
	/** 当前等级 */
	private TextView tvCurrentLevel;
	/** 当前等级攻击力 */
	private TextView tvCurrentAttack;
	/** 下一等级攻击力 */
	private TextView tvNextAttack;

	/**
	 * showGuardInfo fills these from guard.NeedResource in the order wood, stone, iron, food,
	 * people.
	 */
	private TextView tvUpgradeWood;
	private TextView tvUpgradeStone;
	private TextView tvUpgradeIron;
	private TextView tvUpgradeFood;
	private TextView tvUpgradePeople;
	private TextView tvUpgradeTime;

	/**
	 * These are the fixed costs to build a trap on an empty slot; they are displayed in setupViews
	 * and compared against the city's totals in showNeedResourceInfo.
	 */
	private static int TRAP_LEVEL0_NEED_WOOD = 150;
	private static int TRAP_LEVEL0_NEED_STONE = 200;
	private static int TRAP_LEVEL0_NEED_IRON = 100;
	private static int TRAP_LEVEL0_NEED_FOOD = 50;
	private static int TRAP_LEVEL0_NEED_PEOPLE = 2;
	private static String TRAP_LEVEL0_NEED_TIME = "0:00:45";

	/**
	 * These are the fixed turret build costs, used the same way as the trap constants above.
	 */
	private static int TURRET_LEVEL0_NEED_WOOD = 300;
	private static int TURRET_LEVEL0_NEED_STONE = 280;
	private static int TURRET_LEVEL0_NEED_IRON = 600;
	private static int TURRET_LEVEL0_NEED_FOOD = 100;
	private static int TURRET_LEVEL0_NEED_PEOPLE = 2;
	private static String TURRET_LEVEL0_NEED_TIME = "0:00:45";

	private Button btBuildTrap;
	private Button btBuildTurret;

	/**
	 * This is the guard last passed to a show* helper; the build, upgrade and speed-up handlers
	 * read its position and type, so it stays null until the first initView.
	 */
	private CityGuardUnit mCityGuardUnit;

	/**
	 * initGuard shows the slot at this index after each reload.
	 */
	private int mCurrentGuardIndex;
	/**
	 * This is the slot whose countdown may currently write tvUpgradTime; initView mutes that
	 * countdown before switching slots.
	 */
	private int mLastGuardIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.city_wall, false);
		// The views and adapter must exist before initGuard runs, because initGuard writes into
		// both.
		setupViews();
		// When no cached data exists, the fetch reports feedback type 33, whose success path calls
		// initGuard; otherwise the cached array is rendered at once.
		if (!MilitaryUtil.hasInitFortify()) {
			getProgressBar().show();
			(new GetCityGuardTask(defaultFeedbackHandler, 33))
					.execute();
		} else {
			initGuard(MilitaryUtil.getCityFortifyArray());
		}
	}

	@Override
	protected void onLoadedTaskInfo() {
		initGuard(MilitaryUtil.getCityFortifyArray());
	}

	/**
	 * Maps a slot index (0 to 14) to the running countdown for that slot.
	 */
	private HashMap<Integer, KingdomActivty.TaskCountDown> countdownList = new HashMap<Integer, KingdomActivty.TaskCountDown>();

	/**
	 * Walks all 15 slots. It starts a muted countdown for each slot with a positive EndTime,
	 * stamps each unit with its slot index, then refreshes the grid and shows the current slot.
	 */
	private void initGuard(CityGuardUnit[] items) {
		resetTaskList();

		for (int i = 0; i < 15; i++) {
			if (items[i] != null && items[i].EndTime > 0) {

				KingdomActivty.TaskCountDown taskCountDown = getTaskCountDown(this, i,
						tvUpgradTime, items[i].EndTime * 1000L);
				countdownList.put(i, taskCountDown);
				// The countdown starts muted so that only the slot on screen writes tvUpgradTime;
				// showUpgradingInfo unmutes it.
				taskCountDown.setIsUpdateView(false);
				taskCountDown.start();

			}
			// initView and showUpgradingInfo use this index to find the slot's countdown and to
			// track mLastGuardIndex.
			items[i].index = i;
		}

		mCityWallAdapter.setItem(items);

		mCityWallAdapter.notifyDataSetChanged();
		initView(items[mCurrentGuardIndex]);

	}

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			// Type 33 comes from GetCityGuardTask and type 34 from UpgradeGuardTask.
			switch (feedBackType) {
			case 33:
				// Re-reads MilitaryUtil's array rather than the Feedback object.
				CityWallActivty.this.initGuard(MilitaryUtil.getCityFortifyArray());
				break;
			case 34:
				// Shows result.mErrorFeedback; when the message is clicked, the progress bar
				// appears and KingdomUtil.reload(5) is called.
				CityWallActivty.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CityWallActivty.this.getProgressBar().show();
						KingdomUtil.reload(5);
					}
				});
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// onSpeedUp uses android.R.raw.loaderror as its request code, so a successful return from
		// the speed-up screen refetches the guard data.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case android.R.raw.loaderror:
				KingdomLog.i("on speed up");
				getProgressBar().show();
				(new GetCityGuardTask(defaultFeedbackHandler, 33))
						.execute();
				break;
			}
		}
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Builds on the selected empty slot, which showNeedResourceInfo stored in mCityGuardUnit.
		// The slot's CityGuardEnterPosition is sent with the chosen type, and the result comes
		// back as type 34.
		case R.id.build_trap:
			getProgressBar().show();
			new UpgradeGuardTask(defaultFeedbackHandler,
					34)
					.execute(mCityGuardUnit.CityGuardEnterPosition,
							MilitaryUtil.CITY_GUARD.TRAP);
			break;
		case R.id.build_turret:
			getProgressBar().show();
			new UpgradeGuardTask(defaultFeedbackHandler,
					34)
					.execute(mCityGuardUnit.CityGuardEnterPosition,
							MilitaryUtil.CITY_GUARD.TURRET);
			break;
		}
	}

	@Override
	public void onCountDown(int countDownID) {
		if (countdownList.containsKey(countDownID)) {
			countdownList.get(countDownID).cancel();
		}
		getProgressBar().show();
		KingdomUtil.reload(4);
		(new GetCityGuardTask(defaultFeedbackHandler, 33))
				.execute();
	}

	@Override
	public void onUpgrade(KingdomToggleButton v, int btnTAG) {
		switch (v.getId()) {
		case R.id.activity_template_button_left:
			getProgressBar().show();
			new UpgradeGuardTask(defaultFeedbackHandler,
					34)
					.execute(mCityGuardUnit.CityGuardEnterPosition,
							mCityGuardUnit.CityGuardType);
			break;
		}
	}

	@Override
	public void onSpeedUp(KingdomToggleButton v, int btnTAG) {
		switch (v.getId()) {
		case R.id.activity_template_button_left:
			TaskQueueUnit tq;
			KingdomLog.i(String.format("GuardX:%d,GuardY:%d",
					mCityGuardUnit.GuardX, mCityGuardUnit.GuardY));
			KingdomLog
					.i("mCityGuardUnit.GuardX + mCityGuardUnit.GuardY * 5:"
							+ (mCityGuardUnit.GuardX + mCityGuardUnit.GuardY
									* 5));
			if (mCityGuardUnit.CityGuardType == MilitaryUtil.CITY_GUARD.TRAP) {
				// Traps use task group 7 and turrets use 8. The slot number flips the row: GuardX
				// + (2 - GuardY) * 5, so GuardX 3 with GuardY 0 gives 13, and with GuardY 2 gives
				// 3.
				tq = KingdomUtil.getCurrentCity().getTaskUnit(
						7,
						mCityGuardUnit.GuardX + (2 - mCityGuardUnit.GuardY)
								* 5);
			} else if (mCityGuardUnit.CityGuardType == MilitaryUtil.CITY_GUARD.TURRET) {
				tq = KingdomUtil.getCurrentCity().getTaskUnit(
						8,
						mCityGuardUnit.GuardX + (2 - mCityGuardUnit.GuardY)
								* 5);
			} else {
				KingdomLog
						.w(TAG,
								"City guard type was error.");
				// For any other type, the handler only logs a warning and never opens the speed-up
				// screen.
				break;
			}

			// The speed-up screen opens only when a matching task exists; its result comes back to
			// onActivityResult under the same request code.
			if (tq != null) {
				Intent i = new Intent(CityWallActivty.this,
						SpeedUpTaskActivity.class);
				i.putExtra("TaskID", tq.TaskID);
				startActivityForResult(i, android.R.raw.loaderror);
			} else {
				KingdomLog.e("Target trap/turret was not upgrading.");
			}
			break;
		}
	}

	/**
	 * Compares each needed amount with the current city's display total, colouring the label red
	 * when the need is larger and black otherwise. An equal amount counts as enough: needing 150
	 * wood with 150 in stock gives black, and needing 151 gives red. All five checks always run,
	 * so every label is recoloured, and the result is true only if none of the needs is too large.
	 */
	private boolean checkResource(TextView tvWood, int needWood,
			TextView tvStone, int needStone, TextView tvIron, int needIron,
			TextView tvFood, int needFood, TextView tvPeople, int needPeople) {
		boolean isSatisfy = true;
		if (needWood > KingdomUtil.getCurrentCity().DisplayTotalWood) {
			tvWood.setTextColor(getResources().getColor(R.color.red));
			isSatisfy = false;
		} else {
			tvWood.setTextColor(getResources().getColor(R.color.black));
		}

		if (needStone > KingdomUtil.getCurrentCity().DisplayTotalStone) {
			tvStone.setTextColor(getResources().getColor(R.color.red));
			isSatisfy = false;
		} else {
			tvStone.setTextColor(getResources().getColor(R.color.black));
		}

		if (needIron > KingdomUtil.getCurrentCity().DisplayTotalIron) {
			tvIron.setTextColor(getResources().getColor(R.color.red));
			isSatisfy = false;
		} else {
			tvIron.setTextColor(getResources().getColor(R.color.black));
		}

		if (needFood > KingdomUtil.getCurrentCity().DisplayTotalFood) {
			tvFood.setTextColor(getResources().getColor(R.color.red));
			isSatisfy = false;
		} else {
			tvFood.setTextColor(getResources().getColor(R.color.black));
		}

		if (needPeople > KingdomUtil.getCurrentCity().DisplayTotalPerson) {
			tvPeople.setTextColor(getResources().getColor(R.color.red));
			isSatisfy = false;
		} else {
			tvPeople.setTextColor(getResources().getColor(R.color.black));
		}
		return isSatisfy;
	}

	private void setupViews() {
		getTitleBar().setText(R.string.city_wall);
		// The left button stays hidden until showGuardInfo or showUpgradingInfo makes it visible.
		getLeftBtn().setVisibility(View.INVISIBLE);
		getLeftBtn().setNormalText(getString(R.string.resource_upgrade));
		getLeftBtn().setSpeedUpText(getString(R.string.resource_speedup));

		mGrid = (GridView) findViewById(R.id.grid_map);

		mGrid.setFocusable(true);
		mGrid.setFocusableInTouchMode(true);
		mCityWallAdapter = new CityWallListAdapter(this);
		mLinearLayoutTrap = (ViewGroup) findViewById(R.id.linearlayout_trap);
		mLinearLayoutEmpty = (ViewGroup) findViewById(R.id.linearlayout_empty);
		mLinearLayoutOnBuilding = (ViewGroup) findViewById(R.id.linearlayout_onbuilding);

		btBuildTrap = (Button) findViewById(R.id.build_trap);
		btBuildTrap.setOnClickListener(this);
		btBuildTurret = (Button) findViewById(R.id.build_turret);
		btBuildTurret.setOnClickListener(this);

		tvTrapWood = (TextView) findViewById(R.id.TextView_Trap_Wood);
		tvTrapStone = (TextView) findViewById(R.id.TextView_Trap_Stone);
		tvTrapIron = (TextView) findViewById(R.id.TextView_Trap_Iron);
		tvTrapFood = (TextView) findViewById(R.id.TextView_Trap_Food);
		tvTrapPeople = (TextView) findViewById(R.id.TextView_Trap_People);
		tvTrapTime = (TextView) findViewById(R.id.TextView_Trap_Time);

		tvTurretWood = (TextView) findViewById(R.id.TextView_Turret_Wood);
		tvTurretStone = (TextView) findViewById(R.id.TextView_Turret_Stone);
		tvTurretIron = (TextView) findViewById(R.id.TextView_Turret_Iron);
		tvTurretFood = (TextView) findViewById(R.id.TextView_Turret_Food);
		tvTurretPeople = (TextView) findViewById(R.id.TextView_Turret_People);
		tvTurretTime = (TextView) findViewById(R.id.TextView_Turret_Time);

		tvStrutureHint = (TextView) findViewById(R.id.StructureHint);
		tvUpgradTime = (TextView) findViewById(R.id.UpgradingTime);
		tvCurrentLevel = (TextView) findViewById(R.id.textview_level);
		tvCurrentAttack = (TextView) findViewById(R.id.textview_attack);
		tvNextAttack = (TextView) findViewById(R.id.textview_next_level_attack);

		tvUpgradeWood = (TextView) findViewById(R.id.TextView_Upgrade_Wood);
		tvUpgradeStone = (TextView) findViewById(R.id.TextView_Upgrade_Stone);
		tvUpgradeIron = (TextView) findViewById(R.id.TextView_Upgrade_Iron);
		tvUpgradeFood = (TextView) findViewById(R.id.TextView_Upgrade_Food);
		tvUpgradePeople = (TextView) findViewById(R.id.TextView_Upgrade_People);
		tvUpgradeTime = (TextView) findViewById(R.id.TextView_Upgrade_Time);

		// Attaches the adapter and sends tile taps to onItemClick.
		final GridView grid = mGrid;
		grid.setTextFilterEnabled(true);
		grid.setAdapter(mCityWallAdapter);
		grid.setOnItemClickListener(this);

		tvTrapWood.setText(String.valueOf(TRAP_LEVEL0_NEED_WOOD));
		tvTrapStone.setText(String.valueOf(TRAP_LEVEL0_NEED_STONE));
		tvTrapIron.setText(String.valueOf(TRAP_LEVEL0_NEED_IRON));
		tvTrapFood.setText(String.valueOf(TRAP_LEVEL0_NEED_FOOD));
		tvTrapPeople.setText(String.valueOf(TRAP_LEVEL0_NEED_PEOPLE));
		tvTrapTime.setText(TRAP_LEVEL0_NEED_TIME);

		tvTurretWood.setText(String.valueOf(TURRET_LEVEL0_NEED_WOOD));
		tvTurretStone.setText(String.valueOf(TURRET_LEVEL0_NEED_STONE));
		tvTurretIron.setText(String.valueOf(TURRET_LEVEL0_NEED_IRON));
		tvTurretFood.setText(String.valueOf(TURRET_LEVEL0_NEED_FOOD));
		tvTurretPeople.setText(String.valueOf(TURRET_LEVEL0_NEED_PEOPLE));
		tvTurretTime.setText(TURRET_LEVEL0_NEED_TIME);

	}

	/**
	 * These hold the tile last tapped and its fade animation, which preDrawListener shares.
	 */
	ImageView imageView = null;
	AlphaAnimation alphaFrameAnim = null;

	/**
	 * Looks up the tapped slot in the adapter's static mItems and shows its details. The tile then
	 * gets the maptile8 background and a 1.5-second fade from full opacity to 30%, which starts on
	 * the next pre-draw.
	 */
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long arg3) {
		imageView = (ImageView) view;
		if (CityWallListAdapter.mItems != null) {
			CityGuardUnit mSelectedGuardItem = CityWallListAdapter.mItems[position];
			if (mSelectedGuardItem != null) {
				KingdomLog.i(TAG,"mItems[position]:" + mSelectedGuardItem.toString());
				initView(mSelectedGuardItem);
			}
			mGrid.setSelection(position);

			alphaFrameAnim = new AlphaAnimation(1f, 0.3f);
			alphaFrameAnim.setDuration(1500);
			alphaFrameAnim
					.setInterpolator(new AccelerateDecelerateInterpolator());

			if (imageView != null) {
				imageView.setBackgroundResource(R.drawable.maptile8);
				// The listener is removed before it is added, so repeated taps never register it
				// twice on the same observer.
				imageView.getViewTreeObserver().removeOnPreDrawListener(
						preDrawListener);
				imageView.getViewTreeObserver().addOnPreDrawListener(
						preDrawListener);
				imageView.invalidate();
			}
		}
	}

	/**
	 * On each pre-draw, attaches the fade and starts it if it hasn't run yet or has already ended,
	 * so the fade replays while drawing continues. It returns true so the frame still draws.
	 */
	private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			if (imageView != null && alphaFrameAnim != null) {
				imageView.setAnimation(alphaFrameAnim);
				if (!alphaFrameAnim.hasStarted() || alphaFrameAnim.hasEnded()) {
					alphaFrameAnim.start();
				}
			}
			return true;
		}
	};

	private void initView(CityGuardUnit guard) {
		// Mute the previously shown countdown first, so only the slot shown now writes
		// tvUpgradTime.
		if (countdownList.containsKey(mLastGuardIndex)) {
			countdownList.get(mLastGuardIndex).setIsUpdateView(false);
		}
		// Any type other than trap or turret is treated as an empty slot.
		if (guard.CityGuardType != MilitaryUtil.CITY_GUARD.TRAP
				&& guard.CityGuardType != MilitaryUtil.CITY_GUARD.TURRET) {
			showNeedResourceInfo(guard);
		} else {
			if (guard.IsEstablished) {
				showUpgradingInfo(guard);
			} else {
				showGuardInfo(guard);
			}
		}
		// Recording the slot here lets the next call mute this slot's countdown.
		mLastGuardIndex = guard.index;
	}

	/**
	 * Shows level, attack and upgrade costs for a finished guard. For a trap, the consume-speed
	 * values fill the attack lines; for a turret, the attack values do. The left button is then
	 * put in upgrade mode.
	 */
	private void showGuardInfo(CityGuardUnit guard) {
		mLinearLayoutEmpty.setVisibility(View.GONE);
		mLinearLayoutTrap.setVisibility(View.VISIBLE);
		mLinearLayoutOnBuilding.setVisibility(View.GONE);

		int currentLevelAttack, nextLevelAttack;
		if (guard.CityGuardType == MilitaryUtil.CITY_GUARD.TRAP) {
			tvCurrentLevel.setText(String.format(
					getString(R.string.citywall_activity_trap_level),
					guard.Level));
			currentLevelAttack = guard.CurrentLevelConsumeSpeed;
			nextLevelAttack = guard.NextLevelConsumeSpeed;
		} else {
			tvCurrentLevel.setText(String.format(
					getString(R.string.citywall_activity_turret_level),
					guard.Level));
			currentLevelAttack = guard.CurrentLevelAttack;
			nextLevelAttack = guard.NextLevelAttack;
		}
		tvCurrentAttack.setText(String.format(
				getString(R.string.citywall_activity_attack),
				currentLevelAttack));
		tvNextAttack.setText(String.format(
				getString(R.string.citywall_activity_next_attack),
				nextLevelAttack));

		tvUpgradeWood.setText(String.valueOf(guard.NeedResource[0]));
		tvUpgradeStone.setText(String.valueOf(guard.NeedResource[1]));
		tvUpgradeIron.setText(String.valueOf(guard.NeedResource[2]));
		tvUpgradeFood.setText(String.valueOf(guard.NeedResource[3]));
		tvUpgradePeople.setText(String.valueOf(guard.NeedResource[4]));
		// The multiplication is done as a long before the result is formatted with
		// Utility.time2String.
		tvUpgradeTime.setText(Utility.time2String(guard.NeedTime * 1000L));

		checkResource(tvUpgradeWood, guard.NeedResource[0], tvUpgradeStone,
				guard.NeedResource[1], tvUpgradeIron, guard.NeedResource[2],
				tvUpgradeFood, guard.NeedResource[3], tvUpgradePeople,
				guard.NeedResource[4]);
		mCityGuardUnit = guard;

		getLeftBtn().toggleNormal();
		getLeftBtn().setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the build choices with the fixed level-0 costs coloured by affordability. The left
	 * button is hidden because building goes through the two build buttons.
	 */
	private void showNeedResourceInfo(CityGuardUnit guard) {
		mLinearLayoutEmpty.setVisibility(View.VISIBLE);
		mLinearLayoutTrap.setVisibility(View.GONE);
		mLinearLayoutOnBuilding.setVisibility(View.GONE);

		checkResource(tvTrapWood, TRAP_LEVEL0_NEED_WOOD, tvTrapStone,
				TRAP_LEVEL0_NEED_STONE, tvTrapIron, TRAP_LEVEL0_NEED_IRON,
				tvTrapFood, TRAP_LEVEL0_NEED_FOOD, tvTrapPeople,
				TRAP_LEVEL0_NEED_PEOPLE);
		checkResource(tvTurretWood, TURRET_LEVEL0_NEED_WOOD, tvTurretStone,
				TURRET_LEVEL0_NEED_STONE, tvTurretIron,
				TURRET_LEVEL0_NEED_IRON, tvTurretFood,
				TURRET_LEVEL0_NEED_FOOD, tvTurretPeople,
				TURRET_LEVEL0_NEED_PEOPLE);

		mCityGuardUnit = guard;
		getLeftBtn().setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the construction panel with a hint for the guard's type. It lets this slot's countdown
	 * write tvUpgradTime and switches the left button to speed-up mode.
	 */
	private void showUpgradingInfo(CityGuardUnit guard) {
		mLinearLayoutEmpty.setVisibility(View.GONE);
		mLinearLayoutTrap.setVisibility(View.GONE);
		mLinearLayoutOnBuilding.setVisibility(View.VISIBLE);
		if (guard.CityGuardType == MilitaryUtil.CITY_GUARD.TRAP) {
			tvStrutureHint.setText(R.string.citywall_activity_trap_hint);
		} else {
			tvStrutureHint.setText(R.string.citywall_activity_turret_hint);
		}

		mLastGuardIndex = guard.index;
		if (countdownList.containsKey(guard.index)) {
			countdownList.get(guard.index).setIsUpdateView(true);
		}

		mCityGuardUnit = guard;
		getLeftBtn().toggleSpeedUpButton();
		getLeftBtn().setVisibility(View.VISIBLE);
	}

}
