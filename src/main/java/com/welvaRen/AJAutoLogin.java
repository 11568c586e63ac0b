/*
 * Reads its mode once in onCreate into m_isBlogCheck, which later decides both whether onResume
 * may close the screen and whether Back cancels anything. In sign-in mode Back hands the cancel to
 * AJWLogin while that is open and otherwise to AJTconndService; in check mode Back only closes the
 * screen.
 */
package com.welvaRen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.welvaRen.customItem.AJLoadingView;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.AJWLogin;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

/**
 * Wait screen while a saved account signs in and the platform session opens, or, with extra
 * showTextFlag 1, while the microblog status is checked. Back cancels the sign-in.
 */
public class AJAutoLogin extends Activity
{
    private boolean m_isBlogCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AJTools.GetLayoutByName("aj_autologin"));
        // A missing extra or any value other than 1 means sign-in mode.
        m_isBlogCheck = getIntent().getIntExtra("showTextFlag", 0) == 1;
        ViewGroup loadingLayout = (ViewGroup)findViewById(AJTools.GetIDByName("aj_autologin_loadinglayout"));
        loadingLayout.addView(new AJLoadingView(this, m_isBlogCheck ? "Checking the microblog..." : "Signing in...").getView());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Records this screen as the current activity each time it comes to the front.
        AJGlobalInfo.currentActivity = this;
        // Only in sign-in mode: if the session is already connected when the screen resumes, the
        // wait is over and it closes; check mode never closes here.
        if(!m_isBlogCheck && AppleJuice.GetInstance().GetLoginState() == AppleJuice.AJLoginState.AJLoginStateConnected)
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(!m_isBlogCheck)
            {
                if(AJWLogin.GetInstance().IsOpen())
                    AJWLogin.GetInstance().HandleAuthCancelled();
                else
                    AJTconndService.GetInstance().HandleLoginCancelled();
            }
            // Closes in both modes, and returning true keeps the default Back handling from also
            // running.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
