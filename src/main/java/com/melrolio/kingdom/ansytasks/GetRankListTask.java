/*
 * Loads a score list in the background from RankUtil with two Integer arguments and passes the
 * ScoreListFeedback to the supplied handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.RankUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.ScoreListFeedback;

public class GetRankListTask extends KingdomAnsyTask<Integer, Void,  ScoreListFeedback>{

	public GetRankListTask(FeedBackHandler<? extends Feedback>feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected ScoreListFeedback doInBackground(Integer... params) {
		// Both arguments are required and passed in order, so execute(a) with one value throws
		// ArrayIndexOutOfBoundsException before any request is made.
		return RankUtil.requestScoreList(params[0], params[1]);
	}

}
