/*
 * Background task that passes its first Integer parameter to GameUtil.requestToBeVip and returns
 * that call's Feedback as the task result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AddVipTimeTask extends
		KingdomAnsyTask<Integer, Void, Feedback> {

	public AddVipTimeTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}
	
	
	@Override
	protected Feedback doInBackground(Integer... params) {
		return GameUtil.requestToBeVip(params[0]);
	}

}
