/*
 * Base for letter detail screens. `onCreate(bundle, layoutID)` loads the subclass layout and calls
 * `setupViews`, then reads the letter version from the `LETTER_VERSION` extra (default -1) and
 * requests the details under code 64. The reply hands `result.mLetterDetail` to the subclass's
 * `setupLetterContent`, so subclasses find their views in `setupViews` and fill them there.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.os.Bundle;

import com.melrolio.kingdom.ansytasks.GetLetterDetailsTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.LetterDetailsFeedback;
import com.melrolio.kingdom.unit.LetterHeaderItem;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * @ClassName: LetterDetailsActivity
 */
public abstract class LetterDetailsActivity extends ActivityTemplate implements LetterConstants {
	/**
	 * Intent extra keys; `LettersListActivity` sends only `LETTER_VERSION`.
	 */
	public static String LETTER_SUBJECT = "suject";
	public static String LETTER_FROM = "from";
	public static String LETTER_VERSION = "version";
	public static String LETTER_TYPE = "type";
	
	private String mSubject;
	private String mFrom;
	private String mLetterContent;

	
	@Override
	public void onCreate(Bundle savedInstanceState, int layoutID) {
		super.onCreate(savedInstanceState, layoutID, false);
		// Views must exist before the request starts, because the reply writes into them.
		setupViews();
		int version = getIntent().getIntExtra(LETTER_VERSION, -1);
		getProgressBar().show();
		new GetLetterDetailsTask(defaultFeedbackHandler, 64)
				.execute(version);
	}
	
	protected abstract void setupViews();
	
	protected abstract void setupLetterContent(LetterHeaderItem letter);
	
	public DefaultFeedBackHandler<LetterDetailsFeedback> defaultFeedbackHandler = new DefaultFeedBackHandler<LetterDetailsFeedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, LetterDetailsFeedback result) {
            switch (feedBackType) {
        	case 64: {
        		setupLetterContent(result.mLetterDetail);
        		break;
        	}
            default:
                break;
            }
        }
    };
	
	/**
	 * No action for the left button on detail screens; subclasses hide it.
	 */
	@Override
    public void onLeftBtnClick() {
    }
}
