/*
 * Loads technology information through TechUtil on a background thread with no arguments, then the
 * base class delivers the Feedback to the handler with the feedback type set at construction.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.TechUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetTechInfoTask extends KingdomAnsyTask<Void, Void, Feedback>{

	public GetTechInfoTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return TechUtil.loadTechInfo();
	}

}
