/*
 * Base Activity that wraps each screen's content in a root RelativeLayout with a navigation bar on
 * top, an optional bottom tab bar, shadows and a shared tiled background. It also tracks one batch
 * of network requests at a time: counters decide when the loading overlay is hidden, and a flag
 * keeps failures to one toast per batch. On the first resume with a network, it registers itself
 * globally and runs the ActivityFirstAppear and DoRequests hooks. It also handles the options menu
 * and the back key. setContentView must run before the loading overlay or the navigation-bar
 * setters are used, because it creates the root group and the bars.
 */
package com.welvaRen.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvaRen.AppleJuice;
import com.welvaRen.customItem.AJBottomBar;
import com.welvaRen.customItem.AJLoadingView;
import com.welvaRen.customItem.AJNaviBar;
import com.welvaRen.downManager.AJGameDownManager;
import com.welvaRen.network.AJErrorNo;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJMethodUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJHomePage;

import java.lang.ref.SoftReference;
import java.util.Vector;

public class AJActivity extends Activity
{    
    /**
     * Fixed view ids for the two bars; the content, shadows and loading overlay are placed against
     * them by layout rules. The bottom id is protected so subclasses can anchor views to the
     * bottom bar.
     */
    protected static final int AJ_BOTTOM_BAR_ID     = 0x7F00DA90;
    private static final int AJ_NAVI_BAR_ID         = 0x7F00DA91;
    
    /**
     * Stays true until a first onResume finds the network available, so a resume while offline
     * runs this first-appearance block again on the next resume.
     */
    private boolean           m_firstAppear         = true;
    /**
     * Static, so it is shared by every instance; it selects which menu resource
     * onCreateOptionsMenu inflates.
     */
    static private boolean    canShoeGameManager    = true;
    /**
     * Built once from the first activity's display width, then reused by every later activity's
     * SetBackground.
     */
    static public Bitmap      backgroundBt          = null;  //背景图片；

    /**
     * Created lazily by the show methods and removed and set to null by HideLoadingScreen, so it
     * only exists while the overlay is up or fading.
     */
    private LinearLayout m_loadingLayout = null;
    private RelativeLayout m_rootViewGroup   = null;
    protected RelativeLayout m_contentView      = null;
    /**
     * Set after the first failure toast of a batch so later failures in the same batch add no
     * toast; the Begin methods reset it.
     */
    private boolean m_hasError = false;
    private boolean m_isShowLoading = false;
    
    /**
     * Batch counters: for example, BeginRequest(2) sets total 2; the first ResponseArrived gives 1
     * < 2 and the overlay stays; the second gives 2 >= 2, so it hides and AllResponseArrived runs.
     */
    private int m_numTotalRequest = 0;
    private int m_numArrivedRequest = 0;
    /**
     * True from a Begin call until the batch completes or fails; onResume uses it to re-show the
     * overlay and DoRefresh uses it to skip.
     */
    private boolean m_isRequesting = false;
    /**
     * Kept so onStop can cancel an error toast that is still showing.
     */
    private Toast m_toast = null;
    
    /**
     * Both bars are created in setContentView; the bottom bar stays null in single-page mode.
     */
    protected AJBottomBar m_bottomBar     = null;
    protected AJNaviBar      m_naviBar         = null;
    protected String         m_title           = null;
    /**
     * From the "singlePage" intent extra. When true, there is no bottom bar and no bottom shadow,
     * and the content reaches the screen bottom.
     */
    protected boolean        m_singlePage      = false;
    /**
     * Subclasses can clear these before calling setContentView to leave out the shadows.
     */
    protected boolean        m_hasBottomShadow = true;
    protected boolean        m_hasTopShadow    = true;
    
    /**
     * Handle from sPerformSelector for the delayed ActivityWillAppear call, or -1 if this activity
     * scheduled none; logout, the back menu item and the last back press cancel it.
     */
    protected int            m_callMethodID    = -1;
    /**
     * Ids registered through AddRequest; ClearAllRequests withdraws them from AJTconndService at
     * each new batch and in onDestroy.
     */
    protected Vector<Integer>  m_requestIDs      = new Vector<Integer>();
    
    
    protected int  m_NaviBarHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must come before any content is set, so subclasses must call
        // super.onCreate before their setContentView.
        super.onCreate(savedInstanceState);
        //窗口无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
                          
