/*
 * Wraps HeroUtil.openBox as a task body: the first Integer is passed in and its Feedback returned.
 * The constructor only forwards the handler and type.
 */
package com.melrolio.kingdom.ansytasks.hero;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class OpenChestTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public OpenChestTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Extra Integers are ignored; an empty array throws ArrayIndexOutOfBoundsException.
		return HeroUtil.openBox(params[0]);
	}

}
