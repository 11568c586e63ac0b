/*
 * Wraps HeroUtil.addHeroPoints as a KingdomAnsyTask body, passing one Integer and returning its
 * Feedback. The constructor simply forwards the handler and feedBackType.
 */
package com.melrolio.kingdom.ansytasks.hero;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class UpgradeHeroSkillTask extends
		KingdomAnsyTask<Integer, Void, Feedback> {

	public UpgradeHeroSkillTask(
			FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Only params[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
		return HeroUtil.addHeroPoints(params[0]);
	}

}
