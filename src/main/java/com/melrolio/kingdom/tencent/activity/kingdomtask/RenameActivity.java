/*
 * Lets the player choose a new account name. The name and referral fields are checked locally,
 * then sent with `Kingdom.deviceId` through `RenameTask` under code 120. The server's reply is
 * shown as a message. Pressing its button saves an `Account` rebuilt from the current auth key and
 * broadcasts the quit action, so the player has to log in again.
 */
package com.melrolio.kingdom.tencent.activity.kingdomtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.Account;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.login.RenameTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

import org.apache.http.util.EncodingUtils;

public class RenameActivity extends ActivityTemplate{

	public static final int RESTART_APP = 0x900001;
    private TextView tvUserName;
    private TextView tvReferral;
    
    private Context mContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.account_register);
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        setTitleBarText(getString(R.string.task_activity_rename_account));
        
        // The name and referral values are read from these two fields when the left button is
        // pressed.
        tvUserName = (TextView) findViewById(R.id.account_haypikingdom);

        tvReferral = (TextView) findViewById(R.id.account_referral);
    }

    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType,
                Feedback result) {
            switch (feedBackType) {
            case 120:
            	showMessage(result.mErrorFeedback, new View.OnClickListener() {
    	            public void onClick(View v) {
    	            	// 更改username时需要重登
    	            	LoginUtil.saveAccount(mContext, new Account(LoginUtil.getAuthKey()));
    	            	// The quit action is broadcast through the application context, so any
    	            	// receiver registered for it gets it, not just this screen.
    	            	Kingdom.app.getApplicationContext().sendBroadcast(new Intent("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_QUIT"));
    	            }
                });
                break;
            }
        }
    };


    @Override
    public void onLeftBtnClick() {
        // Nothing is sent and no progress bar is shown unless `validate` passes. The referral text
        // goes out unchecked.
        if (validate()) {
            getProgressBar().show();
            new RenameTask(defaultFeedbackHandler, 120).execute(tvUserName
                            .getText().toString(), tvReferral.getText().toString(),
                            Kingdom.deviceId);
        }
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false: an empty
     * name, then the name's length, then its characters. Length is measured on the UTF-8 bytes, so
     * a three-byte CJK character counts three times as much as an ASCII letter toward the limit in
     * `Utility.requiredNameLengthValid`.
     */
    private boolean validate() {
        boolean valid = false;
        if (tvUserName.getText().toString().equals("")) {
            showMessage(getString(R.string.task_activity_rename_username_empty));

        } else if (!Utility.requiredNameLengthValid(EncodingUtils.getBytes(tvUserName.getText()
                .toString(), "UTF-8"))) {
            showMessage(getString(R.string.task_activity_rename_username_2long));

        }  else if (!Utility.requiredNameValid(tvUserName.getText().toString().toCharArray())) {
            showMessage(getString(R.string.task_activity_rename_username_contains_sppecial));

        } else {
            valid = true;
        }
        return valid;
    }
}
