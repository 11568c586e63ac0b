/*
 * Drives the main city screen of the game: it loads kingdom and city data, keeps the resource
 * counters and mission list current, polls the server for signals and pinned chat, and opens the
 * other game screens from its menu. Startup is a chain: onCreate fetches kingdom info, that result
 * fetches the current city, and the city result runs onLoadedKingdomInfo, which starts the chat,
 * hero, tech, signal and rank requests. Results come back through infoFeedBackHandler, keyed by
 * feedback type. Two self-rescheduling loops, one for signals and one for top chat, run through
 * mCityHandler. A second handler, hintHandler, moves an animated hint ring between the task, map
 * and general panels, using views that onCreate stores in static fields.
 */
package com.melrolio.kingdom.tencent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.welvaRen.api.AJAuthService;
import com.welvaRen.api.AppleJuiceService;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.GetCityGuardTask;
import com.melrolio.kingdom.ansytasks.GetCityInfoTask;
import com.melrolio.kingdom.ansytasks.GetKingdomInfoTask;
import com.melrolio.kingdom.ansytasks.GetMyRankTask;
import com.melrolio.kingdom.ansytasks.GetSignalTask;
import com.melrolio.kingdom.ansytasks.GetTechInfoTask;
import com.melrolio.kingdom.ansytasks.UpdateFacebookStatusTask;
import com.melrolio.kingdom.ansytasks.chat.GetChatServerTask;
import com.melrolio.kingdom.ansytasks.chat.GetTopChatMsgTask;
import com.melrolio.kingdom.ansytasks.game.CheckSecretGiftTask;
import com.melrolio.kingdom.ansytasks.game.GetSecretGiftTask;
import com.melrolio.kingdom.ansytasks.hero.GetHeroInfoTask;
import com.melrolio.kingdom.ansytasks.pushservice.PushServiceConnectTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.TechUtil;
import com.melrolio.kingdom.contributor.UpdateLocallyUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.CompletePurchaseFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.SignalFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.SilentFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.TwitterPostMsgToFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.CityActivityConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.action.ActionsListActivity;
import com.melrolio.kingdom.tencent.activity.alliance.AllianceActivity;
import com.melrolio.kingdom.tencent.activity.chat.ChatMainActivity;
import com.melrolio.kingdom.tencent.activity.cities.CitiesActivty;
import com.melrolio.kingdom.tencent.activity.general.GeneralActivity;
import com.melrolio.kingdom.tencent.activity.kingdomtask.KingdomTaskListTencentActivity;
import com.melrolio.kingdom.tencent.activity.letter.LettersListActivity;
import com.melrolio.kingdom.tencent.activity.maincity.CityBgLayout;
import com.melrolio.kingdom.tencent.activity.maincity.CityLayout;
import com.melrolio.kingdom.tencent.activity.maincity.CityMissionItem;
import com.melrolio.kingdom.tencent.activity.management.WebViewActivity;
import com.melrolio.kingdom.tencent.activity.map.MapActivity;
import com.melrolio.kingdom.tencent.activity.rank.RankActivity;
import com.melrolio.kingdom.tencent.activity.shop.BuyCoinsActivity;
import com.melrolio.kingdom.tencent.activity.treasure.TreasureActivity;
import com.melrolio.kingdom.tencent.provider.ChatRoom;
import com.melrolio.kingdom.unit.TaskQueueUnit;
import com.melrolio.kingdom.views.MelrolioHintRelativeLayout;
import com.melrolio.kingdom.views.MelrolioTipRelativeLayout;
import com.melrolio.kingdom.views.IActivityStatus;
import com.melrolio.kingdom.views.IProgressBar;
import com.melrolio.kingdom.views.KingdomListView;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;

/**
 * Handles the clicks of every menu panel and button itself; see onClick.
 */
