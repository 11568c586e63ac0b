/*
 * Wraps ActionUtil.callback as the background body of a KingdomAnsyTask, taking a String argument
 * and returning the resulting Feedback. Construction only forwards the handler and type.
 */
package com.melrolio.kingdom.ansytasks.cities;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ActionUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class HarvestTask extends
		KingdomAnsyTask<String, Void, Feedback> {
	
	public HarvestTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// Only the first String is used, and the second argument is fixed at 0. An empty params
		// array makes params[0] throw ArrayIndexOutOfBoundsException.
		return ActionUtil.callback(params[0], 0);
	}

}
