/*
 * Fetches the daily gift in the background via TaskUtil.getDailyGift, taking no parameters and
 * returning its Feedback as the task result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.TaskUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetDailyGiftTask extends KingdomAnsyTask<Void,Void,Feedback>{

	public GetDailyGiftTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler,feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return TaskUtil.getDailyGift();
	}
}
