/*
 * Saves hero points as a task: its four Integer parameters go in order to HeroUtil.addHeroPoints,
 * whose Feedback becomes the task's result, so callers must supply all four in that order.
 */
package com.melrolio.kingdom.ansytasks.hero;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class SavePointsTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public SavePointsTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return HeroUtil.addHeroPoints(params[0], params[1], params[2],
				params[3]);
	}

}
