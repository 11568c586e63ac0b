/*
 * Gets signal feedback for a city through KingdomUtil in the background, passing the single
 * Integer argument straight through, and the SignalFeedback reaches the handler via the base
 * class.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.SignalFeedback;

public class GetSignalTask extends KingdomAnsyTask<Integer, Void, SignalFeedback>{

	public GetSignalTask(FeedBackHandler<SignalFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected SignalFeedback doInBackground(Integer... ints) {
		// Any arguments after the first are ignored.
		return KingdomUtil.getCurrentCitySignalFeedback(ints[0]);
	}

}
