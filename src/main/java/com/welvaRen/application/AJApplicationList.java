/*
 * Shows a paged grid of other apps that can be launched or downloaded. On creation it measures one
 * item to work out how many fit on a page, then reads the cached app rows from AJAppManager's
 * database and builds one GridView per page inside AJAppScroll, with an AJAppIndexItem strip
 * marking the current page. On the first resume it shows a loading overlay and asks the server for
 * the list version. When the server is newer, or nothing is cached, it pulls the list in batches,
 * saves it and rebuilds the pages. The refresh menu item resets the paging cursor and repeats that
 * version check.
 */
package com.welvaRen.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaRen.AppleJuice;
import com.welvaRen.customItem.AJAppIndexItem;
import com.welvaRen.customItem.AJLoadingView;
import com.welvaRen.customItem.AJNaviBar;
import com.welvaRen.network.AJErrorNo;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TCSMoreAppGetVerRes;
import com.welvaRen.network.protocol.TCSMoreAppPkg;
import com.welvaRen.network.protocol.TCSMoreAppRes;
import com.welvaRen.network.requests.AJApplicationRequest;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

import java.util.ArrayList;
import java.util.HashMap;

public class AJApplicationList extends Activity implements AJPageChangeInterface {
	/**
	 * Static, so the width last set by any instance's onCreate is shared by all instances.
	 */
	public static int screenWidth;

	public int screenHeight;
	/**
	 * Page count, recomputed whenever pages are built; setIndexChange passes it to each new page
	 * indicator.
	 */
	private int m_appPageCount;
	/**
	 * Apps per page, set by doLocalAction and used as the divisor when counting pages. It is zero
	 * when less than one item row fits on the screen.
	 */
	private int m_maxCountPerPage;
	private AJAppScroll m_aJAppScroll;
	private LinearLayout m_indexLayout;
	private RelativeLayout m_rootLayout;
	private AJAppIndexItem m_aJAppIndexItem;
	/**
	 * Column count, fallback item height and the height reserved for the index strip, all in
	 * pixels and all fed into the per-page calculation.
	 */
	private int m_NumColumns = 4;
	private int m_itemHeight = 100;
	private LinearLayout m_titleLayout;
	private int m_indexLayoutHeight = 50;
	protected AJNaviBar m_naviBar = null;
	/**
	 * True while the loading overlay is visible; it stops the overlay being shown twice and makes
	 * trackball events get swallowed.
	 */
	private boolean m_isShowLoading;
	/**
	 * Set after the first onResume so that returning to this screen does not trigger another
	 * network check.
	 */
	private boolean m_firstAppear;
	private LinearLayout m_loadingLayout;
	/**
	 * Paging cursor for the list request: startNum is the offset sent, reqNum the batch size, and
	 * reqfinishedNum the number of rows received so far.
	 */
	private int startNum = 0;
	private int reqNum = 10;
	private int reqfinishedNum = 0;

	/**
	 * Version of the cached list, stored in the database under localVersionKey and sent to the
	 * server for comparison.
	 */
	private long localVersion;
	private long localVersionKey = 1000000;
	/**
	 * True once there are rows to show, either from the cache or from a finished download. An
	 * unchanged server version then only triggers a toast.
	 */
	private boolean hasLocalData;
	private AJAppManager aJAppManager;

