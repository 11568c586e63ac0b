/*
 * Builds the home screen as a stack of views inside a scroll view: a profile card, a current-game
 * card, then a "recently played" list. On first appearance every widget is filled from the locally
 * cached AJHomePageInfo. If the launching intent asks for it, five server requests then refresh
 * each part. Each response handler updates its widget, writes the same values into the cache
 * object and reports ResponseArrived or RequestFailed. The cache is saved through AJCacheManager
 * when the activity stops. Taps on the game card's sub-views push rank, friends, honor or
 * game-detail activities with ids from the AppleJuice singleton or the loaded game.
 */
package com.welvaRen.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.common.AJCacheManager;
import com.welvaRen.common.AJHomePageInfo;
import com.welvaRen.common.AJHonorInfo;
import com.welvaRen.common.AJHonorXmlParser;
import com.welvaRen.customItem.AJHomePageGameItem;
import com.welvaRen.customItem.AJHomePageLastPlayedItem;
import com.welvaRen.customItem.AJHomePagePersonItem;
import com.welvaRen.invitating.AJInvitateContactPeople;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TBaseGameInfo;
import com.welvaRen.network.protocol.TIgamePlusGetAppInfoRes;
import com.welvaRen.network.protocol.TIgamePlusGetHRFRes;
import com.welvaRen.network.protocol.TIgamePlusGetProfileRes;
import com.welvaRen.network.protocol.TIgamePlusGetTagRes;
import com.welvaRen.network.requests.AJFriendRequest;
import com.welvaRen.network.requests.AJGameRequest;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJActivity;

import java.util.HashMap;

public class AJHomePage extends AJActivity{
	private LinearLayout aj_mainPage_linearLayout;
	
	private View aj_personItemView;
	private AJHomePagePersonItem m_homePagePersonItem;
	
	private View aj_gameItemView;
	private AJHomePageGameItem m_homePageGameItem;
	
	private AJHomePageLastPlayedItem m_homePageLastPlayedItem;
	private View aj_lastPlayItemView;
	
	private ScrollView scrollView;
	
	// 最近玩过控件
	private LinearLayout m_noLastPlayingLayout;
	private String m_nowPlayingGameName;
	private String m_playingIconUrl;
	private long   m_nowPlayingGameId;
	private String m_headIconUrl;
	
	private Button m_invitateFriendsButton;
	
	private View m_honorView;
	private View m_rankView;
	private View m_freindsView;
	private View m_gameIntroductionView;
	
	/**
	 * Last recently-played list received from the server; it is also copied into the cache.
	 */
	private TBaseGameInfo[] tempGameInfoSet;
	
	/**
	 * Set once the empty-list placeholder has been added, so repeated empty results do not stack
	 * more placeholders.
	 */
	private boolean showNoPlayState;
	
	/**
	 * Stays -1 until DoRequests sends the honor request.
	 */
	private int m_honorRequestID = -1;
	
	// 本地缓存数据
	private AJHomePageInfo m_cacheInfo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_homepage"));
		SetTitle("首页");
		// Order matters: findViewById must run before setView, which adds children to the content
		// layout. setListener must run after setView, because the clickable views come from the
		// game item built there.
		findViewById(); 
		setView();
		setListener();
		setCanShowGameManager(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Persists the home page cache that the response handlers fill in, so the next
		// ActivityFirstAppear shows the latest values before any request returns.
		AJCacheManager.SaveHomePageInfo();
	}
	
	@Override
	public void ActivityFirstAppear() {
		// The cached info is read before UpdateUI and stays in m_cacheInfo, the object that every
		// response handler later writes into.
		m_cacheInfo = AJCacheManager.GetHomePageInfo();
		UpdateUI();
	}

