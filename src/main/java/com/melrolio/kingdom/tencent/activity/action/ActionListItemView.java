/*
 * Renders one FightQueueUnit as a list row: a status label and action button chosen by its
 * mAttackType (or, for type 99, by its alliance war unit's type), a from/to line, four counts with
 * icons and colors, and an optional timer. The adapter reuses rows, so updateView rewrites the
 * row's state on each bind. No timer runs here: updateView asks the IRequiredCountDown listener to
 * stop feeding the row's previous position and, when a timer applies, to start or reattach one
 * keyed by the new position. Button clicks hand the currently bound unit to the IOnActionListner.
 */
package com.melrolio.kingdom.tencent.activity.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.FightQueueUnit;
import com.melrolio.kingdom.views.IRequiredCountDown;

public class ActionListItemView extends LinearLayout {

	/**
	 * Replaced on every updateView; the click listener reads it at click time, so a reused row
	 * reports the unit it shows now.
	 */
	private FightQueueUnit mFightQueueUnit = null;
	
	private IOnActionListner mListner;
	
	private TextView mTextViewStatus;
	private TextView mTextViewFromTo;
	private TextView mTextViewSoldiers;
	private TextView mTextViewHorses;
	private TextView mTextViewArchers;
	private TextView mTextViewCatapults;
	public TextView mTextViewDuration;
	private Button mButtonAction;
	private IRequiredCountDown mRequiredCountDownListener;
	/**
	 * Position this row last registered a timer under, or -1 when none; updateView passes it to
	 * onStopLastUpdate before taking the new position.
	 */
	private int mLastID = -1;
	Context mContext;
	
