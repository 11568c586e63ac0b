/*
 * Sends the first String argument through GameUtil.bugReport and returns its Feedback as the task
 * result. The handler and type go unchanged to the base class.
 */
package com.melrolio.kingdom.ansytasks.game;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class BugReportTask extends
		KingdomAnsyTask<String, Void, Feedback> {

	/**
	 * The wildcard lets a handler declared for any Feedback subtype be passed, where most sibling
	 * tasks require exactly FeedBackHandler<Feedback>.
	 */
	public BugReportTask(
			FeedBackHandler<? extends Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		return GameUtil.bugReport(params[0]);
	}
}
