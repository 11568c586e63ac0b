/*
 * Lets the player choose a direction and an attack target for one troop type in a running battle,
 * then returns that choice to the calling activity as its result. show() writes the battle unit,
 * troop type and fight parameters into static fields before starting the activity, and
 * setupViews() reads them, so show() must be the entry point. updateView() fills the screen from a
 * BattleUnit and starts a countdown. When the countdown fires, onCountDown() requests fresh battle
 * info, and the success handler calls updateView() again, which repeats the cycle until Round
 * reaches 100 or the troop has no soldiers left.
 */
package com.melrolio.kingdom.tencent.activity.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.GetBattleInfoTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.BattleUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.BattleFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.BattleUnit;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IActivityStatus;
import com.melrolio.kingdom.views.IOnCountDown;

public class CommandActivity extends ActivityTemplate implements OnClickListener, IOnCountDown{
	public static final String TAG = "CommandActivity";
	/**
	 * Direction codes compared with MyTroopDirection values and returned in the "direction" extra.
	 */
	public static final int DIRECTION_BACKWARD = 1;
	public static final int DIRECTION_WAIT = 2;
	public static final int DIRECTION_FORWARD = 3;
	
	/**
	 * Troop codes index MyTroopCount, MyTroopDirection and MyTroopTarget, and double as attack
	 * target values.
	 */
	public static final int TROOP_INFANTRY = 0;
	public static final int TROOP_CAVALRY = 1;
	public static final int TROOP_ARCHER = 2;
	public static final int TROOP_CATAPULT = 3;
	public static final long ROUND_DURATION = 25000L;
	
	/**
	 * Static so show() can set them before an instance exists; -1 means show() has not run, and
	 * setupViews() then binds no views.
	 */
	private static int mTroopType = -1;
	private static String mFightID;
	private static int mFightType = 0;
	private static int mAllianceWarType = 0;
	private static BattleUnit mBattleUnit; 
	
	/**
	 * Result codes given to setResult: BATTLE_END once Round reaches 100, REQUIRED_WITHDRAW after
	 * a confirmed withdrawal.
	 */
	public static final int BATTLE_END = 200710;
	public static final int REQUIRED_WITHDRAW = 200709;
	