	public ActionListItemView(Context context,IOnActionListner listener,IRequiredCountDown requiredCountDownListener){
		super(context);
		mContext = context;
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// Inflated with attachToRoot true, so the layout's children become children of this view
		// and the findViewById calls below search them.
		li.inflate(R.layout.actions_list_item, this, true);
		mListner = listener; 
		mTextViewStatus = (TextView)findViewById(R.id.TextViewActionStatus);
		mButtonAction = (Button)findViewById(R.id.ButtonAction);
		mRequiredCountDownListener = requiredCountDownListener;
	
		mButtonAction.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The unit is not checked here; which handler runs, if any, is decided by the
				// listener from the unit's type.
				mListner.onActionClick(mFightQueueUnit);
				
			}});	
	}
	
	public void refresh() {
		// Forgets the last position so the next bind does not ask the listener to stop a timer
		// from a list that has been replaced.
		mLastID  = -1;
		mTextViewDuration.setVisibility(View.INVISIBLE);
	}

	public void updateView(int position,FightQueueUnit unit){
		
		mFightQueueUnit = unit;
		// Each case sets the label text and color and either hides the button or sets its text and
		// shows it; a type with no case here (for example 10) leaves the label and button as the
		// previous bind left them.
		switch(unit.mAttackType)
		{
		case 1:
			mTextViewStatus.setText(R.string.to_attack);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
            mButtonAction.setText(R.string.callback);
            mButtonAction.setTextColor(getResources().getColor(R.color.gold));
            
            mButtonAction.setVisibility(VISIBLE);
			break;
		case 2:
            mTextViewStatus.setText(R.string.attacking);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
            
            mButtonAction.setText(R.string.command);
            mButtonAction.setVisibility(VISIBLE);
			break;
        case 3:
            mTextViewStatus.setText(R.string.to_be_attack);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
            
            // The button is hidden for this type, so onActionClick is not reached from this row.
            mButtonAction.setVisibility(INVISIBLE);
            break;
        case 4:
            mTextViewStatus.setText(R.string.being_attacked);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
            mButtonAction.setText(R.string.command);
            mButtonAction.setVisibility(VISIBLE);
        	break;
        case 5:
            mTextViewStatus.setText(R.string.to_hunt);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.darkgreen));
            mButtonAction.setText(R.string.callback);
            mButtonAction.setTextColor(getResources().getColor(R.color.gold));
            mButtonAction.setVisibility(VISIBLE);
            break;
        case 6:
            mTextViewStatus.setText(R.string.hunting);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.darkgreen));
            mButtonAction.setText(R.string.harvest);
            mButtonAction.setTextColor(getResources().getColor(R.color.gold));
            mButtonAction.setVisibility(VISIBLE);
        	break;
        case 7:
            mTextViewStatus.setText(R.string.hidden_attack);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
            mButtonAction.setText(R.string.callback);
            mButtonAction.setTextColor(getResources().getColor(R.color.gold));
            mButtonAction.setVisibility(VISIBLE);
            break;
        case 8:
            mTextViewStatus.setText(R.string.to_be_attack);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
            mButtonAction.setText(R.string.callback);
            mButtonAction.setTextColor(getResources().getColor(R.color.gold));
            mButtonAction.setVisibility(VISIBLE);
            break;
        case 9:
            mTextViewStatus.setText(R.string.transport);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.darkgreen));
            mButtonAction.setVisibility(INVISIBLE);
            break;
		case 11:
            mTextViewStatus.setText(R.string.dispatch);
            mTextViewStatus.setTextColor(getResources().getColor(R.color.darkgreen));
            mButtonAction.setText(R.string.callback);
            mButtonAction.setTextColor(getResources().getColor(R.color.gold));
            mButtonAction.setVisibility(VISIBLE);			
			break;
        // Type 99 delegates to the alliance war unit's type, whose branches for 1, 2, 3, 4 and 11
        // mirror the cases above; any other alliance type leaves the label and button unchanged.
        case 99:
        	if(unit.getAllianceWarUnit().getType()==1){
        		mTextViewStatus.setText(R.string.to_attack);
                mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
                mButtonAction.setText(R.string.callback);
                mButtonAction.setTextColor(getResources().getColor(R.color.gold));
                mButtonAction.setVisibility(VISIBLE);			
			}else if (unit.getAllianceWarUnit().getType()==2){
                mTextViewStatus.setText(R.string.attacking);
                mTextViewStatus.setTextColor(getResources().getColor(R.color.red));   
                mButtonAction.setText(R.string.command);
                mButtonAction.setTextColor(getResources().getColor(R.color.red));	
                mButtonAction.setVisibility(VISIBLE);
			}else if (unit.getAllianceWarUnit().getType()==3){
                mTextViewStatus.setText(R.string.to_be_attack);
                mTextViewStatus.setTextColor(getResources().getColor(R.color.red));	
                mButtonAction.setVisibility(INVISIBLE);
			}else if (unit.getAllianceWarUnit().getType()==4){
                mTextViewStatus.setText(R.string.being_attacked);
                mTextViewStatus.setTextColor(getResources().getColor(R.color.red));      
                mButtonAction.setText(R.string.command);
                mButtonAction.setTextColor(getResources().getColor(R.color.red));
                mButtonAction.setVisibility(VISIBLE);
			}else if (unit.getAllianceWarUnit().getType()==11){
                mTextViewStatus.setText(R.string.dispatch);
                mTextViewStatus.setTextColor(getResources().getColor(R.color.darkgreen));
                mButtonAction.setText(R.string.callback);
                mButtonAction.setTextColor(getResources().getColor(R.color.gold));
                mButtonAction.setVisibility(VISIBLE);
                
			}
        	break;
		}
		
		// These lookups run on every bind, so the fields are set only after the first updateView.
		mTextViewFromTo = (TextView)findViewById(R.id.TextViewFromTo);
		mTextViewSoldiers = (TextView)findViewById(R.id.TextViewSoldiers);
		mTextViewHorses = (TextView)findViewById(R.id.TextViewHorses);
		mTextViewArchers = (TextView)findViewById(R.id.TextViewArchers);
		mTextViewCatapults = (TextView)findViewById(R.id.TextViewCatapults);
		mTextViewDuration = (TextView)findViewById(R.id.TextViewTimer);
		// Ordinary units show start and target coordinates; start (10,20) with target (30,40)
		// renders "[10,20] -> [30,40]".
		if(unit.mAttackType != 99){
			mTextViewFromTo.setText("[" + unit.mStartx + "," + unit.mStarty + "] -> [" + unit.mX + "," + unit.mY + "]");
		}else{
			// Alliance types 1, 2 and 11 show the target mine id; 3, 4 and others show the
			// attacking alliance's name.
			if(unit.getAllianceWarUnit().getType()==2 || unit.getAllianceWarUnit().getType()==1 ||unit.getAllianceWarUnit().getType()==11){
				mTextViewFromTo.setText(String.format(mContext.getString(R.string.action_list_activity_mine_id),unit.getAllianceWarUnit().getTargetMineId()));
			}else{
				mTextViewFromTo.setText(String.format(mContext.getString(R.string.action_list_activity_from_alliance),unit.getAllianceWarUnit().getAttackAllianceName()));
			}
		}
		if(unit.mAttackType != 99){
			mTextViewSoldiers.setText("" + unit.mTroop[0]);
			mTextViewHorses.setText("" + unit.mTroop[1]);
			mTextViewArchers.setText("" + unit.mTroop[2]);
			mTextViewCatapults.setText("" + unit.mTroop[3]);
			// Colors and icons follow the unit's own type here, but the alliance war type in the
			// branch below.
			setTroopTextColor(unit.mAttackType);
		}
		else{
			mTextViewSoldiers.setText(String.valueOf(unit.getAllianceWarUnit().getTroop1()));
			mTextViewHorses.setText(String.valueOf(unit.getAllianceWarUnit().getTroop2()));
			mTextViewArchers.setText(String.valueOf(unit.getAllianceWarUnit().getTroop3()));
			mTextViewCatapults.setText(String.valueOf(unit.getAllianceWarUnit().getTroop4()));
			setTroopTextColor(unit.getAllianceWarUnit().getType());
		}

		
		// On the first bind mLastID is -1, which the listener does not find, so nothing is
		// stopped; when a reused row moves from position 3 to 7, the timer for 3 stops writing
		// into this row before 7 takes it.
		mRequiredCountDownListener.onStopLastUpdate(mLastID);		
		mLastID = position;
		// Hidden first so a reused row never keeps a timer from its previous unit; each branch
		// below shows it again only when it arms a timer.
		mTextViewDuration.setVisibility(View.INVISIBLE);
		// Type 4 is absent from this list and type 6 is handled below, so neither gets a
		// start-time countdown.
		if((mFightQueueUnit.mAttackType == 1)||(mFightQueueUnit.mAttackType == 2)||(mFightQueueUnit.mAttackType == 3)
				||(mFightQueueUnit.mAttackType == 5)||(mFightQueueUnit.mAttackType == 7)||(mFightQueueUnit.mAttackType == 8)
				||(mFightQueueUnit.mAttackType == 9)||mFightQueueUnit.mAttackType==11)
		{
			// mStartTime is multiplied by 1000 before comparing with KingdomUtil.getSystemTime();
			// a start of 100 becomes 100000, and a countdown is armed only while that lies ahead.
			if((mFightQueueUnit.mStartTime * 1000L) > KingdomUtil.getSystemTime()){
				mTextViewDuration.setVisibility(View.VISIBLE);
				// direction 0: count down to the start time
				mRequiredCountDownListener.onRequiredCountDown(
						position,
						mTextViewDuration, 
						mFightQueueUnit.mStartTime * 1000L, 
						null,
						0,0);
			}

		}else if(unit.mAttackType == 6){
			// Type 6 always shows an up-counting timer; the elapsed value is now minus mStartTime
			// times 1000, so a start of 100 at system time 160000 passes 60000.
			mTextViewDuration.setVisibility(View.VISIBLE);
			// direction 1: count up from the start time
			mRequiredCountDownListener.onRequiredCountDown(
					position, 
					mTextViewDuration, 
					0, 
					null, 
					1, 
					KingdomUtil.getSystemTime() - (mFightQueueUnit.mStartTime * 1000L));
		} else if (unit.mAttackType == 99) {
			// Alliance types 1, 2, 3 and 11 count down to the war unit's start time, compared with
			// the system time without scaling; other alliance types get no timer.
			if ((unit.getAllianceWarUnit().getType() == 1
					|| unit.getAllianceWarUnit().getType() == 2
					|| unit.getAllianceWarUnit().getType() == 3 || unit
					.getAllianceWarUnit().getType() == 11)
					&& unit.getAllianceWarUnit().getStartTime() > KingdomUtil
					.getSystemTime()) {
				mTextViewDuration.setVisibility(View.VISIBLE);
				mRequiredCountDownListener.onRequiredCountDown(position,
						mTextViewDuration, unit.getAllianceWarUnit()
								.getStartTime(), null,
						0, 0);
			}

		}

	}
	
	
	/**
	 * Types 1 to 4 use darkred and every other type, including 5, 9 and 99, keeps the darkgreen
	 * default; for example type 6 ends up darkgreen with the troop icons. Type 9 also swaps the
	 * four icons from troop1 to troop4 to wood, stone, iron and food.
	 */
	private void setTroopTextColor(int queue_type)
	{
	     int darkgreen = getResources().getColor(R.color.darkgreen);
	     int color = darkgreen;
	     switch(queue_type)
	     {
	     case 1:
	    	 int darkred = getResources().getColor(R.color.darkred);
	    	 color = darkred;
	    	 break;
	     case 2:
	 		 color = getResources().getColor(R.color.darkred);
	 		 break;
	     case 3:
	    	 color = getResources().getColor(R.color.darkred);
	    	 break;
	     case 4:
	    	 color = getResources().getColor(R.color.darkred);
	    	 break;
	     case 9:
	    	 color = darkgreen;
	    	 break;
	     case 5:
	    	 break;
	     }
	     
	     mTextViewSoldiers.setTextColor(color);
	     mTextViewHorses.setTextColor(color);
	     mTextViewArchers.setTextColor(color);
	     mTextViewCatapults.setTextColor(color);
	     
	     if(queue_type == 9)
	     {
	    	 mTextViewSoldiers.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wood24), null, null);
		     mTextViewHorses.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.stone24), null, null);
		     mTextViewArchers.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.iron24), null, null);
		     mTextViewCatapults.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.food24), null, null);
	     }else{
	    	 mTextViewSoldiers.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.troop1), null, null);
		     mTextViewHorses.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.troop2), null, null);
		     mTextViewArchers.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.troop3), null, null);
		     mTextViewCatapults.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.troop4), null, null);	    	 
	     }
	}
}
