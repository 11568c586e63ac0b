/*
 * Calls GameUtil.enhanceCityLoyalty in the background with the first two Integer parameters and
 * returns its Feedback as the task result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class EnhanceCityLoyaltyTask extends KingdomAnsyTask<Integer,Void,Feedback>{

	public EnhanceCityLoyaltyTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler,feedBackType);
	}
	
	@Override
	protected Feedback doInBackground(Integer... params) {
		// Needs at least two parameters, given in the order enhanceCityLoyalty takes them.
		return GameUtil.enhanceCityLoyalty(params[0], params[1]);
	}

}
