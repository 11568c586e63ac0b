/*
 * Wraps GameUtil.getSecretGift as a task body, passing it one Integer and returning its Feedback.
 * The constructor forwards the handler and type unchanged.
 */
package com.melrolio.kingdom.ansytasks.game;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetSecretGiftTask extends
		KingdomAnsyTask<Integer, Void, Feedback> {
	
	public GetSecretGiftTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Only params[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
		return GameUtil.getSecretGift(params[0]);
	}

}
