/*
 * Makes the same ActionUtil.requestActionsList call as RefreshFightListTask, but with a plain
 * Feedback result so it fits a FeedBackHandler<Feedback>; it reads no arguments.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.ActionUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class RequestActionsListTask extends KingdomAnsyTask<Void, Void, Feedback>{

	public RequestActionsListTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return ActionUtil.requestActionsList();
	}

}
