/*
 * Shows the player's queue of actions in a list and runs what each row's button asks for. It loads
 * the list through RequestActionsListTask, and one feedback handler routes results by type: 133
 * refills the list, 134 answers a callback request, 147 answers a harvest. Row timers are kept in
 * countdownList keyed by list position, so a reused row can reattach to a running timer instead of
 * starting another. Opening a battle screen for a command returns through onActivityResult, which
 * reloads and closes this screen when the battle ended.
 */
package com.melrolio.kingdom.tencent.activity.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.CallBackBeforeBattleTask;
import com.melrolio.kingdom.ansytasks.RequestActionsListTask;
import com.melrolio.kingdom.ansytasks.cities.HarvestTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.ActionsListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.FightQueueUnit;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.IRequiredCountDown;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionsListActivity extends ActivityTemplate implements PhpConstants, IOnActionListner,IOnCountDown,IRequiredCountDown{
    private static final String TAG =  "ActionsListActivity";
	private ActionsListAdapter mActionListAdapter;
	private ListView listAction;
	private static final int GOTOBATTLE = 2100;
	public static final int RESULT_BATTLE_END = 2101;
	/**
	 * Timers keyed by list position; cleared in initViews whenever a new list arrives, because the
	 * same position may then hold another unit.
	 */
	private HashMap<Integer, KingdomActivty.TaskCountDown> countdownList = new HashMap<Integer, KingdomActivty.TaskCountDown>();
	

//*************************************************Ansyncs*********************************************************
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this,this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {   
			switch (feedBackType) {
			// Feedback 133 follows RequestActionsListTask and replaces all rows with the returned
			// queue.
			case 133:
				initViews(((ActionsListFeedback) result).mFightQueue);
				break;
				
			// After a callback succeeds, tapping the message reloads the list and calls
			// KingdomUtil.reload(7).
			case 134:
				showMessage(result.mErrorFeedback,new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						KingdomLog.i("on click");
						getProgressBar().show();
						new RequestActionsListTask(defaultFeedbackHandler,133).execute();
			 			KingdomUtil.reload(7);	
					}});
		 	    break;
			// Harvest feedback; the message's button closes the screen.
			case 147:
				KingdomUtil.reload(39);
				showMessage(result.mErrorFeedback,
						   new View.OnClickListener() {
							   @Override
							   public void onClick(View v) {
								   finish();
							   }});						
			}
		}

		@Override
		public void onError(int feedBackType, Feedback result) {
			// A failed callback whose mAction_confirm is 2 is treated like a success: tapping the
			// message reloads the list. Other 134 errors fall to the final branch and only show
			// the message.
			if(feedBackType == 134 && result.mAction_confirm == 2){
				KingdomLog.i("on callback result");
				showMessage(result.mErrorFeedback,new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						KingdomLog.i("on click");
						getProgressBar().show();
						new RequestActionsListTask(defaultFeedbackHandler,133).execute();	
			 			KingdomUtil.reload(7);	
					}});
			}else if(feedBackType == 147){
				KingdomUtil.reload(1);
				showMessage(result.mErrorFeedback,null);
			}
			else{
				showMessage(result.mErrorFeedback,null);
			}
		}
	};
//*************************************************Ansyncs*********************************************************	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passes this screen's layout to the template's onCreate variant before setupViews looks
		// up the list view inside it.
		super.onCreate(savedInstanceState, R.layout.actions_list, false);
		setupViews();
	}
	private void setupViews() {
		getLeftBtn().setVisibility(View.INVISIBLE);
		setTitleBarText(getString(R.string.action_list));
		mActionListAdapter = new ActionsListAdapter(this,this,this,this);
		listAction = (ListView) findViewById(R.id.listview_action_list);		
		// Lets focusable children such as each row's button take focus and clicks inside list
		// rows.
		listAction.setItemsCanFocus(true);
		listAction.setAdapter(mActionListAdapter);
		
		// The progress bar is shown before each request; hiding it is left to the feedback
		// handler's base class.
		getProgressBar().show();
		new RequestActionsListTask(defaultFeedbackHandler,
								   133)
								   .execute();		
	}	
	
	protected void initViews(ArrayList<FightQueueUnit> actionList) {		
		// Stale timers are dropped and every row's last position is reset before the new items are
		// bound, so no row reattaches to a timer built for a different unit at the same position.
		resetTaskList();
		countdownList.clear();
		mActionListAdapter.refreshAllViews();
		mActionListAdapter.setItems(actionList);
		mActionListAdapter.notifyDataSetChanged();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Only a battle that ended triggers the reload and finish; other result codes keep this
		// screen open.
		if (resultCode == RESULT_BATTLE_END)
		switch (requestCode) {
			case GOTOBATTLE: 
				KingdomUtil.reload(7);
				finish();
				break;
		}
	}
	@Override
	public void onLeftBtnClick() {
	}
	
