/*
 * Sends a speed-up request through GameUtil in the background, where the Object arguments must be
 * a String and then an Integer, and the Feedback goes to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ShortenTimeTask extends KingdomAnsyTask<Object, Void, Feedback> {

	public ShortenTimeTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Object... params) {
		// Reversing the order, as in execute(5, "x"), fails with ClassCastException on the String
		// cast.
		return GameUtil.requestSpeedUpTask((String) params[0], (Integer) params[1]);
	}

}