        // Read here because setContentView, called later by subclasses, depends on it.
        m_singlePage = getIntent().getBooleanExtra("singlePage", false);     
        AJGlobalInfo.hasSDCard  = AJTools.hasSDCard();
        
    }
    
    
    @Override   
    public void onResume()
    {    
        // Publishes this activity as the global current one, which the menu handler uses to start
        // the manager screen.
        super.onResume();
        
        //set current activity
        AJGlobalInfo.currentActivity = this;
        
        // Runs once per activity: it adds the activity to the global pushed list, then runs the
        // first-appearance hook and the request hook.
        if(m_firstAppear)
        {
            //push the current activity
            AJGlobalInfo.m_pushedActivities.add(this);
                  
            
            // Offline: shows a toast and returns early. This skips the hooks and the first-launch
            // scheduling below, and m_firstAppear stays true.
            if(!AJTools.IsNetworkAvailable())
            {
                AJTools.makeText(this, "您的网络状况不稳定，请检查网络配置", Toast.LENGTH_SHORT).show();
                return;
            }

            
            //第一次出现时做的事情
            ActivityFirstAppear();
            //do requests
            DoRequests();
            // Cleared only after both hooks ran, so a failed network check leaves the block to run
            // again.
            m_firstAppear = false;
        }
        else
        {
            // On a later resume with a batch still pending, the overlay is shown again;
            // ShowLoadingScreen returns at once if it is already up.
            if(m_isRequesting)
            {
                ShowLoadingScreen();
            }
        }
        
        //第一次启动时调用willAppear并设置时间间隔
        if(AppleJuice.GetInstance().m_firstLaunchView)
        {
            // Only the first activity after launch schedules ActivityWillAppear with a 0.4 delay.
            // It then clears the shared flag so no other activity schedules it again.
            m_callMethodID = AJMethodUtils.sPerformSelector(AppleJuice.GetInstance(), "ActivityWillAppear", 0.4f);
            AppleJuice.GetInstance().m_firstLaunchView = false;
            
        }
    }
    
    
    @Override
    public void onStop()
    {
        super.onStop();
        // Cancels a pending error toast so it does not stay on screen after the activity is no
        // longer visible.
        if(m_toast != null)
        {
            m_toast.cancel();
            m_toast = null;
        }
    }
  
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // Withdraws this activity's pending request ids from the network service before checking
        // application state and, through LogoutCallBack, possibly notifying the delegate of
        // logout.
        ClearAllRequests();
        
        //check whether the application is active
        AppleJuice.GetInstance().CheckApplicationActive();
        
        //退出时的回调
        LogoutCallBack();
    }
    
    