public class CityActivity extends KingdomActivty implements View.OnClickListener,
		IProgressBar, PhpConstants, CityActivityConstants {

	public static final String TAG = "CityActivity";
	/**
	 * Set to the current instance in onCreate and again in setupViews; used as the context for the
	 * preferences, the push-service task and the restart intent in onError.
	 */
	public static Context mContext;
	/**
	 * Message codes for hintHandler: removeHint clears every hint, removeTip also takes the tip
	 * overlay off the city layout, and addTip puts it back.
	 */
	public static final int removeHint = 3149841;
	public static final int removeTip = 3149842;
	public static final int addTip = 3149843;
	/**
	 * Guards the one-time startup requests in onLoadedKingdomInfo, which can be called more than
	 * once.
	 */
	private boolean hasInitKingdom = false;
	/**
	 * Set when a secret gift arrives while the activity is not running, so that onResume shows the
	 * dialog later.
	 */
	private boolean needShowGiftDialog = false;
	SharedPreferences mPublicWebsitesPrefs = null;

	/**
	 * Maintenance notice state, set by checkServerMaintain and kept in milliseconds. The required
	 * flag and left time back the advance warning; the going flag and till time back the ongoing
	 * notice. onStart shows again whichever one is still set.
	 */
	private boolean mIsRequiredMaintain = false;
	private boolean mIsGoingMaintain = false;
	/**
	 * Set once the advance warning is acknowledged; after that, checkServerMaintain takes the
	 * ongoing branch instead of warning again.
	 */
	private boolean hasShowRequiedMaintainDialog = false;
	private long mMaintainLeftTime = 0 ;
	private long mMaintainTillTime = 0;

	
	private TextView mTextViewWood;
	private TextView mTextViewStone;
	private TextView mTextViewIron;
	private TextView mTextViewFood;
	private TextView mTextViewPeople;
	private TextView mTextViewMoney;
	private TextView mTextViewCoin;
	private TextView mTextViewCityTitle;
	private CityLayout mCityLayout;
	public KingdomListView tasklistView;
	private final static long IMPORTANT_MSG_AVAILABLE_TIME = 172800000;
	/**
	 * Poll intervals in milliseconds. Signals are queried again 10 s after the server reports none
	 * left, and pinned chat every 60 s after each successful fetch.
	 */
	private static final long QUERY_SINAL_DELAY_TIME = 10000;
	private static final long QUERY_TOP_CHAT_MSG_DELAY_TIME = 60000;
	/**
	 * Counts consecutive signal failures; it is reset by any successful signal, and onFailed caps
	 * the retries at three.
	 */
	private int signalFailedRetryTimes = 0;
	private Animation anim = null;
	/**
	 * Set by signal 998 and read in onStart, so the letter button keeps pulsing after the user
	 * comes back to this screen.
	 */
	public static boolean isNeedTwinkle = false;
	public static boolean isNewsArrived = false;
	/**
	 * What-codes for mCityHandler; the two query codes drive the signal loop and the pinned-chat
	 * loop.
	 */
	private final static int ON_QUERY_SIGNAL_MSG = 2097154;
	private final static int ON_QUERY_TOP_CHAT_MSG = 2097153;
	private final static int ON_POST_FACEBOOK_MSG = 2097155;
	private final static int ON_STOP_TWINKLE_LETTER_BTN = 2162692;

	/**
	 * Handles purchase completion (what 85). A mAction_confirm of 0 means success, and
	 * acknowledging it reloads kingdom data with code 1 and closes this screen. Any other value
	 * shows the server's error text, and a null result shows a generic failure.
	 */
	public FeedBackHandler<CompletePurchaseFeedback> ComfeedBackHandler = new FeedBackHandler<CompletePurchaseFeedback>() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 85:

				getProgressBar().dismiss();
				CompletePurchaseFeedback result = (CompletePurchaseFeedback) msg.obj;
				if (result != null) {
					if (result.mAction_confirm == 0) {
						showMessage(getString(R.string.shop_activity_shop_successful), new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								KingdomUtil.reload(1);
								CityActivity.this.finish();
							}
						});

					} else {
						showMessage(result.mErrorFeedback);
					}
				} else {
					showMessage(getString(R.string.feedback_message_failed));
				}
				break;

			}

			// Reached after the purchase case and also for every other message code.
			super.handleMessage(msg);
		}

	};

	/**
	 * Drives the startup chain. Type 1 (kingdom info, started in onCreate) fetches the current
	 * city as type 2, and type 2 calls onLoadedKingdomInfo.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 1:

				getProgressBar().show();
				new GetCityInfoTask(defaultFeedbackHandler,
						2)
						.execute(KingdomUtil.getCurrentCity());

				break;
			case 2:
				onLoadedKingdomInfo();
				break;
			}

		}

	};

	/**
	 * Refreshes the resource counters on every call, but starts the first-load requests only once,
	 * guarded by hasInitKingdom. Chat setup goes through GetChatServerTask (type 96) only when no
	 * chat server is known yet; its success then requests pinned messages (type 100), which starts
	 * the 60 s poll. The signal request passes argument 1 here, while every later poll passes 0.
	 */
	@Override
	protected void onLoadedKingdomInfo() {
		
		initTextViews();
		if (!hasInitKingdom) {
			
			// Reload code 4 runs only once, tracked by a static flag in KingdomUtil rather than by
			// this activity, so the flag is shared across activity instances.
			if (!KingdomUtil.hasInitGeneralCity) {
				KingdomUtil.reload(4);
				KingdomUtil.hasInitGeneralCity = true;			
			}			

			if (LoginUtil.getPVPNotification() != null) {
				showMessage(LoginUtil.getPVPNotification());
			}
			

			if (!ChatNetUtil.hasSetupChatServer()) {
				new GetChatServerTask(infoFeedBackHandler, 96).execute();
			} else {
				new GetTopChatMsgTask(infoFeedBackHandler, 100).execute();
			}

			if (!HeroUtil.hasInitHeroInfo()) {
				new GetHeroInfoTask(infoFeedBackHandler, 80).execute();
			}

			new GetTechInfoTask(infoFeedBackHandler, 37).execute();
			
			new GetSignalTask(infoFeedBackHandler,
					7).execute(new Integer(1));
			// Rank is fetched with no handler, so nothing here reacts to its result.
			new GetMyRankTask(null, 147).execute();
			hasInitKingdom = true;
		}
	}

	@Override
	protected void onLoadedCityInfo() {
		
	}

	@Override
	protected void onLoadedTaskInfo() {
		
		updateTaskQueue();
		
	}

	/**
	 * Reacts to a finished mission countdown, keyed by the mission type taken from msg.arg1. Each
	 * known type triggers a KingdomUtil reload or a follow-up request, and an unknown type only
	 * logs a warning. Type 10003 shows the progress bar and fetches tech info again, whose
	 * feedback (37) rebuilds the mission list. Type 10005 reloads only while the activity status
	 * is RUN. Type 10006 claims the gift at the secret-gift manager's current unit index, and its
	 * feedback (119) shows the gift dialog.
	 */
	private void handleCountdownMsg(int missionType) {

		if (missionType == 10001) {
			KingdomUtil.reload(7);

		} else if (missionType == 10002) {
			KingdomUtil.reload(4);
			// Guard data is fetched with no handler, so nothing here waits for it.
			new GetCityGuardTask(null, 33).execute();

		} else if (missionType == 10003) {
			KingdomUtil.reload(4);

			getProgressBar().show();
			new GetTechInfoTask(infoFeedBackHandler, 37).execute();

		} else if (missionType == 10004) {
			KingdomUtil.reload(5);
		} else if (missionType == 10005) {
			if (getActivityStatus() == IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN) {
				KingdomUtil.reload(7);
			}
		} else if (missionType == 10006) {
			new GetSecretGiftTask(infoFeedBackHandler,
					119).execute(GameUtil
					.getSecretGiftManager().getCurrentUnit().mGiftIndex);
		} else {
			KingdomLog.w(TAG, "Not found such mission type.");
		}

	}

	public static final String CITY_RECEIVER_FLAG = "CITY_RECEIVER_FLAG";

	private BroadcastReceiver mCityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			
		}

	};

	/**
	 * Receives the results of most background requests, dispatched by the feedback type each task
	 * was created with. Types 5, 37 and 118 only rebuild the mission list. Type 7 feeds the signal
	 * loop, types 96 and 100 the pinned-chat loop, type 80 hero setup, and type 119 the gift
	 * dialog.
	 */
	public SilentFeedBackHandler infoFeedBackHandler = new SilentFeedBackHandler(
			CityActivity.this) {
		
		Message msgSend = null;

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 3:
				initTextViews();
				break;
			case 5:
				updateTaskQueue();
				break;
			case 7:

				// A successful signal clears the failure count, so a later failure gets its full
				// three retries again.
				signalFailedRetryTimes = 0;
				SignalFeedback fbSignal = (SignalFeedback) result;
				dealWithSignal(fbSignal);
				break;
			case 37:
				updateTaskQueue();
				break;
			case 80:
				onInitHeroInfo();
				break;
			case 96:
				new GetTopChatMsgTask(infoFeedBackHandler, 100).execute();
				break;
			case 100:
				// Shows only the first pinned message; an empty list leaves the current text
				// unchanged.
				if (ChatNetUtil.getTopChatList().size() > 0) {
					String annouceMsg = ChatNetUtil.getTopChatList().get(0);
					
					mCityLayout.setLatestChatMsg(annouceMsg);
				} 
				// The next fetch is scheduled only on success, so a failed pinned-chat fetch ends
				// this loop.
				mCityHandler.sendEmptyMessageDelayed(ON_QUERY_TOP_CHAT_MSG,
						QUERY_TOP_CHAT_MSG_DELAY_TIME);

				break;

			case 118:
				updateTaskQueue();
				break;

			case 119:
				// Shows the gift dialog at once only while the activity is running; otherwise the
				// flag defers it to onResume.
				if (getActivityStatus() == IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN) {
					showGetGiftDialog();
					break;
				}
				needShowGiftDialog = true;
				break;

			case 145:
				KingdomLog.i("get facebook msg feedback");
				break;
			case 146:
				KingdomLog.i("get facebook msg feedback");
				updateTwitter((TwitterPostMsgToFeedback) result);
				break;

			}

		}

		@Override
		public void onFailed(int feedBackType) {
			// Only signal requests are retried, up to three more attempts, each 1 s after a
			// failure. Example: four failures in a row schedule retries after the first three and
			// none after the fourth, which stops the signal poll until a signal request is started
			// again.
			if (feedBackType == 7) {
				KingdomLog.i("Request signal failed.Try again immediately.");
				signalFailedRetryTimes++;
				if (signalFailedRetryTimes <= 3) {
					mCityHandler.sendEmptyMessageDelayed(ON_QUERY_SIGNAL_MSG,
							1000);
				}
			}

		}

	};

	private void updateTwitter(TwitterPostMsgToFeedback messgage) {

		int resultFlag = messgage.mAction_confirm;

	
	}

	/**
	 * Decides from the signal's lock window whether to warn about maintenance, working in
	 * milliseconds. It ignores windows that are empty or already over, that start more than 10
	 * minutes from now, or that last longer than 5 hours. It warns in advance while more than a
	 * minute remains and the warning has not been acknowledged; otherwise it shows the ongoing
	 * notice, which closes the screen. Example: a start 5 minutes ahead with an end 1 hour after
	 * that gives an advance warning with 300000 ms left, while a start 30 s ahead gives the
	 * ongoing notice, timed as end minus now.
	 */
	private void checkServerMaintain(long startTime, long endTime) {
		long currentTime = KingdomUtil.getSystemTime();
		if (endTime <= startTime || currentTime > endTime) {
			return;
		}

		if (currentTime < startTime - 60 * 10 * 1000) {
			return;
		}

		long leftTime = startTime - currentTime;
		if (leftTime > 1000 * 60 * 120) {
			// 2 hours
			return;
		}

		long maintainTime = endTime - startTime;
		if (maintainTime > 1000 * 60 * 60 * 5) {
			// 5 hours
			return;
		}

		if (currentTime < startTime - 60 * 1000
				&& !hasShowRequiedMaintainDialog) {
			mIsRequiredMaintain = true;
			mMaintainLeftTime = leftTime;
			showWillMaintainDialog(mMaintainLeftTime);
		} else {
			mIsGoingMaintain = true;
			mMaintainTillTime = endTime - currentTime;
			showIsGoingMaintainDialog(mMaintainTillTime);
		}
	}

	/**
	 * Formats the remaining time into the announcement. Acknowledging it clears the pending flag,
	 * so onStart stops showing it again, and marks the warning as seen.
	 */
	private void showWillMaintainDialog(long leftTime) {
		KingdomLog.e("required maintain in " + leftTime);

		String maintainText = String.format(
				getString(R.string.server_maintains_in_time_announce),
				Utility.time2String(leftTime));

		showMessage(maintainText, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mIsRequiredMaintain = false;
				hasShowRequiedMaintainDialog = true;
			}
		});
	}

	/**
	 * Acknowledging the ongoing-maintenance notice closes this activity, and onDestroy then ends
	 * the process.
	 */
	private void showIsGoingMaintainDialog(long tillTime) {
		KingdomLog.e("required maintain now");
		String maintainText = String.format(
				getString(R.string.server_maintains_ongoing_announce),
				Utility.time2String(tillTime));

		showMessage(maintainText, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CityActivity.this.finish();
			}
		});
	}

	/**
	 * Handles one server signal: it checks the signal's maintenance window, acts on the signal
	 * code, then keeps the poll going. Codes 202, 203, 222 and 248 map to KingdomUtil reload
	 * codes, 255 posts a status update (feedback 145), 998 starts the letter button pulse, and
	 * 1000 shows the signal's message as the announcement. Any other code gets only the
	 * maintenance check.
	 */
	private void dealWithSignal(SignalFeedback signal) {

		 KingdomLog.i("Signa", "current signal:" + signal.getSignal());
		
		checkServerMaintain(signal.getLockTimeStart(),
				signal.getLockTimeEnd());

		switch (signal.getSignal()) {
		case 202:
			KingdomUtil.reload(1);
			break;

		case 203:
			KingdomUtil.reload(2);
			break;

		case 222:
			KingdomUtil.reload(32);
			break;

		case 248:
			KingdomLog.i("get city task executing.");
			KingdomUtil.reload(4);
			break;

		case 255:
			new UpdateFacebookStatusTask(infoFeedBackHandler,
					145).execute();
			break;

		case 998:
			isNeedTwinkle = true;
			twinkleButton(findViewById(R.id.ButtonLetter), true);
			break;

		case 1000:
			mCityLayout.setAnnounceMsg(signal.getMsg());
			break;
		}

		// A flag of 0 means the server has no more queued signals, so the next poll waits 10 s.
		// Otherwise the next signal is fetched at once with argument 0, which works through the
		// queue one request at a time.
		if (signal.getSignalStillExistFlag() == 0) {
			KingdomLog.i("Signa", "No more signal");
				mCityHandler.sendEmptyMessageDelayed(ON_QUERY_SIGNAL_MSG,
						QUERY_SINAL_DELAY_TIME);
		} else {
			KingdomLog.i("Signa", "Several signal more ");
			new GetSignalTask(infoFeedBackHandler,
					7).execute(new Integer(0));
		}

	}

	/**
	 * Runs the delayed polls and receives countdown messages from mCityLayout, which is given this
	 * handler in setupViews. Each poll starts a new task whose feedback schedules the next poll.
	 */
	private Handler mCityHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_QUERY_TOP_CHAT_MSG:
				KingdomLog.i("in mCityHandler,getting top msg.");
				new GetTopChatMsgTask(infoFeedBackHandler,
						100).execute();
				break;

			case ON_QUERY_SIGNAL_MSG:
				new GetSignalTask(infoFeedBackHandler,
						7).execute(new Integer(0));
				break;

			// countdown of a mission finished
			case 131073:

				int missionType = msg.arg1;

				handleCountdownMsg(missionType);

				break;
			}

			super.handleMessage(msg);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_main);
		mContext = this;

		registerReceiver(mCityReceiver, new IntentFilter(
				"com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_CITY"));
		// Views must be bound before anything below touches mCityLayout or the text views.
		setupViews();

		// Fills the static hint views that hintHandler reads; the tip overlay is attached only
		// when the hint flag is "Y".
		hintImg = new ImageView(this);
		tipRelativeLayout = new MelrolioTipRelativeLayout(this);
		hintRelativeLayout = new MelrolioHintRelativeLayout(this);
		cityLayout = (CityLayout) findViewById(R.id.cityLayout);
		cityBgLayout = (CityBgLayout) findViewById(R.id.cityBgLayout);
		if ("Y".equals(MelrolioTipRelativeLayout.getIfHintDefY())) {
			cityLayout.addView(tipRelativeLayout);
		}
		
		mapRelativeLayout = (RelativeLayout) findViewById(R.id.rl_map_hint);
		taskRelativeLayout = (RelativeLayout) findViewById(R.id.rl_task_hint);
		generalRelativeLayout = (RelativeLayout) findViewById(R.id.rl_general_hint);

		// Starts the startup chain handled by defaultFeedbackHandler: type 1 here, then city info
		// as type 2.
		getProgressBar().show();
		new GetKingdomInfoTask(defaultFeedbackHandler, 1).execute();

		showMessage(getString(R.string.welcome));

		TapjoyLog.enableLogging(false);
		// Connect to the tapjoy server.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		// Requires KingdomUtil.getKingdom() to be non-null at this point; the preference keys
		// below require the same.
		TapjoyConnect.getTapjoyConnectInstance().setUserID(KingdomUtil.getKingdom().KingdomName);
		
		mPublicWebsitesPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Keys are built per kingdom and server from the name, the server id and a suffix. For
		// example, kingdom "K" on server 3 gives "K3_facebook".
		String mFaceBookParamName = KingdomUtil.getKingdom().KingdomName + KingdomUtil.getKingdom().mServerID + "_facebook"; 
		String mTwitterParamName = KingdomUtil.getKingdom().KingdomName + KingdomUtil.getKingdom().mServerID + "_twitter";  
		String mBuzzParamName = KingdomUtil.getKingdom().KingdomName + KingdomUtil.getKingdom().mServerID + "_buzz";  
		
		//read from perference
		if( mPublicWebsitesPrefs != null) {
			// When nothing is stored, the first setting defaults to true and the other two to
			// false.
			KingdomUtil.isAutoOpenFaceBook = mPublicWebsitesPrefs.getBoolean(mFaceBookParamName, true);
			KingdomUtil.isAutoOpenBuzz = mPublicWebsitesPrefs.getBoolean(mBuzzParamName, false);
			KingdomUtil.isAutoOpenTwitter = mPublicWebsitesPrefs.getBoolean(mTwitterParamName, false);
		}
		
		// push service start
		if (mContext != null) {
			// infoFeedBackHandler has no case for type 259, so the push connection result is not
			// acted on here.
			new PushServiceConnectTask(infoFeedBackHandler, 259) .execute(mContext);
		}
		
	}
	
	private float scale = Kingdom.screenScale;	
	
	/**
	 * Starts the hint ring animation at the first pre-draw pass after the image is attached, then
	 * unregisters itself, so it fires once per addImageViewOnLayout call; returning true lets the
	 * draw go ahead.
	 */
	private ViewTreeObserver.OnPreDrawListener drawLintener = new ViewTreeObserver.OnPreDrawListener(){

		@Override
		public boolean onPreDraw() {
			if( hintAnim != null ){
				hintAnim.start();
			}			
			hintImg.getViewTreeObserver().removeOnPreDrawListener(this);
			return true;
		}
		
	};
	
	/**
	 * These are static so hintHandler can reach them; onCreate replaces them with the views of the
	 * newest instance.
	 */
	private static ImageView hintImg;
	private static CityLayout cityLayout;
	private static CityBgLayout cityBgLayout;
	private static MelrolioTipRelativeLayout tipRelativeLayout;
	private static MelrolioHintRelativeLayout hintRelativeLayout;
	private static RelativeLayout mapRelativeLayout;
	private static RelativeLayout taskRelativeLayout;
	private static RelativeLayout generalRelativeLayout;
	/**
	 * Set to the hint image's frame animation in addImageViewOnLayout and started by drawLintener.
	 */
	public static AnimationDrawable hintAnim = null;
	
	/**
	 * Steps the hint tutorial by message code. Codes 1000, 2000 and 4000 place a hint on the
	 * background layout at fixed coordinates. Codes 3000, 5000 and 6000 move the animated ring
	 * onto the task, map and general panels in turn, taking it off the previous panel. removeHint
	 * clears every hint, and removeTip does the same and also detaches the tip overlay.
	 */
	public Handler hintHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch ( msg.what ) {
			case 1000:
				cityBgLayout.addHint(230, 20);
				break;
				
			case 2000:
				cityBgLayout.addHint(330, 250);
				break;
				
			case 3000:
				// task hint.
				cityBgLayout.removeHint();
				addImageViewOnLayout(taskRelativeLayout, null);
				break;
				
			case 4000:
				rmChildOnLayout(taskRelativeLayout);
				hintRelativeLayout.removeView(hintImg);
				cityBgLayout.addHint(100, 250);
				break;

			case 5000: 
				// map hint.
				cityBgLayout.removeHint();
				addImageViewOnLayout(mapRelativeLayout, taskRelativeLayout);	
				break;
				
				
			case 6000: 
				// general hint.
				addImageViewOnLayout(generalRelativeLayout, mapRelativeLayout);	
				break;
				
			case removeHint:
				cityBgLayout.removeHint();
				rmChildOnLayout(taskRelativeLayout);	
				rmChildOnLayout(mapRelativeLayout);	
				rmChildOnLayout(generalRelativeLayout);	
				hintRelativeLayout.removeView(hintImg);
				break;
				
			case removeTip:
				cityBgLayout.removeHint();
				rmChildOnLayout(taskRelativeLayout);	
				rmChildOnLayout(mapRelativeLayout);	
				rmChildOnLayout(generalRelativeLayout);	
				hintRelativeLayout.removeView(hintImg);
				cityLayout.removeView(tipRelativeLayout);
				break;
			
			case addTip:
				if ("Y".equals(MelrolioTipRelativeLayout.getIfHintDefY())) {
					// Creates the overlay again if needed, then resets its checkbox and shows the
					// hint text at the shared static index.
					if (tipRelativeLayout == null){
						tipRelativeLayout = new MelrolioTipRelativeLayout(CityActivity.this);
					}
					cityLayout.addView(tipRelativeLayout);		
					
					tipRelativeLayout.hintShowNextCheckBox.setChecked(false);
					tipRelativeLayout.hintTipTextView.setText(tipRelativeLayout.hintText[MelrolioTipRelativeLayout.index]);
				}
				break;
			
			default:
				break;
			}			
		}		
	};
	
	
	/**
	 * Moves the animated hint ring into rlAdd, taking it out of rlRemove first, and does nothing
	 * unless the hint flag is "Y". Each call resets the ring's background to the hint_circle
	 * animation, and drawLintener starts it on the next draw. Removing before each add keeps a
	 * repeated call from adding a view that already has a parent in the same layout.
	 */
	public void addImageViewOnLayout( RelativeLayout rlAdd, RelativeLayout rlRemove ) {

		if ("Y".equals(MelrolioTipRelativeLayout.getIfHintDefY())) {
		
			if ( rlRemove != null ) {
				rmChildOnLayout(rlRemove);
				rlRemove.removeView(hintRelativeLayout);
			}
			
			RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			hintRelativeLayout.setLayoutParams(hintParams);
			
			hintImg.setBackgroundDrawable(null);
			hintImg.setBackgroundResource(R.anim.hint_circle);
			hintImg.getViewTreeObserver().addOnPreDrawListener(drawLintener);
			hintAnim = (AnimationDrawable) hintImg.getBackground();
			
			hintRelativeLayout.removeView(hintImg);
			hintRelativeLayout.addView(hintImg);
			
			rlAdd.removeView(hintRelativeLayout);
			rlAdd.addView(hintRelativeLayout);
		}

	}

	/**
	 * Detaches every MelrolioHintRelativeLayout child of the layout, first removing ImageViews from
	 * it. A null layout is ignored.
	 */
	private void rmChildOnLayout( RelativeLayout relativeLayout ) {
		if ( relativeLayout != null) {
			MelrolioHintRelativeLayout temp = null;
			int count = relativeLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = relativeLayout.getChildAt(i);
				if (v != null && v instanceof MelrolioHintRelativeLayout) {
					temp = (MelrolioHintRelativeLayout) v;
					int tempCount = temp.getChildCount();
					for (int index = 0; index < tempCount; index++) {
						View imageView = temp.getChildAt(index);
						if ( imageView != null && imageView instanceof ImageView) {
							temp.removeViewAt(index);
						}
					}
					relativeLayout.removeView(v);
				}
			}
		}
	}
	
	
	/**
	 * Runs after hero info loads. Sets up the secret-gift manager for this kingdom name and server
	 * id (passed as a string), and checks for a gift only when the manager says one is due. That
	 * check's feedback (118) rebuilds the mission list, so the gift mission appears.
	 */
	private void onInitHeroInfo() {

		GameUtil.getSecretGiftManager().init(
				KingdomUtil.getKingdom().KingdomName,
				String.valueOf(KingdomUtil.getKingdom()
						.mServerID));

		KingdomLog.i("GameUtil.getSecretGiftManager().needGetGift():"
				+ GameUtil.getSecretGiftManager().needGetGift());
		if (GameUtil.getSecretGiftManager().needGetGift()) {
			new CheckSecretGiftTask(infoFeedBackHandler,
					118).execute();
		}

	}

	@Override
	public void onDestroy() {
		UpdateLocallyUtil.getInstance().stop();
		// delete all the old chat
		getContentResolver().delete(ChatRoom.Chats.CONTENT_URI, null, null);

		super.onDestroy();
		// Ending the process after teardown means that leaving this screen closes the whole app.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	@Override
	public void onPause() {
		super.onPause();
		// The updater is stopped whenever the screen is paused or stopped, and restarted in
		// onStart.
		UpdateLocallyUtil.getInstance().stop();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs again on each return from the screens opened in onClick, so the mission
		// list and title are refreshed here.
		updateTaskQueue();

		UpdateLocallyUtil.getInstance().start();

		if (KingdomUtil.getCurrentCity() != null) {
			mTextViewCityTitle.setText(KingdomUtil.getCurrentCity().CityTitle);

		}
		
		// Restores the letter button pulse flagged by signal 998, or clears it.
		if( isNeedTwinkle ){
			twinkleButton(findViewById(R.id.ButtonLetter), true);
		}else{
			twinkleButton(findViewById(R.id.ButtonLetter), false);
		}
		
		// Maintenance notices that are still pending are shown again on every return to this
		// screen.
		if(mIsRequiredMaintain){
			showWillMaintainDialog(mMaintainLeftTime);
		}
		if(mIsGoingMaintain){
			showIsGoingMaintainDialog(mMaintainTillTime);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Shows a gift dialog that arrived while the activity was not running, then clears the
		// flag so it appears only once.
		if (needShowGiftDialog) {
			showGetGiftDialog();
			needShowGiftDialog = false;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		UpdateLocallyUtil.getInstance().stop();
	}

	/**
	 * On a network error, dismisses the progress bar; once the message is acknowledged, closes
	 * this screen and goes to the welcome screen.
	 */
	@Override
	protected void onError(Intent intent) {
		getProgressBar().dismiss();
		showMessage(getString(R.string.network_error), new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				startActivity(new Intent(mContext, WelcomeActivity.class));

			}
		});
	}

	/**
	 * Reloads with code 5 and refreshes hero info without a handler, then asks the user to
	 * acknowledge. Acknowledging checks the gift again (118), which rebuilds the mission list.
	 */
	private void showGetGiftDialog() {
		KingdomUtil.reload(5);
		new GetHeroInfoTask(null, 80).execute();
		showMessage(getString(R.string.serect_gift_arrived),
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						new CheckSecretGiftTask(infoFeedBackHandler,
								118).execute();
					}
				});
	}

	/**
	 * Copies the current city's resource totals and the kingdom's money and coins into the header,
	 * each with a leading space; requires getCurrentCity() and getKingdom() to be non-null. The
	 * money value is cast to long, so any fractional part is dropped: 1234.9 shows as " 1234".
	 */
	public void initTextViews() {

		mTextViewWood.setText(" " + KingdomUtil.getCurrentCity().DisplayTotalWood);
		mTextViewStone.setText(" " + KingdomUtil.getCurrentCity().DisplayTotalStone);
		mTextViewIron.setText(" " + KingdomUtil.getCurrentCity().DisplayTotalIron);
		mTextViewFood.setText(" " + KingdomUtil.getCurrentCity().DisplayTotalFood);
		mTextViewPeople.setText(" " + KingdomUtil.getCurrentCity().DisplayTotalPerson);
		mTextViewMoney.setText(" " + (long)KingdomUtil.getKingdom().DisplayTotalMoney);
		mTextViewCoin.setText(" " + KingdomUtil.getKingdom().TotalGoldCoin);
		KingdomLog.i("(long) KingdomUtil.getKingdom().DisplayTotalMoney:"+(long)KingdomUtil.getKingdom().DisplayTotalMoney);

		mTextViewCityTitle.setText(KingdomUtil.getCurrentCity().CityTitle);
	}

	/**
	 * Rebuilds the mission list from scratch. It clears the list, adds the secret-gift mission
	 * when the gift manager is initialised and a gift is due, then adds one item for each queued
	 * task still running.
	 */
	public void updateTaskQueue() {
		synchronized (mCityLayout) {
			if (mCityLayout != null) {
				mCityLayout.clearMissionList();
				if (GameUtil.getSecretGiftManager().hasInit()
						&& GameUtil.getSecretGiftManager().needGetGift()) {
					KingdomLog.i(" need to add secrect gift mission");

					CityMissionItem mission = GameUtil
							.getSecretGiftManager().getMission();
					if (mission != null) {
						mCityLayout.addNewMission(mission);
					}
				} else {
					KingdomLog
							.i("don't need to add secrect gift mission");
				}

				if (KingdomUtil.getCurrentCityTaskQueues() != null) {

					// EndTime is in seconds and the system time in milliseconds. The 1000L makes
					// the product a long, so EndTime 3000000 gives 3000000000 ms without passing
					// the int limit of 2147483647.
					for (TaskQueueUnit task : KingdomUtil
							.getCurrentCityTaskQueues()) {

						// skip tech tasks (type 63) until tech info is loaded, and finished tasks
						if ((TechUtil.hasInitTechInfo() || task.TaskType != 63)
								&& (task.EndTime * 1000L > KingdomUtil
										.getSystemTime())) {
							mCityLayout.addNewMission(new CityMissionItem(task));
						}
					}

				}
			}
		}
	}

	/**
	 * Binds the header text views and hands them to UpdateLocallyUtil, which is started here and
	 * again in onStart. Also wires every menu panel and button to onClick and builds the pulse
	 * animation that twinkleButton uses.
	 */
	private void setupViews() {
		mContext = this;

		mTextViewWood = (TextView) findViewById(R.id.TextViewWood);
		mTextViewStone = (TextView) findViewById(R.id.TextViewStone);
		mTextViewIron = (TextView) findViewById(R.id.TextViewIron);
		mTextViewFood = (TextView) findViewById(R.id.TextViewFood);
		mTextViewPeople = (TextView) findViewById(R.id.TextViewPeople);
		mTextViewMoney = (TextView) findViewById(R.id.TextViewMoney);
		mTextViewCoin = (TextView) findViewById(R.id.TextViewCoin);
		mTextViewCityTitle = (TextView) findViewById(R.id.TextViewCityName);

		UpdateLocallyUtil.getInstance().registerTextView(mTextViewWood,
				mTextViewStone, mTextViewIron, mTextViewFood, mTextViewPeople,
				mTextViewMoney, mTextViewCoin, mTextViewCityTitle);
		UpdateLocallyUtil.getInstance().start();

		mCityLayout = (CityLayout) findViewById(R.id.cityLayout);

		// Countdown messages from the city layout arrive in mCityHandler, which passes them to
		// handleCountdownMsg.
		mCityLayout.setCountDownHandler(mCityHandler);
		
		// 资源显示面板
		TableLayout tableTitleBar = (TableLayout) findViewById(R.id.TLTitleBar);
		tableTitleBar.setOnClickListener(this);

		LinearLayout rlTreasure = (LinearLayout) findViewById(R.id.rl_treasure);
		rlTreasure.setOnClickListener(this);
		LinearLayout rlMap = (LinearLayout) findViewById(R.id.rl_map);
		rlMap.setOnClickListener(this);
		LinearLayout rlChat = (LinearLayout) findViewById(R.id.rl_chat);
		rlChat.setOnClickListener(this);
		LinearLayout rlAction = (LinearLayout) findViewById(R.id.rl_action);
		rlAction.setOnClickListener(this);
		LinearLayout rlRank = (LinearLayout) findViewById(R.id.rl_rank);
		rlRank.setOnClickListener(this);
		LinearLayout rlHelp = (LinearLayout) findViewById(R.id.rl_help);
		rlHelp.setOnClickListener(this);
		LinearLayout rlAlliance = (LinearLayout) findViewById(R.id.rl_alliance);
		rlAlliance.setOnClickListener(this);
		LinearLayout rlTask = (LinearLayout) findViewById(R.id.rl_task);
		rlTask.setOnClickListener(this);
		LinearLayout rlLetter = (LinearLayout) findViewById(R.id.rl_letter);
		rlLetter.setOnClickListener(this);
		LinearLayout rlCities = (LinearLayout) findViewById(R.id.rl_cities);
		rlCities.setOnClickListener(this);
		LinearLayout rlGeneral = (LinearLayout) findViewById(R.id.rl_general);
		rlGeneral.setOnClickListener(this);
		LinearLayout rlShop = (LinearLayout) findViewById(R.id.rl_shop);
		rlShop.setOnClickListener(this);

		Button menubuttonTreasure = (Button) findViewById(R.id.ButtonTreasure);
		menubuttonTreasure.setOnClickListener(this);
		Button menubuttonMap = (Button) findViewById(R.id.button_map);
		menubuttonMap.setOnClickListener(this);
		Button menubuttonChat = (Button) findViewById(R.id.ButtonChat);
		menubuttonChat.setOnClickListener(this);
		Button menubuttonAction = (Button) findViewById(R.id.ButtonAction);
		menubuttonAction.setOnClickListener(this);
		Button menubuttonRank = (Button) findViewById(R.id.ButtonRank);
		menubuttonRank.setOnClickListener(this);
		Button menubuttonHelp = (Button) findViewById(R.id.ButtonHelp);
		menubuttonHelp.setOnClickListener(this);
		Button menubuttonAlliance = (Button) findViewById(R.id.ButtonAlliance);
		menubuttonAlliance.setOnClickListener(this);
		Button menubuttonTask = (Button) findViewById(R.id.ButtonTask);
		menubuttonTask.setOnClickListener(this);
		Button menubuttonLetter = (Button) findViewById(R.id.ButtonLetter);
		menubuttonLetter.setOnClickListener(this);
		Button menubuttonCities = (Button) findViewById(R.id.button_cities);
		menubuttonCities.setOnClickListener(this);
		Button menubuttonGeneral = (Button) findViewById(R.id.button_general);
		menubuttonGeneral.setOnClickListener(this);
		Button menubuttonShop = (Button) findViewById(R.id.button_shop);
		menubuttonShop.setOnClickListener(this);

		ImageView qqCenterImg = (ImageView) findViewById(R.id.Img_qq_game_center);
		qqCenterImg.setOnClickListener(this);
		
		// Scales from 80% to full size about the view's centre over 500 ms and restarts forever,
		// until twinkleButton clears it.
		anim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(500);
		anim.setStartOffset(0);
		anim.setRepeatMode(ScaleAnimation.RESTART);
		anim.setRepeatCount(ScaleAnimation.INFINITE);
	}

	/**
	 * Opens the screen for the tapped menu entry; each panel and its button share one case. Chat
	 * and actions both use request code 513, tasks and letters both use 518, and the help page
	 * opens without a result.
	 */
	@Override
	public void onClick(View v) {
		Intent i = null;

		switch (v.getId()) {
		case R.id.Img_qq_game_center:
			AJAuthService.LaunchAuthView(AppleJuiceService.GetGameID(), 1);
			WelcomeActivity welcome = new WelcomeActivity();
			AJAuthService.SetDelegate(welcome.authReloginServiceCallBack);
			AppleJuiceService.LaunchMainView(AppleJuiceService.AJLaunchViewOption.AJMainView);
		break;
		case R.id.TLTitleBar://资源窗口
			i = new Intent(CityActivity.this, ResourceActivity.class);
			startActivityForResult(i, 516);
			break;
		case R.id.rl_treasure: 
		case R.id.ButtonTreasure: 
			i = new Intent(CityActivity.this, TreasureActivity.class);
			startActivityForResult(i, 511);
			break;
		case R.id.rl_map: 
		case R.id.button_map:
			i = new Intent(CityActivity.this, MapActivity.class);
			startActivityForResult(i, 512);
			break;
		case R.id.rl_chat:
		case R.id.ButtonChat:
			 i = new Intent(CityActivity.this,
			 		ChatMainActivity.class);
			startActivityForResult(i, 513);
			break;
		case R.id.rl_action:
		case R.id.ButtonAction:
			i = new Intent(CityActivity.this,
					ActionsListActivity.class);
			startActivityForResult(i, 513);
			break;
		case R.id.rl_rank:
		case R.id.ButtonRank:
			 i = new Intent(CityActivity.this,
			 		RankActivity.class);
			startActivityForResult(i, 514);
			break;
		case R.id.rl_help:
		case R.id.ButtonHelp:
			i = new Intent(CityActivity.this,
					WebViewActivity.class);
			String Url = String.format("http://sy.qq.com/hlwg/data/");
			i.putExtra("URL", Url);
			i.putExtra("WebType", 4);
			startActivity(i);
			break;
		case R.id.rl_alliance:
		case R.id.ButtonAlliance:
			 i = new Intent(CityActivity.this,
			 		AllianceActivity.class);
			startActivityForResult(i, 517);
			break;
		case R.id.rl_task:
		case R.id.ButtonTask:
			i = new Intent(CityActivity.this,
					KingdomTaskListTencentActivity.class);
			startActivityForResult(i, 518);
			break;
		case R.id.rl_letter:
		case R.id.ButtonLetter:
			 i = new Intent(CityActivity.this,
			 		LettersListActivity.class);
			startActivityForResult(i, 518);
			break;
		case R.id.rl_cities:
		case R.id.button_cities:
			 i = new Intent(CityActivity.this,
			 		CitiesActivty.class);
			startActivityForResult(i, 519);
			break;
		case R.id.rl_general:
		case R.id.button_general:
			i = new Intent(CityActivity.this,
					GeneralActivity.class);
			startActivityForResult(i, 520);
			break;
		case R.id.rl_shop:
		case R.id.button_shop:
			i = new Intent(CityActivity.this,
					BuyCoinsActivity.class);
			startActivityForResult(i, 521);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the shared pulse animation on v when flag is true and stops it otherwise; v must be
	 * non-null.
	 */
	public void twinkleButton(View v, boolean flag) {
		if (flag) {
			v.startAnimation(anim);
		} else {
			v.clearAnimation();
		}

	}

}
