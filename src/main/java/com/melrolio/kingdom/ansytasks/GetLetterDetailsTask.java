/*
 * Requests one letter's details in the background, passing the first Integer parameter to
 * LetterUtil.requestLetterDetail and returning its LetterDetailsFeedback as the task result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.LetterUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.LetterDetailsFeedback;

public class GetLetterDetailsTask extends KingdomAnsyTask<Integer, Void, LetterDetailsFeedback>{

	public GetLetterDetailsTask(FeedBackHandler<LetterDetailsFeedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected LetterDetailsFeedback doInBackground(Integer... params) {
		// Only params[0] is read, and any further parameters are ignored.
		return LetterUtil.requestLetterDetail(params[0]);
	}
	
	
}