//***************************action for timers
	private void onCallBack(final FightQueueUnit unit)
	{
		KingdomLog.i("on callback btn click");
		// Alliance units (type 99) are charged 20 from the alliance's mCoin, others 2 from the
		// kingdom's TotalGoldCoin; both numbers are only formatted into the confirmation text, not
		// checked against each other.
		int coin_cost = 0;
		int totalCoins = 0;
		if(unit.mAttackType==99){
			coin_cost = 20;
			totalCoins=AllianceUtil.getMyUnion().mCoin;
		}else{
			coin_cost = 2;
			totalCoins=KingdomUtil.getKingdom().TotalGoldCoin;
		}
		showConfirmDialog(
				String.format(getString(R.string.action_list_new_ver_callback_hint),coin_cost,totalCoins),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getProgressBar().show();	
						// The second task argument is "0" for a unit's own fight id and "1" for an
						// alliance war id; both report as feedback 134.
						if(unit.mAttackType != 99){
							new CallBackBeforeBattleTask(defaultFeedbackHandler,134)
							.execute(new String[] { unit.mFightID,"0"}); 
						}else{
							new CallBackBeforeBattleTask(defaultFeedbackHandler,134)
							.execute(new String[] { unit.getAllianceWarUnit().getWarId(),"1"});
						}
						
					}
				});
		
	}	
	private void OnHarvest(FightQueueUnit unit)
	{
		getProgressBar().show();
		new HarvestTask(defaultFeedbackHandler,
				 147).
				 execute(new String [] { unit.mFightID});
	}
	private void onCommand(FightQueueUnit unit)
	{
		// BattleActivity gets the id and type from the unit itself, or from its alliance war unit
		// with alliance_war_type 1; the result arrives in onActivityResult under GOTOBATTLE.
		Intent i = new Intent(ActionsListActivity.this, BattleActivity.class);
		if(unit.mAttackType!=99){
			i.putExtra("fightid", unit.mFightID);
			i.putExtra("fighttype", unit.mAttackType);
		}else{
			i.putExtra("fightid", unit.getAllianceWarUnit().getWarId());
			i.putExtra("fighttype", unit.getAllianceWarUnit().getType());
			i.putExtra("alliance_war_type", 1);
		}
		startActivityForResult(i, GOTOBATTLE);
	}
	@Override
	public void onActionClick(FightQueueUnit unit) {
	    KingdomLog.i("Eric","Click on onActionClick");
        // Types 1, 5, 7, 8, 9 and 11 ask for a callback, 6 harvests, 2 and 4 open the battle
        // screen; for 99 the alliance type decides, with 1 and 11 calling back, 2 and 4 opening
        // the battle screen, and any other type such as 3 doing nothing.
        if((unit.mAttackType == 1)||(unit.mAttackType == 5)
        		||(unit.mAttackType == 7)||(unit.mAttackType == 8)
        		||(unit.mAttackType == 9)||(unit.mAttackType == 11)){
        	 onCallBack(unit);
        	KingdomLog.i(TAG, "On callback");
        }
        else if(unit.mAttackType == 6){
        	OnHarvest(unit);	
        	KingdomLog.i(TAG, "On harvest");
        }else if((unit.mAttackType == 2)||
        		 (unit.mAttackType == 4)){
        	onCommand(unit);
        	KingdomLog.i(TAG, "On command");
        }else if(unit.mAttackType==99){
        	if((unit.getAllianceWarUnit().getType()!=1)
        			&&(unit.getAllianceWarUnit().getType()!=11))
        	{
        		if((unit.getAllianceWarUnit().getType()==2||
        				unit.getAllianceWarUnit().getType()==4)){
        			onCommand(unit);
        		}       		
        	}else{
        		onCallBack(unit);
        	}
        }

		
	}
//***************************action for timers
	
//***************************count downs for timers	
	@Override
	public void onCountDown(int countDownID) {
		// Fires for any countdown ID and always reloads the whole list rather than updating a
		// single row.
		getProgressBar().show();
		new RequestActionsListTask(defaultFeedbackHandler,133)
		.execute();			
	}
	
	@Override
	public void onCountDown(FightQueueUnit unit) {
	}
	
	@Override
	public void onRequiredCountDown(int ID, TextView view,long targetTime, String info,int direction,long passedTime) {
		KingdomActivty.TaskCountDown taskCountDown;
		KingdomLog.i(TAG, "Required count down");
		// A position that already has a timer keeps it and only moves its display to the row's
		// current TextView; the new target and passed time are ignored in that case.
		if(countdownList.containsKey(ID)) {
			taskCountDown = countdownList.get(ID); 
			taskCountDown.setUpdateView(view);
			KingdomLog.i(TAG, "already has count down");
		} else{
			taskCountDown = getTaskCountDown(
					this, 			// onCountDown listener
					ID, 			// take this id as count down id
					view,			// textView for count down
					targetTime, 	// target time
					info,			// info
					direction, 		// count down or count up
					passedTime 		// passed time
					);
			countdownList.put(ID, taskCountDown);
			taskCountDown.start();		
			KingdomLog.i(TAG, "construct a new one,ID:"+ID);    	
		}
		// Set on both paths so the timer resumes writing to the view after onStopLastUpdate turned
		// it off.
		taskCountDown.setIsUpdateView(true);
	}

	@Override
	public void onStopLastUpdate(int lastID) {
		
		// Timers are only paused, not removed, so a row scrolled back into that position can
		// reattach through onRequiredCountDown.
		if(countdownList.containsKey(lastID)) {
			KingdomLog.i("stop update the count down.lastID:"+lastID);
			countdownList.get(lastID).setIsUpdateView(false);
		}
		
	}
	
//***************************count downs for timers

}
