/*
 * Sends alliance invitations to the addresses typed into a text field. The activity hides both
 * title bar buttons and handles its own close and invite buttons in onClick. Invite starts
 * InviteFriendsTask with request code 121 and shows the progress bar. The handler hides the bar
 * again, shows the server's reply for code 121 and finishes after the dialog, and it finishes at
 * once for any other code. The contacts button is registered as a listener but has no case of its
 * own, so its clicks fall to the default branch.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrolio.kingdom.ansytasks.InviteFriendsTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class InviteFriendsActivity extends ActivityTemplate implements View.OnClickListener {
    private static final int GET_CONTACTS = 2100;
    private EditText mEditTextMails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.invite_friends);
        setupViews();
    }

    private void setupViews() {
        getLeftBtn().setVisibility(View.INVISIBLE);
        getRightBtn().setVisibility(View.INVISIBLE);
        setTitleBarText(R.string.invite);
        Button btnSelectFromContacts = (Button) findViewById(R.id.button_select_from_the_contacts);
        btnSelectFromContacts.setOnClickListener(this);
        Button btnInvite = (Button) findViewById(R.id.button_invite);
        btnInvite.setOnClickListener(this);
        Button btnClose = (Button) findViewById(R.id.button_close);
        btnClose.setOnClickListener(this);
        mEditTextMails = (EditText) findViewById(R.id.edittext_friends_email);
    }

    @Override
    public void onClick(View v) {
        // Lets the template handle its own views first; the ids below are the ones this layout
        // adds.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_close:
                finish();
                break;
            case R.id.button_invite:
                // The whole field is sent as one string. An empty field shows an error message
                // instead of contacting the server.
                if (mEditTextMails.getText().toString() != null
                        && mEditTextMails.getText().toString().compareTo("") != 0) {
                    String strMail = mEditTextMails.getText().toString();
                    KingdomLog.i("mail content is----->" + strMail);
                    new InviteFriendsTask(defaultFeedbackHandler, 121)
                            .execute(strMail);
                    getProgressBar().show();
                } else {
                    showMessage(getResources().getString(R.string.send_letter_no_subject_receiver));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
    }

    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =
        new DefaultFeedBackHandler<Feedback>(this, this) {
            @Override
            public void onSuccess(int feedBackType, Feedback result) {
                // Dismissed here explicitly before any dialog is shown or the screen finishes.
                InviteFriendsActivity.this.getProgressBar().dismiss();
            	switch(feedBackType)
            	{
            	case 121: 
            		InviteFriendsActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                    	@Override
                    	public void onClick(View v) {
                    		InviteFriendsActivity.this.finish();
                    	}
            		});
            		break;
            	// Any code other than 121 closes the screen without showing a message.
            	default:
            		InviteFriendsActivity.this.finish();
            		break;
            	}                
            }
    };
}
