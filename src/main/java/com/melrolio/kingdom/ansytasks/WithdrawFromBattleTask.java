/*
 * Calls ActionUtil.callback in the background with two String arguments, converting the second to
 * an Integer, and forwards the Feedback to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.ActionUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class WithdrawFromBattleTask extends KingdomAnsyTask<String,  Void, Feedback>{

	public WithdrawFromBattleTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// Integer.valueOf("12") gives 12, while a non-numeric second string such as "abc" throws
		// NumberFormatException on the background thread.
		return ActionUtil.callback(params[0], Integer.valueOf(params[1]));
	}

}
