/*
 * Fetches login notices from the server once, then shows them as dialogs one at a time before the
 * activity closes itself. The first onResume sends the request. Its callback removes expired local
 * records and keeps tips that pass the version and type checks. It records first-seen tips with an
 * expiry, then starts the chain. Every button or cancel schedules StartShowTip by name after a
 * delay; that method shows the tip at m_curTipIndex and advances it. Once the list is used up,
 * ShowLoginTipsFinished closes the activity and notifies the connection service. Opening a tip's
 * URL pauses the chain until the next onResume.
 */
package com.welvaRen.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJLoginTipsService;
import com.welvaRen.db.AJLoginTipInfo;
import com.welvaRen.db.AJLoginTipsSqlite;
import com.welvaRen.network.protocol.TIGamePlusTipsInfo;
import com.welvaRen.network.protocol.TIgamePlusGetTipsReq;
import com.welvaRen.network.protocol.TIgamePlusGetTipsRes;
import com.welvaRen.tools.AJMethodUtils;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class AJLoginTipsActivity extends Activity {
    /**
     * Index of the next tip to show; after ShowTip it points one past the visible tip, so the
     * listeners read m_curTipIndex - 1.
     */
    private int m_curTipIndex = 0;
    private AlertDialog m_alertDlg = null;
    
    //服务器控制的运营推送类型
    private static final int TIP_EVERY_TIME = 0; //每次登陆都弹出
    private static final int TIP_ONE_TIME = 1;   //仅有创建时弹出一次
    private static final int TIP_ONE_PRESS = 2;  //每个tip点击后只能被弹出一次
    
    private static final float DELAY_TIME = 0.2f;
    /**
     * Set only after a URL was launched, so the following onResume knows to continue the chain
     * instead of leaving the activity idle.
     */
    private boolean m_isOpenURL = false; //是否打开了网页
    
    /**
     * Makes the server fetch happen once per activity instance; later resumes only continue the
     * chain after a URL visit.
     */
    private boolean m_isFirstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        // Any value other than "portrait" or "landscape" leaves the default orientation.
        String screenOrientTag = AJUserConfig.getInstance().getOrientation();
        if (screenOrientTag.equals("portrait")){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            if (screenOrientTag.equals("landscape")){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	if (m_isFirstResume) {
    		m_isFirstResume = false;
    		ShowLoginTips();
    	}
    	else if (m_isOpenURL) {
    		m_isOpenURL = false;
    		// Waits twice the usual delay (0.2 + 0.2) when coming back from the browser.
    		AJMethodUtils.sPerformSelector(this, "StartShowTip", DELAY_TIME + 0.2f);
    	}
    }
    
    /**
     * Tips accepted for this login, filled by HandleGetLoginTips and read by index while the chain
     * runs.
     */
    private Vector<TIGamePlusTipsInfo> m_loginTips = new Vector<TIGamePlusTipsInfo>();
    
    //从服务器拉取弹出消息公告
    public void ShowLoginTips() {
        //向服务器拉取登录提示
        TIgamePlusGetTipsReq stGetTipsReq = new TIgamePlusGetTipsReq();
        stGetTipsReq.iTipsType = 1;
        byte[] buffer = stGetTipsReq.Pack();
        AJTconndService.GetInstance().SendCrsMsg(1104, buffer, new IRequestCallBack() {
            @Override
            public void RequestFinished(HashMap<String, Object> retMap) {
                HandleGetLoginTips(retMap);
            }
        });
    }
    
    //检查游戏版本
    private boolean CheckVersion(String gameVersion) {
        String version = AJTools.getAppVersionName();
        // Accepts when the tip has no version list, the app version is empty, the list contains
        // "all", or it contains the app version as a substring; for example, app version "1.2"
        // matches a list "1.2.0,1.3.0".
        if (gameVersion == null || version.length() == 0 
            || gameVersion.contains("all") || gameVersion.contains(version)) {
            return true;
        }
        return false;
    }
    
    //处理从服务器拉取弹出消息
    private void HandleGetLoginTips(HashMap<String, Object> retMap) {
        TIgamePlusGetTipsRes tips = new TIgamePlusGetTipsRes();
        int ret = AJNetworkUtils.ProccessRetMap(retMap, tips);
        // A nonzero result closes the activity without showing anything.
        if (ret != 0) {
            ShowLoginTipsFinished();
            return;
        }
        // Runs before the lookups, so a tip whose record just expired counts as new and is saved
        // again with a fresh expiry.
        removeExpiredTips();
        
        long nowTime = new Date().getTime();
        for (int i = 0; i < tips.iTipsNum; i++) {
            TIGamePlusTipsInfo serverTip = tips.astTipsArray[i];
            if (CheckVersion(serverTip.szGameVersions) == false) {
               continue;
            }
            
            AJLoginTipInfo localTip = AJLoginTipsSqlite.GetInstance().GetLoginTip(serverTip.dwTipsId, 
                                                                AppleJuice.GetInstance().m_Uin);
            // A tip with no local record is always shown, whatever its type; tips already recorded
            // are shown only if CheckType allows.
            if (localTip == null || CheckType(serverTip, localTip) == true) {
                if (localTip == null) {
                    AJLoginTipsSqlite.GetInstance().SaveLoginTip(serverTip.dwTipsId, 
                        AppleJuice.GetInstance().m_Uin, nowTime + (long)serverTip.dwExpiration * 1000);    
                }
                m_loginTips.add(serverTip);
            }
        }
        
        m_curTipIndex = 0;
        StartShowTip();
    }
    
    //检查弹出类型
    //localTip 不能为空，调用前需先检查
    private boolean CheckType(TIGamePlusTipsInfo serverTip, AJLoginTipInfo localTip) {
       boolean result = false;
       // Any other iType yields false, so the tip is not shown again once it has been recorded.
       switch (serverTip.iType) {
       case TIP_EVERY_TIME:
           result = true;
           break;
       case TIP_ONE_TIME:
           result = false;
           break;
       case TIP_ONE_PRESS:
           // m_pressedTimes rises when a URL tip is pressed (UpdateLoginTip in m_clickListener),
           // so such a tip stops appearing after its first press.
           if (localTip.m_pressedTimes < 1) {
               result = true;
           }   
           break;
       }
       
       return result;   
    }
    
    //删除过期的消息
    private void removeExpiredTips() {
        AJLoginTipInfo[] tips = AJLoginTipsSqlite.GetInstance().GetLoginTips(AppleJuice.GetInstance().m_Uin);
        if (tips == null) {
            return;
        }
        
        long timeNow = new Date().getTime();
        for (int i = 0; i < tips.length; i++) {
            // Uses <=, so a record expiring exactly now is deleted.
            if (tips[i].m_expiredTime <= timeNow) {
                AJLoginTipsSqlite.GetInstance().DeleteLoginTip(tips[i].m_tipID, tips[i].m_Uin);
            }
        }
    }
    
    //开始展现服务器拉取弹出消息
    private void StartShowTip() {
        // An empty list ends the activity at once.
        if (m_curTipIndex >= m_loginTips.size()) {
            ShowLoginTipsFinished();
        }
        else {
            ShowTip(m_curTipIndex);
            // The increment follows ShowTip because show() does not block; the dialog's listeners
            // run later and use the index minus one.
            m_curTipIndex++;
        }
    }
    
    //弹出消息对话框
    private void ShowTip(int tipIndex) {
        TIGamePlusTipsInfo tipInfo = m_loginTips.get(tipIndex);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(tipInfo.szTitle);
        builder.setMessage(tipInfo.szContent);
        
        // Only tips with a URL get a positive button, so m_clickListener fires only for them;
        // other tips get a single button that just continues.
        if (tipInfo.szTipsUrl != null && tipInfo.szTipsUrl.length() > 0) {
            builder.setPositiveButton("确定", m_clickListener); //查看
            builder.setNegativeButton("取消", m_cancelListener);   //忽略
        }
        else {
            builder.setNegativeButton("确定", m_cancelListener);
        }
        
        
        // Cancelling the dialog, rather than pressing a button, also moves on to the next tip.
        builder.setOnCancelListener(m_cancelListener2);
        
        m_alertDlg = builder.create();
        m_alertDlg.show();
    }
    
    //选中后的业务逻辑
    private DialogInterface.OnClickListener m_clickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            m_alertDlg.dismiss();
            
            TIGamePlusTipsInfo tipInfo = m_loginTips.get(m_curTipIndex - 1);
            
            if (AJLoginTipsService.GetDelegate() != null) {
               HashMap<String, Object> info = new HashMap<String, Object>();
               info.put("tipId", tipInfo.dwTipsId);
               info.put("rewardLevel", tipInfo.iRewardLevel);
               AJLoginTipsService.GetDelegate().LoginTipPressed(info);
            }
            
            if (tipInfo.szTipsUrl != null && tipInfo.szTipsUrl.length() > 0) {
                // Marks the tip as pressed before launching, so a TIP_ONE_PRESS tip is skipped on
                // later logins.
                AJLoginTipsSqlite.GetInstance().UpdateLoginTip(tipInfo.dwTipsId, AppleJuice.GetInstance().m_Uin, 1);
                Uri uri =  Uri.parse(tipInfo.szTipsUrl);
                
                Intent it = new Intent("android.intent.action.VIEW",uri);
                // First tries the named browser. Clearing the component then lets the system pick
                // any VIEW handler. If none exists, the chain continues without waiting for a
                // resume.
                it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    AJLoginTipsActivity.this.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    it.setComponent(null);
                    try {
                        AJLoginTipsActivity.this.startActivity(it);
                    } catch (ActivityNotFoundException e2) {
                        AJMethodUtils.sPerformSelector(AJLoginTipsActivity.this, "StartShowTip", DELAY_TIME);
                        return;
                    }
                }
                // The next tip is not scheduled here; onResume does it when the user returns.
                m_isOpenURL = true;
            }
            else {
                AJMethodUtils.sPerformSelector(AJLoginTipsActivity.this, "StartShowTip", DELAY_TIME);
            }
        }
    };

    private DialogInterface.OnClickListener m_cancelListener = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
          m_alertDlg.dismiss();
          AJMethodUtils.sPerformSelector(AJLoginTipsActivity.this, "StartShowTip", DELAY_TIME);
      }
    };

    private DialogInterface.OnCancelListener m_cancelListener2 = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            m_alertDlg.dismiss();
            AJMethodUtils.sPerformSelector(AJLoginTipsActivity.this, "StartShowTip", DELAY_TIME);
        }
    };
    
    //关闭登录提示Activity
    public void ShowLoginTipsFinished() {
        // Closes the activity first, then tells the connection service the tips are done.
        finish();
        AJTconndService.GetInstance().ShowLoginTipsFinised();
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        // Consumes every key event, Back included, so the activity cannot be left by keys while
        // tips are pending.
        return true;  
    }  
}
