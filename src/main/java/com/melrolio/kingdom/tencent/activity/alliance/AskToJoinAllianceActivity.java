/*
 * Lets the player ask to join an alliance by typing its title and sending it with AskToJoinTask
 * under request code 51. The handler shows the server's reply and closes the screen once the
 * dialog is dismissed.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrolio.kingdom.ansytasks.alliance.AskToJoinTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class AskToJoinAllianceActivity extends ActivityTemplate implements View.OnClickListener {
    private EditText mEditTextAllianceTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.ask_to_join_alliance);
        setupViews();
    }

    private void setupViews() {
        mEditTextAllianceTitle = ((EditText) findViewById(R.id.edittext_create_alliance));
        setTitleBarText(R.string.alliance_activity_ask_to_join);
    }

    @Override
    public void onLeftBtnClick() {
        String title = mEditTextAllianceTitle.getText().toString();
        // Empty input is ignored silently, so neither a request nor the progress bar appears until
        // something is typed.
        if (title != null && title.compareTo("") != 0) {
            getProgressBar().show();
            new AskToJoinTask(defaultFeedbackHandler, 51).execute(title);
        }
    }

	/**
	 * Answers only code 51. The message text comes from mErrorFeedback whatever the outcome, and
	 * dismissing it finishes the screen without setting a result.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =
        new DefaultFeedBackHandler<Feedback>(this, this) {
            @Override
            public void onSuccess(int feedBackType, Feedback result) {
                switch (feedBackType) {
                    case 51:
						AskToJoinAllianceActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								AskToJoinAllianceActivity.this.finish();
							}
                        });
                        break;
                }
            }
    };
}
