/*
 * Welcome screen that gets the player through QQ authorization and a game login, then into
 * CityActivity. Every button first needs an active, connected network. The start button either
 * reuses credentials already placed in the static Kingdom fields by parseMap, or registers
 * authServiceCallBack and launches the auth view. When authorization succeeds, parseMap stores the
 * credentials and sets isLoginQQ, after which LoginTencentTask runs with feedback type 293.
 * defaultFeedbackHandler turns that feedback into a move to CityActivity. Other buttons open a
 * browser or the app list, and onActivityResult also moves on to CityActivity for result codes 1
 * and 2.
 */
package com.melrolio.kingdom.tencent.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.welvaRen.api.AJApplicationService;
import com.welvaRen.api.AJAuthService;
import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.api.IAuthServiceCallBack;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.login.LoginTencentTask;
import com.melrolio.kingdom.contributor.ContributeUtil;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;
import com.melrolio.kingdom.log.KingdomLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 *欢迎界面
 */
public class WelcomeActivity extends KingdomActivty implements View.OnClickListener {

    /** 第一次注册 */
    public static final int ACTIVITY_FLG_SETUP = 1;

    /** 第N次注册 */
    public static final int ACTIVITY_FLG_REGISTER = 2;

    /** 普通登录 */
    public static final int ACTIVITY_FLG_LOGIN = 3;

    /** PvP登录 */
    public static final int ACTIVITY_FLG_PVP_LOGIN = 4;

    /** 上下文对象 */
    private Context mContext;

    /** 网络连接 */
    private ConnectivityManager conMan;

    /**
     * Set by either auth callback after parseMap; once true, the start button skips the auth view
     * and logs in with the stored values.
     */
    private boolean isLoginQQ = false;

