/*
 * Wraps MilitaryUtil.callbackFromOasis as the background body of a KingdomAnsyTask, taking two
 * Integer arguments and returning the resulting Feedback. The constructor only forwards the
 * handler and feedBackType to the base class.
 */
package com.melrolio.kingdom.ansytasks.cities;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class CallbackTask extends
		KingdomAnsyTask<Integer, Void, Feedback> {

	public CallbackTask(
			FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Both params[0] and params[1] are read, so fewer than two arguments throws
		// ArrayIndexOutOfBoundsException, and any extra ones are ignored.
		return MilitaryUtil.callbackFromOasis(params[0], params[1]);
	}

}
