/*
 * Shows the player's alliance screen: its leader, level, members, prestige, troops and resource
 * stock, and the actions the player's role allows. setupViews looks up the views once.
 * onGetAllianceInfo then fills them from a UnionUnit and calls updateState, which picks the panels
 * and buttons for no alliance, member, vice leader or leader. Fresh data arrives through
 * GetAllianceInfoTask, and the quit request goes through ManageAllianceTask; both report to
 * defaultFeedbackHandler, which re-renders the screen. Between onStart and onStop a Timer
 * recomputes the food stock each second off the UI thread and hands the redraw to mUpdateHandler.
 * Child screens are opened for a result, and onActivityResult either reloads the alliance or
 * closes this screen.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaRen.api.AJInviteFriendsService;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.alliance.GetAllianceInfoTask;
import com.melrolio.kingdom.ansytasks.alliance.ManageAllianceTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

import java.util.Timer;
import java.util.TimerTask;

public class AllianceActivity extends ActivityTemplate implements View.OnClickListener
{
	
	/**
	 * A result code, not a request code. A child screen returns it, with BACK_CITY_VALUE under
	 * BACK_CITY_KEY in its extras, to make this screen finish too.
	 */
	public static final int BACK_CITY_CODE = 196612;
	public static final String BACK_CITY_KEY = "BACK_CITY_ACTIVITY_KEY";
	public static final String BACK_CITY_VALUE = "BACK_CITY_ACTIVITY_VALUE";
	
	/**
	 * Request codes for startActivityForResult, counting up by one from this value.
	 * onActivityResult branches only on the result code, so these keep the requests apart but are
	 * not read back here.
	 */
	private static final int GET_ALLIANCE_LIST = 1100;
	private static final int CREATE_ALLIANCE = GET_ALLIANCE_LIST + 1;
	private static final int ASK_TO_JOIN_ALLIANCE = CREATE_ALLIANCE + 1;
	private static final int INVITE_FRIENDS = ASK_TO_JOIN_ALLIANCE + 1;
	private static final int GET_MEMBERS_LIST = INVITE_FRIENDS + 1;
	private static final int GET_ALLIANCE_EVENT = GET_MEMBERS_LIST + 1;
	private static final int ALLIANCE_MANAGEMENT = GET_ALLIANCE_EVENT + 1;
	private static final int ALLIANCE_MILITARY = ALLIANCE_MANAGEMENT + 1;
	private static final int ALLIANCE_MINE_MAP = ALLIANCE_MILITARY + 1;
	private static final int ALLIANCE_BUY_RESOURCE = ALLIANCE_MINE_MAP + 1;
	private static final int ALLIANCE_MARKET = ALLIANCE_BUY_RESOURCE + 1;
	private static final int ALLIANCE_DONATION = ALLIANCE_MARKET + 1;
	private static final int ALLIANCE_TROPHY = ALLIANCE_DONATION + 1;
	private static final int ALLIANCE_DAILY_GIFT = ALLIANCE_TROPHY + 1;

	/**
	 * Result codes a child screen may return. Each counts up from BACK_CITY_CODE, so neither can
	 * equal it. onActivityResult refetches the alliance when it sees REQUIRED_RELOAD_ALLIANCE.
	 */
	public static final int REQUIRED_RELOAD_ALLIANCE = BACK_CITY_CODE + 1;
	public static final int REQUIRED_CLOSE_ALLIANCE = REQUIRED_RELOAD_ALLIANCE + 1;

	/**
	 * Static, so every instance of this activity shares it. The timer thread writes the current
	 * union here on each tick.
	 */
	protected static UnionUnit union = null;


	public LinearLayout panelAllianceInfo;
	public LinearLayout panelAllianceManagement; 
	public LinearLayout panelAllianceNotJoined;
	public LinearLayout panelAllianceWar;
	
	public TextView fieldAllianceName;
	public TextView fieldAllianceCreator;
	public TextView fieldAllianceLevel;
	public TextView fieldAllianceMemebers;
	public TextView fieldUnapprovedMembers;
	public TextView fieldAlliancePrestige;
	public TextView fieldContribution;


	private Button mBtnMembersList;
	private Button mBtnCreateAlliance;
	private Button mBtnAskToJoinAlliance;
	private Button mBtnMembersAnnouncement;
	private Button mBtnInviteFriends;
	private Button mBtnInviteFriendsed;
	private Button mBtnAllianceEvents;
	private Button mBtnAllianceManagement;
	private Button mBtnAllianceQuit;
	private Button mBtnAllianceList;



	private TextView fieldAllianceTroop1 = null;
	private TextView fieldAllianceTroop2 = null;
	private TextView fieldAllianceTroop3 = null;
	private TextView fieldAllianceTroop4 = null;
	
	private Button btnMilitary = null;
	private Button btnMines = null;
	
	
	private TextView fieldAllianceResourceWood = null;
	private TextView fieldAllianceResourceIron = null;
	private TextView fieldAllianceResourceStone = null;
	private TextView fieldAllianceResourceFood = null;
	private TextView fieldAllianceResourceMoney = null;
	private TextView fieldAllianceResourcePeople = null;
	private TextView fieldAllianceResourceCoins = null;
	private TextView fieldAllianceResourceConsume = null;
	
	private Button btnBuyResource = null;
	private Button btnMarket = null;
	private Button btnDonation = null;
	
	/**
	 * Created in onStart and cancelled in onStop. A cancelled Timer cannot be scheduled again, so
	 * onStart builds a new one each time.
	 */
	private Timer mTimer = null;
			
	/**
	 * The screen state chosen by onGetAllianceInfo: NONE when the kingdom has no union title,
	 * otherwise one picked from the role number in the union. NONE and WAITING_FOR_ACCEPT show the
	 * same panels.
	 */
	private enum State{NONE, 
					   WAITING_FOR_ACCEPT, 
					   NORMAL_MEMBER, 
					   VICE_LEADER, 
					   LEADER
					   };
	

	/**
	 * Receives the outcome of the async alliance tasks. feedBackType is the number each task was
	 * started with: 49 for GetAllianceInfoTask and 52 for the quit request sent through
	 * ManageAllianceTask.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this)
	{
		@Override
		public void onSuccess(int feedBackType, Feedback result)
		{
			switch (feedBackType)
			{
			case 274:
				KingdomUtil.reload(1);
				break;
			case 275:
				KingdomUtil.reload(32);
				break;
			case 49:
				// Renders from the union that AllianceUtil holds rather than from result.
				onGetAllianceInfo(AllianceUtil.getMyUnion());
				break;
			case 52:
				// Clearing the title sends onGetAllianceInfo down its NONE branch, even though a
				// union object may still be cached.
				KingdomUtil.getKingdom().UnionTitle = "";
				showMessage(result.mErrorFeedback);
				// Hidden by hand because updateState(State.NONE) never touches panelAllianceWar,
				// which would otherwise keep the visibility a member state gave it.
				panelAllianceWar.setVisibility(View.GONE);
				onGetAllianceInfo(AllianceUtil.getMyUnion());
				break;

			default:
				break;
			}
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout id goes to the template's onCreate, so the views exist before setupViews
        // looks them up.
        super.onCreate(savedInstanceState, R.layout.alliance);
        setupViews();  
    }
    
	@Override
	public void onStart()
	{
		super.onStart();
		// Draws whatever union is cached right now; setupViews has already asked for a fresh copy,
		// which is redrawn when its feedback arrives.
		onGetAllianceInfo(AllianceUtil.getMyUnion());
		mTimer = new Timer();
		// The task runs once at once and then every 1000 ms on the Timer's own thread, so it must
		// not touch views directly.
		mTimer.schedule(
				new TimerTask()
				{
					@Override
					public void run()
					{
						union = AllianceUtil.getMyUnion();
						// Elapsed seconds times the hourly rate, divided by 3600, then truncated
						// toward zero by the int cast. Example: 1800 s since mUpdateTimeStamp at a
						// foodConsumeSpeed of -40 gives 1800 * -40 / 3600 = -20, so mFood becomes
						// mOriginalFood - 20. The result is added, so the sign of foodConsumeSpeed
						// decides whether food falls or rises. The base is always mOriginalFood,
						// so ticks do not compound.
						int reduce = (int)(((System.currentTimeMillis() - union.mUpdateTimeStamp)/1000.0 * union.foodConsumeSpeed / 3600.0));
						union.mFood = union.mOriginalFood + reduce;
						// Posts to mUpdateHandler, which runs on the UI thread, so the food
						// TextView is changed there and not on the timer thread.
						mUpdateHandler.sendEmptyMessage(0x00010001);	
					}
				},
				0,
				1000);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		KingdomLog.i("alliance util onStop");		
		// Stops the per-second food updates while the screen is not visible; onStart starts a new
		// timer.
		mTimer.cancel();
	}
	
    private void setupViews()
    {
    	this.setTitleBarText(R.string.alliance);
    	// The title bar's left button is a second way to invite friends; onLeftBtnClick routes it
    	// to onTencentInviteFriend.
    	this.getLeftBtn().setText(this.getString(R.string.alliance_invite_friends));
    	
    	mBtnMembersList = (Button)this.findViewById(R.id.ButtonMemebersList);
    	mBtnMembersList.setOnClickListener(this);
    	
    	mBtnCreateAlliance = (Button)this.findViewById(R.id.ButtonCreateAlliance);
    	mBtnCreateAlliance.setOnClickListener(this);
    	
    	mBtnAskToJoinAlliance = (Button)this.findViewById(R.id.ButtonAskToJoinAlliance);
    	mBtnAskToJoinAlliance.setOnClickListener(this);
    	
    	mBtnMembersAnnouncement = (Button)this.findViewById(R.id.ButtonAnnouncement);
    	mBtnMembersAnnouncement.setOnClickListener(this);
    	
    	mBtnInviteFriends = (Button)this.findViewById(R.id.ButtonInviteFriendsToAlliance);
    	mBtnInviteFriends.setOnClickListener(this);
    	
    	mBtnInviteFriendsed = (Button)this.findViewById(R.id.ButtonInviteFriendsToAllianceed);
    	mBtnInviteFriendsed.setOnClickListener(this);
    	
    	mBtnAllianceEvents = (Button)this.findViewById(R.id.ButtonAllianceEvents);
    	mBtnAllianceEvents.setOnClickListener(this);
    	
    	mBtnAllianceManagement = (Button)this.findViewById(R.id.ButtonAllianceManagement);
    	mBtnAllianceManagement.setOnClickListener(this);
    	
    	mBtnAllianceQuit = (Button)this.findViewById(R.id.ButtonQuitAlliance);
    	mBtnAllianceQuit.setOnClickListener(this);
    	
    	mBtnAllianceList = (Button) this.findViewById(R.id.ButtonAllianceList);
    	mBtnAllianceList.setOnClickListener(this);
    	
    	panelAllianceInfo = (LinearLayout) findViewById(R.id.linearlayout_alliance_info);
    	panelAllianceManagement = (LinearLayout) findViewById(R.id.linearlayout_alliance_management);
    	panelAllianceNotJoined = (LinearLayout) findViewById(R.id.linearlayout_alliance_not_joined);
    	panelAllianceWar = (LinearLayout) findViewById(R.id.linearlayout_alliance_war);
    	
    	fieldAllianceName = (TextView) findViewById(R.id.fieldAllianceName);
    	fieldAllianceCreator = (TextView) findViewById(R.id.fieldAllianceCreator);
    	fieldAllianceLevel = (TextView) findViewById(R.id.fieldAllianceLevel);
    	fieldAllianceMemebers = (TextView) findViewById(R.id.fieldAllianceMemebers);
    	fieldUnapprovedMembers = (TextView) findViewById(R.id.fieldUnapprovedMembers);
    	fieldAlliancePrestige = (TextView) findViewById(R.id.fieldAlliancePrestige);
    	fieldContribution = (TextView) findViewById(R.id.fieldContribution);
    	
    	// Only load alliance details when the player belongs to an alliance
    	if(KingdomUtil.getKingdom().UnionTitle.compareTo("") == 0){
    		// The panels were looked up above because this call changes their visibility. An empty
    		// title means no alliance, so no request is made.
    		updateState(State.NONE);
    	}
    	else{
    		getProgressBar().show();
    		// Fetches fresh data under feedback type 49. The handler then renders it through
    		// onGetAllianceInfo.
    		new GetAllianceInfoTask(defaultFeedbackHandler, 49).execute();
    	}
    	
    	fieldAllianceTroop1 = (TextView) this.findViewById(R.id.fieldAllianceTroop1);
    	fieldAllianceTroop2 = (TextView) this.findViewById(R.id.fieldAllianceTroop2);
    	fieldAllianceTroop3 = (TextView) this.findViewById(R.id.fieldAllianceTroop3);
    	fieldAllianceTroop4 = (TextView) this.findViewById(R.id.fieldAllianceTroop4);
		
		this.fieldAllianceResourceWood = (TextView) this.findViewById(R.id.fieldAllianceResourceWood); 
		this.fieldAllianceResourceIron = (TextView) this.findViewById(R.id.fieldAllianceResourceIron);
		this.fieldAllianceResourceStone = (TextView) this.findViewById(R.id.fieldAllianceResourceStone);
		this.fieldAllianceResourceFood = (TextView) this.findViewById(R.id.fieldAllianceResourceFood);
		this.fieldAllianceResourceMoney = (TextView) this.findViewById(R.id.fieldAllianceResourceMoney);
		this.fieldAllianceResourcePeople = (TextView) this.findViewById(R.id.fieldAllianceResourcePeople);
		this.fieldAllianceResourceCoins = (TextView) this.findViewById(R.id.fieldAllianceResourceCoins);
		this.fieldAllianceResourceConsume = (TextView) this.findViewById(R.id.fieldAllianceResourceConsume);
		
		this.btnMilitary = (Button) this.findViewById(R.id.btnMilitary);
		btnMilitary.setOnClickListener(this);
		this.btnMines = (Button) this.findViewById(R.id.btnMines);
		btnMines.setOnClickListener(this);
		
		this.btnBuyResource = (Button) this.findViewById(R.id.btnBuyResource);
		this.btnMarket = (Button) this.findViewById(R.id.btnMarket);
		this.btnDonation = (Button) this.findViewById(R.id.btnDonation);
		
		btnBuyResource.setOnClickListener(this);
		btnMarket.setOnClickListener(this);
		btnDonation.setOnClickListener(this);
    }
    
    
    
    
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.ButtonMemebersList:
			// i is declared in this case and reused by the later cases, because the whole switch
			// body is one scope.
			Intent i = new Intent(this, MemberListActivity.class); 
			this.startActivityForResult(i, GET_MEMBERS_LIST);
			break;
		case R.id.ButtonAnnouncement:
			showMessage(AllianceUtil.getMyUnion().mIntro);
			break;
		case R.id.ButtonAllianceEvents:
			i = new Intent(this, AllianceEventActivity.class);
			this.startActivityForResult(i, GET_ALLIANCE_EVENT);		
			break;
		// Both invite buttons share one action.
		case R.id.ButtonInviteFriendsToAllianceed:
		case R.id.ButtonInviteFriendsToAlliance:
			onTencentInviteFriend();
			break;
		case R.id.ButtonAllianceManagement:
			i = new Intent(this, AllianceManagementActivity.class);
			this.startActivityForResult(i, ALLIANCE_MANAGEMENT);
			break;
		case R.id.ButtonQuitAlliance:
			// The quit request is sent only after the player confirms in the dialog. Its feedback
			// returns as type 52, which clears the union title and switches the screen to the
			// no-alliance view.
			showConfirmDialog(getString(R.string.alliance_activity_confirm_quit_alliance), new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							getProgressBar().show();
							// Passes the kingdom name and -1 to ManageAllianceTask, and shows the
							// progress bar first while the request runs.
							new ManageAllianceTask(defaultFeedbackHandler, 52).execute(KingdomUtil.getKingdom().KingdomName, -1);
						}
					});
			break;
		case R.id.ButtonAllianceList:
			i = new Intent(this, AllianceListActivity.class);
			this.startActivityForResult(i, GET_ALLIANCE_LIST);
			break;
		case R.id.ButtonCreateAlliance:
			i = new Intent(this, CreateAllianceActivity.class);
			this.startActivityForResult(i, CREATE_ALLIANCE);
			break;
		case R.id.ButtonAskToJoinAlliance:
			i = new Intent(this, AskToJoinAllianceActivity.class);
			this.startActivityForResult(i, ASK_TO_JOIN_ALLIANCE);
			break;
		case R.id.btnMilitary:
			i = new Intent(this, AllianceMilitaryActivity.class);
			this.startActivityForResult(i, ALLIANCE_MILITARY);
			break;
		case R.id.btnMines:
			i = new Intent(this, MinesMapActivity.class);
			this.startActivityForResult(i, ALLIANCE_MILITARY);
			break;
		case R.id.btnBuyResource:
			i = new Intent(this, AllianceBuyResourceActivity.class);
			this.startActivityForResult(i, ALLIANCE_BUY_RESOURCE);
			break;
		case R.id.btnMarket:
			i = new Intent(this, AllianceMarketBuy.class);
			this.startActivityForResult(i, ALLIANCE_BUY_RESOURCE);
			break;
		case R.id.btnDonation:
			i = new Intent(this, AllianceDonationActivity.class);
			this.startActivityForResult(i, ALLIANCE_DONATION);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the invitation text from a string resource, filling in the player's nickname and
	 * kingdom name. It hands that text to AJInviteFriendsService, opens the service's invite view,
	 * and then registers the SMS and tip delegates the service calls back.
	 */
	private void onTencentInviteFriend() {
		
		String SmsContent = getString(R.string.tencent_sms_invitation, Kingdom.qqNickName, KingdomUtil.getKingdom().KingdomName);
		AJInviteFriendsService.InitSMSContent(SmsContent, KingdomUtil.getKingdom().KingdomName); 
		AJInviteFriendsService.LaunchInviteView(this, 0); 
		AJInviteFriendsService.SetSmsDelegate(smsInviteDelegate); 
		AJInviteFriendsService.SetTipDelegate(inviteDelegate);
		
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) 
	{
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Any child screen that returns this code makes the screen refetch the alliance, whatever
		// the requestCode was.
		if(resultCode == REQUIRED_RELOAD_ALLIANCE)
		{
			getProgressBar().show();
			new GetAllianceInfoTask(defaultFeedbackHandler, 49).execute();			
		}
		else if(resultCode == BACK_CITY_CODE){
			Bundle bundle = resultIntent.getExtras();
			String temp = bundle.getString(BACK_CITY_KEY);
			// The screen finishes only when the extras hold exactly BACK_CITY_VALUE under
			// BACK_CITY_KEY; any other value keeps it open.
			if(temp!=null && !"".equals(temp) && BACK_CITY_VALUE.equals(temp)){
				this.finish();
			}
		}
	}
       

	@Override
	public void onLeftBtnClick()
	{
		onTencentInviteFriend();
	}

	/**
	 * Chooses the state from the kingdom's title first, so an empty title means NONE even when
	 * union is non-null. With a title but a null union, nothing on screen changes. Otherwise it
	 * fills every field, then maps mMyRole 1 to LEADER, 2 to VICE_LEADER and any other value to
	 * NORMAL_MEMBER.
	 */
	public void onGetAllianceInfo(UnionUnit union)
		{
			if(KingdomUtil.getKingdom().UnionTitle.compareTo("") == 0){
				updateState(State.NONE);//No alliance
			}
			else if(union!=null)
			{		
				// Each label's format comes from a string resource, and String.format fills in the
				// value.
				fieldAllianceName.setText(String.format(getString(R.string.alliance_activity_alliance_name), union.mGroupName));
				fieldAllianceCreator.setText(String.format(getString(R.string.alliance_activity_alliance_creator), union.mUnionLeader));
				fieldAllianceLevel.setText(String.format(getString(R.string.alliance_activity_alliance_level), union.mLevel));
				fieldAllianceMemebers.setText(String.format(getString(R.string.alliance_activity_alliance_members), union.mTotalMember));
				fieldUnapprovedMembers.setText(String.format(getString(R.string.alliance_activity_unapproved_members), union.mTotalUnprovedMember));
				fieldAlliancePrestige.setText(String.format(getString(R.string.alliance_activity_alliance_prestige), union.mPrestige));
				fieldContribution.setText(String.format(getString(R.string.alliance_activity_contribution), union.memberContribute));
				
			    // Troop and resource counts are shown as bare numbers with no label text.
			    fieldAllianceTroop1.setText(String.valueOf(union.mTroop1));
			    fieldAllianceTroop2.setText(String.valueOf(union.mTroop2));
			    fieldAllianceTroop3.setText(String.valueOf(union.mTroop3));
			    fieldAllianceTroop4.setText(String.valueOf(union.mTroop4));
			    
			    fieldAllianceResourceWood.setText(String.valueOf(union.mWood));
			    fieldAllianceResourceIron.setText(String.valueOf(union.mIron));
			    fieldAllianceResourceStone.setText(String.valueOf(union.mStone));
			    // Shows the food value stored in the union; while the timer runs, mUpdateHandler
			    // overwrites this field every second with the recomputed stock.
			    fieldAllianceResourceFood.setText(String.valueOf(union.mFood));
			    fieldAllianceResourceMoney.setText(String.valueOf(union.mCurrency));
			    fieldAllianceResourcePeople.setText(String.valueOf(union.mPopulation));
			    fieldAllianceResourceCoins.setText(String.valueOf(union.mCoin));
			    
			    // The consumption rate uses the same hourly figure the timer's food calculation
			    // divides by 3600.
			    fieldAllianceResourceConsume.setText(String.format(getString(R.string.alliance_food_consumption_speed), union.foodConsumeSpeed));
			    
				if(union.mMyRole == 1)
				{
					updateState(State.LEADER);//Leader		
				}
				else if (union.mMyRole == 2)
				{
					updateState(State.VICE_LEADER);
				}
				else
				{
					updateState(State.NORMAL_MEMBER);//Member	
				}
			}
		}

    	
	/**
	 * Sets visibility for the chosen state. Leaders see the management button but not quit, vice
	 * leaders see both, and normal members see quit but neither management nor the military
	 * button.
	 */
	private void updateState(State state)
	{
		switch(state)
		{
		case NONE:
			this.panelAllianceInfo.setVisibility(View.GONE);
			this.panelAllianceManagement.setVisibility(View.GONE);
			this.panelAllianceNotJoined.setVisibility(View.VISIBLE);
			
			break;
		case WAITING_FOR_ACCEPT:
			this.panelAllianceInfo.setVisibility(View.GONE);
			this.panelAllianceManagement.setVisibility(View.GONE);
			this.panelAllianceNotJoined.setVisibility(View.VISIBLE);
			
			break;
		case NORMAL_MEMBER:
			this.panelAllianceInfo.setVisibility(View.VISIBLE);
			this.panelAllianceManagement.setVisibility(View.VISIBLE);
			this.panelAllianceNotJoined.setVisibility(View.GONE);
			this.panelAllianceWar.setVisibility(View.VISIBLE);

	    	this.btnMilitary.setVisibility(View.GONE);

			mBtnAllianceManagement.setVisibility(View.GONE);
			mBtnAllianceQuit.setVisibility(View.VISIBLE);
			break;
		case VICE_LEADER:
			this.panelAllianceInfo.setVisibility(View.VISIBLE);
			this.panelAllianceManagement.setVisibility(View.VISIBLE);
			this.panelAllianceNotJoined.setVisibility(View.GONE);
			this.panelAllianceWar.setVisibility(View.VISIBLE);
	    	this.btnMilitary.setVisibility(View.VISIBLE);
											
			this.mBtnAllianceManagement.setVisibility(View.VISIBLE);
			this.mBtnAllianceQuit.setVisibility(View.VISIBLE);
			
			break;
		case LEADER:
			this.panelAllianceInfo.setVisibility(View.VISIBLE);
			this.panelAllianceManagement.setVisibility(View.VISIBLE);
			this.panelAllianceNotJoined.setVisibility(View.GONE);
			this.panelAllianceWar.setVisibility(View.VISIBLE);
	    	this.btnMilitary.setVisibility(View.VISIBLE);
				
			this.mBtnAllianceManagement.setVisibility(View.VISIBLE);
			this.mBtnAllianceQuit.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// This check comes after the switch so that, under PVP, it overrides the btnMilitary
		// visibility set above. Members of any role lose all five military, mine and resource
		// buttons, while NONE and WAITING_FOR_ACCEPT are left as the switch set them.
		if (LoginUtil.getPVPStatus())
        {
        	if (state == State.NORMAL_MEMBER || state == State.VICE_LEADER || state == State.LEADER)
        	{
        		btnMilitary.setVisibility(View.GONE);
        		btnMines.setVisibility(View.GONE);
        		btnBuyResource.setVisibility(View.GONE);
        		btnMarket.setVisibility(View.GONE);
        		btnDonation.setVisibility(View.GONE);
        	}
        }
	}
	
	
	
	
	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity,
	 * which is the UI thread. It redraws only the food field, reading the value the timer just
	 * stored.
	 */
	private Handler mUpdateHandler = new Handler()
	{
		@Override
		public void handleMessage(Message m)
		{
			// The same message code the timer sends; any other message is ignored.
			if(m.what == 0x00010001)
			{
				fieldAllianceResourceFood.setText(String.valueOf(AllianceUtil.getMyUnion().mFood));
			}
		}
	};

}
