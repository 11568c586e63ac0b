/*
 * Shows the detail screen for one game and drives its download and install controls. The game id
 * comes from the launching or new intent; DoRequestForGameInfo then issues parallel requests for
 * the game config, app info, honors and friend ranks, plus a paged fetch of the user's own game
 * list when no cached list exists in AJGame. Each callback records its response, and whichever one
 * sees all responses in calls GameInfoAction, which either reuses the intro XML cached in
 * AJSQLLite under a matching MD5 or downloads it through AJTaskExecutor. Download progress and
 * completion arrive as "progressUpdate" and "downFinish" broadcasts filtered by game id, while the
 * task list and file manager in AJGameDownManager are static and shared with other screens.
 */
package com.welvaRen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaRen.AppleJuice;
import com.welvaRen.common.AJHonorInfo;
import com.welvaRen.common.AJHonorXmlParser;
import com.welvaRen.customItem.AJIntroductionItem;
import com.welvaRen.db.AJSQLLite;
import com.welvaRen.downManager.AJGameDownManager;
import com.welvaRen.downManager.AJGameDownTask;
import com.welvaRen.downManager.AJGameFileManager;
import com.welvaRen.http.AJHttpTask;
import com.welvaRen.http.AJTask;
import com.welvaRen.http.AJTaskExecutor;
import com.welvaRen.http.AJTaskListener;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIgamePlusGetAppInfoRes;
import com.welvaRen.network.protocol.TIgamePlusGetCfgRes;
import com.welvaRen.network.protocol.TIgamePlusGetHRFRes;
import com.welvaRen.network.protocol.TIgamePlusGetTagRes;
import com.welvaRen.network.requests.AJFriendRequest;
import com.welvaRen.network.requests.AJGameRequest;
import com.welvaRen.saxml.AJSaxData;
import com.welvaRen.saxml.AJSaxHandler;
import com.welvaRen.saxml.AJSaxParser;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJImage;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that also acts as the AJTaskListener for the intro XML download, so taskCompleted and
 * taskFailed below receive that download's outcome.
 */
public class AJGameInfo extends AJActivity implements AJTaskListener{

	/**
	 * Background shown behind the pause/cancel controls while a download is running or paused; it
	 * is made unclickable by setLostFocus.
	 */
	private Button m_downBgButton;
	private Button m_downButton;
	private Button m_installButton;
	private TextView m_gameNameTextView;
	private TextView m_gamePubTradeTextView;
	private TextView m_gameIntroductionTextView;
	private AJImage m_ajimage;
	private LinearLayout m_linearLayout;
	private TIgamePlusGetTagRes m_myGameList;
	private TIgamePlusGetCfgRes m_getCfgRes;
	/**
	 * Its Integer tag selects what a tap on the state area does: 0 starts or resumes, 1 pauses;
	 * the show* state methods keep the tag in step with the icon.
	 */
	private ImageView m_downState_ImageView;
	private RelativeLayout aj_downStateBg_relativeLayout;
	private RelativeLayout aj_downCancelBg_relativeLayout;
	private ImageView m_downCancel_ImageView;
	private TextView m_downProgress_TextView;
	private String m_gameState;

	/**
	 * Last percentage reported by a progressUpdate broadcast for this game.
	 */
	private int m_downValue;
	/**
	 * Id of the game on screen; every broadcast, database row and shared task entry is matched
	 * against it.
	 */
	private long m_gameId;

	/**
	 * Download link taken from the app info response; null until that response arrives, which
	 * blocks downloading through getDownInfoFinish.
	 */
	private String url;
	private AJSQLLite m_base;
	private String m_logoUrl;
	private int m_myGameCount;
	private TextView m_honor_TextView;
	private TextView m_honorValue_TextView;
	private TextView m_friends_TextView;
	private TextView m_friendsVule_TextView;
	private TextView m_rank_TextView;
	private TextView m_rankValue_TextView;
	private int m_friendsCount;
	private int m_iRankCount;
	private String szMd5Code;
	private String m_honorCount;
	/**
	 * Task for this game's download, either created here or looked up from the shared task list
	 * when the screen reopens on a running or paused download.
	 */
	private AJGameDownTask ajDownTask;
	private String apkFileName;
	/**
	 * Filled from the app info field szAppStore's sibling szScreenDes and used both for download
	 * and for the installed check.
	 */
	private String packageName;
	private String version;
	private Button m_hasInstallButton;
	/**
	 * Set when this game appears in the user's own game list; it chooses which rows addView
	 * builds.
	 */
	private boolean m_isInstall;
	/**
	 * Friend count and rank for this game; GameInfoAction reads it, so it must be filled before
	 * all responses are counted.
	 */
	private TIgamePlusGetHRFRes stGetHRFRes;
	private String m_gameName;
	ListenerReceiver downExitre;
	FinishReceiver downFinishExitre;
	/**
	 * Keeps showErrorInfo from adding the error rows more than once per visit; onResume clears it.
	 */
	private boolean errorInfoFlag;
	private ProgressBar m_progressBar;

	private enum FailedState
	{
		FAILED_GAME,
		FAILED_RANK,
		FAILED_FRIENDRANK,
		FAILED_NONE
	}
	/**
	 * Set to FAILED_GAME when the game list or config request fails.
	 */
	private FailedState m_failedStatge = FailedState.FAILED_GAME;
	/**
	 * Paging state for the user's game list: startNum is the next offset, reqNum the page size and
	 * reqfinishedNum the items received so far.
	 */
	private int startNum = 0;
	private int reqNum = 10;
	private int reqfinishedNum = 0;
	
