/*
 * onCreate fills the form from the last attempt when there is one, or else, when AppleJuice
 * already has an account, from the first saved account. SelectAccount sets m_savedAccount only for
 * an account that kept both its password flag and its m_TGTGT. Login checks the input, stores it
 * in the static fields and the two flags in AppleJuice, shows the loading layer, starts logging
 * and timing, then calls one of three AJWLogin methods. Back during an attempt cancels it through
 * HandleLoginCancelled; Cancel calls HandleAuthCancelled and closes the screen.
 */
package com.welvaRen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.welvaRen.common.AJBasicInfo;
import com.welvaRen.customItem.AJAccountsDialog;
import com.welvaRen.customItem.AJLoadingView;
import com.welvaRen.db.AJSQLLite;
import com.welvaRen.network.AJWLogin;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

import java.util.Vector;

/**
 * Sign-in screen: account (number or e-mail) and password, the saved accounts, remember
 * password and automatic sign-in. A saved account that kept its signature signs in without its
 * password. The last input survives the screen until ClearLastInput, so a failed sign-in shows
 * it again.
 */
public class AJLogin extends Activity
{
    /**
     * Static so they outlive this activity; Login sets both together, and the text it stores is
     * never null.
     */
    private static String s_lastAccount  = null;
    private static String s_lastPassword = null;

    private EditText       m_accountEditText;
    private EditText       m_passwordEditText;
    private CheckBox       m_savePasswordCheckBox;
    private CheckBox       m_autoLoginCheckBox;
    private ViewGroup      m_loadingLayout;
    /**
     * Non-null only while the form shows a saved account that may sign in with an empty password
     * box; set by SelectAccount and cleared by the dialog's NoAccount.
     */
    private AJAccountInfo  m_savedAccount = null;

    public static void ClearLastInput()
    {
        s_lastAccount = null;
        s_lastPassword = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AJTools.GetLayoutByName("aj_login"));
        m_accountEditText = (EditText)findViewById(AJTools.GetIDByName("aj_login_edit_account"));
        m_passwordEditText = (EditText)findViewById(AJTools.GetIDByName("aj_login_edit_password"));
        m_savePasswordCheckBox = (CheckBox)findViewById(AJTools.GetIDByName("aj_login_rememberPassImage"));
        m_autoLoginCheckBox = (CheckBox)findViewById(AJTools.GetIDByName("aj_login_autoLoginImage"));
        m_loadingLayout = (ViewGroup)findViewById(AJTools.GetIDByName("aj_login_loadinglayout"));
        m_loadingLayout.addView(new AJLoadingView(this, "Signing in...").getView());

        // The check boxes start from the flags AppleJuice holds, and Login writes them back on
        // each attempt.
        m_savePasswordCheckBox.setChecked(AppleJuice.GetInstance().m_savePassword);
        m_autoLoginCheckBox.setChecked(AppleJuice.GetInstance().m_authAuth);
        if(s_lastAccount != null)
        {
            m_accountEditText.setText(s_lastAccount);
            m_passwordEditText.setText(s_lastPassword);
        }
        else if(AppleJuice.GetInstance().m_account != null)
        {
            // The first saved account is preselected; an empty list leaves the form blank.
            Vector<AJAccountInfo> accounts = AJSQLLite.GetAccounts();
            if(accounts.size() > 0)
                SelectAccount(accounts.get(0));
        }

