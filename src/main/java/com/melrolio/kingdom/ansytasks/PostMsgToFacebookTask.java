/*
 * The background step reads none of its Object arguments and returns null, so the base class's
 * onPostExecute hands null to the handler along with the feedback type.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.contributor.feedback.FacebookPostMsgToFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class PostMsgToFacebookTask extends KingdomAnsyTask<Object, Void, FacebookPostMsgToFeedback>{

	public PostMsgToFacebookTask(FeedBackHandler<FacebookPostMsgToFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected FacebookPostMsgToFeedback doInBackground(Object... params) {
		return null;
	}

}
