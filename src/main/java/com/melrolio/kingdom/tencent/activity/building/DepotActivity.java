/*
 * Base screen for one upgradable city building. It reads the building's StructureUnit from the
 * current city and shows its level and its current and next capacity or output. It also shows the
 * upgrade costs, each coloured by whether the city's stock covers it, and a count-down while an
 * upgrade task is queued. onCreate inflates the depot layout, caches the views in setupView and
 * fills them in initViews. initViews runs again whenever kingdom, city or task data finish
 * loading. The left button either starts an UpgradeBuildingTask, whose result comes back through
 * defaultFeedbackHandler, or, while a task runs, opens SpeedUpTaskActivity. Finished timers and
 * successful speed-ups both request a KingdomUtil reload.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.UpgradeBuildingTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.task.SpeedUpTaskActivity;
import com.melrolio.kingdom.unit.StructureUnit;
import com.melrolio.kingdom.unit.TaskQueueUnit;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.ISpeedUpListener;
import com.melrolio.kingdom.views.IUpgradeListenter;
import com.melrolio.kingdom.views.KingdomToggleButton;

/**
 * Abstract: a concrete screen supplies the structure type by calling onCreate(Bundle, int), and
 * may call setSpecialType to choose between output and capacity display.
 */
public abstract class DepotActivity extends ActivityTemplate implements IUpgradeListenter,ISpeedUpListener,IOnCountDown{
	private static final int ON_COUNT_DOWN = 1 << 16 | 1; // Count-down id of the upgrade task timer.
	/**
	 * Level at which initViews treats the building as finished, hiding the upgrade button and
	 * every cost and time view; any CurrentLevel of 20 or more counts.
	 */
	private static final int BUILDING_MAX_LEVEL = 20;
	
	/**
	 * Key used for both getStructure and getTaskUnit on the current city; set once in onCreate.
	 */
	private int mStructureType;
	/**
	 * Refreshed from the current city on every initViews run; if the city has no structure of this
	 * type it is null and no view is filled in.
	 */
	private StructureUnit mStructure;
	

	/**
	 * Stock the city owns, stored by setOwnResource and compared against each cost in setResource,
	 * so it must be set before setRequiredResource; with the -1 default any non-negative cost
	 * shows as unaffordable.
	 */
	private int woodTotal = -1, stoneTotal = -1, ironTotal = -1, foodTotal = -1,personTotal = -1;
	/* Info */
	private TextView mTextViewCurrentLevel; // 当前仓库等级
	private TextView mTextViewCurrentLevelCapacity; // 当前的容量
	private TextView mTextViewNextLevelCapacity; // 升级后的容量
	private TextView mTextViewNeedWood; // 木头需求
	private TextView mTextViewNeedStone; // 石头需求
	private TextView mTextViewNeedIron; // 铁需求
	private TextView mTextViewNeedFood; // 粮食需求
	private TextView mTextViewNeedPerson; // 人口需求
	private TextView mTextViewNeedTime; // 升级需要的时间
	private TextView mTextViewDepotTypeHint; 
	/**
	 * Default -1 means outputs are shown; see setSpecialType for 0 and 1. initViews reads it on
	 * every pass, so a value set after onCreate only takes effect on the next redraw.
	 */
	private int mSpecialType = -1;
	/**
	 * Each data-loaded callback simply redraws, so the screen reflects whichever of kingdom, city
	 * or task data arrived last.
	 */
	@Override
	protected void onLoadedKingdomInfo() {
		initViews();
	}

	@Override
	protected void onLoadedCityInfo() {
		initViews();
	}

	@Override
	protected void onLoadedTaskInfo() {
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState,int structureType) {
		// The layout must be inflated before setupView, whose findViewById calls look up its
		// views; initViews then relies on the fields setupView cached.
		super.onCreate(savedInstanceState, R.layout.depot);

		mStructureType = structureType;
		setupView();
		initViews();
	
	}
	/**
	 * if mSpecialType == 1 the current level capacity and next level capacity
	 * are not shown.
	 * if mSpecialType == 0 the capacity of the warehouse is shown instead of the output.
	 * @param special
	 */
	public void setSpecialType(int special){
		mSpecialType = special;
	}
	
