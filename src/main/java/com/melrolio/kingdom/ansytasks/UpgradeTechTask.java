/*
 * Calls UpgradeUtil.upgradeTechnology with the first Integer argument on a background thread, and
 * KingdomAnsyTask delivers the Feedback to the handler with its feedback type.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.UpgradeUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class UpgradeTechTask extends KingdomAnsyTask<Integer, Void, Feedback>{

	public UpgradeTechTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return UpgradeUtil.upgradeTechnology(params[0]);
	}

}
