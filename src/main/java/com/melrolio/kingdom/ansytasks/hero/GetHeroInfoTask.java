/*
 * Fetches hero data through HeroUtil.getHeroInfo with no input and returns its Feedback. The
 * constructor accepts a handler for any Feedback subtype and forwards it with the type.
 */
package com.melrolio.kingdom.ansytasks.hero;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetHeroInfoTask extends KingdomAnsyTask<Void, Void, Feedback> {

	public GetHeroInfoTask(
			FeedBackHandler<? extends Feedback> handler, int feedBackType) {
		super(handler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return HeroUtil.getHeroInfo();
	}

}
