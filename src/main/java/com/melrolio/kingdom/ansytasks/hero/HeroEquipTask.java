/*
 * Wraps HeroUtil.equip, passing the first two Integer arguments in order and returning its
 * Feedback. The handler and type go straight to the base task.
 */
package com.melrolio.kingdom.ansytasks.hero;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class HeroEquipTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public HeroEquipTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Fewer than two arguments throws ArrayIndexOutOfBoundsException; any beyond two are
		// ignored.
		return HeroUtil.equip(params[0], params[1]);
	}

}
