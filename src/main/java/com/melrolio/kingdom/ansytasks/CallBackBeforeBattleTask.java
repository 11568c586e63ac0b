/*
 * Runs ActionUtil.callback in the background, taking a string as the first parameter and a numeric
 * string as the second.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.ActionUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class CallBackBeforeBattleTask extends KingdomAnsyTask<String, Void, Feedback> {
	
	public CallBackBeforeBattleTask(FeedBackHandler <Feedback> handler,
			int feedBackType) {
		super(handler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// params[1] must parse as an integer, or Integer.valueOf throws NumberFormatException.
		return ActionUtil.callback(params[0], Integer.valueOf(params[1]));
	}

}