    /**
     * Held statically so it can be reached without an instance of this activity. Only what == 1
     * acts, by logging out of the service; other codes are ignored.
     */
    public static Handler refreshTencentLogin = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    AppleJuiceService.Logout();
                    break;
            }
        }
    };

    /**
     * Handles login feedback by type. Types 25 and 32 open CityActivity and finish this screen,
     * and 32 first saves the returned account. Type 293, the one this class passes to
     * LoginTencentTask, opens CityActivity but leaves this screen in the back stack. Any other
     * type does nothing here.
     */
    public DefaultFeedBackHandler<RegisterLoginFeedback> defaultFeedbackHandler = new DefaultFeedBackHandler<RegisterLoginFeedback>(
            this, this) {

        @Override
        public void onSuccess(int feedBackType, RegisterLoginFeedback registerLoginFeedback) {

            switch (feedBackType) {
            case 25:
                Intent intent = new Intent(mContext, CityActivity.class);
                startActivity(intent);
                finish();
                break;

            case 32:
                LoginUtil.saveAccount(mContext, registerLoginFeedback.getAccount());
                Intent intent3 = new Intent(mContext, CityActivity.class);
                startActivity(intent3);
                finish();
                break;

            case 293:
                Intent intent2 = new Intent(mContext, CityActivity.class);
                startActivity(intent2);
                break;
            }

        }
    };

    /**
     * 授权成功之后的回调函数，用作获取QQ，APP和QQ昵称
     */
    public IAuthServiceCallBack authReloginServiceCallBack = new IAuthServiceCallBack() {
        public void LoginServiceSuccess() {
        }

        @Override
        public void AuthServiceSuccess(long qqNumber, HashMap<String, Object> extraInfoMap) {
            parseMap(qqNumber, extraInfoMap);
            isLoginQQ = true;
        }

        @Override
        public void AuthServiceCancelled() {
        }
    };

    /**
     * 授权的回调函数，用作获取QQ，QQAPP和QQSIG
     */
    private IAuthServiceCallBack authServiceCallBack = new IAuthServiceCallBack() {
        public void LoginServiceSuccess() {
            KingdomLog.i("On login qq success.");
        }

        @Override
        public void AuthServiceSuccess(long qqNumber, HashMap<String, Object> extraInfoMap) {
            KingdomLog.i("On auth qq success.");
            parseMap(qqNumber, extraInfoMap);
            isLoginQQ = true;
            KingdomLog.i("qq", "tencent login success:qq=" + Kingdom.qqNum);

            // 如果获取到腾迅登录信息
            if (LoginUtil.checkNull(Kingdom.qqNum) && LoginUtil.checkNull(Kingdom.qqSigKey)) {
                KingdomLog.i("to call LoginTencentTask");
                // 显示进度对话框
                getProgressBar().show();

                // 执行登录用户的异步任务
                new LoginTencentTask(defaultFeedbackHandler, 293).execute(
                        Kingdom.qqNum, Kingdom.qqSigKey, "");
            } else {
                // If the check fails, the user sees a message, and tapping it closes the screen
                // through authFailedListener.
                showMessage(getString(R.string.qq_login_faile), authFailedListener);
            }
        }

        @Override
        public void AuthServiceCancelled() {
            KingdomLog.i("On login qq cancled.");
        }
    };

    /**
     * 授权失败的监听函数
     */
    private View.OnClickListener authFailedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closing the welcome screen is the only response to a failed authorization.
            finish();
        }
    };

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feedback handler and onActivityResult build their intents from mContext, so it is
        // set before any view can be clicked.
        mContext = this;

        setContentView(R.layout.welcome);

        setupViews();
        ContributeUtil.refreshActionKey();
    }

    /**
     * 初始化控件
     */
    private void setupViews() {
        Button buttonStartGame = (Button) findViewById(R.id.ButtonStartGame);
        buttonStartGame.setOnClickListener(this);

        Button buttonVistBBS = (Button) findViewById(R.id.ButtonVistBBS);
        buttonVistBBS.setOnClickListener(this);

        Button buttonVisitHaypicom = (Button) findViewById(R.id.ButtonVisitHaypicom);
        buttonVisitHaypicom.setOnClickListener(this);

        Button buttonMoreApps = (Button) findViewById(R.id.ButtonMoreApplications);
        buttonMoreApps.setOnClickListener(this);

        // onClick reads conMan first; it is set here along with the listeners, so it is ready
        // before any click can arrive.
        conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        KingdomLog.i("resultCode: " + resultCode);

        // requestCode is not checked. Result codes 1 and 2 both lead to CityActivity and close
        // this screen, and any other code leaves the player here.
        if (resultCode == 1) {
            Intent intent = new Intent(mContext, CityActivity.class);
            startActivity(intent);
            finish();
        } else if (resultCode == 2) {
            Intent intent = new Intent(mContext, CityActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        NetworkInfo activeNetworkInfo = conMan.getActiveNetworkInfo();

        // The check covers every button, including the browser and app-list ones, and stops at the
        // message without going further.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            showMessage(getString(R.string.network_error));
            return;
        }

        switch (view.getId()) {
        case R.id.ButtonStartGame:

            if (isLoginQQ) {
                // 1. 显示进度对话框
                getProgressBar().show();

                // 2. 执行登录用户 异步任务
                new LoginTencentTask(defaultFeedbackHandler, 293).execute(
                        Kingdom.qqNum, Kingdom.qqSigKey, "");

            } else {
                // The delegate must be set before the auth view opens so that a successful
                // authorization reaches authServiceCallBack and starts the login.
                AJAuthService.SetDelegate(authServiceCallBack);
                AJAuthService.LaunchAuthView(AppleJuiceService.GetGameID(), 1);
            }

            break;

        case R.id.ButtonVistBBS:
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://hlwg.gamebbs.qq.com"));
            // This pins the intent to one browser component. Devices without it fall back to
            // any activity that can view the link.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            startBrowserActivity(intent);
            break;

        case R.id.ButtonVisitHaypicom:
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sy.qq.com/hlwg/"));
            intent2.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            startBrowserActivity(intent2);
            break;

        case R.id.ButtonMoreApplications:
            AJApplicationService.LaunchApplicationView();
            break;
        }
    }

    @Override
    protected void onAskForQuit(Intent intent) {
        // The override only logs, so this screen does not act on the quit request.
        KingdomLog.i("i'm welcome activity,so i don't need to be closed");
    }

    /**
     * Copies the auth result into the static Kingdom fields that both login paths read. For
     * example, qqNumber 12345 becomes "12345". appID is expected to be a Long, stSig a byte array
     * decoded as UTF-8, and nickName any object turned into a string. On null params, the fields
     * keep their earlier values and a failure message is shown.
     */
    private void parseMap(long qqNumber, HashMap<String, Object> params) {
        if (null != params) {
            try {
                Kingdom.qqNum = ((Long)qqNumber).toString();
                Kingdom.qqAppID = ((Long) params.get("appID")).toString();
                Kingdom.qqSigKey = new String((byte[]) params.get("stSig"), "UTF-8");
                Kingdom.qqNickName = params.get("nickName").toString();
            } catch (UnsupportedEncodingException e) {
                KingdomLog.e("qq", e.getMessage());
            }
        } else {
            showMessage(getString(R.string.qq_login_faile), authFailedListener);
        }
    }
}