	/**
	 * Honor totals from the honor response; an installed game shows "unlocked/total", other games
	 * show only the unlocked count.
	 */
	private int numTotalHonors = 0;
	private int numUnlockHonors = 0;
	/**
	 * Lets onResume skip the install state refresh on the first appearance, since HandleGetAppInfo
	 * sets the buttons once app info arrives.
	 */
	private boolean m_firstAppear = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout id is looked up by name through reflection on the host's R class, as are all
		// ids and drawables here.
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_gameinfo"));
		SetTitle("游戏介绍");
		// The shared task list is created on first use because later code adds to and scans it
		// without null checks.
		if (AJGameDownManager.m_ajGameDownTaskList == null) {
			AJGameDownManager.m_ajGameDownTaskList = new ArrayList<AJGameDownTask>();
		}
		// The download database lives on external storage, so it is only opened when an SD card is
		// present.
		if(AJGlobalInfo.hasSDCard){
			openBaseData();
		}
		// getData must run first so m_gameId is known, and views must be found before the
		// receivers are registered because both receivers write to the progress views.
		getData();
		findViewById();
		downRegListener();
		finishListener();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance takes the new game id and reloads everything for it; a missing id
		// becomes -1.
		m_gameId = intent.getExtras().getLong("gameId",-1L);
		m_gameState = intent.getExtras().getString("installState");
		DoRequests();
	}

	/**
	 * Lazily creates the shared AJGameFileManager, then opens the database and creates the
	 * download table when there is no database handle, the database file is missing, or the handle
	 * has been closed; any exception is only printed.
	 */
	private void openBaseData(){
		try{
			if(AJGameDownManager.m_ajGameFileManager == null)
			{	
				AJGameDownManager.m_ajGameFileManager = new AJGameFileManager(this);
			}
			if ((AJGameDownManager.m_ajGameFileManager.aJAppleJuiceDatabase==null)||(!AJGameFileManager.isDBexists())) {
				AJGameDownManager.m_ajGameFileManager.openDB();
				AJGameDownManager.m_ajGameFileManager.CreateDownLoadTable();
			}
			if(AJGameDownManager.m_ajGameFileManager.aJAppleJuiceDatabase!=null&&!AJGameDownManager.m_ajGameFileManager.aJAppleJuiceDatabase.isOpen()){
				AJGameDownManager.m_ajGameFileManager.openDB();
				AJGameDownManager.m_ajGameFileManager.CreateDownLoadTable();
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// 下载进度条的广播
	public void downRegListener() {
		downExitre = new ListenerReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("progressUpdate");
		registerAppReceiver(downExitre, intentfilter);
	}
	public void finishListener() {
		downFinishExitre = new FinishReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("downFinish");
		registerAppReceiver(downFinishExitre, intentfilter);
	}

	/**
	 * From Android 13 a runtime receiver is registered with an export flag; RECEIVER_NOT_EXPORTED
	 * limits delivery to broadcasts from this app, while older versions use the plain overload.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentfilter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, intentfilter);
		}
	}
	/**
	 * Updates the progress text and bar from "gameDate" for broadcasts about this game; a
	 * "gameState" of 1 switches the text to the paused form while keeping the percentage.
	 */
	class ListenerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			if (b != null) {
				if (m_gameId == b.getLong("gameId")) {
					m_downValue = b.getInt("gameDate");
					m_downProgress_TextView.setText("下载中 " + m_downValue + "%");
					m_progressBar.setProgress(m_downValue);
					if(b.getInt("gameState")==1){
						m_downProgress_TextView.setText("暂停下载 " + m_downValue + "%");
					}
				}
			}
		}
	}
	
	/**
	 * Handles the end of a download for this game: netWorkInfo 1 clears the stored record, size
	 * and partial file and resets the UI; netWorkInfo 2 restarts a fresh task (argument "0") only
	 * when downActivityTag is 0; anything else shows the install button.
	 */
	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			if (b != null) 
			{
				if(m_gameId == b.getLong("gameId"))
				{
					if(b.getInt("netWorkInfo")==1)
					{
							AJTools.makeText(AJGameInfo.this, "下载文件链接有误", 0).show();
							AJGameDownManager.m_ajGameFileManager.deleteLoadData(m_gameId);
							AJGameDownManager.m_ajGameFileManager.clearLocalDownSize(m_gameId);
							deleFileFormSDCord(AJGameDownManager.localPath +"/"
									+ apkFileName);
							beginDowningState();
							deleteTaskFormDownList(AJGameDownManager.m_ajGameDownTaskList,m_gameId);
					}else if(b.getInt("netWorkInfo")==2 && AJGameFileManager.downActivityTag==0){
						deleteTaskFormDownList(AJGameDownManager.m_ajGameDownTaskList,m_gameId);
						ajDownTask = new AJGameDownTask(AJGameInfo.this,m_gameId,AJGameDownManager.m_ajGameFileManager,url,packageName,m_gameName,packageName,version);
						ajDownTask.execute("0");
						AJGameDownManager.m_ajGameDownTaskList.add(ajDownTask);
					}
					else
						finished();
				}
			}
		}
	}

	/**
	 * Shared by the honor, friend and rank rows, told apart by the ids 0, 1 and 2 that addView and
	 * addErrorInfoView assign; it recolours the row on press and release and opens the matching
	 * screen only on ACTION_UP, so a cancelled gesture opens nothing.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == 0) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					m_honor_TextView.setTextColor(AJGlobalInfo.ItemTextColorPressed);
					m_honorValue_TextView.setTextColor(AJGlobalInfo.ItemTextColorPressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					m_honor_TextView.setTextColor(0xFF9E9E9E);
					m_honorValue_TextView.setTextColor(AJGlobalInfo.ItemTextColorUnPressed);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						honorAction();
					}
				}
			} else if (v.getId() == 1) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					m_friends_TextView
							.setTextColor(AJGlobalInfo.ItemTextColorPressed);
					m_friendsVule_TextView.setTextColor(AJGlobalInfo.ItemTextColorPressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					m_friends_TextView.setTextColor(0xFF9E9E9E);
					m_friendsVule_TextView.setTextColor(AJGlobalInfo.ItemTextColorUnPressed);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						friendAction();
					}
				}
			} else if (v.getId() == 2) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					m_rank_TextView.setTextColor(AJGlobalInfo.ItemTextColorPressed);
					m_rankValue_TextView.setTextColor(AJGlobalInfo.ItemTextColorPressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					m_rank_TextView.setTextColor(0xFF9E9E9E);
					m_rankValue_TextView.setTextColor(AJGlobalInfo.ItemTextColorUnPressed);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						rankAction();
					}
				}
			}
			// Returning false leaves the event to the view's own click handling.
			return false;
		}
	};

	// 点击由 onTouchListener 处理
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Built on the thread that creates the activity, so posting to it moves the XML result back to
	 * that thread before views are touched. what 0 carries the XML in the "xml" extra and what 1
	 * reports failure.
	 */
	private Handler resultHandle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ResponseArrived();
			switch (msg.what) {
			case 0:
				// Message.getData creates an empty Bundle on demand, so a null result still lands
				// here with xml null, which saxXml ignores.
				if (msg.getData() != null) {
					String xml = msg.getData().getString("xml");
					if (m_base == null) {
						m_base = new AJSQLLite();
						m_base.openDB();
						m_base.CreateGameInfoTable();

					}
					// Saved with the MD5 recorded by GameInfoAction so the next visit can reuse
					// the XML when the MD5 still matches.
					m_base.saveGameInfoData(m_gameId, szMd5Code, xml);
					saxXml(xml);
				} else {
					AJTools.makeText(AJGameInfo.this, "数据获取失败", Toast.LENGTH_SHORT).show();
				}
				break;

			case 1:
				AJTools.makeText(AJGameInfo.this, "数据获取失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void DoRequests() {
		resetData();
		DoRequestForGameInfo(0,m_gameId);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Marks the detail screen as the active one; FinishReceiver only auto-restarts a download
		// when this tag is 0.
		AJGameFileManager.downActivityTag = 0;
		errorInfoFlag = false;
		if (!m_firstAppear)
		{
			// On later returns, e.g. back from the system installer, the install state is read
			// again and the buttons redrawn.
			setButtonStutas(showInStallState(true));
		}
		m_firstAppear = false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 查看应用安装状态
	private String showInStallState(boolean needUpdate) {
		String appState = null;
		if (!AJGlobalInfo.hasSDCard) {
			appState = "unStalled";
			return appState;
		}
		appState = AJTools.isInstalledApp(this, packageName, needUpdate);
		return appState;
	}

	@Override
	public void onDestroy() {
		// Closes the intro cache database and unregisters both receivers; the null checks cover an
		// activity destroyed before they were set.
		super.onDestroy();
		if (m_base != null) {
			m_base.closeDB();
			m_base = null;
		}
		if (downExitre != null) {
			unregisterReceiver(downExitre);
		}
		if(downFinishExitre !=null){
			unregisterReceiver(downFinishExitre);
		}
	}

	/**
	 * Wires the download, pause/resume, cancel and install controls; it runs only after the app
	 * info response, success or failure, and does nothing if any of the three guarded views is
	 * missing.
	 */
	private void setListener() {
		if (aj_downStateBg_relativeLayout != null
				&& aj_downCancelBg_relativeLayout != null
				&& m_installButton != null) {
			aj_downStateBg_relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tag 0 means start or resume: an existing task is resumed when the file
					// manager says the partial download can continue, otherwise it is cancelled
					// and replaced by a fresh task started with "0".
					if (((Integer) m_downState_ImageView.getTag()) == 0) {
						// 开始下载
						// 已启动下载，现在处于暂停状态
						if (ajDownTask != null) {

							if (AJGameDownManager.m_ajGameFileManager.canContinued(m_gameId)) {
								m_downProgress_TextView.setText("连接中...");
								ajDownTask.continued();
							} else {
								ajDownTask.cancel(true);
								ajDownTask = null;
								ajDownTask = new AJGameDownTask(
										AJGameInfo.this,
										m_gameId,
										AJGameDownManager.m_ajGameFileManager,
										url, packageName,m_gameName, packageName,version);
								ajDownTask.execute("0");
							}
							showDowningState();
						} else {
							if (!getDownInfoFinish()) {
								AJTools.makeText(AJGameInfo.this,
										"获取下载信息失败", Toast.LENGTH_SHORT).show();
								return;
							}else{
								showDowningState();
								ajDownTask = new AJGameDownTask(
										AJGameInfo.this,
										m_gameId,
										AJGameDownManager.m_ajGameFileManager,
										url, packageName,m_gameName, packageName,version);
								ajDownTask.execute("0");
								AJGameDownManager.m_ajGameDownTaskList
										.add(ajDownTask);
							}
						}
					} else if (((Integer) m_downState_ImageView.getTag()) == 1) {
						// 暂停下载
						if (checkGameDowningInOwnApp(
								AJGameDownManager.m_ajGameDownTaskList, m_gameId) && ajDownTask != null) {
							showDownPauseState();
							m_downProgress_TextView.setText("暂停下载");
							ajDownTask.pause();
						} else {
							AJTools.makeText(AJGameInfo.this, "对不起，您不能暂停下载", 0)
									.show();
						}
					}
				}
			});

			aj_downCancelBg_relativeLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Cancelling stops the task, removes its database record and stored
							// size, deletes the partial APK and the shared list entry, and returns
							// the UI to the initial download button.
							if (checkGameDowningInOwnApp(
									AJGameDownManager.m_ajGameDownTaskList,
									m_gameId) && ajDownTask != null) {
								ajDownTask.cancel(true);
								AJGameDownManager.m_ajGameFileManager
										.deleteLoadData(m_gameId);
								AJGameDownManager.m_ajGameFileManager.clearLocalDownSize(m_gameId);
								deleFileFormSDCord(AJGameDownManager.localPath + "/" + apkFileName);
								beginDowningState();
								deleteTaskFormDownList(
										AJGameDownManager.m_ajGameDownTaskList,
										m_gameId);
							} else {
								AJTools.makeText(AJGameInfo.this, "对不起，您不能取消下载", 0).show();
							}
						}
					});

			// 点击开始下载
			m_downButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						m_downButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_pressed"));
						m_downButton.setTextColor(AJGlobalInfo.ButtonTextColorPressed);
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL
							|| event.getAction() == MotionEvent.ACTION_UP) {
						m_downButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_normal"));
						m_downButton.setTextColor(AJGlobalInfo.ButtonTextColorUnPressed);
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// 点击开始下载
							downAction();
							
						}
					}
					return false;
				}
			});
			// 点击安装游戏
			m_installButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						m_installButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_pressed"));
						m_installButton.setTextColor(AJGlobalInfo.ButtonTextColorPressed);
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL
							|| event.getAction() == MotionEvent.ACTION_UP) {
						m_installButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_normal"));
						m_installButton.setTextColor(AJGlobalInfo.ButtonTextColorUnPressed);
						if (event.getAction() == MotionEvent.ACTION_UP) {

							// checkApkCanInstall compares the file on disk with the stored
							// downloaded size: 0 installs, 1 and 2 show different messages, and
							// both failures reset all download state so the user can download
							// again.
							int temp = AJGameDownManager.checkApkCanInstall(
									AJGameDownManager.localPath + "/"
											+ apkFileName,
									AJGameDownManager.m_ajGameFileManager
											.getDownSize(m_gameId));
							if (temp == 0) {
								AJTools.installApp(
										AJGameInfo.this,
										AJGameDownManager.localPath + "/"
												+ apkFileName);
							} else if (temp == 1) {
								AJTools.makeText(AJGameInfo.this,
										"安装失败，请检查apk是否存在",
										Toast.LENGTH_SHORT).show();
								beginDowningState();
								AJGameDownManager.m_ajGameFileManager
										.deleteLoadData(m_gameId);
								AJGameDownManager.m_ajGameFileManager.clearLocalDownSize(m_gameId);
								AJGameDownManager.deleteTaskFormDownList(
										AJGameDownManager.m_ajGameDownTaskList,
										m_gameId);
								AJGameDownManager
										.deleteAppFormSD(AJGameInfo.this,
												AJGameDownManager.localPath
														+ "/" + apkFileName);
							} else if (temp == 2) {
								AJTools.makeText(AJGameInfo.this,
										"安装失败，下载包有误，请重新下载",
										Toast.LENGTH_SHORT).show();
								beginDowningState();
								AJGameDownManager.m_ajGameFileManager
										.deleteLoadData(m_gameId);
								AJGameDownManager.m_ajGameFileManager.clearLocalDownSize(m_gameId);
								AJGameDownManager.deleteTaskFormDownList(
										AJGameDownManager.m_ajGameDownTaskList,
										m_gameId);
								AJGameDownManager
										.deleteAppFormSD(AJGameInfo.this,
												AJGameDownManager.localPath
														+ "/" + apkFileName);
							}

						}
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Issues every request for the screen: the paged game list only when no list is cached (five
	 * requests, so BeginRequest(5)), otherwise a scan of the cached list (four requests,
	 * BeginRequest(4)); the four remaining requests always go out and their callbacks may run in
	 * any order.
	 */
	public void DoRequestForGameInfo(int cfgType, long gameId)
	{
		// 拉取个人游戏列表
		if (null == AJGame.m_myGameaJTBaseGameInfo)
		{
			BeginRequest(5);
			AJGameRequest.RequestGameListByTag(AppleJuice.GetInstance().m_Uin, startNum, reqNum, new IRequestCallBack() {
				@Override
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetMyGameList(retMap);
				}
			});
		}
		else
		{
			BeginRequest(4);
			checkGameStatus();
		}
		
		AJGameRequest.RequestGameInfo(cfgType,gameId, new IRequestCallBack() {
			@Override
			public void RequestFinished(HashMap<String, Object> retMap) {
				HandleGetGameInfo(retMap);
			}
		});
		AJGameRequest.RequestAppInfo(gameId,new IRequestCallBack() {
			@Override
			public void RequestFinished(HashMap<String, Object> retMap) {
				HandleGetAppInfo(retMap);
			}
		});
		{
			AJHonorInfo.GetInstance().RequestHonorInfo(gameId, AppleJuice.GetInstance().m_Uin, new IRequestCallBack(){
				@Override
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleHonorInfo(retMap);
				}
			});
			
			AJFriendRequest.RequestHonorRankFriends(AppleJuice.GetInstance().m_Uin, gameId, new IRequestCallBack(){
	
				@Override
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetHRF(retMap, gameId);
				}});
		}
	}

	/**
	 * Marks the game as installed when its id appears in the cached game list.
	 */
	private void checkGameStatus()
	{
		for (int i = 0; i < AJGame.m_myGameaJTBaseGameInfo.size(); i++)
		{
			if (m_gameId == AJGame.m_myGameaJTBaseGameInfo.get(i).dwGameId)
			{
				m_isInstall = true;
				break;
			}
		}
	}
	
	/**
	 * Handles one page of the user's game list; while the items received plus this page are below
	 * iGameTotal it advances the offset and requests the next page. With 25 games and pages of 10:
	 * 0+10<25 gives offset 10, 10+10<25 gives offset 20, then 20+5 is not below 25, so paging
	 * stops and the response is counted.
	 */
	private void HandleGetMyGameList(HashMap<String, Object> retMap)
	{
		m_myGameList = new TIgamePlusGetTagRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, m_myGameList);
		if (0 != ret)
		{
			m_failedStatge = FailedState.FAILED_GAME;
			RequestFailed(ret);
			return;
		}
		else
		{
			if(reqfinishedNum + m_myGameList.iRetGameNum < m_myGameList.iGameTotal)
			{
				reqfinishedNum += m_myGameList.iRetGameNum;
				startNum += m_myGameList.iRetGameNum;
				
				initMyGameListData(m_myGameList);
				DoRequestsForMyGame();
			}
			else
			{
				ResponseArrived();
				initMyGameListData(m_myGameList);
			}
		}
	}
	
	/**
	 * Appends each game in the page to the shared cached list, creating it if needed, and sets
	 * m_isInstall when this screen's game is among them.
	 */
	private void initMyGameListData(TIgamePlusGetTagRes tigamePlusGetMyAppRes)
	{
		if(tigamePlusGetMyAppRes != null)
		{
			m_myGameCount = tigamePlusGetMyAppRes.astGameInfoArray.length;
			if (null == AJGame.m_myGameaJTBaseGameInfo)
			{
				AJGame.m_myGameaJTBaseGameInfo = new ArrayList<>();
			}
			for (int i = 0; i < m_myGameCount; i++)
			{
				AJGame.m_myGameaJTBaseGameInfo.add(tigamePlusGetMyAppRes.astGameInfoArray[i]);
				if(m_gameId == tigamePlusGetMyAppRes.astGameInfoArray[i].dwGameId)
				{
					m_isInstall = true;
				}
			}
		}
	}
	
	/**
	 * Requests the next page from the current startNum.
	 */
	public void DoRequestsForMyGame()
	{
		BeginRequest(1);
		AJGameRequest.RequestGameListByTag(AppleJuice.GetInstance().m_Uin, startNum, reqNum, new IRequestCallBack() {
			@Override
			public void RequestFinished(HashMap<String, Object> retMap) {
				HandleGetMyGameList(retMap);
			}
		});
	}
	
	/**
	 * A present "errorNo" marks failure; otherwise the unlocked honors are counted and stored as
	 * "unlocked/total", e.g. 3 of 8 unlocked gives "3/8". A missing honors array leaves the counts
	 * from before.
	 */
	private void HandleHonorInfo(HashMap<String, Object> retMap){
		Integer errorNo = (Integer) retMap.get("errorNo");
        if(null != errorNo){
        	RequestFailed(errorNo);
        }else{
        	AddResponseArrived();       	
        	AJHonorXmlParser.HonorInfo[] honors = (AJHonorXmlParser.HonorInfo[]) retMap.get("honors");
        	if(null != honors){
        		numTotalHonors = honors.length;
        		numUnlockHonors = 0;
        		for(int i=0;i<numTotalHonors;i++){
        			if(honors[i].m_hasUnlocked){
        				numUnlockHonors++;
        			}
        		}
        	}
        	m_honorCount = numUnlockHonors +"/"+ numTotalHonors;
        	if(IsResponseArrived())
        	{
        		GameInfoAction(m_getCfgRes.szFileUrl,m_getCfgRes.szMd5Code,stGetHRFRes.iFriendCnt,stGetHRFRes.iOrder);
        	}
        }
	}
	
	/**
	 * Stores the friend count and rank response; on failure shows the error rows as well as
	 * reporting the failure.
	 */
	private void HandleGetHRF(HashMap<String, Object> retMap, long GameId)
	{

		stGetHRFRes = new TIgamePlusGetHRFRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetHRFRes);
		if(0 != ret)
		{
			RequestFailed(ret);
			showErrorInfo();
		}
		else
		{
			AddResponseArrived();
			
			if(IsResponseArrived())
	    	{
	    		GameInfoAction(m_getCfgRes.szFileUrl,m_getCfgRes.szMd5Code,stGetHRFRes.iFriendCnt,stGetHRFRes.iOrder);
	    	}
		}
	}
	
	/**
	 * Stores the config response that holds the intro XML link and its MD5; failure marks
	 * FAILED_GAME and shows the error rows.
	 */
	private void HandleGetGameInfo(HashMap<String, Object> retMap)
	{
		m_getCfgRes = new TIgamePlusGetCfgRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, m_getCfgRes);
		if(0 != ret)
		{
			m_failedStatge = FailedState.FAILED_GAME;
			RequestFailed(ret);
			showErrorInfo();
		}
		else
		{
			AddResponseArrived();
			
			if(IsResponseArrived())
	    	{
	    		GameInfoAction(m_getCfgRes.szFileUrl,m_getCfgRes.szMd5Code,stGetHRFRes.iFriendCnt,stGetHRFRes.iOrder);
	    	}
		}
	}

	/**
	 * Each view is null-checked because this can run before findViewById has set them.
	 */
	private void resetData()
	{
		if(m_linearLayout!=null){
			m_linearLayout.removeAllViews();
		}
		
		if(m_gameIntroductionTextView != null)
		{
			m_gameIntroductionTextView.setText("");
		}
		if(m_gameNameTextView != null)
		{
			m_gameNameTextView.setText("");
		}
		if(m_gamePubTradeTextView != null)
		{
			m_gamePubTradeTextView.setText("");
		}
	}
	/**
	 * On success records link, version, file name, package name and game name, then draws the
	 * buttons from the install state; setListener runs on both paths so the controls are wired
	 * even when app info fails.
	 */
	private void HandleGetAppInfo(HashMap<String, Object> retMap)
	{
		TIgamePlusGetAppInfoRes stGetAppInfoRes = new TIgamePlusGetAppInfoRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetAppInfoRes);
		if(0 != ret)
		{
			RequestFailed(ret);
			setListener();
		}
		else
		{
			ResponseArrived();

			// The file name is derived right after the link so later delete and install paths use
			// the same name.
			url = stGetAppInfoRes.stAppInfo.szAppStore;
			version = stGetAppInfoRes.stAppInfo.szAppVer;
			apkFileName = getDownFileName(url);
			packageName = stGetAppInfoRes.stAppInfo.szScreenDes;
			m_gameName = stGetAppInfoRes.stAppInfo.szAppName;
			if(IsResponseArrived())
			{
				GameInfoAction(m_getCfgRes.szFileUrl,m_getCfgRes.szMd5Code,stGetHRFRes.iFriendCnt,stGetHRFRes.iOrder);
			}
			setButtonStutas(showInStallState(true));
			setListener();
		}
	}

	/**
	 * Stores the counts addView needs, then looks up the cached row for the game: column 1 holds
	 * the MD5 and column 2 the XML. A matching MD5 parses the cached XML at once; otherwise the
	 * old row is deleted and the XML downloaded, and taskCompleted saves it.
	 */
	private void GameInfoAction(String _gameInfoXmlUrl,String _szMd5Code,int _FriendCnt ,int _RankCnt) {
		String gameInfoXmlUrl = _gameInfoXmlUrl;
		szMd5Code = _szMd5Code;
		m_friendsCount = _FriendCnt;
		m_iRankCount = _RankCnt;
		
		if (m_base == null) {
			m_base = new AJSQLLite();
			m_base.openDB();
			m_base.CreateGameInfoTable();
		}
		String tempMd5 = m_base.getGameInfoData(m_gameId, 1);
		if (tempMd5 != null && tempMd5.equals(szMd5Code)) {
			String xml = m_base.getGameInfoData(m_gameId, 2);
			if (xml != null) {
				ResponseArrived();
				saxXml(xml);
			}
		} else {
			m_base.deleteGameInfo(m_gameId);
			AJHttpTask aJHttpTask = new AJHttpTask(this, gameInfoXmlUrl);
			// The executor is created once and kept in AJGlobalInfo for reuse.
			if (AJGlobalInfo.taskExecutor == null) {
				AJGlobalInfo.taskExecutor = new AJTaskExecutor(this);
			}
			AJGlobalInfo.taskExecutor.execute(aJHttpTask);
		}
	}

	private void saxXml(String xml) {
		if (xml != null) {
			// parserTag is static and shared, so it has to be set just before each parse to get
			// the game info form of the data.
			AJSaxParser.parserTag = "AJGAMEINFO";
			AJSaxHandler saxHandler = (AJSaxHandler) AJSaxParser.parserxml(xml,
					new AJSaxHandler());
			AJSaxData.AJGameInfo m_aJGameInfo = saxHandler.getAJGameInfo();
			// Fills name, publisher and intro text, then builds the rows; the intro is indented
			// with four spaces.
			if (m_aJGameInfo != null) {
				m_gameName = m_aJGameInfo.getsAppName();
				m_gameNameTextView.setText(m_aJGameInfo.getsAppName());
				m_gamePubTradeTextView.setText(m_aJGameInfo.getsPubTrade());
				m_gameIntroductionTextView.setText("    "
						+ m_aJGameInfo.getsRemark());
				m_logoUrl = m_aJGameInfo.getsLlogourl();
				addView();
			}
		}
	}

	/**
	 * Looks up every view by name and sets the start tag 0 so the first tap on the state area
	 * starts a download.
	 */
	private void findViewById() {
		m_ajimage = new AJImage();

		m_gameNameTextView = (TextView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_gameNameTextView"));
		m_gamePubTradeTextView = (TextView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_compnyTextView"));
		m_gameIntroductionTextView = (TextView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_Introduction"));
		m_downButton = (Button) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_Button"));
		ImageView tempImageView = (ImageView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_leftImageIcon"));
		m_ajimage.setImageView(tempImageView);
		m_linearLayout = (LinearLayout) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfomiddle_linearlayout"));
		m_downState_ImageView = (ImageView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_downState"));

		m_downState_ImageView.setTag(Integer.valueOf(0));
		m_downState_ImageView.setClickable(false);
		m_downCancel_ImageView = (ImageView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_cancelState"));
		m_downCancel_ImageView.setClickable(false);
		m_downProgress_TextView = (TextView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_downProgress"));
		aj_downStateBg_relativeLayout = (RelativeLayout) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_downStateBg_relativelayout"));
				
		aj_downStateBg_relativeLayout.setClickable(true);
		aj_downCancelBg_relativeLayout = (RelativeLayout) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_cancelStateBg_relativelayout"));
		aj_downCancelBg_relativeLayout.setClickable(true);
		m_downBgButton = (Button) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_downButton"));
		m_installButton = (Button) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_installButton"));
		m_hasInstallButton = (Button) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_hasInstallButton"));
		m_progressBar = (ProgressBar) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameinfo_progressBar"));
	}

	/**
	 * Shows the logo from the local image cache or starts an async download into the AJImage
	 * wrapper, then adds the info rows with equal weight. Rows get ids 0 (honor), 1 (friends) and
	 * 2 (rank) for onTouchListener.
	 */
	private void addView() {
		Bitmap bitmap = AJImageTools.getLocalBitmapImage(m_logoUrl, m_gameId,
				(byte) 1);
		if (bitmap != null) {
			m_ajimage.getImageView().setImageBitmap(bitmap);
		} else {
			m_ajimage.setTag(m_logoUrl);
			m_ajimage.setId(m_gameId);
			m_ajimage.setType((byte) 1);
			AJImageTools m_aJImageTools = new AJImageTools();
			m_aJImageTools.download(m_ajimage, null);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp.weight = 1;
		
		View m_honorAJIntroductionItem;
		// Installed games label the honor row with the "unlocked/total" text, other games with the
		// unlocked count alone.
		if(m_isInstall)
		{
			AJIntroductionItem aJHonorIntroductionItem = new AJIntroductionItem(this,
					"获得荣誉", m_honorCount + "", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
			m_honorAJIntroductionItem = aJHonorIntroductionItem.getView();
			m_honor_TextView = aJHonorIntroductionItem.getLeftTextView();
			m_honorValue_TextView = aJHonorIntroductionItem.getRightTextView();
		}
		else
		{	
				AJIntroductionItem aJHonorIntroductionItem = new AJIntroductionItem(this,
					"荣誉值", numUnlockHonors + "", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
	
				m_honorAJIntroductionItem = aJHonorIntroductionItem.getView();
				m_honor_TextView = aJHonorIntroductionItem.getLeftTextView();
				m_honorValue_TextView = aJHonorIntroductionItem.getRightTextView();			
		}
		
		m_honorAJIntroductionItem.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_list_top_bg_selector"));
		m_honorAJIntroductionItem.setId(0);
		m_linearLayout.addView(m_honorAJIntroductionItem, lp);
		View m_frendsAJIntroductionItem;
		AJIntroductionItem ajFriendsIntroductionItem;
		// Installed games get rank and friends-playing rows; the rank row only reacts to touch
		// when the rank is non-zero.
		if (m_isInstall) {
			// 已安装的游戏，显示好友中的排行榜，同玩的好友
			AJIntroductionItem ajRankIntroductionItem = new AJIntroductionItem(
					this, "好友中的排行", m_iRankCount+"", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
			View m_rankAJIntroductionItem = ajRankIntroductionItem.getView();
			m_rank_TextView = ajRankIntroductionItem.getLeftTextView();
			m_rankValue_TextView = ajRankIntroductionItem.getRightTextView();
			m_rankAJIntroductionItem.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_list_down_bg_selector"));
			m_rankAJIntroductionItem.setId(2);
			m_linearLayout.addView(m_rankAJIntroductionItem, lp);

			ajFriendsIntroductionItem = new AJIntroductionItem(
					this, "同玩的好友", m_friendsCount+"", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
			m_frendsAJIntroductionItem = ajFriendsIntroductionItem.getView();
			m_friends_TextView = ajFriendsIntroductionItem.getLeftTextView();
			m_friendsVule_TextView = ajFriendsIntroductionItem
					.getRightTextView();
			
			m_frendsAJIntroductionItem.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_list_no_shadow_bg_selector"));
			m_frendsAJIntroductionItem.setId(1);
			m_linearLayout.addView(m_frendsAJIntroductionItem, lp);

			if (m_iRankCount != 0) {
				m_rankAJIntroductionItem.setOnTouchListener(onTouchListener);
				m_rankAJIntroductionItem.setOnClickListener(onClickListener);
			}else{
				m_rankAJIntroductionItem.setClickable(false);
			}
		} else {
			// 未安装游戏，显示已安装好友
			ajFriendsIntroductionItem = new AJIntroductionItem(this,
					"已安装的好友", m_friendsCount+"", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));

			m_frendsAJIntroductionItem= ajFriendsIntroductionItem.getView();
			m_friends_TextView = ajFriendsIntroductionItem.getLeftTextView();
			m_friendsVule_TextView = ajFriendsIntroductionItem
					.getRightTextView();
			m_frendsAJIntroductionItem.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_list_down_bg_selector"));
			m_frendsAJIntroductionItem.setId(1);
			m_linearLayout.addView(m_frendsAJIntroductionItem, lp);
		}

		
		// Honor and friends rows are always tappable here, unlike the rows added by
		// addErrorInfoView.
		m_frendsAJIntroductionItem.setOnTouchListener(onTouchListener);
		m_honorAJIntroductionItem.setOnTouchListener(onTouchListener);

		m_frendsAJIntroductionItem.setOnClickListener(onClickListener);
		m_honorAJIntroductionItem.setOnClickListener(onClickListener);
	}

	/**
	 * Each action passes the game id under "appID" to the next screen.
	 */
	private void rankAction() {
		// 获得游戏排名
		Bundle bundle = new Bundle();
		bundle.putLong("appID", m_gameId);
		PushActivity(AJRankActivity.class, bundle);
	}

	private void honorAction() {
		// 获得游戏荣誉值
		Bundle bundle = new Bundle();
		bundle.putLong("appID", m_gameId);
		PushActivity(AJHonorActivity.class, bundle);
	}

	private void friendAction() {
		// 已安装好友
		Bundle bundle = new Bundle();
		bundle.putLong("appID", m_gameId);
		PushActivity(AJGameFriendActivity.class, bundle);
	}

	/**
	 * Reads the game id and install state from the launching intent; without extras the id stays
	 * 0.
	 */
	private void getData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			m_gameId = b.getLong("gameId");
			m_gameState = b.getString("installState");
		}
	}

	/**
	 * Picks the button layout from the install state and the stored download state: -1 never
	 * started, 0 paused, 1 downloading, 2 finished. A paused or running download whose task cannot
	 * be found falls back to the initial button.
	 */
	private void setButtonStutas(String state) {
		if (state != null) {
			if (state.equals("unStalled")) {
				if (!AJGlobalInfo.hasSDCard) {
					beginDowningState();
				} else {
					if (AJGameDownManager.m_ajGameFileManager.getGameState(m_gameId) == -1) {
						// 游戏的默认状态
						beginDowningState();

					} else if (AJGameDownManager.m_ajGameFileManager
							.getGameState(m_gameId) == 0) {
						// 手动停止状态
						if (AJGameDownManager.m_ajGameDownTaskList != null) {
							boolean temp = false;
							for (int i = 0; i < AJGameDownManager.m_ajGameDownTaskList
									.size(); i++) {
								if (AJGameDownManager.m_ajGameFileManager.canContinued(m_gameId)) {
									ajDownTask = AJGameDownManager
											.getTaskFormDownList(AJGameDownManager.m_ajGameDownTaskList,
													m_gameId);
									showDownPauseState();
									// Percentage uses integer math as downloaded*100/total, e.g.
									// 3,000,000 of 12,000,000 bytes gives 25.
									m_downProgress_TextView
											.setText("暂停下载 "
													+ AJGameDownManager.m_ajGameFileManager
															.getDownSize(m_gameId)
													* 100
													/ AJGameDownManager.m_ajGameFileManager
															.getFileSize(m_gameId)
													+ "%");
									m_progressBar.setSecondaryProgress(AJGameDownManager.m_ajGameFileManager
													.getDownSize(m_gameId)
											* 100
											/ AJGameDownManager.m_ajGameFileManager
													.getFileSize(m_gameId));
									temp = true;
									break;
								}
							}
							if (!temp) {
								beginDowningState();
							}
						} else {
							beginDowningState();
						}
					} else if (AJGameDownManager.m_ajGameFileManager
							.getGameState(m_gameId) == 1) {
						// 下载中状态
						if (AJGameDownManager.m_ajGameDownTaskList != null) {
							boolean temp = false;
							for (int i = 0; i < AJGameDownManager.m_ajGameDownTaskList
									.size(); i++) {
								if (AJGameDownManager.m_ajGameDownTaskList
										.get(i).gameId == m_gameId) {

									// A downloading state is shown only when the file manager
									// reports the download as active; otherwise the loop stops and
									// the initial button is shown.
									if (AJGameFileManager.getAppDownState(m_gameId)) {
										ajDownTask = AJGameDownManager
												.getTaskFormDownList(AJGameDownManager.m_ajGameDownTaskList,
														m_gameId);
										showDowningState();
										temp = true;
									}
									break;
								}
							}
							if (!temp) {
								beginDowningState();
							}
						} else {
							beginDowningState();
						}
					} else if (AJGameDownManager.m_ajGameFileManager
							.getGameState(m_gameId) == 2) {
						// 下载结束状态
						if (url != null) {
							// A finished download is shown as installable only when the APK still
							// exists on the card; -1 means the file is gone.
							int tempApkLenth = AJGameDownManager.m_ajGameFileManager
									.getApkSizeInSD(AJGameDownManager.localPath
											+ "/"
											+ AJGameFileManager.getDownFileName(url,m_gameId));
							if (tempApkLenth == -1) {
								beginDowningState();
							} else {
								showDownFinishedState();
							}
						}
					}
				}
			} else if (state.equals("installed")) {
				showHasInstalledState();
			}
		}
	}

	/**
	 * Shows only the download button; every state method hides the controls of the other states so
	 * exactly one layout is visible.
	 */
	private void beginDowningState() {
		showView(m_downButton);
		m_downButton.setText("下载游戏");
		m_downButton.setTextColor(0xFF85671F);
		m_downButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_normal"));
		
		hideView(m_downBgButton);
		hideView(m_hasInstallButton);
		hideView(m_installButton);

		hideView(aj_downStateBg_relativeLayout);
		hideView(aj_downCancelBg_relativeLayout);
		hideView(m_downState_ImageView);
		hideView(m_downCancel_ImageView);
		hideView(m_downProgress_TextView);
		hideView(m_progressBar);
	}

	/**
	 * Sets tag 1 so the next tap on the state area pauses, and shows the connecting text until the
	 * first progress broadcast.
	 */
	private void showDowningState() {
		hideView(m_downButton);
		hideView(m_hasInstallButton);
		hideView(m_installButton);

		showView(m_downBgButton);
		showView(aj_downStateBg_relativeLayout);
		showView(aj_downCancelBg_relativeLayout);
		showView(m_downState_ImageView);
		showView(m_downCancel_ImageView);
		showView(m_downProgress_TextView);
		showView(m_progressBar);
		m_downProgress_TextView.setText("连接中...");
		m_downBgButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_downing"));
		setLostFocus(m_downBgButton);
		m_downBgButton.setText("");
		m_downState_ImageView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_down_pause"));
		m_downState_ImageView.setTag(Integer.valueOf(1));
	}

	/**
	 * Same layout as downloading but with the start icon and tag 0, so the next tap resumes.
	 */
	private void showDownPauseState() {
		hideView(m_downButton);
		hideView(m_hasInstallButton);
		hideView(m_installButton);

		showView(m_downBgButton);

		m_downBgButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_game_info_download_downing"));
		setLostFocus(m_downBgButton);
		m_downBgButton.setText("");

		showView(aj_downStateBg_relativeLayout);
		showView(aj_downCancelBg_relativeLayout);
		showView(m_downState_ImageView);
		showView(m_downCancel_ImageView);
		showView(m_downProgress_TextView);
		showView(m_progressBar);

		m_downState_ImageView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_down_start"));
		m_downState_ImageView.setTag(Integer.valueOf(0));
	}

	private void showDownFinishedState() {
		showView(m_installButton);
		m_installButton.setText("安装游戏");
		m_installButton.setTextColor(0xFF85671F);

		hideView(m_downButton);
		hideView(m_downBgButton);
		hideView(m_hasInstallButton);
		hideView(aj_downStateBg_relativeLayout);
		hideView(aj_downCancelBg_relativeLayout);
		hideView(m_downState_ImageView);
		hideView(m_downCancel_ImageView);
		hideView(aj_downStateBg_relativeLayout);
		hideView(aj_downCancelBg_relativeLayout);
		hideView(m_downProgress_TextView);
		hideView(m_progressBar);

		// Tag reset to 0 so a later return to the download layouts starts from the start action.
		m_downState_ImageView.setTag(Integer.valueOf(0));
	}

	private void showHasInstalledState() {
		hideView(m_downButton);
		hideView(m_downBgButton);
		hideView(aj_downStateBg_relativeLayout);
		hideView(aj_downCancelBg_relativeLayout);
		hideView(m_downState_ImageView);
		hideView(m_downCancel_ImageView);
		hideView(m_downProgress_TextView);
		hideView(m_progressBar);

		showView(m_hasInstallButton);
		m_hasInstallButton.setText("已安装游戏");
		m_hasInstallButton.setTextColor(0xFFFFFFFF);
		m_hasInstallButton.setFocusable(false);
		m_hasInstallButton.setClickable(false);
	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	private void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	// 失去焦点
	private void setLostFocus(View view) {
		if (view != null) {
			view.setClickable(false);
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
			view.setPressed(false);
		}
	}

	/**
	 * Checks in order: SD card, a link ending in ".apk", that the game is not already downloading,
	 * and that app info is complete; each failure shows a message and the initial button.
	 */
	private void downAction() {
		if (!AJGlobalInfo.hasSDCard) {
			AJTools.makeText(AJGameInfo.this, "请检查SD卡是否正常", Toast.LENGTH_SHORT).show();
		} else if (url != null && !url.endsWith(".apk")) {
			AJTools.makeText(AJGameInfo.this, "下载文件链接有误", Toast.LENGTH_SHORT).show();
			beginDowningState();
		} else {
			if (!checkGameCanDownLoad(AJGameDownManager.m_ajGameFileManager,
					m_gameId)) {
				AJTools.makeText(AJGameInfo.this, "该游戏正在下载，请检查", Toast.LENGTH_SHORT)
						.show();
				beginDowningState();
				return;
			}

			if (!getDownInfoFinish()) {
				AJTools.makeText(AJGameInfo.this, "获取下载信息失败", Toast.LENGTH_SHORT)
						.show();
				beginDowningState();
			} else {
				showDowningState();
				ajDownTask = new AJGameDownTask(this, m_gameId,
						AJGameDownManager.m_ajGameFileManager, url, apkFileName, m_gameName,
						packageName, version);
				ajDownTask.execute("0");
				AJGameDownManager.m_ajGameDownTaskList.add(ajDownTask);
				// Progress starts at 0 so a bar left from an earlier download does not show stale
				// progress.
				m_progressBar.setProgress(0);
			}
		}
	}

	@Override
	public void taskCompleted(AJTask<?> task, Object result) {
		Message msg = new Message();
		msg.what = 0;
		if (result != null) {
			Bundle b = new Bundle();
			b.putString("xml", result.toString());
			msg.setData(b);
		}
		resultHandle.sendMessage(msg);
	}

	private void showErrorInfo()
	{
		// Shown once per visit even though both the config and friend-rank failures call it.
		if (!errorInfoFlag)
		{
			errorInfoFlag = true;
			m_gameIntroductionTextView.setText("获取游戏介绍失败");
			m_gameNameTextView.setText("获取游戏数据失败");
			addErrorInfoView();
		}
	}
	/**
	 * Adds placeholder honor and friends rows with value "0" that do not respond to taps.
	 */
	private void addErrorInfoView()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp.weight = 1;
		AJIntroductionItem aJIntroductionItem = new AJIntroductionItem(
				this, "荣誉值", "0", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));			
		View m_honorAJIntroductionItem = aJIntroductionItem.getView();
		m_honor_TextView = aJIntroductionItem.getLeftTextView();
		m_honorValue_TextView = aJIntroductionItem.getRightTextView();
		m_honorAJIntroductionItem.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_list_top_bg_selector"));
		m_honorAJIntroductionItem.setId(0);
		m_linearLayout.addView(m_honorAJIntroductionItem, lp);
		
		aJIntroductionItem = new AJIntroductionItem(
				this, "已安装的好友", "0", AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));			
		View m_frendsAJIntroductionItem = aJIntroductionItem.getView();
		m_friends_TextView = aJIntroductionItem.getLeftTextView();
		m_friendsVule_TextView = aJIntroductionItem.getRightTextView();
		m_frendsAJIntroductionItem.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_list_down_bg_selector"));
		m_frendsAJIntroductionItem.setId(1);
		m_linearLayout.addView(m_frendsAJIntroductionItem, lp);
		
		m_frendsAJIntroductionItem.setClickable(false);
		m_honorAJIntroductionItem.setClickable(false);
	}

	@Override
	public void taskFailed(AJTask<?> task, boolean cancelNetWork, Throwable e) {
		Message msg = new Message();
		msg.what = 1;
		resultHandle.sendMessage(msg);
	}

	public void finished() {
		showDownFinishedState();
	}

	/**
	 * True only when app info has supplied package name, link and version.
	 */
	private boolean getDownInfoFinish() {
		if (packageName != null && url != null && version != null) {
			return true;
		}
		return false;
	}

	/**
	 * Takes the text after the last slash, so ".../games/demo.apk" gives "demo.apk"; a name that
	 * is empty or not ending in ".apk" becomes "unknow" plus the game id plus ".apk", and an empty
	 * link gives "".
	 */
	private String getDownFileName(String url) {
		if (url.equals(""))
		{
			return "";
		}
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		if (fileName == null || fileName.equals("") || !fileName.endsWith(".apk")) {
			fileName = "unknow" + m_gameId + ".apk";
		}
		return fileName;
	}

	/**
	 * Deletes the file only if it exists; errors are printed and otherwise ignored.
	 */
	private void deleFileFormSDCord(String path) {
		try {
			File f = new File(path);
			if (f.exists()) {
				AJLog.d("AJGameInfo","delete  SD");
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any task in the list has this game id; a null list gives false.
	 */
	public boolean checkGameDowningInOwnApp(ArrayList<AJGameDownTask> list,long gameId) {
		boolean flag = false;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).gameId == gameId) {
					flag = true;
					break;
				}
			}
		} else {
			return false;
		}
		return flag;
	}

	/**
	 * Removes only the first task with this game id.
	 */
	private void deleteTaskFormDownList(ArrayList<AJGameDownTask> list,long gameId) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).gameId == gameId) {
					list.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * Allowed unless the stored state is 1 (downloading); a null manager or an exception while
	 * reading the state also refuses.
	 */
	public boolean checkGameCanDownLoad(AJGameFileManager ajGameFileManager,long gameId) {
		boolean canDown = false;
		if (ajGameFileManager == null) {
			return canDown;
		} else {
			try {
				if (ajGameFileManager.getGameState(gameId) != 1) {
					canDown = true;
				} else {
					canDown = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				canDown = false;
			}
		}
		return canDown;
	}
}
