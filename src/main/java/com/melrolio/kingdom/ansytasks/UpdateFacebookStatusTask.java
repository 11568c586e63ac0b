/*
 * Checks Facebook messages through GameUtil.checkFBMsg in the background with no arguments, then
 * delivers the FacebookFeedback to the handler with the feedback type given at construction.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FacebookFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class UpdateFacebookStatusTask extends KingdomAnsyTask<Void, Void, FacebookFeedback>{

	
	public UpdateFacebookStatusTask(FeedBackHandler<FacebookFeedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected FacebookFeedback doInBackground(Void... params) {
		return GameUtil.checkFBMsg();
	}

}