/**********************************************************************************
 *                                                                                *
 *                             可选覆盖方法                                       *
 *                                                                                *
 **********************************************************************************/
    
    @Override
    public void setContentView(View view)
    {
        //将撑满全屏的布局作为根视图
        m_rootViewGroup = new RelativeLayout(this);
        //create navigation bar
        m_naviBar = new AJNaviBar(this);
        // The navigation bar is pinned to the top and given the fixed id that the content, shadow
        // and overlay rules refer to.
        RelativeLayout.LayoutParams naviBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        naviBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        m_naviBar.setId(AJ_NAVI_BAR_ID);
        m_naviBar.setNaviBarBg(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_navbar_bg"));
        m_rootViewGroup.addView(m_naviBar, naviBarParams);
        
        // The bottom bar is built only in tabbed mode; it receives the "tabIndex" intent extra,
        // which defaults to 0.
        if(!m_singlePage)
        {
            int tabIndex = getIntent().getIntExtra("tabIndex", 0);
            //create bottom bar
            m_bottomBar = new AJBottomBar(this,tabIndex);
            RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_bottomBar.setId(AJ_BOTTOM_BAR_ID);
            m_rootViewGroup.addView(m_bottomBar, bottomBarParams);
        }
        
        //create content container
        m_contentView = new RelativeLayout(getApplicationContext());
        // The caller's view is nested inside m_contentView, which carries the shared background.
        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_contentView.addView(view, contentViewParams);
        // The container fills the space between the bars: it is always BELOW the navigation bar,
        // and ABOVE the bottom bar only when that bar exists.
        RelativeLayout.LayoutParams transparentContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
        if(!m_singlePage)
        {
            transparentContentParams.addRule(RelativeLayout.ABOVE, AJ_BOTTOM_BAR_ID);
        }
        transparentContentParams.addRule(RelativeLayout.BELOW, AJ_NAVI_BAR_ID);
        m_rootViewGroup.addView(m_contentView, transparentContentParams);
        
        
        //add the root view group to activity
        RelativeLayout.LayoutParams rootViewGroupParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Calls the two-argument Activity.setContentView, not this override, so there is no
        // recursion.
        setContentView(m_rootViewGroup, rootViewGroupParams);      
        
        // Must follow the creation of m_contentView, because SetBackground sets its drawable.
        SetBackground();
        
        //添加底部阴影效果
        if(!m_singlePage&&m_hasBottomShadow)
        {
            ImageView bottomShadow = new ImageView(this);
            BitmapDrawable shadow = new BitmapDrawable(AJImageCache.GetInstance().LoadImage("aj_bottom_shadow"));
            bottomShadow.setBackgroundDrawable(shadow);
            RelativeLayout.LayoutParams bottomShadowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomShadowParams.addRule(RelativeLayout.ABOVE, AJ_BOTTOM_BAR_ID);
            m_rootViewGroup.addView(bottomShadow, bottomShadowParams);
        }
        
        //添加顶部阴影效果
        if(m_hasTopShadow)
        {
            ImageView topShadow = new ImageView(this);
            BitmapDrawable shadow = new BitmapDrawable(AJImageCache.GetInstance().LoadImage("aj_top_shadow"));
            topShadow.setBackgroundDrawable(shadow);
            RelativeLayout.LayoutParams topShadowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topShadowParams.addRule(RelativeLayout.BELOW, AJ_NAVI_BAR_ID);
            m_rootViewGroup.addView(topShadow, topShadowParams);
        }        
    }
    
    
    
    @Override  
    public void setContentView(int layoutResID) 
    {
        // Inflates the layout and sends it through the wrapping override, so screens built from
        // layout ids get the same bars.
        View contentView = View.inflate(this, layoutResID, null); 
        setContentView(contentView);  
    }
    
    /**
     * Adds a back button with the given text that finishes this activity; m_naviBar must already
     * exist, so call it after setContentView.
     */
    public void SetLeftTitle(String title)
    {
        Button backBtn = new Button(this);      
        backBtn.setBackgroundResource(AJTools.GetDrawableByName("aj_navi_back_selector"));
        backBtn.setTextColor(0xffffffff);
        backBtn.setTextSize(15);
        backBtn.setText(title);      
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backBtnParams.setMargins(5, 0, 0, 0);
        backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backBtn.setLayoutParams(backBtnParams);       
        backBtn.setPadding(30, 0, 20, 0);
        backBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                finish();
            }
        });
        m_naviBar.SetLeftView(backBtn);
    }
    
    /**
     * The title is always stored for PushActivity, but it only reaches the bar if the bar already
     * exists; setContentView does not apply it later.
     */
    public void SetTitle(String title)
    {
        m_title = title;
        if(m_naviBar != null)
            m_naviBar.SetTitle(title);
    }
    
    /**
     * Does nothing before setContentView has created the navigation bar.
     */
    public void SetTitleView(View titleView)
    {
        if(m_naviBar != null)
            m_naviBar.SetTitleView(titleView);
    }
    
    public void SetTitleView(View titleView, byte position, int margin)
    {
        if(m_naviBar != null)
            m_naviBar.SetTitleView(titleView, position, margin);
    }
    
    //menu菜单的相关响应，可在子类里面根据情况是否重写
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menu resource ids are resolved by name through the configured R class rather than with
        // compile-time constants.
        MenuInflater menuInflater = getMenuInflater();
        if(canShoeGameManager)
        {
            menuInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "menu", "aj_menu"), menu);
        }
        else 
        {
            menuInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "menu", "aj_menu_without_manager"), menu);
        }
        // Installs an inflater factory that restyles icon menu items as they are created.
        SetMenuBackgroud();
        
        return true;
    }
    
    //menu菜单的相关响应，可在子类里面根据情况是否重写
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each branch compares against a reflected id; an item that matches no branch does
        // nothing, but it is still reported as handled by returning true.
        int item_id = item.getItemId();
        
        if (item_id == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_menu_refresh"))
        {
            DoRefresh();
        }
        else if(item_id == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_menu_manager"))
        {
        	// Started from the global current activity rather than from this instance.
        	Intent intent = new Intent(AJGlobalInfo.currentActivity, AJGameDownManager.class);
        	AJGlobalInfo.currentActivity.startActivity(intent);
        }
        else if(item_id == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_menu_logout"))
        {
            // Ends the session, finishes every pushed activity, cancels the pending
            // ActivityWillAppear call and reports ActivityWillDisappear.
            AppleJuice.GetInstance().Logout();
            AJGlobalInfo.FinishAllActivities(false);
            AJMethodUtils.sCancelPerformSelector(m_callMethodID);
            AppleJuice.GetInstance().ActivityWillDisappear();
        }
        else if(item_id == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_menu_back"))
        {
            // Same as logout, but the session is kept.
            AJGlobalInfo.FinishAllActivities(false);
            
            AJMethodUtils.sCancelPerformSelector(m_callMethodID);
            AppleJuice.GetInstance().ActivityWillDisappear();
        }
        
        return true;
    }
    
/**********************************************************************************
 *                                                                                *
 *                                 回调方法                                       *
 *                                                                                *
 **********************************************************************************/    
    //第一次出现Activity时的回调
    public void ActivityFirstAppear()
    {
        
    }  

/**********************************************************************************
 *                                                                                *
 *                               公共方法                                         *
 *                                                                                *
 **********************************************************************************/
    /*
     * 是否显示游戏管理器
     */
    
    public static void setCanShowGameManager(boolean _canShoeGameManager)
    {
        // Takes effect for menus inflated afterwards, in every activity.
        canShoeGameManager      = _canShoeGameManager;
    }
    
    //Refresh时调用
    public void DoRefresh()
    {
        // A refresh is ignored while a batch is still pending.
        if(!m_isRequesting)
            DoRequests();
    }
    
    /*
     * 进行网络请求的方法，在继承的类中进行网络请求调用
     */
    public void DoRequests()
    {
        
    }
    
    /**
     * The m_isShowLoading guard keeps repeated calls from stacking overlays. The layout is created
     * once between the bars and needs m_rootViewGroup, so setContentView must have run.
     */
    public void ShowLoadingScreen()
    {
        if(m_isShowLoading)
            return;
        m_isShowLoading = true;
        if(m_loadingLayout == null)
        {
            m_loadingLayout = new LinearLayout(this);
            m_loadingLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
            params.addRule(RelativeLayout.ABOVE, AJ_BOTTOM_BAR_ID);
            params.addRule(RelativeLayout.BELOW, AJ_NAVI_BAR_ID);
            m_rootViewGroup.addView(m_loadingLayout, params);
        }
        View loadingView = new AJLoadingView(this, "正在载入中...").getView();
        m_loadingLayout.addView(loadingView);
        
    }
    
    public void HideLoadingScreen(boolean animation)
    {
        // Returns at once when nothing is showing.
        if(!m_isShowLoading) return;
        
        // The animated path fades from 1 to 0 over 500 ms and clears the state only in
        // onAnimationEnd. During the fade m_isShowLoading is still true, so ShowLoadingScreen
        // returns without showing.
        if(animation)
        {
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            m_loadingLayout.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() 
            {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) 
                {
                    m_isShowLoading = false;
                    m_rootViewGroup.removeView(m_loadingLayout);
                    m_loadingLayout = null;
                }
            });
        }
        else
        {
            // Removes the overlay at once and clears it, so the next show builds a new layout.
            m_isShowLoading = false;
            m_rootViewGroup.removeView(m_loadingLayout);
            m_loadingLayout = null;
        }
        
        
    }
    
    /**
     * Starts a batch that expects numRequest responses. Previously registered ids are withdrawn
     * first, so AddRequest calls belong after this. With 0, the first ResponseArrived gives 1 >= 0
     * and hides the overlay.
     */
    public void BeginRequest(int numRequest)
    {
        ClearAllRequests();
        m_numTotalRequest = numRequest;
        m_numArrivedRequest = 0;
        m_isRequesting = true;
        m_hasError = false;
        ShowLoadingScreen();
    }
    
    /**
     * Same batch setup as BeginRequest, but the overlay shows the sending text.
     */
    public void BeginSendBlog(int numRequest)
    {
        ClearAllRequests();
        m_numTotalRequest = numRequest;
        m_numArrivedRequest = 0;
        m_isRequesting = true;
        m_hasError = false;
        ShowSendBlogLoadingScreen();
    }
    
    /**
     * Same overlay logic as ShowLoadingScreen, with a different message.
     */
    public void ShowSendBlogLoadingScreen()
    {
        if(m_isShowLoading)
            return;
        m_isShowLoading = true;
        if(m_loadingLayout == null)
        {
            m_loadingLayout = new LinearLayout(this);
            m_loadingLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
            params.addRule(RelativeLayout.ABOVE, AJ_BOTTOM_BAR_ID);
            params.addRule(RelativeLayout.BELOW, AJ_NAVI_BAR_ID);
            m_rootViewGroup.addView(m_loadingLayout, params);
        }
        View loadingView = new AJLoadingView(this, "正在发送中...").getView();
        m_loadingLayout.addView(loadingView);
    }
    
    //调用这个方法表示有一个response返回

    public void ResponseArrived()
    {
        ResponseArrived(true);
    }
    
    /**
     * AllResponseArrived runs while m_isRequesting is still true, so a DoRefresh called from
     * inside it is ignored.
     */
    public void ResponseArrived(boolean animation)
    {
        m_numArrivedRequest++;
        if(m_numArrivedRequest >= m_numTotalRequest)
        {
            HideLoadingScreen(animation);
            this.AllResponseArrived();
            m_isRequesting = false;
        }
    }
    
    //所有回复都接收到了后调用，可由子类重写
    public void AllResponseArrived()
    {
        
    }
    
    /**
     * Counts a response without checking completion; for example, with total 3, one call here plus
     * two ResponseArrived calls reach 3 and hide the overlay.
     */
    public void AddResponseArrived()
    {
        m_numArrivedRequest++;
    }
    
    //请求失败时调用
    public void RequestFailed(int errorCode)
    {
        // Ends the batch whatever responses remain, and shows a toast only for the first failure
        // since the last Begin call.
        m_isRequesting = false;
        HideLoadingScreen(true);
        if(!m_hasError)
        {
            // The error code is turned into user text by AJErrorNo.
            String errorDesc = AJErrorNo.sGetErrorDescription(errorCode);
            m_toast = Toast.makeText(this, errorDesc, Toast.LENGTH_LONG);
            m_toast.show();
            m_hasError = true;
        }
    }
    
    /**
     * The first call tiles the cached background image to the display width and keeps the result
     * in the static backgroundBt; later calls wrap that same bitmap in a new drawable.
     */
    private void SetBackground()
    {
    	
        if(backgroundBt == null)//只进行一次背景图片的加载过程
        {
            Bitmap bg = AJImageCache.GetInstance().LoadImage("aj_homepage_bg");
            
            backgroundBt = AJTools.createRepeater(getWindowManager().getDefaultDisplay().getWidth(), bg);
            
            BitmapDrawable drawable = new BitmapDrawable(backgroundBt);
            SoftReference<BitmapDrawable> sf = new  SoftReference<BitmapDrawable>(drawable);
            
            m_contentView.setBackgroundDrawable(sf.get());
        }
        else{//第二次去读就不会进行图片的处理了
            BitmapDrawable drawable = new BitmapDrawable(backgroundBt);
            SoftReference<BitmapDrawable> sf = new  SoftReference<BitmapDrawable>(drawable);
            
            m_contentView.setBackgroundDrawable(sf.get());
        }
    }
    
    /**
     * Also true before any batch has begun, since both counters start at 0.
     */
    public boolean IsResponseArrived()
    {
        return m_numArrivedRequest >= m_numTotalRequest;
    }
    
    public void PushActivity(Class<? extends AJActivity> newActivity)
    {    
        PushActivity(newActivity, null);
    }
    
    /**
     * Optional extras are copied first; then the current tab index and a left title are added,
     * using this screen's title or a fixed default label.
     */
    public void PushActivity(Class<? extends AJActivity> newActivity, Bundle bundle)
    {    
        Intent it = new Intent();   
        it.setClass(this, newActivity); 
        //传递参数
        if(bundle != null)
        {
            it.putExtras(bundle);
        }
        
        //设置tab索引
        it.putExtra("tabIndex", getIntent().getIntExtra("tabIndex", 0)); 
        it.putExtra("leftTitle", (m_title!=null)?m_title:"后退");
        
        startActivity(it);
    }    
    
    //单击返回键时的回调函数
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean result = false;
        // Back removes this activity from the pushed list before finishing. With the
        // "WithHomePage" extra it opens the home page with "request" set to true; otherwise, if
        // the list is now empty, it cancels the scheduled call and reports ActivityWillDisappear.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {   
            boolean withHomePage = getIntent().getBooleanExtra("WithHomePage", false);
            
            AJGlobalInfo.m_pushedActivities.remove(this);
            if(withHomePage)
            {
                Intent intent = new Intent();
                intent.setClass(this, AJHomePage.class);
                intent.putExtra("request", true);
                startActivity(intent);
            }
            else if(AJGlobalInfo.m_pushedActivities.size() == 0)
            {
                AJMethodUtils.sCancelPerformSelector(m_callMethodID);
                AppleJuice.GetInstance().ActivityWillDisappear();
            }
            
            finish();
            
            result = true;      
        }    
        else 
        {
            // Every other key goes to the default handling.
            result = super.onKeyDown(keyCode, event);
        }    

        return result;
    }
    
    /**
     * Empty hook for subclasses.
     */
    public void OnTitlePressed()
    {
        
    }
    
    
