/*
 * Calls MilitaryUtil.trainNewArmy with two Integer arguments on a background thread and passes the
 * Feedback to the handler; the progress type is declared Integer.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class TrainNewSoldierTask extends KingdomAnsyTask<Integer, Integer, Feedback>{

	public TrainNewSoldierTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Both arguments are required, and a single value throws an index error.
		return MilitaryUtil.trainNewArmy(params[0], params[1]);
	}

}
