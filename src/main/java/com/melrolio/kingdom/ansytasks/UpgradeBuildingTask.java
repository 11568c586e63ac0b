/*
 * Calls UpgradeUtil.upgradeBuilding on a background thread with the first Integer argument, and
 * the base class returns the Feedback and feedback type to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.UpgradeUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class UpgradeBuildingTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public UpgradeBuildingTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return UpgradeUtil.upgradeBuilding(params[0]);
	}

}