/**********************************************************************************
 *                                                                                *
 *                                 私有方法                                       *
 *                                                                                *
 **********************************************************************************/ 
    //将请求ID加入到队列中
    protected void AddRequest(int requestID)
    {
        // Ids added here are withdrawn by the next Begin call or on destroy.
        m_requestIDs.add(Integer.valueOf(requestID));
    }
    
    //关闭窗口时删除未完成的请求
    protected void ClearAllRequests()
    {
        // Withdraws each registered id from the shared service, then empties the list.
        for(int i=0; i<m_requestIDs.size(); ++i)
        {
            Integer requestID = m_requestIDs.get(i);
            AJTconndService.GetInstance().removeRequest(requestID.intValue());
        }
        m_requestIDs.clear();
    }
    
    
    private void SetMenuBackgroud()
    {
        // Only IconMenuItemView is created here; returning null for any other name leaves it to
        // the default inflation.
        getLayoutInflater().setFactory(new LayoutInflater.Factory() 
        {
            public View onCreateView(String name, Context context, AttributeSet attrs) 
            {
                
                if (name.equals("com.android.internal.view.menu.IconMenuItemView")) //用菜单的名字来判断是不是你要的menu.
                { 
                    LayoutInflater layoutInflater = getLayoutInflater();
                    
                    try { 
                        // The background is set in a posted runnable, so it runs after the
                        // inflater has finished with the view rather than during creation.
                        final View view = layoutInflater.createView(name, null, attrs);
                        Handler handler = new Handler();
                        handler.post(new Runnable() { 
                            public void run() { 
                                view.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_menu_bg"));
                            } 
                        }); 
                        
                        return view; 
                    }
                    catch (InflateException e) 
                    { 
                        // On failure the stack trace is printed and the method falls through to
                        // null, so default inflation takes over.
                        e.printStackTrace(); 
                    } 
                    catch (ClassNotFoundException e) 
                    { 
                        e.printStackTrace(); 
                    } 
               }
               return null; 
            }
        });
    }
    
    /**
     * Notifies the delegate only when the auth state is None, a delegate is set and this is the
     * global last activity.
     */
    private void LogoutCallBack()
    {
        if((AppleJuice.GetInstance().GetAuthState() == AppleJuice.AJAuthState.AJAuthStateNone)
        && (AppleJuice.GetInstance().GetDelegate() != null)
        && (this == AJGlobalInfo.m_lastActivity))
        {
            (AppleJuice.GetInstance().GetDelegate()).AppleJuiceLogout();
        }
    }
    
    /*
     * 释放视图引用
     */
    public void release() 
    {
    	// After this, methods that use the views, such as SetLeftTitle or ShowLoadingScreen, must
    	// not be called.
    	if (m_rootViewGroup != null) m_rootViewGroup = null;
    	if (m_contentView != null) m_contentView = null;
    	if (m_bottomBar != null) m_bottomBar = null;
    	if (m_naviBar != null) m_naviBar = null;
    }
}
