/*
 * Creates a new alliance from a typed name. onLeftBtnClick checks the name's length, then starts
 * CreateAllianceTask with request code 151. The handler shows the server's message and, once it is
 * dismissed, closes the screen with result code 196613.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrolio.kingdom.ansytasks.alliance.CreateAllianceTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class CreateAllianceActivity extends ActivityTemplate {
    private EditText mEditTextAllianceTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.create_alliance);
        setupViews();
    }

    private void setupViews() {
        setTitleBarText(R.string.alliance_create);
        mEditTextAllianceTitle = (EditText) findViewById(R.id.edittext_create_alliance);
    }

    @Override
    public void onLeftBtnClick() {
        String title = mEditTextAllianceTitle.getText().toString();
        // An empty name, or one longer than 10 characters, gets an error dialog whose dismissal
        // closes the whole screen instead of returning to the field. For example, a 10-character
        // name passes and an 11-character one is refused.
        if(title.length() == 0 ) {
            showMessage(getString(R.string.alliance_name_is_invalid), new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if(title.length() > 10) {
            showMessage(getString(R.string.error_alliance_name_too_long), new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (title != null && title.compareTo("") != 0) {
            getProgressBar().show();
            new CreateAllianceTask(defaultFeedbackHandler, 151).execute(title);
        }
    }

    /**
     * The code 151 handled here has to match the code passed to CreateAllianceTask.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =
        new DefaultFeedBackHandler<Feedback>(this, this) {
            @Override
            public void onSuccess(int feedBackType, Feedback result) {
                switch (feedBackType) {
                    case 151:
                        CreateAllianceActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CreateAllianceActivity.this.setResult(196613);
								CreateAllianceActivity.this.finish();
							}
                        	
                        });
                        break;
                }
            }
    };
}