        findViewById(AJTools.GetIDByName("aj_login_loginImage")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Login();
            }
        });
        findViewById(AJTools.GetIDByName("aj_login_ib_expend")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShowAccounts();
            }
        });
        View cancelButton = findViewById(AJTools.GetIDByName("aj_login_cancelButton"));
        // With s_canCancel false the button is hidden and Back cannot leave the screen either.
        cancelButton.setVisibility(AJGlobalInfo.s_canCancel ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Cancel();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AJGlobalInfo.currentActivity = this;
    }

    public void HideLoadingView()
    {
        // Hiding the layer also tells onKeyDown that no attempt is running, so the next Back
        // cancels the screen instead.
        m_loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // While an attempt runs, Back stops it but keeps the screen; leaving needs a second
            // Back with the layer hidden.
            if(m_loadingLayout.getVisibility() == View.VISIBLE)
            {
                AJWLogin.GetInstance().HandleLoginCancelled();
                HideLoadingView();
            }
            else if(AJGlobalInfo.s_canCancel)
            {
                Cancel();
            }
            // Back is consumed in every case, so with s_canCancel false and no attempt running it
            // does nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void Cancel()
    {
        AJWLogin.GetInstance().HandleAuthCancelled();
        finish();
    }

    private void SelectAccount(AJAccountInfo account)
    {
        m_accountEditText.setText(account.m_account);
        // The password box is cleared on every selection, so a typed password never carries over
        // to another account.
        m_passwordEditText.setText("");
        m_savePasswordCheckBox.setChecked(account.m_savePassword);
        // Both conditions are needed: with m_savePassword true but m_TGTGT null this gives null
        // and the hint "Password", so a password must be typed.
        m_savedAccount = (account.m_savePassword && account.m_TGTGT != null) ? account : null;
        m_passwordEditText.setHint(m_savedAccount != null ? "Password saved" : "Password");
    }

    private void ShowAccounts()
    {
        Vector<AJAccountInfo> accounts = AJSQLLite.GetAccounts();
        // An empty list shows a toast instead of an empty dialog.
        if(accounts.size() == 0)
        {
            AJTools.makeText(this, "No saved accounts", Toast.LENGTH_SHORT).show();
            return;
        }
        AJAccountsDialog dialog = new AJAccountsDialog(this,
                AJTools.reflectResouce(AJGlobalInfo.game_R_className, "style", "Transparent"),
                accounts, m_accountEditText.getText().toString().trim(),
                new AJAccountsDialog.IAccountSelect()
                {
                    @Override
                    public void AccountSelect(AJAccountInfo account)
                    {
                        SelectAccount(account);
                    }

                    @Override
                    public void NoAccount()
                    {
                        // Resets the form and m_savedAccount so no stored credentials stay
                        // selected.
                        m_accountEditText.setText("");
                        m_passwordEditText.setText("");
                        m_savedAccount = null;
                    }
                });
        dialog.show();
    }

    private void Login()
    {
        String account = m_accountEditText.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so spaces in it are kept.
        String password = m_passwordEditText.getText().toString();
        // Stored credentials are used only if the account text still equals the saved account
        // exactly and the password box is empty; typing a password for a selected saved account
        // sends that password instead.
        boolean useSaved = m_savedAccount != null && m_savedAccount.m_account.equals(account) && password.length() == 0;
        if(account.length() == 0)
        {
            AJTools.makeText(this, "Please enter your account", Toast.LENGTH_SHORT).show();
            return;
        }
        if(password.length() == 0 && !useSaved)
        {
            AJTools.makeText(this, "Please enter your password", Toast.LENGTH_SHORT).show();
            return;
        }
        // One to 18 digits counts as a number; 18 digits stay below Long.MAX_VALUE, which has 19,
        // so the parse below cannot overflow.
        boolean isNumber = account.matches("[0-9]{1,18}");
        // Otherwise "@" must follow at least one character: indexOf gives -1 when absent and 0
        // when "@" leads, so "a@b" passes while "@b" and "abc" fail. This check also applies when
        // stored credentials will be used.
        if(!isNumber && account.indexOf('@') < 1)
        {
            AJTools.makeText(this, "Please enter an account number or an e-mail address", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!AJTools.IsNetworkAvailable())
        {
            AJTools.makeText(this, "The network is not available, please check it", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored only after every check passes, so input rejected by a toast is not remembered;
        // the password stored is empty when saved credentials are used.
        s_lastAccount = account;
        s_lastPassword = password;
        AppleJuice.GetInstance().m_savePassword = m_savePasswordCheckBox.isChecked();
        AppleJuice.GetInstance().m_authAuth = m_autoLoginCheckBox.isChecked();
        // The layer is shown before any request starts, so Back can cancel the attempt from here
        // on.
        m_loadingLayout.setVisibility(View.VISIBLE);
        AJBasicInfo.GetInstance().StartLog();
        AJBasicInfo.GetInstance().StartTiming("MconnTotalTime");
        if(useSaved)
        {
            // AuthWithSavedInfo takes no arguments, so AppleJuice must hold the saved account and
            // its m_TGTGT before the call.
            AppleJuice.GetInstance().m_account = m_savedAccount.m_account;
            AppleJuice.GetInstance().m_TGTGT = m_savedAccount.m_TGTGT;
            AJWLogin.GetInstance().AuthWithSavedInfo();
        }
        else if(isNumber)
        {
            AJWLogin.GetInstance().AuthWithAccount(Long.parseLong(account), password);
        }
        else
        {
            AJWLogin.GetInstance().AuthWithEmailAccount(account, password);
        }
    }
}
