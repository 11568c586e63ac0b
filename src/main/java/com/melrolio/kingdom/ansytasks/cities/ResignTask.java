/*
 * Wraps MilitaryUtil.resignOasis as a KingdomAnsyTask body, passing the first two Integer
 * arguments in order and returning its Feedback. The handler and type go unchanged to the base
 * class.
 */
package com.melrolio.kingdom.ansytasks.cities;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ResignTask extends
		KingdomAnsyTask<Integer, Void, Feedback> {
	public ResignTask(
			FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// With fewer than two arguments this throws ArrayIndexOutOfBoundsException, and values
		// beyond the second are ignored.
		return MilitaryUtil.resignOasis(params[0], params[1]);
	}

}
