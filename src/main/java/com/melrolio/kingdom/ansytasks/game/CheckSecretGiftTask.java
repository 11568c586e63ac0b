/*
 * Queries GameUtil.checkSecretGiftStatus and returns its SecretGiftFeedback, so the handler is
 * typed for that subclass rather than plain Feedback. The task takes no input values.
 */
package com.melrolio.kingdom.ansytasks.game;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.SecretGiftFeedback;

public class CheckSecretGiftTask extends
		KingdomAnsyTask<Void, Void, SecretGiftFeedback> {
	
	public CheckSecretGiftTask(FeedBackHandler<SecretGiftFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected SecretGiftFeedback doInBackground(Void... arg0) {
		return GameUtil.checkSecretGiftStatus();
	}

}
