/*
 * Loads battle information in the background through BattleUtil.loadBattleInfo, built from a
 * String and two Integers.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.BattleUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.BattleFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetBattleInfoTask extends KingdomAnsyTask<Object,Void,Feedback> {

	public GetBattleInfoTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler,feedBackType);
	}

	/**
	 * The return type BattleFeedback is narrower than the class's declared Feedback result, which
	 * Java allows for an override.
	 */
	@Override
	protected BattleFeedback doInBackground(Object... params) {
		// params must hold a String followed by two Integers, or the casts fail.
		return BattleUtil.loadBattleInfo((String)params[0], (Integer)params[1], (Integer)params[2]);
	}
}
