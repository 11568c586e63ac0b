/*
 * Shows a friend's profile and the friend's recently played games. The friend id comes from the
 * "uin" long extra of the launching intent, or of a later intent delivered to onNewIntent, which
 * refetches immediately. onCreate places an empty info view in the content layout, and DoRequests
 * sends a profile request and a game list request. Each callback decodes its response and reports
 * either arrival or failure to the base activity, then fills the info view or rebuilds the game
 * list section. The title and list views are kept in fields so that a later result can remove the
 * earlier ones before adding its own.
 */
package com.welvaRen.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaRen.customItem.AJFriendProfileGameListView;
import com.welvaRen.customItem.AJFriendProfileInfoView;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TBaseGameInfo;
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

public class AJFriendProfileActivity extends AJActivity {

	/**
	 * -1 marks a missing id, and DoRequests then sends nothing.
	 */
	private long m_friendId;
	private TextView m_tvGameListTitle;
	private View m_viewGameList;
	private LinearLayout m_rlContent;
	private AJFriendProfileInfoView m_ajFriendInfoView;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//设置View.
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_friend_profile"));
		SetTitle("好友资料");
		
		SetFriendId();
		
		InitWidgets();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The new id replaces the old one and the requests are resent, but the widgets are not
		// rebuilt; the existing info view is updated in place.
		m_friendId = intent.getExtras().getLong("uin", -1);
		
		DoRequests();
	}
	
	private void SetFriendId() {
		m_friendId = getIntent().getExtras().getLong("uin", -1);
	}

	private void InitWidgets() {
		m_rlContent = (LinearLayout)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_friend_profile_relativelayout_content"));
		InitFriendInfoView();
	}

	private void InitFriendInfoView() {
		//用户资料参数.
		m_ajFriendInfoView = new AJFriendProfileInfoView(this, null, null, 0, 0, -1L);
		
		View view = m_ajFriendInfoView.GetView();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_rlContent.addView(view, lp);
	}
	
	@Override
	public void DoRequests() {
		if (m_friendId != -1) {
			// The 2 matches the two AddRequest calls that follow inside this block.
			BeginRequest(2);
			//请求好友资料
			AddRequest(AJFriendRequest.RequestUserProfile(m_friendId, new IRequestCallBack(){
				@Override
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetFriendProfile(retMap);
				}
			}));
			//请求最近玩过的游戏
			AddRequest(AJGameRequest.RequestGameListByTag(m_friendId, 0, 3, new IRequestCallBack(){
				@Override
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetFriendGameList(retMap);
				}
			}));
		}
	}
	
	private void HandleGetFriendProfile(HashMap<String, Object> retMap) {
		TIgamePlusGetProfileRes friendInfoRes = new TIgamePlusGetProfileRes();
		// ProccessRetMap fills friendInfoRes from retMap and returns the result code that decides
		// which branch runs.
		Integer ret = AJNetworkUtils.ProccessRetMap(retMap, friendInfoRes);
		// 成功或返回码10092646时均显示资料
		if (ret.intValue() == 0 || ret.intValue() == 10092646) {
			ResponseArrived();
			
			m_ajFriendInfoView.UpdateFriendInfo(friendInfoRes.stUserInfo.szLogourl, 
					friendInfoRes.stUserInfo.szName, 
					friendInfoRes.iLevel, friendInfoRes.iHonor, m_friendId);
		} else {
			RequestFailed(ret);	
		}
	}

	private void HandleGetFriendGameList(HashMap<String, Object> retMap) {
		TIgamePlusGetTagRes friendGameRes = new TIgamePlusGetTagRes();
		Integer ret = AJNetworkUtils.ProccessRetMap(retMap, friendGameRes);
		// Only 0 counts as success here, unlike the profile handler, which also accepts one other
		// code.
		if (ret.intValue() == 0) {
			ResponseArrived();
			ShowFriendGameList(friendGameRes.astGameInfoArray);
		} else {
			RequestFailed(ret);
		}
	}

	
	private void ShowFriendGameList(TBaseGameInfo[] friendGameInfoList) {
		// A null array leaves the section untouched and adds no title at all.
		if (friendGameInfoList == null) {
			return;
		}
		
		// A non-empty list replaces both the title and the list view; an empty list only replaces
		// the title text.
		if (friendGameInfoList.length > 0) {
			InitGameListTitle("最近玩过");
			//删除原有的View.
			if (m_viewGameList != null) {
				m_rlContent.removeView(m_viewGameList);
			}
			
			AJLog.d("AJFriendProfileActivity", "game count = " + friendGameInfoList.length);
			
			//得到分类并显示的游戏的游戏的信息，保存在参数里，装入到所建立的view里.
			Bitmap[] bitmapHeadList = new Bitmap[friendGameInfoList.length];
			String[] sHeadUrlList = new String[friendGameInfoList.length];
			long[] lIdList = new long[friendGameInfoList.length];
			String[] sNameList = new String[friendGameInfoList.length];
			int[] iIconList = new int[friendGameInfoList.length];
			
			//箭头图标.
			int iIcon = AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow");
			// The five arrays run in parallel, so the game at index 1 fills slot 1 in each of
			// them, and every row gets the same arrow icon.
			for (int idx = 0; idx < friendGameInfoList.length; idx++ ) {
				// The logo bitmap is looked up locally using the logo URL and the game id; the URL
				// is also passed on separately in sHeadUrlList.
				bitmapHeadList[idx] = AJImageTools.getLocalBitmapImage(friendGameInfoList[idx].szLogoUrl, 
						friendGameInfoList[idx].dwGameId, (byte) 1);
				sHeadUrlList[idx] = friendGameInfoList[idx].szLogoUrl;
				lIdList[idx] = friendGameInfoList[idx].dwGameId;
				sNameList[idx] = friendGameInfoList[idx].szGameName;
				iIconList[idx] = iIcon;
			}

			View view = (new AJFriendProfileGameListView(this, bitmapHeadList, sHeadUrlList, lIdList, sNameList, iIconList, 3)).GetView();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 0);
			m_rlContent.addView(view, lp);
			// The new view is remembered so that the next non-empty result can remove it.
			m_viewGameList = view;
			return;
		} else {
			//最近没有玩过游戏.
			InitGameListTitle("没有最近玩过的游戏");
		}
	}
	
	/**
	 * Removing the previous title first keeps at most one title view in the layout across repeated
	 * responses.
	 */
	private void InitGameListTitle(String title) {
		if (m_tvGameListTitle != null) {
			m_rlContent.removeView(m_tvGameListTitle);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 0, 0, 0);
		TextView viewGameListTitle = new TextView(this);
		viewGameListTitle.setText(title);
		viewGameListTitle.setTextColor(Color.rgb(0x42, 0x51, 0x28));
		viewGameListTitle.setTextSize(18);
		viewGameListTitle.setShadowLayer(0.5f, -1, 1, Color.WHITE);
		m_rlContent.addView(viewGameListTitle, lp);
		m_tvGameListTitle = viewGameListTitle;
	}
}
