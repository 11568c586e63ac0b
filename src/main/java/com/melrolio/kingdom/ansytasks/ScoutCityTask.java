/*
 * Runs MilitaryUtil.scout with the first two Integer arguments on a background thread and hands
 * the Feedback to the handler with the stored feedback type.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ScoutCityTask extends KingdomAnsyTask<Integer, Void, Feedback>{

	public ScoutCityTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Fewer than two arguments throws an index error here.
		return MilitaryUtil.scout(params[0], params[1]);
	}

}
