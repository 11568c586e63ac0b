/*
 * Wraps HeroUtil.resetPoints as a task body, passing one Integer and returning the Feedback it
 * produces. The constructor hands the handler and type to the base class.
 */
package com.melrolio.kingdom.ansytasks.hero;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ResetPointsTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public ResetPointsTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Only the first element is used; an empty array throws ArrayIndexOutOfBoundsException.
		return HeroUtil.resetPoints(params[0]);
	}

}
