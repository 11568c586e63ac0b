/*
 * Runs a troop movement as a task: its six Integer parameters go in order to
 * MilitaryUtil.dispatchOrAttack, whose Feedback becomes the task's result, so callers must supply
 * all six in that order.
 */
package com.melrolio.kingdom.ansytasks.cities;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class DispatchToCityTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public DispatchToCityTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return MilitaryUtil.dispatchOrAttack(params[0], params[1], params[2],
				params[3], params[4], params[5]);
	}

}