	@Override
	public void DoRequests() {
		// Refreshing only happens when the launching intent carries a "request" extra set to true;
		// without it the screen shows cached data only.
		boolean needDoRequest = getIntent().getBooleanExtra("request",false); 
		if (needDoRequest) {
			// The count 5 matches the five callbacks issued below: four queued with AddRequest and
			// the honor request sent through AJHonorInfo, each ending in ResponseArrived or
			// RequestFailed.
			BeginRequest(5);
			
			AJLog.d("AJHomePage", "AppleJuice.GetInstance().m_Uin = "+AppleJuice.GetInstance().m_Uin);
			AddRequest(AJFriendRequest.RequestUserProfile(AppleJuice.GetInstance().m_Uin,new IRequestCallBack() {
				@Override
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetUserProfile(retMap);
				}
			}));
			
			AddRequest(AJGameRequest.RequestAppInfo(AppleJuice.GetInstance().m_gameID, 
				new IRequestCallBack() {
					@Override
					public void RequestFinished(HashMap<String, Object> retMap) {
						HandleGetPlayingGame(retMap);
					}
			}));
			
			AddRequest(AJGameRequest.RequestGameListByTag(AppleJuice.GetInstance().m_Uin, 1,10,
				new IRequestCallBack() {
					@Override
					public void RequestFinished(HashMap<String, Object> retMap) {
						HandleGetLastPlayingGame(retMap);
					}
			}));
			
			AddRequest(AJFriendRequest.RequestHonorRankFriends(AppleJuice.GetInstance().m_Uin, 
			AppleJuice.GetInstance().m_gameID, 
				new IRequestCallBack() {
					@Override
					public void RequestFinished(HashMap<String, Object> retMap) {
						HandleGetHRF(retMap);
					}
			}));
			
			// The honor request is not queued with AddRequest; its returned id is kept so
			// ClearAllRequests can cancel it separately.
			m_honorRequestID = AJHonorInfo
					.GetInstance()
					.RequestHonorInfo(AppleJuice.GetInstance().m_gameID,
							AppleJuice.GetInstance().m_Uin, new IRequestCallBack() {

								@Override
								public void RequestFinished(
										HashMap<String, Object> retMap) {
									HandleGetHonorInfo(retMap);
								}
							});
		}
	}

	@Override
	protected void ClearAllRequests() {
		super.ClearAllRequests();
		// Cancels the honor request by its stored id, which is still -1 if DoRequests never sent
		// it.
		AJHonorInfo.GetInstance().CancelRequest(m_honorRequestID);
	}

	private void findViewById() {
		// Views are looked up by resource name through AJTools.reflectResouce against
		// AJGlobalInfo.game_R_className. The calls inside this no-argument helper resolve to
		// Activity.findViewById(int).
		aj_mainPage_linearLayout = (LinearLayout)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_homePage_content_linearlayout"));
		scrollView = (ScrollView)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_homepage_sc"));
		scrollView.setVerticalScrollBarEnabled(false);
	}

	private void setView() {
		// One LayoutParams with a bottom margin of 20 is shared by the profile and game cards.
		// Children are appended in the order profile, game, then the "最近玩过" label, so the recently
		// played list or its placeholder, added later, lands below the label.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_homePagePersonItem = new AJHomePagePersonItem(this, null, "", 0, 0, 0, 0);
		aj_personItemView = m_homePagePersonItem.getView();
		lp.setMargins(0, 0, 0, 20);
		aj_mainPage_linearLayout.addView(aj_personItemView, lp);
		
		lp.setMargins(0, 0, 0, 20);
		m_homePageGameItem = new AJHomePageGameItem(this, null, "", 0, 0, 0, 0);
		aj_gameItemView = m_homePageGameItem.getView();
		aj_mainPage_linearLayout.addView(aj_gameItemView, lp);
		
		// These come from the game item; setListener checks each for null before attaching a click
		// handler.
		m_invitateFriendsButton = m_homePageGameItem.getButton();
		m_honorView = m_homePageGameItem.getHonorView();
		m_rankView = m_homePageGameItem.getRankView();
		m_freindsView = m_homePageGameItem.getFriendsView();
		m_gameIntroductionView = m_homePageGameItem.getGameIntroduction();
		
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin of -10 pulls the label up into the game card's bottom margin of 20, and
		// the left margin of 20 indents it.
		lp1.setMargins(20, -10, 0, 5);
		TextView tv = new TextView(this);
		tv.setText("最近玩过");
		tv.setTextColor(0xff425128);
		tv.setTextSize(18);
		tv.setShadowLayer(0.5f,-1,1,0xffffffff);//添加阴影
		aj_mainPage_linearLayout.addView(tv,lp1);
		
	}

	private void setListener() {
		if (m_invitateFriendsButton != null) {
			m_invitateFriendsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Launch mode 0 is used only when both SMSCONTENT and KEY of
					// AJInvitateContactPeople are non-null; any other case uses 2.
					if(AJInvitateContactPeople.SMSCONTENT != null && AJInvitateContactPeople.KEY != null){
						AJInviteFriendsService.LaunchInviteView(AJHomePage.this, 0);
					}else{
						AJInviteFriendsService.LaunchInviteView(AJHomePage.this, 2);
					}
				}
			});
		}
		
		if (m_rankView != null) {
			m_rankView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("appID", AppleJuice.GetInstance().m_gameID);
					// m_gameName is overwritten by HandleGetPlayingGame; before that response
					// arrives, it holds whatever value the singleton already had.
					bundle.putString("appName", AppleJuice.GetInstance().m_gameName);
					PushActivity(AJRankActivity.class, bundle);
				}});
		}

		if (m_freindsView != null) {
			m_freindsView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("appID", AppleJuice.GetInstance().m_gameID);
					bundle.putLong("Uin", AppleJuice.GetInstance().m_Uin);
					PushActivity(AJGameFriendActivity.class, bundle);
				}});
		}

		if (m_honorView != null) {
			m_honorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("appID", AppleJuice.GetInstance().m_gameID);
					PushActivity(AJHonorActivity.class, bundle);
				}});
		}

		if (m_gameIntroductionView != null) {
			m_gameIntroductionView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// m_nowPlayingGameId starts from the cached nowPlayingId read in UpdateUI and
					// is replaced when HandleGetPlayingGame succeeds.
					AJGameInfoAction(m_nowPlayingGameId);
				}});
		}
	}
	
	private void HandleGetUserProfile(HashMap<String, Object> retMap) {
		TIgamePlusGetProfileRes stGetProfileRes = new TIgamePlusGetProfileRes();
		// ProccessRetMap fills the response object and returns 0 on success. Any other value goes
		// to RequestFailed, and neither the widgets nor the cache are touched.
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetProfileRes);
		if (ret != 0) {
			RequestFailed(ret);
		} else {
			ResponseArrived();
			m_headIconUrl = stGetProfileRes.stUserInfo.szLogourl;
			// Passes true as the last argument, whereas UpdateUI passes false when showing cached
			// values.
			m_homePagePersonItem.notifyAll(stGetProfileRes.stUserInfo.dwUin, stGetProfileRes.stUserInfo.szName,
					
					stGetProfileRes.iHonor, stGetProfileRes.iLevel, stGetProfileRes.iIntegral, stGetProfileRes.iLevelInter, 
					stGetProfileRes.stUserInfo.szLogourl,true);
			
			m_cacheInfo.m_Uin = stGetProfileRes.stUserInfo.dwUin;
			m_cacheInfo.m_headIconURL = stGetProfileRes.stUserInfo.szLogourl;
			m_cacheInfo.m_userName = stGetProfileRes.stUserInfo.szName;
			m_cacheInfo.m_totalHonors = stGetProfileRes.iHonor;
			m_cacheInfo.m_level = stGetProfileRes.iLevel;
			m_cacheInfo.m_expValue = stGetProfileRes.iIntegral;
			m_cacheInfo.m_totalExpValue = stGetProfileRes.iLevelInter;
			// Name and head image URL are also stored on the AppleJuice singleton, outside the
			// cache.
			AppleJuice.GetInstance().m_userName = stGetProfileRes.stUserInfo.szName;
			AppleJuice.GetInstance().m_userHeadURL = stGetProfileRes.stUserInfo.szLogourl;
			
		}		
	}

	private void HandleGetPlayingGame(HashMap<String, Object> retMap) {
		TIgamePlusGetAppInfoRes stGetAppInfoRes = new TIgamePlusGetAppInfoRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetAppInfoRes);
		if (ret != 0) {
			RequestFailed(ret);
		} else {
			
			ResponseArrived();
			m_homePageGameItem.SetGameName(stGetAppInfoRes.stAppInfo.szAppName);
			m_playingIconUrl = stGetAppInfoRes.stAppInfo.szLlogourl;
			// SetGameImageURL gets true here and false from UpdateUI, the same pattern as the
			// profile card.
			m_homePageGameItem.SetGameImageURL(m_playingIconUrl,true);
			m_nowPlayingGameId = stGetAppInfoRes.stAppInfo.dwAppId;
			m_nowPlayingGameName = stGetAppInfoRes.stAppInfo.szAppName;
			// Rank view clicks read m_gameName from the singleton, so after this they send the
			// server's app name.
			AppleJuice.GetInstance().m_gameName = stGetAppInfoRes.stAppInfo.szAppName;
			
			m_cacheInfo.m_playGameName = stGetAppInfoRes.stAppInfo.szAppName;
			m_cacheInfo.m_playGameURL = stGetAppInfoRes.stAppInfo.szLlogourl;
			m_cacheInfo.nowPlayingId = m_nowPlayingGameId;
		}		
	}

	private void HandleGetHRF(HashMap<String, Object> retMap) {
		
		TIgamePlusGetHRFRes stGetHRFRes = new TIgamePlusGetHRFRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetHRFRes);

		if (ret != 0) {
			RequestFailed(ret);
		} else {
			ResponseArrived();
			// Rank order and friend count are shown and cached; szRankName is only cached, not
			// displayed here.
			m_homePageGameItem.SetRankValue(stGetHRFRes.iOrder);
			m_homePageGameItem.SetGameFriends(stGetHRFRes.iFriendCnt);
			
			m_cacheInfo.m_rank = stGetHRFRes.iOrder;
			m_cacheInfo.m_numFriends = stGetHRFRes.iFriendCnt;
			m_cacheInfo.m_rankName = stGetHRFRes.szRankName;
		}		
	}

	private void HandleGetLastPlayingGame(HashMap<String, Object> retMap) {
		TIgamePlusGetTagRes stGetAppInfoRes = new TIgamePlusGetTagRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetAppInfoRes);
		if (ret != 0) {
			RequestFailed(ret);
		} else {
			ResponseArrived();
			tempGameInfoSet = stGetAppInfoRes.astGameInfoArray;
			
			// The array is cached as received, even when empty, so an empty result is replayed as
			// the placeholder on the next cached display.
			m_cacheInfo.astGameInfoArray = tempGameInfoSet;
			
			showLastPlayGame(tempGameInfoSet);
		}		
	}
	
	private void HandleGetHonorInfo(HashMap<String, Object> retMap) {
		// A non-null "errorNo" entry marks failure; otherwise "honors" holds parsed honor entries,
		// and a missing array counts as zero honors.
		Integer errorNo = (Integer) retMap.get("errorNo");
		if (errorNo != null) {
			RequestFailed(errorNo);
		} else {
			ResponseArrived();
			int numTotalHonors = 0;
			int numUnlockHonors = 0;
			// Example: three honors with two unlocked give SetHonorInfo(2, 3) and cache 2 and 3; a
			// null array gives (0, 0).
			AJHonorXmlParser.HonorInfo[] honors = (AJHonorXmlParser.HonorInfo[]) retMap.get("honors");
			if (honors != null) {
				numTotalHonors = honors.length;
				for (int i=0; i<numTotalHonors; ++i) {
					if (honors[i].m_hasUnlocked) {
						numUnlockHonors++;
					}
				}
			}
			
			m_cacheInfo.m_playGameHonors = numUnlockHonors;
			m_cacheInfo.m_playGameTotalHonors = numTotalHonors;
			m_homePageGameItem.SetHonorInfo(numUnlockHonors, numTotalHonors);
		}		
	}
	
	private void showNoLastPlayingGame() {
		// Builds a white row with black text and appends it at the end of the content layout,
		// below the "最近玩过" label.
		m_noLastPlayingLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(0, 0, 0, 10);
		m_noLastPlayingLayout.setBackgroundColor(Color.WHITE);
		TextView ajerrorTextView = new TextView(this);
		ajerrorTextView.setText("没有最近玩过的游戏");
		ajerrorTextView.setTextColor(Color.BLACK);
		ajerrorTextView.setTextSize(18);
		m_noLastPlayingLayout.addView(ajerrorTextView);
		aj_mainPage_linearLayout.addView(m_noLastPlayingLayout, lp);
	}

	private void showLastPlayGame(TBaseGameInfo[] tg) {
		// A null array changes nothing, and an empty one adds the placeholder at most once. A
		// non-empty array removes the placeholder and any earlier list view, then rebuilds the
		// list, so a server result replaces the one drawn from the cache.
		if (tg != null) {
			if (tg.length != 0) {
				if (m_noLastPlayingLayout != null) {
					aj_mainPage_linearLayout.removeView(m_noLastPlayingLayout);
				}
				if(aj_lastPlayItemView != null) {
					aj_mainPage_linearLayout.removeView(aj_lastPlayItemView);
				}
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				// 游戏名字
				String[] tempGameName = new String[tg.length];
				// Parallel arrays share one index: four games yield five arrays of length 4. Every
				// row gets the same arrow drawable id, and bitmaps come from
				// AJImageTools.getLocalBitmapImage by logo URL and game id, with the URLs passed
				// along as well.
				int[] icons = new int[tg.length];
				int iconId=AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow");
				Bitmap[] tempBitmap = new Bitmap[tg.length];
				String[] tempIconUrl = new String[tg.length];
				long[]   gameId = new long[tg.length];
				for (int i=0; i<tg.length; ++i) {
					tempGameName[i] = tg[i].szGameName;
					icons[i] = iconId;
					tempBitmap[i] = AJImageTools.getLocalBitmapImage(tg[i].szLogoUrl,tg[i].dwGameId,(byte)1);
					tempIconUrl[i] = tg[i].szLogoUrl;
					gameId[i] = tg[i].dwGameId;
				}
				lp.setMargins(0, 0, 0, 0);
				m_homePageLastPlayedItem = new AJHomePageLastPlayedItem(this, tempBitmap, tempIconUrl, tempGameName, icons, gameId, 3, "全部", iconId);
				aj_lastPlayItemView = m_homePageLastPlayedItem.getView();
				aj_mainPage_linearLayout.addView(aj_lastPlayItemView, lp);
			} else {
				if (!showNoPlayState) {
					showNoLastPlayingGame();
					showNoPlayState = true;
				}
			}
		}
	}
	
	private void UpdateUI() {
		// Fills each widget from the cache through the same setters the response handlers use, so
		// a refresh simply overwrites these values.
		m_homePageGameItem.SetGameName(m_cacheInfo.m_playGameName);
		m_homePageGameItem.SetGameImageURL(m_cacheInfo.m_playGameURL,false);
		m_nowPlayingGameId = m_cacheInfo.nowPlayingId;
		m_homePagePersonItem.notifyAll(m_cacheInfo.m_Uin, m_cacheInfo.m_userName, m_cacheInfo.m_totalHonors, m_cacheInfo.m_level, m_cacheInfo.m_expValue, 
				m_cacheInfo.m_totalExpValue, m_cacheInfo.m_headIconURL, false);
		m_homePageGameItem.SetRankValue(m_cacheInfo.m_rank);
		m_homePageGameItem.SetGameFriends(m_cacheInfo.m_numFriends);
		m_homePageGameItem.SetHonorInfo(m_cacheInfo.m_playGameHonors, m_cacheInfo.m_playGameTotalHonors);
		// If the cache has no game array yet, showLastPlayGame does nothing, and neither the list
		// nor the placeholder appears.
		showLastPlayGame(m_cacheInfo.astGameInfoArray);
	}
	
	
	private void AJGameInfoAction(long gameId){
		Bundle bundle = new Bundle();
		// The detail screen receives the id under the key "gameId", while the rank, friends and
		// honor screens receive "appID".
		bundle.putLong("gameId", gameId);
		PushActivity(AJGameInfo.class, bundle);
	}
}