	/**
	 * Column lists read separately from the database; setLocalView pairs them by position, so they
	 * must be equal in length and order.
	 */
	private ArrayList<String> appNameList;
	private ArrayList<Integer> gameIdList;
	private ArrayList<String> appPackageList;
	private ArrayList<String> appDownUrlList;
	private ArrayList<String> appIconUrlList;
	private ArrayList<Integer> appVersionList;
	/**
	 * Rows gathered across all batches of the network fetch; the listener field indexes into it by
	 * page and position.
	 */
	private ArrayList<AJApplicationData> netDataAppList;
	private ArrayList<AJApplicationData> localAppList;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must run before setContentView, because window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		setContentView(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "layout",
				"aj_application_list"));
		AJTools.GetScreenHeight(this);
		AJTools.GetScreenWidth(this);
		// Order matters: the views must be found before the nav bar is added to them, and
		// doLocalAction must set m_maxCountPerPage before setLocalView divides by it.
		findViewById();
		setContentView();
		doLocalAction();
		setLocalView();
	}

	private void findViewById() {
		// 主要布局
		m_aJAppScroll = ((AJAppScroll) findViewById(AJTools
				.reflectResouce(AJGlobalInfo.game_R_className,
						"id", "aj_application_layout")));
		// Hands this activity, as an AJPageChangeInterface whose setIndexChange redraws the page
		// indicator, to the scroll view.
		m_aJAppScroll.setIndexUI(this);
		// 子布局
		m_indexLayout = ((LinearLayout) findViewById(AJTools
				.reflectResouce(AJGlobalInfo.game_R_className,
						"id", "aj_application_indexLayout")));
		m_rootLayout = ((RelativeLayout) findViewById(AJTools
				.reflectResouce(AJGlobalInfo.game_R_className,
						"id", "aj_application_rootLayout")));
		m_titleLayout = ((LinearLayout) findViewById(AJTools
				.reflectResouce(AJGlobalInfo.game_R_className,
						"id", "aj_application_titleLayout")));
	}

	/**
	 * Rewinds the batch cursor so that a refresh downloads the list from the first item again.
	 */
	private void initRuestPara() {
		startNum = 0;
		reqNum = 10;
		reqfinishedNum = 0;
	}

	private void setContentView() {
		m_naviBar = new AJNaviBar(this);
		m_naviBar.setNaviBarBg(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "drawable",
				"aj_activity_navbar_bg"));
		m_naviBar.SetActivityTitle("更多应用");
		m_titleLayout.addView(m_naviBar);

		// Portrait (width less than height) and landscape get different background drawables.
		if (screenWidth < screenHeight) {
			m_rootLayout.setBackgroundResource(AJTools.reflectResouce(
					AJGlobalInfo.game_R_className, "drawable",
					"aj_app_pbg"));
		} else {
			m_rootLayout.setBackgroundResource(AJTools.reflectResouce(
					AJGlobalInfo.game_R_className, "drawable",
					"aj_app_lbg"));
		}

	}

	private void doLocalAction() {

		// The nav bar is measured by hand because no layout pass has run yet in onCreate, so its
		// height is not otherwise available.
		m_naviBar.measure(1, 1);
		int m_naviBarHeight = m_naviBar.getMeasuredHeight();
		int m_screenHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight();

		// Get itemHeight
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(
				AJTools.reflectResouce(AJGlobalInfo.game_R_className,
						"layout", "aj_app_item"), null);
		AJAppItem aJAppItem = new AJAppItem();
		aJAppItem.mAppIcon = (ImageView) view.findViewById(AJTools
				.reflectResouce(AJGlobalInfo.game_R_className, "id",
						"aj_appIcon"));
		aJAppItem.mAppName = (TextView) view.findViewById(AJTools
				.reflectResouce(AJGlobalInfo.game_R_className, "id",
						"aj_appText"));
		// Same for an inflated item, which has no parent, so it reports the height it wants on its
		// own.
		view.measure(1, 1);

		// A zero measurement keeps the default of 100 pixels, so the division below never divides
		// by zero.
		if (view.getMeasuredHeight() != 0) {
			m_itemHeight = view.getMeasuredHeight();
		}
		// Whole rows fit below the bars times the columns. For example, a height of 800 with a nav
		// bar of 60 and an index strip of 50 gives (800-60-50)/100 = 6 rows, so 24 apps per page.
		m_maxCountPerPage = m_NumColumns
				* ((m_screenHeight - m_naviBarHeight - m_indexLayoutHeight) / m_itemHeight);
	}

	/**
	 * 生命周期
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The loading screen and version check run only on the first resume; a refresh has to come
		// from the menu.
		if (!m_firstAppear) {
			ShowLoadingScreen();
			checkVersion();
			m_firstAppear = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only close the database if setLocalView opened it.
		if (aJAppManager != null) {
			aJAppManager.closeDB();
		}
	}

	private void setLocalView() {
		localAppList = new ArrayList<AJApplicationData>();
		aJAppManager = new AJAppManager(AJApplicationList.this);
		aJAppManager.openDB();
		appNameList = aJAppManager.getGameStringSet("APPNAME");
		gameIdList = aJAppManager.getGameIntSet("GAMEID");
		appPackageList = aJAppManager.getGameStringSet("PACKAGENAME");
		appDownUrlList = aJAppManager.getGameStringSet("DOWNURL");
		appVersionList = aJAppManager.getGameIntSet("VERSION");
		appIconUrlList = aJAppManager.getGameStringSet("ICONURL");

		// The stored version is read even when no rows are cached, so that checkVersion can send
		// it.
		localVersion = aJAppManager.getVersion(localVersionKey);
		// With no cached rows no pages are built and hasLocalData stays false, so the version
		// check goes on to fetch the full list.
		if (appNameList != null && appNameList.size() > 0) {
			hasLocalData = true;
			for (int i = 0; i < appNameList.size(); i++) {
				AJApplicationData ad = new AJApplicationData();
				ad.gameId = gameIdList.get(i).intValue();
				ad.m_appVersion = appVersionList.get(i).intValue();
				ad.m_packageName = appPackageList.get(i);
				ad.m_appName = appNameList.get(i);
				ad.m_appDownUrl = appDownUrlList.get(i);
				ad.m_iconUrl = appIconUrlList.get(i);
				localAppList.add(ad);
			}
			int m_appTotalCount = appNameList.size();
			m_appPageCount = 0;
			// Ceiling division: 48 apps at 24 per page gives 2 pages, and 25 apps gives 25/24+1 =
			// 2 pages.
			if (m_appTotalCount % m_maxCountPerPage == 0) {
				m_appPageCount = m_appTotalCount / m_maxCountPerPage;
			} else {
				m_appPageCount = m_appTotalCount / m_maxCountPerPage + 1;
			}

			for (int i = 0; i < m_appPageCount; i++) {
				GridView gridView = new GridView(this);
				// Each page's adapter receives its page index, the page size and the whole list.
				gridView.setAdapter(new AJAppAdapter(this, i, m_maxCountPerPage,
						localAppList, false));
				gridView.setNumColumns(m_NumColumns);
				gridView.setVerticalScrollBarEnabled(false);
				// Cached pages use localListener, which resolves taps against localAppList rather
				// than the network list.
				gridView.setOnItemClickListener(localListener);
				m_aJAppScroll.addView(gridView);
			}
			// The indicator is added only if none exists yet; showUpdateView and setIndexChange
			// replace it later.
			if (m_aJAppIndexItem == null) {
				m_aJAppIndexItem = new AJAppIndexItem(this, m_appPageCount,
						0);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				m_indexLayout.addView(m_aJAppIndexItem.getView(), lp);
			}
		}
	}

	/**
	 * 显示菊花
	 */
	public void ShowLoadingScreen() {
		if (!m_isShowLoading) {
			m_isShowLoading = true;
			// The loading view is built and attached once; later calls only make the container
			// visible again.
			if (m_loadingLayout == null) {
				m_loadingLayout = ((LinearLayout) findViewById(AJTools
						.reflectResouce(AJGlobalInfo.game_R_className,
								"id", "aj_application_loadingLayout")));
				AJLoadingView loadingLayout = new AJLoadingView(
						AJApplicationList.this, "正在载入中...");
				View loadingView = loadingLayout.getView();

				m_loadingLayout.addView(loadingView);
			}
			m_loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 去掉菊花
	 */
	private void closeLoading() {
		if (m_loadingLayout != null) {
			m_loadingLayout.setVisibility(View.GONE);
		}
		m_isShowLoading = false;
	}

	private void showUpdateView() {
		// Both lists exist by now: localAppList from setLocalView, and netDataAppList from the
		// fetch that led here.
		if (netDataAppList.size() == 0 && localAppList.size() == 0) {
			AJTools.makeText(this, "对不起，暂时没有更多应用数据", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 存入数据库
		for (int i = 0; i < netDataAppList.size(); i++) {
			AJApplicationData ap = netDataAppList.get(i);
			aJAppManager.saveAppData(ap.gameId, ap.m_appName,
					ap.m_appDownUrl, ap.m_packageName, ap.m_appVersion,
					ap.m_iconUrl);
		}

		// Same ceiling division as setLocalView, but over the downloaded count.
		m_appPageCount = 0;
		if (netDataAppList.size() % m_maxCountPerPage == 0) {
			m_appPageCount = netDataAppList.size() / m_maxCountPerPage;
		} else {
			m_appPageCount = netDataAppList.size() / m_maxCountPerPage + 1;
		}
		// The old pages and indicator are removed first; otherwise the new pages would be appended
		// after the cached ones.
		m_aJAppScroll.removeAllViews();
		m_indexLayout.removeAllViews();
		m_aJAppIndexItem = new AJAppIndexItem(this, m_appPageCount, 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_indexLayout.addView(m_aJAppIndexItem.getView(), lp);
		for (int i = 0; i < m_appPageCount; i++) {
			GridView gridView = new GridView(this);
			gridView.setAdapter(new AJAppAdapter(this, i, m_maxCountPerPage,
					netDataAppList, true));
			gridView.setNumColumns(m_NumColumns);
			gridView.setVerticalScrollBarEnabled(false);
			// Downloaded pages use listener, which indexes netDataAppList.
			gridView.setOnItemClickListener(listener);
			m_aJAppScroll.addView(gridView);
		}
		// After a successful download, later checks that find the version unchanged skip fetching.
		hasLocalData = true;
	}

	/*
	 * 2.检查版本号
	 */
	private void checkVersion() {
		// The reply comes back through the callback to HandleCheckVersion, which decides whether
		// to fetch the list.
		AJApplicationRequest.RequestAppVersion(
				0L,
				AppleJuice.GetInstance().m_gameID,
				3L,
				localVersion,
				new IRequestCallBack() {
					public void RequestFinished(
							HashMap<String, Object> retMap) {
						HandleCheckVersion(retMap);
					}
				});
	}

	/*
	 * 循环请求
	 */
	private void getNetWorkForLastestData() {
		// The list is only created here, never cleared; callers clear it before starting a fresh
		// fetch so that batches do not pile onto old data.
		if (netDataAppList == null) {
			netDataAppList = new ArrayList<AJApplicationData>();
		}
		// Asks for reqNum apps starting at offset startNum; HandleRequestApp advances startNum and
		// calls back here until all rows have arrived.
		AJApplicationRequest.RequestAppList(
				0L,
				AppleJuice.GetInstance().m_gameID,
				3L,
				startNum,
				reqNum,
				new IRequestCallBack() {
					public void RequestFinished(
							HashMap<String, Object> retMap) {
						HandleRequestApp(retMap);
					}
				});
	}

	/**
	 * 判断Activity是否在栈顶端
	 * 
	 * @param activityName
	 * @return boolean
	 */
	public boolean checkIsShowAppActivity(String activityName) {
		// Error and status toasts are shown only when this returns true, so a user who has left
		// the screen does not see them.
		if (activityName == null)
			return false;

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at the top activity of the most recent task and matches it by class-name suffix.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (!cn.getClassName().endsWith(activityName)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// While loading, trackball input is consumed so that the pages cannot be navigated
		// underneath the overlay.
		if (m_isShowLoading) {
			return true;
		}
		return super.onTrackballEvent(event);
	}

	/*
	 * 3.检查版本号回调
	 */
	private void HandleCheckVersion(HashMap<String, Object> retMap) {
		// A missing errorNo counts as success; any nonzero code hides the overlay, shows its
		// description if this screen is on top, and stops.
		Integer errorNo = (Integer) retMap.get("errorNo");
		if (errorNo != null && errorNo != 0) {
			if ((Integer) retMap.get("errorNo") != 0) {
				int ret = (Integer) retMap.get("errorNo");
				closeLoading();

				if (checkIsShowAppActivity("com.welvaRen"
						+ ".application.AJApplicationList")) {
					String errorDesc = AJErrorNo.sGetErrorDescription(ret);
					AJTools.makeText(this, errorDesc, Toast.LENGTH_LONG)
							.show();
				}
				return;
			}

		}

		TCSMoreAppGetVerRes tCSMoreAppGetVerRes = new TCSMoreAppGetVerRes();
		TCSMoreAppPkg tCSMoreAppPkg = (TCSMoreAppPkg) retMap.get("data");
		// The response package carries an encoded body, which is unpacked into the version reply.
		tCSMoreAppGetVerRes.UnPack(tCSMoreAppPkg.stBody.szData);
		// A newer server version is saved before the list download starts, and any earlier results
		// are dropped so the batches start empty.
		if (tCSMoreAppGetVerRes.dwServerVer > localVersion) {
			localVersion = tCSMoreAppGetVerRes.dwServerVer;
			aJAppManager.saveAppVersion(localVersionKey, localVersion);
			if (netDataAppList != null) {
				netDataAppList.clear();
			}

			getNetWorkForLastestData();
		} else {
			// With the same or an older server version, cached data only produces an "already up
			// to date" toast; with no data the list is fetched anyway.
			if (hasLocalData) {
				if (checkIsShowAppActivity("com.welvaRen"
						+ ".application.AJApplicationList")) {
					AJTools.makeText(this, "您现在的应用已经是最新的了",
							Toast.LENGTH_SHORT).show();
				}
				closeLoading();
			} else {
				if (netDataAppList != null) {
					netDataAppList.clear();
				}
				getNetWorkForLastestData();
			}
		}
	}

	/*
	 * 4. 请求应用信息后回调
	 */
	private void HandleRequestApp(HashMap<String, Object> retMap) {
		// Same error handling as HandleCheckVersion; a failure partway through leaves the rows
		// from earlier batches in netDataAppList.
		Integer errorNo = (Integer) retMap.get("errorNo");
		if (errorNo != null && errorNo != 0) {
			if ((Integer) retMap.get("errorNo") != 0) {
				int ret = (Integer) retMap.get("errorNo");
				closeLoading();
				if (checkIsShowAppActivity("com.welvaRen"
						+ ".application.AJApplicationList")) {
					String errorDesc = AJErrorNo.sGetErrorDescription(ret);
					AJTools.makeText(this, errorDesc, Toast.LENGTH_LONG)
							.show();
				}
				return;
			}

		}

		TCSMoreAppRes tCSMoreAppRes = new TCSMoreAppRes();
		TCSMoreAppPkg tCSMoreAppPkg = (TCSMoreAppPkg) retMap.get("data");
		tCSMoreAppRes.UnPack(tCSMoreAppPkg.stBody.szData);
		// Loops until the received count reaches the total. For example, with a total of 25 in
		// batches of 10: 10+0<25 fetches more, 10+10<25 fetches more, then 5+20 is not less than
		// 25, so the last 5 rows are added and the view is built.
		if (tCSMoreAppRes.dwRetCount + reqfinishedNum < tCSMoreAppRes.dwTotalCount) {
			reqfinishedNum += tCSMoreAppRes.dwRetCount;
			startNum += tCSMoreAppRes.dwRetCount;
			// j advances in step with i, so both index the same entry of astAppLists.
			int j = 0;
			for (int i = 0; i < tCSMoreAppRes.dwRetCount; i++) {
				AJApplicationData aj = new AJApplicationData();
				aj.gameId = tCSMoreAppRes.astAppLists[j].dwAppID;
				aj.m_appDownUrl = tCSMoreAppRes.astAppLists[j].szUrl;
				aj.m_packageName = tCSMoreAppRes.astAppLists[j].szSchema;
				aj.m_appName = tCSMoreAppRes.astAppLists[j].szAppName;
				aj.m_iconUrl = tCSMoreAppRes.astAppLists[j].szIcon;
				netDataAppList.add(aj);
				j++;
			}
			getNetWorkForLastestData();
			return;
		}

		// Final batch: the last rows are added here, then the overlay is hidden and the pages are
		// rebuilt from the full list.
		int j = 0;
		for (int i = 0; i < tCSMoreAppRes.dwRetCount; i++) {
			AJApplicationData aj = new AJApplicationData();
			aj.gameId = tCSMoreAppRes.astAppLists[j].dwAppID;
			aj.m_appDownUrl = tCSMoreAppRes.astAppLists[j].szUrl;
			aj.m_packageName = tCSMoreAppRes.astAppLists[j].szSchema;
			aj.m_appName = tCSMoreAppRes.astAppLists[j].szAppName;
			aj.m_iconUrl = tCSMoreAppRes.astAppLists[j].szIcon;
			netDataAppList.add(aj);
			j++;
		}

		closeLoading();
		showUpdateView();
	}

	private boolean checkInstall(String pakageName) {
		// The helper reports installation as a string, so the result is compared against
		// "installed".
		return AJTools.isInstalledApp(this, pakageName, true).equals(
				"installed");
	}

	private void callDownApp(final String url) {
		// Only http or https style network URLs get the prompt; a null or other URL only produces
		// a toast.
		if (url == null || !URLUtil.isNetworkUrl(url)) {
			AJTools.makeText(this, "下载地址有误", Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您还未安装此应用，是否下载")
				.setPositiveButton("下载",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_VIEW on the URL lets the system pick an app, such as a
								// browser, to handle the download.
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(
										Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							// Cancel does nothing beyond the dialog's own dismissal.
							public void onClick(DialogInterface arg0, int arg1) {

							}
						}).show();
	}

	private void callLocalApp(String packageName) {
		if (packageName == null) {
			AJTools.makeText(this, "获取游戏信息有误，不能启动该应用",
					Toast.LENGTH_SHORT).show();
		} else {
			PackageManager packageManager = getPackageManager();
			Intent intent = new Intent();
			// The empty Intent is replaced by the package's launch intent from PackageManager.
			intent = packageManager.getLaunchIntentForPackage(packageName);
			startActivity(intent);
		}
	}

	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// Turns a grid position into a list index: the page's position in the scroll view
			// times the page size plus the position within the page. For example, page 1, position
			// 3 at 24 per page gives 27.
			int index = m_aJAppScroll.indexOfChild(arg0) * m_maxCountPerPage + arg2;
			if (checkInstall(netDataAppList.get(index).m_packageName)) {
				callLocalApp(netDataAppList.get(index).m_packageName);
			} else {
				callDownApp(netDataAppList.get(index).m_appDownUrl);
			}

		}
	};

	public AdapterView.OnItemClickListener localListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Same index arithmetic as listener, applied to the cached list.
			int index = m_aJAppScroll.indexOfChild(arg0) * m_maxCountPerPage + arg2;
			if (checkInstall(localAppList.get(index).m_packageName)) {
				callLocalApp(localAppList.get(index).m_packageName);
			} else {
				callDownApp(localAppList.get(index).m_appDownUrl);
			}
		}
	};

	@Override
	public void setIndexChange(int currentIndex) {
		// The indicator is rebuilt from scratch for the new current page rather than updated in
		// place.
		m_indexLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_aJAppIndexItem = new AJAppIndexItem(this, m_appPageCount,
				currentIndex);
		m_indexLayout.addView(m_aJAppIndexItem.getView(), lp);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "menu",
				"aj_activity_menu"), menu);
		// Installs the inflater factory that restyles the menu item views as they are inflated.
		SetMenuBackgroud(); // Make the menu background.
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();

		if (item_id == AJTools.reflectResouce(AJGlobalInfo.game_R_className,
				"id", "aj_activity_menu_refresh")) {
			DoRefresh();
		}
		return true;
	}

	private void SetMenuBackgroud() {
		// The factory only intercepts the platform's icon menu item view; returning null for any
		// other name, or after an inflation error, leaves inflation to the default path.
		getLayoutInflater().setFactory(new LayoutInflater.Factory() {
			public View onCreateView(String name, Context context,
					AttributeSet attrs) {
				if (name.equals("com.android.internal.view.menu.IconMenuItemView")) {
					final View view;
					LayoutInflater li = getLayoutInflater();
					try {
						view = li.createView(name, null, attrs);
						// The background is set in a posted Runnable, so it is applied after
						// inflation has returned and the view has been set up.
						new Handler().post(new Runnable() {
							public void run() {
								view.setBackgroundResource(AJTools
										.reflectResouce(
												AJGlobalInfo.game_R_className,
												"drawable",
												"aj_activity_menu_bg"));
							}
						});
						return view;
					} catch (InflateException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		});
	}

	/**
	 * Same sequence as the first resume, but with the batch cursor reset first; checkVersion's
	 * handler clears netDataAppList before refetching.
	 */
	private void DoRefresh() {
		initRuestPara();
		ShowLoadingScreen();
		checkVersion();
	}

	/**
	 * Holds references to an item's icon and label views; doLocalAction fills one from the
	 * inflated item layout.
	 */
	class AJAppItem {
		ImageView mAppIcon;
		TextView mAppName;
	}
}