	public StructureUnit getStructure() {
		return mStructure;
	}
	
	/**
	 * Runs when the player dismisses the upgrade success message shown by defaultFeedbackHandler.
	 */
	public void onUpgradeSuccess(){
		reloadingShowProgressBar();
	}

	public void onUpgrade(KingdomToggleButton v, int btnTAG){
		// Only the left button starts an upgrade. The 73 passed to the task is the feedback type
		// that defaultFeedbackHandler.onSuccess switches on, so the two values must stay equal.
		if ( v.getId() == getLeftBtn().getId() ){
			getProgressBar().show();
			new UpgradeBuildingTask(defaultFeedbackHandler,73).execute(mStructureType);
		}
	}
    
	public void onSpeedUp(KingdomToggleButton v,int btnTAG){
		
		if ( v.getId() == getLeftBtn().getId() ){
			// The queued task is looked up with the building's own structure type and its TaskID
			// goes to SpeedUpTaskActivity; android.R.raw.loaderror serves only as the request code
			// that onActivityResult matches.
			TaskQueueUnit tq = KingdomUtil.getCurrentCity().getTaskUnit(mStructureType);
			if ( tq != null ){
				Intent intent = new Intent(this,SpeedUpTaskActivity.class);
				intent.putExtra("TaskID", tq.TaskID);
				startActivityForResult(intent, android.R.raw.loaderror);
			} else{
				KingdomLog.w("Could not found task:"+mStructureType);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Only a successful speed-up result shows the progress bar and reloads; cancelled or
		// unknown results are ignored.
		if (resultCode == RESULT_OK ) {
			switch (requestCode) {
				case android.R.raw.loaderror: {
					getProgressBar().show();
					KingdomUtil.reload(2);
					break;
				}
				default:
					break;
			}
		}
	}
	
	@Override
	public void onCountDown(int countDownID) {
		switch (countDownID) {
		// Fires when the upgrade timer started in initViews runs out.
		case ON_COUNT_DOWN:
		{
			getProgressBar().show();
			KingdomUtil.reload(6);
		}
			break;
		default:
			break;
		}
	}
	protected void initViews(){
		resetTaskList();
		getLeftBtn().setNormalText(getString(R.string.resource_upgrade));
		// Without a current city there is nothing to show, so the screen closes.
		if ( KingdomUtil.getCurrentCity() == null ){
			finish();
			return;
		}
		synchronized(KingdomUtil.getCurrentCity()){
			mStructure = KingdomUtil.getCurrentCity().getStructure(mStructureType);
		}
		
		if ( mStructure != null ){
			
			setCurrentLevel( mStructure.CurrentLevel);
			TextView tvTimer = (TextView) findViewById(R.id.TextViewTimeCounter);
			TaskQueueUnit tu = KingdomUtil.getCurrentCity().getTaskUnit(mStructureType);
			// A queued task means an upgrade is running: the button switches to speed-up and the
			// timer counts to EndTime, which is multiplied by 1000 as a long.
			if ( tu != null ){
				getLeftBtn().toggleSpeedUpButton();
				tvTimer.setVisibility(View.VISIBLE);
				getTaskCountDown(this,ON_COUNT_DOWN,tvTimer, tu.EndTime *1000L).start();
			} else {
				getLeftBtn().toggleNormal();
				tvTimer.setVisibility(View.INVISIBLE);
			}
			// If building is reached it's top level, disable the upgrade button and make it not visiable.
			if ( mStructure.CurrentLevel >= BUILDING_MAX_LEVEL){
				((TextView)findViewById(R.id.upgrade_status_hint)).setText(R.string.main_building_top_level_yet);
				getLeftBtn().setVisibility(View.INVISIBLE);
				mTextViewNextLevelCapacity.setVisibility(View.INVISIBLE);
				mTextViewNeedWood.setVisibility(View.INVISIBLE);
				mTextViewNeedStone.setVisibility(View.INVISIBLE);
				mTextViewNeedIron.setVisibility(View.INVISIBLE);
				mTextViewNeedFood.setVisibility(View.INVISIBLE);
				mTextViewNeedPerson.setVisibility(View.INVISIBLE);
				mTextViewNeedTime.setVisibility(View.INVISIBLE);
			} else {
				// Owned stock must be stored first, because setRequiredResource compares each cost
				// against these totals when it colours the cost views and enables the button.
				setOwnResource(KingdomUtil.getCurrentCity().DisplayTotalWood, KingdomUtil.getCurrentCity().DisplayTotalStone, KingdomUtil.getCurrentCity().DisplayTotalIron, KingdomUtil.getCurrentCity().DisplayTotalFood, KingdomUtil.getCurrentCity().DisplayTotalPerson);

				// NeedResource is read as wood, stone, iron, food and person at indexes 0 to 4;
				// NeedTime times 1000L is computed in long arithmetic.
				setRequiredResource(mStructure.NeedResource[0], mStructure.NeedResource[1], mStructure.NeedResource[2], mStructure.NeedResource[3],mStructure.NeedResource[4], mStructure.NeedTime *1000L);
				KingdomLog.i("mStructure.NeedTime: "+mStructure.NeedTime);
			}
			// Mode 0 shows capacities and any other value shows outputs; for mode 1 the setters
			// then hide both views.
			if ( mSpecialType == 0) {
				setNextLevelOutput(mStructure.NextLevelCapacity);
				setCurrentLevelOutput(mStructure.CurrentLevelCapacity);
				KingdomLog.i("sepecfic the capacity of warehouse");
			} else {
				setNextLevelOutput(mStructure.NextLevelOutput);
				setCurrentLevelOutput(mStructure.CurrentLevelOutput);
			}
				
		}

	}

	/**
	 * Caches the fixed views, including the depot-type hint.
	 */
	public  void setupView() {
		mTextViewDepotTypeHint = (TextView) findViewById(R.id.textview_depot_type_hint);
		mTextViewCurrentLevel = (TextView) findViewById(R.id.TextViewDepotCurrentLevel);
		mTextViewCurrentLevelCapacity = (TextView) findViewById(R.id.TextViewDepotCurrentLevelCapactiy);
		mTextViewNextLevelCapacity = (TextView) findViewById(R.id.TextViewDepotNextLevelCapactiy);
		mTextViewNeedWood = (TextView) findViewById(R.id.TextViewWood);
		mTextViewNeedStone = (TextView) findViewById(R.id.TextViewStone);
		mTextViewNeedIron = (TextView) findViewById(R.id.TextViewIron);
		mTextViewNeedFood = (TextView) findViewById(R.id.TextViewFood);
		mTextViewNeedPerson = (TextView) findViewById(R.id.TextViewPerson);
		mTextViewNeedTime = (TextView) findViewById(R.id.TextViewNeedTime);
	}

	/**
	 * Only stores the totals; nothing is redrawn until setRequiredResource runs.
	 */
	public final void setOwnResource(int woodTotal, int stoneTotal,
			int ironTotal, int foodTotal, int personTotal) {
		this.woodTotal = woodTotal;
		this.stoneTotal = stoneTotal;
		this.ironTotal = ironTotal;
		this.foodTotal = foodTotal;
		this.personTotal = personTotal;
	}

	public final void setBuildingHint(boolean isHidden) {
		// Passing false does nothing, and a removed hint is never added back.
		if (isHidden) {
			LinearLayout depotLinearLayout = (LinearLayout) findViewById(R.id.layout_depot_linear);
			depotLinearLayout.removeView(mTextViewDepotTypeHint);
		}
	}
	
	public final void setBuildingHint(int resourceIdHint) {
		setBuildingHint(getString(resourceIdHint));
	}

	public final void setBuildingHint(String strHint) {
		mTextViewDepotTypeHint.setText(strHint);
	}

	public final void setRequiredResource(int woodCost,
			int stoneCost, int ironCost, int foodCost,int personCost, long time) {
		// The button is enabled only when all five costs are covered. For example, 500 wood owned
		// against a cost of 800 makes setResource return 1, so isFitResource becomes false even if
		// the other four costs fit.
		boolean isFitResource = true;
		// if the wood is not enough setting the required wood in red
		if (setResource(woodTotal, woodCost,R.id.TextViewWood) == 1)
			isFitResource = false;
		if (setResource(stoneTotal, stoneCost,R.id.TextViewStone) == 1)
			isFitResource = false;
		if (setResource(ironTotal, ironCost,R.id.TextViewIron) == 1)
			isFitResource = false;
		if (setResource(foodTotal, foodCost,R.id.TextViewFood) == 1)
			isFitResource = false;
		if (setResource(personTotal, personCost,R.id.TextViewPerson) == 1)
			isFitResource = false;
		KingdomLog.i("isFitResource:"+isFitResource);
		// While an upgrade is running the button is in speed-up mode, and its validity is not
		// changed by stock levels.
		if ( ! getLeftBtn().isSpeedUpButton() ){
		getLeftBtn().setValid(isFitResource);
		}
		mTextViewNeedTime.setText(String.format(" %1$s",
				Utility.time2String(time)));
	}

	// Returns 1 when the owned amount is below the required one, otherwise 0.
	private int setResource(int total, int required, int textviewID) {
		// Starts at 1 and drops to 0 only when total covers required; equal amounts count as
		// enough, so 800 owned for 800 required shows black and returns 0.
		int result = 1;
		TextView tv = (TextView) findViewById(textviewID);		
		tv.setText(String.format(" %1$d", required));
		if (total < required) {
			tv.setTextColor(getResources().getColor(R.color.red));
		} else {
			tv.setTextColor(getResources().getColor(R.color.black));
			result = 0;
		}
		return result;
	}
	
	/**
	 * Left-button presses arrive through onUpgrade and onSpeedUp, which both check for the left
	 * button's id, so nothing is done here.
	 */
	@Override
	public void onLeftBtnClick() {
	}
	
	public final void setCurrentLevel(int currentLevel){
		mTextViewCurrentLevel.setText(String.format(getString(R.string.depot_current_level), currentLevel));
	}
	
	public final void setCurrentLevelHint(String hint) {
		// Writes to the same view as mTextViewCurrentLevelCapacity, so a later
		// setCurrentLevelOutput call in mode 0 or the default mode overwrites this hint.
		TextView tv = (TextView) findViewById(R.id.TextViewDepotCurrentLevelCapactiy);
		tv.setText(hint);
	}

	public final void setNextLevelHint(String hint) {
		TextView tv = (TextView) findViewById(R.id.TextViewDepotNextLevelCapactiy);
		tv.setText(hint);
	}

	public final void setCurrentLevelOutput(int currentCapacity) {
		// Mode 0 formats a capacity, mode 1 removes the view from the layout (GONE), and anything
		// else formats an output; modes 0 and default also make the view visible again.
		if (mSpecialType == 0) {
			mTextViewCurrentLevelCapacity.setVisibility(View.VISIBLE);
			mTextViewCurrentLevelCapacity.setText(String.format(
				getString(R.string.depot_current_level_capacity),
				currentCapacity));
		} else if ( mSpecialType == 1 ) {
			mTextViewCurrentLevelCapacity.setVisibility(View.GONE);
		} else {
			mTextViewCurrentLevelCapacity.setVisibility(View.VISIBLE);
			mTextViewCurrentLevelCapacity.setText(String.format(
					getString(R.string.depot_current_level_output),
					currentCapacity));
		}
	}

	public final void setNextLevelOutput(int nextCapacity) {
		// Unlike setCurrentLevelOutput, this never sets the view visible, so it stays hidden after
		// initViews hides it at the top level or after mode 1 set it GONE.
		if ( mSpecialType == 0 ) {
			mTextViewNextLevelCapacity.setText(String.format(
				getString(R.string.depot_next_level_capacity), nextCapacity));
		} else if (mSpecialType == 1 ) {
			mTextViewNextLevelCapacity.setVisibility(View.GONE);
		} else {
			mTextViewNextLevelCapacity.setText(String.format(
					getString(R.string.depot_next_level_output), nextCapacity));
		}
	}
	/**
	 * Receives results of UpgradeBuildingTask; only feedback type 73 is acted on.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
				case 73: {
					// Reloads data first, then shows the feedback's message text, and refreshes
					// with a progress bar once the player dismisses it.
					KingdomUtil.reload(5);
					DepotActivity.this.showMessage(result.mErrorFeedback,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DepotActivity.this.onUpgradeSuccess();
								}
							});
					break;
				}
			}
		}
	};
}
