/*
 * Calls GameUtil.enhanceProduction in the background with two Integer arguments in order, and the
 * base class returns the Feedback to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ResourceEnhanceProductionTask extends KingdomAnsyTask<Integer, Void, Feedback>{

	public ResourceEnhanceProductionTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Both values must be supplied; execute(x) alone throws ArrayIndexOutOfBoundsException.
		return GameUtil.enhanceProduction(params[0], params[1]);
	}

}
