/*
 * Lets the user edit the alliance introduction: the current text arrives as the "alliance intro"
 * intent extra, and the left title-bar button sends the edited text through
 * ModifiedAllianceIntroTask, whose successful result shows the returned message.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrolio.kingdom.ansytasks.alliance.ModifiedAllianceIntroTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class ModifyAllianceIntroActivity extends ActivityTemplate implements View.OnClickListener{
	public static final String RECEIVER_ADDRESS = "receiver";
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =  new DefaultFeedBackHandler<Feedback>(this, this) {
		
		public void onSuccess(int feedBackType, Feedback fb) {
			switch (feedBackType) {
			// 153 is the request code passed to the task in onLeftBtnClick; this handler reacts
			// only to results tagged with it.
			case 153:
					ModifyAllianceIntroActivity.this.showMessage(fb.mErrorFeedback);
					break;
			}
		}
	};
	
	private EditText mEditTextIntro;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.modify_alliance_intro);
        setupViews();
    }

	private void setupViews() {
		setTitleBarText(R.string.modify_alliance_intro);
		mEditTextIntro = (EditText)findViewById(R.id.edittext_intro_content);
		mEditTextIntro.setText(this.getIntent().getStringExtra("alliance intro"));
	}

	@Override
	public void onLeftBtnClick() {
		getProgressBar().show();
		// The progress bar is shown before the task starts; the edited text is the task's only
		// argument.
		new ModifiedAllianceIntroTask(defaultFeedbackHandler, 153).execute(mEditTextIntro.getText().toString());	
	}
}
