/*
 * Shows a two-tab list of games, all games and the user's own games, fetched from the server page
 * by page and drawn through the inner BaseAdapter. DoRequests or a tab click picks the tab by
 * m_gameType. If that tab's static TBaseGameInfo list is already filled, the rows are rebuilt from
 * it; otherwise DoRequestsFor* sends paged requests whose handlers append each page and ask for
 * the next one until the reported total is reached, and then showGameList installs a new adapter.
 * The adapter pads short lists with blank rows to fill one screen and, in that case,
 * dispatchTouchEvent blocks dragging. Icons are filled in later by getImageIcon from memory, the
 * SD card or a download, triggered by scroll states and by rows being added to the list.
 */
package com.welvaRen.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.customItem.AJGameTopButtonItem;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TBaseGameInfo;
import com.welvaRen.network.protocol.TIgamePlusGetAllAppRes;
import com.welvaRen.network.protocol.TIgamePlusGetTagRes;
import com.welvaRen.network.requests.AJGameRequest;
import com.welvaRen.tools.AJGameModel;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJImage;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJActivity;
import com.welvaRen.ui.common.AJImageCache;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AJGame extends AJActivity
{
    /**
     * Becomes true once the user starts a touch scroll or a fling. While it is false, each row
     * view added to the list triggers icon loading, which fills the first screen; onResume clears
     * it again.
     */
    private boolean                               initDown;
    private TIgamePlusGetAllAppRes                m_allGameList;
    private TIgamePlusGetTagRes                   m_myGameList;
    private List<Map<String, Object>>             m_allGameDatalist;
    private List<Map<String, Object>>             m_myGameDatalist;
    /**
     * Number of entries in the most recently handled all-games page, -1 before any page arrives;
     * it only bounds the loop in initAllGameListData.
     */
    private int                                   m_allGameCount = -1;
    /**
     * Same for the my-games tab, bounding the loop in initMyGameListData.
     */
    private int                                   m_myGameCount = -1;
    private FailedState                           m_failedStatge = FailedState.FAILED_GAME;
    /**
     * Paging cursor shared by both tabs: startNum is the offset sent with the next request, reqNum
     * the page size asked for, and reqfinishedNum the count received so far. resetRequestPosition
     * puts them back to 0, 10 and 0 before a fresh download on a tab switch.
     */
    private int                                   startNum = 0;
    private int                                   reqNum = 10;
    private int                                   reqfinishedNum = 0;
    private Button                                m_allGameBt;
    private Button                                m_myGameBt;
    private ListView                              m_gameList;
    /**
     * 0 selects the all-games tab and 1 the my-games tab. It comes from the intent extra gameType,
     * is set by tab clicks and is set again by showGameList.
     */
    private byte                                  m_gameType;
    /**
     * Holders of rows bound to real games, all of which getImageIcon walks. ViewHolder does not
     * override equals, so each holder is kept once by identity, and nothing here removes them, so
     * holders from earlier adapters stay in the set.
     */
    private HashSet<MyListAdapter.ViewHolder>     m_imageHashSet;
    private MyListAdapter                         adapter;
    private AJImageCache                          aJImageCache;
    /**
     * Map behind the shared AJImageCache; getView only checks it for a key before asking the cache
     * for the bitmap.
     */
    private HashMap<String, SoftReference<Bitmap>> cacheHashMap;
    private AJImageTools                          m_aJImageTools;
    /**
     * Icon URLs that getImageIcon skips when looking up images; it is also handed to
     * AJImageTools.download along with the image.
     */
    private ArrayList<String>                     arraylist;
    private RelativeLayout                        m_relativeLayout;
    // 查詢小於一屏的時候禁用LISTVIEW滑動
    private final float                           MAX_DROP_DIST = 20.0f;
    /**
     * Read by dispatchTouchEvent on every touch; getListAttribute turns it off when every game
     * fits on one screen.
     */
    private boolean                               m_isScrollEnabled = true;
    /**
     * Y of the last ACTION_DOWN and of the latest move, used to measure how far a drag has gone
     * while scrolling is off.
     */
    private float                                 m_startY = 0.0f;
    private float                                 m_lastY = 0.0f;
    /**
     * Static, so the list height and row height are measured once per process and reused by later
     * instances of this activity.
     */
    private static int                            listHeight = -1;
    private static int                            listItemHeight = -1;
    /**
     * Smallest row count the adapter reports: the rows that fit in the list, plus two when all
     * games fit on one screen.
     */
    private int                                   minCountShowItemInList;
    /**
     * Model of the last clicked row, passed to showGameDetail.
     */
    private AJGameModel                           m_JGameModel;
    private ArrayList<AJGameModel>                m_aJAllGameModelList;
    private ArrayList<AJGameModel>                m_aJMyGameModelList;
    
    /**
     * Static caches of the game info received for each tab. Once a cache is filled, DoRequests and
     * tab clicks rebuild rows from it instead of sending requests, including in later instances of
     * this activity.
     */
    public static ArrayList<TBaseGameInfo>        m_allGameaJTBaseGameInfo;
    public static ArrayList<TBaseGameInfo>        m_myGameaJTBaseGameInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // init runs before anything else so that the cache map, image tools, skip list and holder
        // set exist before any listener can call getImageIcon, which returns early if any of them
        // is null.
        init();
        // The tab must be known before setTopButton builds the buttons with it.
        getGameType();
        
        setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_game"));
        m_gameList = (ListView) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_gameList"));
        m_gameList.setFocusable(false);
        m_relativeLayout = (RelativeLayout) findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id",
                "aj_game_relativelayout"));
        // These lists are created once and handed to every new adapter, so appending or rebuilding
        // them changes what the next adapter shows.
        m_aJAllGameModelList = new ArrayList<AJGameModel>();
        m_aJMyGameModelList = new ArrayList<AJGameModel>();
        m_allGameDatalist = new ArrayList<Map<String, Object>>();
        m_myGameDatalist = new ArrayList<Map<String, Object>>();
        // setListener needs the buttons made by setTopButton and registers nothing if either one
        // is missing.
        setTopButton();
        setListener();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Lets rows added after returning to this activity load icons again, until the user
        // scrolls.
        initDown = false;
    }
    
    private void init()
    {
        aJImageCache = AJImageCache.GetInstance();
        cacheHashMap = aJImageCache.getHashMap();
        m_aJImageTools = new AJImageTools();
        arraylist = new ArrayList<String>();
        m_imageHashSet = new HashSet<MyListAdapter.ViewHolder>();
    }
    
    private void setTopButton()
    {
        // The two labels name the all-games and my-games tabs, and the current m_gameType is
        // passed in as the starting tab.
        AJGameTopButtonItem topButtonItem = new AJGameTopButtonItem(this, "全部游戏", "我的游戏", m_gameType);
        m_allGameBt = topButtonItem.getLeftButton();
        m_myGameBt = topButtonItem.getRightButton();
        SetTitleView(topButtonItem.getView(), (byte) 1, 5);
    }
    
    private void getGameType()
    {
        // Without extras, m_gameType keeps its default 0, the all-games tab.
        Bundle b = this.getIntent().getExtras();
        if (b != null)
        {
            m_gameType = b.getByte("gameType");
        }
    }
    
    private void setListener()
    {
        if ((m_allGameBt != null) && (m_myGameBt != null))
        {
            m_allGameBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicking the tab already shown does nothing.
                    if (m_gameType != 0)
                    {
                        m_gameType = 0;
                        // There is no cache yet, so paging starts again from offset 0; the cursor
                        // is reset because it may still hold the other tab's progress.
                        if (m_allGameaJTBaseGameInfo == null)
                        {
                            resetRequestPosition();
                            DoRequestsForAllGame();
                        }
                        else
                        {
                            // With a cache, models and rows are rebuilt from the static list and
                            // shown without any request.
                            initAllGameListCach(m_allGameaJTBaseGameInfo);
                            showGameList(adapter, m_allGameDatalist, m_aJAllGameModelList, (byte)0);
                        }
                    }
                }
            });
            m_myGameBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same handling as the left button, for the my-games tab with type 1.
                    if (m_gameType != 1)
                    {
                        m_gameType = 1;
                        if (m_myGameaJTBaseGameInfo == null)
                        {
                            resetRequestPosition();
                            DoRequestsForMyGame();
                        }
                        else
                        {
                            initMyGameListCache(m_myGameaJTBaseGameInfo);
                            showGameList(adapter, m_myGameDatalist, m_aJMyGameModelList, (byte)1);
                        }
                    }
                }
            });
            m_gameList.setOnScrollListener(new AbsListView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(AbsListView aView, int scrollState)
                {
                    // Icons are requested when scrolling stops and when a touch drag begins, but
                    // not during a fling, so no loads start while the list is flinging.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    {
                        getImageIcon(m_imageHashSet, cacheHashMap, arraylist, m_aJImageTools);
                    }
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    {
                        initDown = true;
                        getImageIcon(m_imageHashSet, cacheHashMap, arraylist, m_aJImageTools);
                    }
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    {
                        initDown = true;
                    }
                }
                
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                }
            });
            m_gameList.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
            {
                @Override
                public void onChildViewAdded(View parent, View child)
                {
                    // Until the user scrolls, every row the list adds triggers an icon pass, which
                    // covers the first screen after an adapter is set.
                    if (initDown == false)
                    {
                        getImageIcon(m_imageHashSet, cacheHashMap, arraylist, m_aJImageTools);
                    }
                }
                
                @Override
                public void onChildViewRemoved(View parent, View child)
                {
                }
            });
            
            m_gameList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                {
                    if (m_gameType == 0)
                    {
                        // Positions past the real games are blank padding rows from getCount and
                        // have no model, so clicks on them are ignored.
                        if (arg2 >= m_aJAllGameModelList.size())
                        {
                            return;
                        }
                        m_JGameModel = m_aJAllGameModelList.get(arg2);
                    }
                    else if (m_gameType == 1)
                    {
                        if (arg2 >= m_aJMyGameModelList.size())
                        {
                            return;
                        }
                        m_JGameModel = m_aJMyGameModelList.get(arg2);
                    }
                    showGameDetail(m_JGameModel);
                }
            });
        }
    }
    
    /**
     * For each registered holder the icon is looked up in this order: the shared memory cache by
     * URL tag; else, unless the URL is in the skip list, a non-expired file on the SD card for the
     * holder's id and type; else a download.
     */
    private void getImageIcon(HashSet<MyListAdapter.ViewHolder> hashSet,
            HashMap<String, SoftReference<Bitmap>> _cacheHashMap, ArrayList<String> _arraylist,
            AJImageTools _m_aJImageTools)
    {
        if ((hashSet == null) || (_cacheHashMap == null) || (_m_aJImageTools == null) || (_arraylist == null))
            return;
        Iterator<MyListAdapter.ViewHolder> i = hashSet.iterator();
        while (i.hasNext())
        {
            Bitmap bitmap = null;
            MyListAdapter.ViewHolder _viewHolder = i.next();
            bitmap = AJImageCache.GetInstance().FetchImage(_viewHolder.m_image.getTag());
            if (bitmap != null)
            {
                _viewHolder.m_image.getImageView().setImageBitmap(bitmap);
            }
            else if (_arraylist.contains(_viewHolder.m_image.getTag().toString()) == false)
            {
                // The SD-card file is found by game id and image type, not by URL.
                File file = AJImageTools.getImageFile(_viewHolder.m_image.getId(), _viewHolder.m_image.getType());
                if ((file != null) && (AJTools.isCacheFileExpired(file) == false))
                {
                    bitmap = AJImageTools.loadDataInSDCard(_viewHolder.m_image.getId(), _viewHolder.m_image.getType());
                    _viewHolder.m_image.getImageView().setImageBitmap(bitmap);
                }
                else
                {
                    // The download receives the skip list; any URL that is in that list on a later
                    // pass is not looked up again here.
                    _m_aJImageTools.download(_viewHolder.m_image, _arraylist);
                    _viewHolder.m_image.getImageView().setDrawingCacheEnabled(true);
                }
            }
        }
    }
    
    @Override
    public void DoRequests()
    {
        // Cache first, per tab: type 0 uses the all-games cache and any other value uses the
        // my-games cache. The paging cursor is not reset here, so the request starts from the
        // cursor's current values.
        if (m_gameType == 0)
        {
            if (m_allGameaJTBaseGameInfo != null)
            {
                initAllGameListCach(m_allGameaJTBaseGameInfo);
                showGameList(adapter, m_allGameDatalist, m_aJAllGameModelList, (byte)0);
            }
            else
            {
                DoRequestsForAllGame();
            }
        }
        else
        {
            if (m_myGameaJTBaseGameInfo != null)
            {
                initMyGameListCache(m_myGameaJTBaseGameInfo);
                showGameList(adapter, m_myGameDatalist, m_aJMyGameModelList, (byte)1);
            }
            else
            {
                DoRequestsForMyGame();
            }
        }
    }
    
    /**
     * 發送請求獲取全部游戲列表
     */
    public void DoRequestsForAllGame()
    {
        BeginRequest(1);
        // Kept by AddRequest, so that BeginRequest drops a pending page when the other tab starts its own.
        AddRequest(AJGameRequest.RequestAllGameList(AppleJuice.GetInstance().m_Uin, startNum, reqNum, new IRequestCallBack()
        {
            @Override
            public void RequestFinished(HashMap<String, Object> retMap)
            {
                HandleGetAllGameList(retMap);
            }
        }));
    }
    
    /**
     * 發送請求獲取本地游戲列表
     */
    public void DoRequestsForMyGame()
    {
        BeginRequest(1);
        // Same paging request for the my-games tab, answered by HandleGetMyGameList.
        AddRequest(AJGameRequest.RequestGameListByTag(AppleJuice.GetInstance().m_Uin, startNum, reqNum, new IRequestCallBack()
        {
            @Override
            public void RequestFinished(HashMap<String, Object> retMap)
            {
                HandleGetMyGameList(retMap);
            }
        }));
    }
    
    /**
     * @param retMap
     * 
     * 獲取全部游戏回包
     */
    private void HandleGetAllGameList(HashMap<String, Object> retMap)
    {
        // A new response object is made for each page and ProccessRetMap fills it. A nonzero
        // result is treated as failure: it goes to RequestFailed and paging stops, while rows
        // appended by earlier pages remain.
        m_allGameList = new TIgamePlusGetAllAppRes();
        int ret = AJNetworkUtils.ProccessRetMap(retMap, m_allGameList);
        if (ret != 0)
        {
            m_failedStatge = FailedState.FAILED_GAME;
            RequestFailed(ret);
        }
        else
        {
            // More pages are fetched while the count received so far plus this page is below the
            // server total. Example: total 25 with page size 10. After page one, 0+10<25; after
            // page two, 10+10<25, and the cursor is at 20. Page three returns 5, and 20+5 is not
            // below 25, so the list is shown. Only the last page calls ResponseArrived.
            if (reqfinishedNum + m_allGameList.iRetGameNum < m_allGameList.iGameTotal)
            {
                initAllGameListData(m_allGameList);
                reqfinishedNum += m_allGameList.iRetGameNum;
                startNum += m_allGameList.iRetGameNum;
                DoRequestsForAllGame();
            }
            else
            {
                // On the final page, its rows are appended before showGameList builds the adapter
                // from the full lists.
                ResponseArrived();
                initAllGameListData(m_allGameList);
                showGameList(adapter, m_allGameDatalist, m_aJAllGameModelList, (byte)0);
            }
        }
    }
    
    /**
     * @param retMap
     * 
     * 獲取本地游戏回包
     */
    private void HandleGetMyGameList(HashMap<String, Object> retMap)
    {
        m_myGameList = new TIgamePlusGetTagRes();
        int ret = AJNetworkUtils.ProccessRetMap(retMap, m_myGameList);
        if (ret != 0)
        {
            m_failedStatge = FailedState.FAILED_GAME;
            RequestFailed(ret);
        }
        else
        {
            // Same rule as the all-games handler. Here the cursor moves before the page is
            // appended, which makes no difference because initMyGameListData does not read it.
            if (reqfinishedNum + m_myGameList.iRetGameNum < m_myGameList.iGameTotal)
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
                showGameList(adapter, m_myGameDatalist, m_aJMyGameModelList, (byte)1);
            }
        }
    }
    
    /**
     * 組裝全部游戏列表數據
     * 
     * @param tigamePlusGetAllAppRes
     */
    private void initAllGameListData(TIgamePlusGetAllAppRes tigamePlusGetAllAppRes)
    {
        if (tigamePlusGetAllAppRes == null)
            return;
        // Appends and never clears. Each page adds its rows to the model list, the row maps and
        // the static cache in the same order, so position i means the same game in all three.
        m_allGameCount = tigamePlusGetAllAppRes.astGameInfoArray.length;
        String tempState = null;
        for (int i = 0; i < m_allGameCount; i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gameListItem_gameIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_gameicon"));
            map.put("gameListItem_rightIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
            map.put("gameListItem_gameName", tigamePlusGetAllAppRes.astGameInfoArray[i].szGameName);
            // The game state is stored as null, and getView does not read this key.
            map.put("gameListitem_gameState", tempState);
            map.put("gameListitem_compnyName", tigamePlusGetAllAppRes.astGameInfoArray[i].szPubTrade);
            
            AJGameModel aJGameModel = new AJGameModel();
            aJGameModel.setGameId(tigamePlusGetAllAppRes.astGameInfoArray[i].dwGameId);
            aJGameModel.setGameIconUrl(tigamePlusGetAllAppRes.astGameInfoArray[i].szLogoUrl);
            aJGameModel.setGamePubTrade(tigamePlusGetAllAppRes.astGameInfoArray[i].szPubTrade);
            m_aJAllGameModelList.add(aJGameModel);
            m_allGameDatalist.add(map);
            if (m_allGameaJTBaseGameInfo == null)
            {
                m_allGameaJTBaseGameInfo = new ArrayList<TBaseGameInfo>();
            }
            m_allGameaJTBaseGameInfo.add(tigamePlusGetAllAppRes.astGameInfoArray[i]);
        }
    }
    
    /**
     * 組裝本地游戏列表數據
     * 
     * @param tigamePlusGetMyAppRes
     */
    private void initMyGameListData(TIgamePlusGetTagRes tigamePlusGetMyAppRes)
    {
        if (tigamePlusGetMyAppRes == null)
            return;
        // Works like initAllGameListData, except that no game-state key is stored and the static
        // cache is created before the loop, so even an empty page leaves this cache non-null.
        m_myGameCount = tigamePlusGetMyAppRes.astGameInfoArray.length;
        if (m_myGameaJTBaseGameInfo == null)
        {
            m_myGameaJTBaseGameInfo = new ArrayList<TBaseGameInfo>();
        }
        for (int i = 0; i < m_myGameCount; i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gameListItem_gameIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_gameicon"));
            map.put("gameListItem_rightIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
            map.put("gameListItem_gameName", tigamePlusGetMyAppRes.astGameInfoArray[i].szGameName);
            map.put("gameListitem_compnyName", tigamePlusGetMyAppRes.astGameInfoArray[i].szPubTrade);
            
            AJGameModel aJGameModel = new AJGameModel();
            aJGameModel.setGameId(tigamePlusGetMyAppRes.astGameInfoArray[i].dwGameId);
            aJGameModel.setGameIconUrl(tigamePlusGetMyAppRes.astGameInfoArray[i].szLogoUrl);
            aJGameModel.setGamePubTrade(tigamePlusGetMyAppRes.astGameInfoArray[i].szPubTrade);
            m_aJMyGameModelList.add(aJGameModel);
            m_myGameDatalist.add(map);
            m_myGameaJTBaseGameInfo.add(tigamePlusGetMyAppRes.astGameInfoArray[i]);
        }
    }

    /* 
     * 
     * 設置全部游戏列表信息
     */
    private void initAllGameListCach(ArrayList<TBaseGameInfo> cachList)
    {
        if (cachList == null)
            return;
        String tempState = null;
        // Unlike the page handlers, this clears the lists first, so rebuilding from the cache
        // after a tab switch does not duplicate rows; the static list itself is not changed.
        m_aJAllGameModelList.clear();
        m_allGameDatalist.clear();
        for (int i = 0; i < cachList.size(); i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gameListItem_gameIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_gameicon"));
            map.put("gameListItem_rightIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
            map.put("gameListItem_gameName", cachList.get(i).szGameName);
            map.put("gameListitem_gameState", tempState);
            map.put("gameListitem_compnyName", cachList.get(i).szPubTrade);
            
            AJGameModel aJGameModel = new AJGameModel();
            aJGameModel.setGameId(cachList.get(i).dwGameId);
            aJGameModel.setGameIconUrl(cachList.get(i).szLogoUrl);
            aJGameModel.setGamePubTrade(cachList.get(i).szPubTrade);
            m_aJAllGameModelList.add(aJGameModel);
            m_allGameDatalist.add(map);
        }
    }

    /* 
     * 
     * 設置本地游戏列表信息
     */
    private void initMyGameListCache(ArrayList<TBaseGameInfo> cachList)
    {
        if (cachList == null)
            return;
        String tempState = null;
        // The same clear and rebuild for the my-games tab.
        m_aJMyGameModelList.clear();
        m_myGameDatalist.clear();
        for (int i = 0; i < cachList.size(); i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gameListItem_gameIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_gameicon"));
            map.put("gameListItem_rightIcon",
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_detail_arrow"));
            map.put("gameListItem_gameName", cachList.get(i).szGameName);
            map.put("gameListitem_gameState", tempState);
            map.put("gameListitem_compnyName", cachList.get(i).szPubTrade);
            
            AJGameModel aJGameModel = new AJGameModel();
            aJGameModel.setGameId(cachList.get(i).dwGameId);
            aJGameModel.setGameIconUrl(cachList.get(i).szLogoUrl);
            aJGameModel.setGamePubTrade(cachList.get(i).szPubTrade);
            m_aJMyGameModelList.add(aJGameModel);
            m_myGameDatalist.add(map);
        }
    }
    
    /* 
     * 初始化游戏列表
     */
    private void showGameList(MyListAdapter adapter,List<Map<String, Object>> list, ArrayList<AJGameModel> m_aJAllGameModelList,byte type)
    {
        // A new adapter is built on every call, and its constructor recomputes the padding row
        // count and whether scrolling is allowed.
        MyListAdapter adapter1 = new MyListAdapter(this, list, m_aJAllGameModelList);
        adapter1.notifyDataSetChanged();
        m_gameList.setAdapter(adapter1);
        // Recording the type here keeps item clicks matched to the models of the list now shown.
        m_gameType = type;
    }

    /**
     * 禁用滾動條
     * 
     * @param enable
     */
    public void EnableScroll(boolean enable)
    {
        m_isScrollEnabled = enable;
    }

    /**
     * LISTVIEW 滾動事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // This runs at activity level, so it sees every touch in the window. With scrolling off,
        // moves within 20 px of the down point are swallowed. Once a drag passes 20 px, the move
        // and the final up become ACTION_CANCEL, so the list neither scrolls nor clicks. Example:
        // a 15 px wobble still ends in a normal up and click, while a 30 px drag is cancelled.
        boolean res = true;
        int action = ev.getAction();
        if (m_isScrollEnabled == false)
        {
            if (action == MotionEvent.ACTION_DOWN)
            {
                m_startY = ev.getY();
                m_lastY = m_startY;
            }
            if (action == MotionEvent.ACTION_MOVE)
            {
                m_lastY = ev.getY();
                float offsetY = m_lastY - m_startY;
                // Returning true without calling super consumes the move, so no view receives it;
                // a move of exactly 20 px still counts as inside the limit.
                if (!((offsetY > MAX_DROP_DIST) || (offsetY < -MAX_DROP_DIST)))
                {
                    return res;
                }
                // Past 20 px, the views receive a cancel instead of the move, which ends any press
                // they are tracking.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            else if (action == MotionEvent.ACTION_UP)
            {
                // Uses the last recorded move, not the position of the up event.
                float offsetY = m_lastY - m_startY;
                if ((offsetY > MAX_DROP_DIST) || (offsetY < -MAX_DROP_DIST))
                {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        res = super.dispatchTouchEvent(ev);
        return res;
    }
    
    private enum FailedState
    {
        FAILED_GAME, FAILED_RANK, FAILED_FRIENDRANK, FAILED_NONE
    }

    /**
     * ListView adapter 
     */
    class MyListAdapter extends BaseAdapter
    {
        /**
         * The right-arrow bitmap is decoded once from the first row's resource id, since every row
         * map stores the same id.
         */
        private Bitmap                 rightIcon;
        /**
         * Placeholder shown until a real icon is loaded.
         */
        private Bitmap                 defIconBitmap;
        private Context                context;
        /**
         * Row maps and models shared with the activity, aligned by position.
         */
        private List<Map<String, Object>> item;
        private ArrayList<AJGameModel> m_aJGameModel;
        private LayoutInflater mInflater;

        public MyListAdapter(Context _context, List<Map<String, Object>> _item, ArrayList<AJGameModel> _aJGameModel)
        {
            context = _context;
            item = _item;
            m_aJGameModel = _aJGameModel;
            mInflater = LayoutInflater.from(context);
            defIconBitmap = BitmapFactory.decodeResource(context.getResources(), AJTools.reflectResouce(
                    AJGlobalInfo.game_R_className, "drawable", "aj_gameicon"));
            // An empty list leaves rightIcon null; it is only drawn for real rows, and there are
            // none then.
            if (item.size() > 0)
                rightIcon = BitmapFactory.decodeResource(context.getResources(),
                        (Integer) (item.get(0).get("gameListItem_rightIcon")));
            // Sets minCountShowItemInList and the scroll flag before the list asks for getCount.
            getListAttribute(mInflater, item);
        }
        
        @Override
        public int getCount()
        {
            /* 如果遊戲列表數量小於鐵定數量，則為了方面顯示 返回一個鐵定列表數，但是比這個數大的話則一屏顯示不下了，
             * 所以只需返回遊戲數量就夠
             */
            return minCountShowItemInList > item.size() ? minCountShowItemInList : item.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return item.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A view is inflated only when no recycled one is offered; the holder stored in its
            // tag saves repeated findViewById calls.
            if ((convertView == null))
            {
                convertView = mInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout",
                        "aj_game_listitem"), null);
                holder = new ViewHolder();
                holder.m_image = new AJImage();
                holder.m_gameNoDataTextView = (TextView) convertView.findViewById(AJTools.reflectResouce(
                        AJGlobalInfo.game_R_className, "id", "aj_gamelistitem_noDataText"));
                holder.m_gameNameTextView = (TextView) convertView.findViewById(AJTools.reflectResouce(
                        AJGlobalInfo.game_R_className, "id", "aj_gamelistitem_gameNameTextView"));
                holder.m_companyTextView = (TextView) convertView.findViewById(AJTools.reflectResouce(
                        AJGlobalInfo.game_R_className, "id", "aj_gamelistitem_compnyTextView"));
                holder.m_gameStatetTextview = (TextView) convertView.findViewById(AJTools.reflectResouce(
                        AJGlobalInfo.game_R_className, "id", "aj_gamelistitem_gameStateTextView"));
                ImageView image = (ImageView) convertView.findViewById(AJTools.reflectResouce(
                        AJGlobalInfo.game_R_className, "id", "aj_gamelistitem_leftImageIcon"));
                holder.m_image.setImageView(image);
                holder.m_rightIcon = (ImageView) convertView.findViewById(AJTools.reflectResouce(
                        AJGlobalInfo.game_R_className, "id", "aj_gamelistitem_rightImageIcon"));

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();

            }
            // There are three kinds of row: blank padding rows past the real games, rows of an
            // empty list, and real game rows. Padding and empty rows use the plain backgrounds;
            // real rows use selector backgrounds.
            if ((position >= item.size()) && (item.size() > 0))
            {
                //如果position 大于遊戲實際數則顯示空白
                if ((position % 2) == 0)
                    convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,
                            "drawable", "aj_list_up_bg_normal"));
                else
                {
                    convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,
                            "drawable", "aj_list_down_bg_normal"));
                }
                // This branch hides the icon and does not add the holder to the set, so nothing is
                // loaded here for padding rows.
                holder.m_image.getImageView().setVisibility(View.GONE);
                convertView.setClickable(false);
            }
            else if (item.size() == 0)
            {
                if ((position % 2) == 0)
                    convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,
                            "drawable", "aj_list_up_bg_normal"));
                else
                {
                    convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,
                            "drawable", "aj_list_down_bg_normal"));
                }
                // Only the first row of an empty list carries the no-games message.
                if (position == 0)
                {
                    holder.m_gameNoDataTextView.setVisibility(View.VISIBLE);
                    holder.m_gameNoDataTextView.setClickable(false);
                    holder.m_gameNoDataTextView.setText("没有相关游戏！");
                }
                holder.m_image.getImageView().setVisibility(View.GONE);
                convertView.setClickable(false);
            }
            else
            {
                // The tag is the icon URL, which is the key for the memory cache, the skip list
                // and the download; the id and type choose the SD-card file.
                holder.m_image.setTag(m_aJGameModel.get(position).getGameIconUrl());
                holder.m_image.setId(m_aJGameModel.get(position).getGameId());
                holder.m_image.setType((byte) 1);
                // Only an icon already in memory is shown at this point. Otherwise the placeholder
                // stays until getImageIcon runs after a scroll or a row addition.
                if (cacheHashMap.containsKey(holder.m_image.getTag().toString()))
                {
                    Bitmap bt = aJImageCache.LoadImage(holder.m_image.getTag().toString());
                    holder.m_image.getImageView().setImageBitmap(bt);
                }
                else
                {
                    holder.m_image.getImageView().setImageBitmap(defIconBitmap);
                }
                // Even and odd positions alternate backgrounds; for example, position 4 uses the
                // up background and position 5 the down one.
                if ((position % 2) == 0)
                    convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,
                            "drawable", "aj_list_up_bg_selector"));
                else
                {
                    convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,
                            "drawable", "aj_list_down_bg_selector"));
                }
                holder.m_gameNameTextView.setText(
                        item.get(position).get("gameListItem_gameName").toString());
                holder.m_companyTextView.setText(
                        item.get(position).get("gameListitem_compnyName").toString());
                holder.m_rightIcon.setImageBitmap(rightIcon);
                // Registering the holder lets later getImageIcon passes replace the placeholder.
                m_imageHashSet.add(holder);
            }
            return convertView;
        }
        
        /**
         * Per-row view references, stored in the row view's tag.
         */
        class ViewHolder
        {
            AJImage   m_image;
            TextView  m_gameNameTextView;
            TextView  m_gameStatetTextview;
            TextView  m_companyTextView;
            TextView  m_gameNoDataTextView;
            ImageView m_rightIcon;
        }
    }
    
    /**
     * @param aJGameModel
     * 根據傳遞過來的遊戲model數據進遊戲詳情頁面
     */
    private void showGameDetail(AJGameModel aJGameModel)
    {
        // The game id and install state reach AJGameInfo through this bundle.
        Bundle bundle = new Bundle();
        bundle.putLong("gameId", aJGameModel.getGameId());
        bundle.putString("installState", aJGameModel.getInstallState());
        
        PushActivity(AJGameInfo.class, bundle);
    }
    
    /**
     * @param mInflater
     * @param _item
     *            獲取列表屬性，主要是設置列表至約定一屏顯示數
     */
    private void getListAttribute(LayoutInflater mInflater, List<Map<String, Object>> _item)
    {
        // Row height is measured only once. A row is inflated, added invisibly to the layout and
        // measured with spec 1, which is UNSPECIFIED mode, so it reports its natural height.
        if (listItemHeight == -1)
        {
            View tempView = mInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout",
                    "aj_game_listitem"), null);
            tempView.setVisibility(View.INVISIBLE);
            m_relativeLayout.addView(tempView);
            tempView.measure(1, 1);
            listItemHeight = tempView.getMeasuredHeight();
        }
        // List height is read once per process from the ListView and then reused.
        if (listHeight == -1)
            listHeight = m_gameList.getHeight();
        // Integer division gives the whole rows per screen. Example: an 800 px list with 100 px
        // rows gives 8. With 5 games, scrolling is turned off and the count becomes 10, so
        // getCount shows 5 games and 5 blank rows. With 12 games, scrolling stays on and getCount
        // returns 12.
        minCountShowItemInList = listHeight / listItemHeight;
        // Because the test is >=, a list that exactly fills the screen, such as 8 games in 8 rows,
        // also locks scrolling and gets a count of 10.
        if (minCountShowItemInList >= _item.size())
        {
            // 查詢小於一屏的時候禁用滑動
            EnableScroll(false);
            minCountShowItemInList += 2;
        }
        else
            EnableScroll(true);
    }

    /*
     * 
     * reset 參數  startnum,reqnum, reqfinishedNum
     */
    private void resetRequestPosition()
    {
        // Called only when a tab with no cache starts downloading, so the next request asks for
        // offset 0 with page size 10.
        startNum = 0;
        reqNum = 10;
        reqfinishedNum = 0;
    }
}
