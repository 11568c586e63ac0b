/*
 * Sends a battle command as a task: parameter 0 is a String and parameters 1 to 6 are Integers,
 * passed in that order to BattleUtil.fightCommand, whose Feedback becomes the task's result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.BattleUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class SendBattleCommandTask extends KingdomAnsyTask<Object, Void, Feedback> {

	public SendBattleCommandTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Object... params) {
		// Fewer than seven parameters throw ArrayIndexOutOfBoundsException, and an element of
		// another type throws ClassCastException.
		return BattleUtil.fightCommand((String) params[0], (Integer) params[1],
				(Integer) params[2], (Integer) params[3], (Integer) params[4],
				(Integer) params[5], (Integer) params[6]);
	}

}
