/*
 * Queries the city fortifications in the background through MilitaryUtil.queryCityFortifications,
 * taking no parameters and returning that call's Feedback as the task result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetCityGuardTask extends KingdomAnsyTask<Void, Void, Feedback> {

	public GetCityGuardTask(FeedBackHandler<? extends Feedback> feedBackHandler,int feedBackType) {
		super(feedBackHandler,feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return MilitaryUtil.queryCityFortifications();
	}
}
