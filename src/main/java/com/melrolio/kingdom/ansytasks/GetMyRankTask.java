/*
 * Requests the player's own ranking in the background via RankUtil, and the base class delivers
 * the Feedback to the handler with the caller's feedback type.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.RankUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.MyRankingFeedBack;

public class GetMyRankTask extends KingdomAnsyTask<Void, Void,  Feedback>{

	/**
	 * The handler is typed for MyRankingFeedBack while the declared result is plain Feedback; the
	 * base class stores a handler of any Feedback subtype.
	 */
	public GetMyRankTask(FeedBackHandler<MyRankingFeedBack>feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return RankUtil.requestMyRanking();
	}

}
