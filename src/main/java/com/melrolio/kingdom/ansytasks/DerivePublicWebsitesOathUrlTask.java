/*
 * A KingdomAnsyTask whose background step does no work and returns null for any parameters; the
 * handler and feedback type go to the base class.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class DerivePublicWebsitesOathUrlTask extends KingdomAnsyTask<Object, Void, Feedback> {

	public DerivePublicWebsitesOathUrlTask(FeedBackHandler<? extends Feedback> feedBackHandler,int feedBackType) {
		super(feedBackHandler,feedBackType);
	}

	@Override
	protected Feedback doInBackground(Object... params) {
		return null;
	}
}