	/**
	 * Current selection, seeded from the battle unit in updateView() and changed by the radio
	 * listeners.
	 */
	private int mDirection = -1;
	private int mAttackTarget = -1;
	private TextView tvQuantity;
	private TextView tvRoundInfo;
	private TextView tvFieldLength;
	private TextView tvWithdraw;
	private Button btnSendCommand;
	private Button btnWithdraw;
	private RadioGroup rgAction;
	private RadioGroup rgTarget;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.command);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from BattleUtil's current unit each time the screen returns to the foreground.
		updateView(BattleUtil.getBattleUnit());		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		resetTaskList();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		KingdomLog.i("unregister.");
		resetTaskList();
	}
	
	/**
	 * With a count of 0 for this troop type nothing is refreshed and no new countdown starts, so
	 * the refresh cycle stops there.
	 */
	public void updateView(BattleUnit battleUnit){
		mBattleUnit = battleUnit;
		if (mBattleUnit == null){
			return;
		}
		KingdomLog.i("mBattleUnit.Round:" + mBattleUnit.Round);
		if (mBattleUnit.Round >= 100){//战斗已经结束
			setResult(BATTLE_END);
			finish();
		}else if (mBattleUnit != null && mBattleUnit.MyTroopCount[mTroopType] > 0){
			tvQuantity.setText(String.format(getString(R.string.command_activity_troop_total), mBattleUnit.MyTroopCount[mTroopType]));
			resetTaskList();	
			tvFieldLength.setText(String.format(getString(R.string.command_activity_field_length), mBattleUnit.BattleFieldDistance));
			mDirection = mBattleUnit.MyTroopDirection[mTroopType];
			mAttackTarget = mBattleUnit.MyTroopTarget[mTroopType];
			// Attached after reading the unit, so the check() calls below fire these listeners,
			// which write back the same direction and target.
			rgAction.setOnCheckedChangeListener(mOnChangeDirection);
			rgTarget.setOnCheckedChangeListener(mOnChangeTarget);
			switch (mDirection){
			case DIRECTION_BACKWARD:
				rgAction.check(R.id.RadioButtonActionBackward);
				break;
			case DIRECTION_WAIT:
				rgAction.check(R.id.RadioButtonActionWait);
				break;
			case DIRECTION_FORWARD:
				rgAction.check(R.id.RadioButtonActionForward);
				break;
			default:
				break;
				
			}
			
			// No default case: an unknown target leaves the current rgTarget selection unchanged.
			switch (mAttackTarget){
			case TROOP_ARCHER:
				rgTarget.check(R.id.RadioButtonTargetArcher);			
				break;
			case TROOP_CATAPULT:
				rgTarget.check(R.id.RadioButtonTargetCatapult);
				break;
			case TROOP_CAVALRY:
				rgTarget.check(R.id.RadioButtonTargetHorse);
				break;
			case TROOP_INFANTRY:
				rgTarget.check(R.id.RadioButtonTargetSolider);				
				break;
			}
		
			resetTaskList();
			// Countdown id 0 is shown in tvRoundInfo; StartTime is multiplied by 1000, so 30
			// becomes 30000. The appended " %1$s" is left unformatted here for the countdown text.
			getTaskCountDown(this, 
					0, 
					tvRoundInfo, 
					1000L*mBattleUnit.StartTime,
					new StringBuilder(String.format(getString(R.string.battle_command_activity_round_info), mBattleUnit.Round)).append(" %1$s").toString()
					).start();
		}
	}
	
	private void setupViews(){
		getLeftBtn().setVisibility(View.INVISIBLE);//隐藏左侧的返回键
		setTitleBarText(R.string.command);		
		// Without show() having set the battle unit and troop type, only a warning is logged.
		if (mBattleUnit==null || mTroopType == -1){
			KingdomLog.w(TAG, "Invaild params.");
		}else{
			tvQuantity = (TextView)findViewById(R.id.textview_quantity);
			tvRoundInfo = (TextView)findViewById(R.id.textview_round_info);
			tvFieldLength = (TextView)findViewById(R.id.textview_field_length);
			tvWithdraw = (TextView)findViewById(R.id.textview_field_withdraw);
			btnSendCommand = (Button)findViewById(R.id.button_send_command);
			btnWithdraw = (Button)findViewById(R.id.button_withdraw);
			rgAction = (RadioGroup)findViewById(R.id.RadioGroupAction);
			rgTarget = (RadioGroup)findViewById(R.id.RadioGroupTarget);
			// Picks the quantity icon by troop type; any other value leaves no icon.
			switch(mTroopType){
			case TROOP_INFANTRY:
				tvQuantity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.troop1),
						null,
						null,
						null);
				break;
			case TROOP_CAVALRY:
				tvQuantity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.troop2),
						null,
						null,
						null);
				break;
			case TROOP_ARCHER:
				tvQuantity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.troop3),
						null,
						null,
						null);
				break;
			case TROOP_CATAPULT:
				tvQuantity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.troop4),
						null,
						null,
						null);
				break;
			}
			
			btnSendCommand.setOnClickListener(this);
			btnWithdraw.setOnClickListener(this);		
			// Alliance war type 1 hides both the withdraw button and its label.
			if (mAllianceWarType == 1){
				btnWithdraw.setVisibility(View.INVISIBLE);
				tvWithdraw.setVisibility(View.INVISIBLE);
			}else{
				btnWithdraw.setVisibility(View.VISIBLE);
				tvWithdraw.setVisibility(View.VISIBLE);
			}
			
			
			// First fill of the views; onResume() fills them again from BattleUtil.
			updateView(mBattleUnit);
		}
	}

	/**
	 * Left empty because the left button is hidden in setupViews().
	 */
	public void onLeftBtnClick(){
		
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		// Hands the troop type, direction and target back through the "trooptype", "direction" and
		// "target" extras with RESULT_OK.
		case R.id.button_send_command:
			Intent intent = new Intent();
			intent.putExtra("trooptype", mTroopType);
			intent.putExtra("direction", mDirection);
			intent.putExtra("target", mAttackTarget);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.button_withdraw:
			// AttackType 99 checks alliance coin against 20; any other type checks kingdom gold
			// against 5. For example, with 4 gold only a message is shown, and closing it finishes
			// without a result code, so the caller gets Android's default RESULT_CANCELED.
			if (mBattleUnit.AttackType != 99){
				String mentionString = String.format(getString(R.string.battle_command_activity_withdraw_costs_dialog)
						, KingdomUtil.getKingdom().TotalGoldCoin);
				if (KingdomUtil.getKingdom().TotalGoldCoin >= 5){
					showConfirmDialog(mentionString, new OnClickListener(){
						public void onClick(View view) {
							setResult(REQUIRED_WITHDRAW);
							finish();						
						}						
					});
				}else{
					showMessage(mentionString, new OnClickListener(){
						public void onClick(View view) {
							finish();							
						}						
					});
					
				}
			}else{
				String mentionString = String.format(getString(R.string.battle_command_activity_withdraw_costs_dialog_alliance)
						, AllianceUtil.getMyUnion().mCoin);
				if (AllianceUtil.getMyUnion().mCoin >= 20){
					showConfirmDialog(mentionString,new OnClickListener(){
						public void onClick(View view) {
							setResult(REQUIRED_WITHDRAW);
							finish();							
						}
						
					});
				}else{
					showMessage(mentionString, new OnClickListener(){
						public void onClick(View view) {
							finish();							
						}						
					});
				}
			}
			break;
		}
	}
	
	/**
	 * Writes the static fields before starting for result with request code 210; context is cast
	 * to Activity, so it must be one.
	 */
	public static void show(Context context, int troopType, String fightID, int fightType, int allianceWarType){		
		Intent intent = new Intent(context, CommandActivity.class);		
		mBattleUnit = BattleUtil.getBattleUnit();
		mTroopType = troopType;
		mFightID = fightID;
		mFightType = fightType;
		mAllianceWarType = allianceWarType;
		KingdomLog.i(TAG, "troopType:" + troopType);
		((Activity)context).startActivityForResult(intent, 210);
	}

	/**
	 * Fetches only while the activity status is RUN; feedback type 148 routes the result back to
	 * updateView(), which schedules the next countdown.
	 */
	public void onCountDown(int countDownID) {
		if (getActivityStatus() == IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN){
			getProgressBar().show();
			GetBattleInfoTask task = new GetBattleInfoTask(defaultFeedbackHandler, 148);
			task.execute(mFightID, mFightType, mAllianceWarType);//先尝试更新battleUnit
		}
		
	}
	


	/**
	 * Only feedback type 148 is handled; the battle carried by BattleFeedback replaces the shown
	 * unit.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this){

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 148:
				updateView(((BattleFeedback)result).mBattle);
				break;
			}
		}
		
	};
	
	/**
	 * Maps the checked radio id to a direction code; other ids leave mDirection unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener mOnChangeDirection = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId){
			case R.id.RadioButtonActionBackward:
				mDirection = DIRECTION_BACKWARD;
				break;
			case R.id.RadioButtonActionWait:
				mDirection = DIRECTION_WAIT;
				break;
			case R.id.RadioButtonActionForward:
				mDirection = DIRECTION_FORWARD;
				break;
			}
		}
	};
	
	/**
	 * Maps the checked radio id to a troop code used as the attack target; other ids leave
	 * mAttackTarget unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener mOnChangeTarget = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId){
			case R.id.RadioButtonTargetSolider:
				mAttackTarget = TROOP_INFANTRY;
				break;
			case R.id.RadioButtonTargetHorse:
				mAttackTarget = TROOP_CAVALRY;
				break;
			case R.id.RadioButtonTargetArcher:
				mAttackTarget = TROOP_ARCHER;
				break;
			case R.id.RadioButtonTargetCatapult:
				mAttackTarget = TROOP_CATAPULT;
				break;
			}		
		}
	};
}
