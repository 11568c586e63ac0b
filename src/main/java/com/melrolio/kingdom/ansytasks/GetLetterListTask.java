/*
 * Fetches the letter list off the main thread through LetterUtil and gives the Feedback to the
 * handler set at construction, along with its feedback type.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.LetterUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetLetterListTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public GetLetterListTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Only the first argument is read, so execute() with no arguments fails here with an index
		// error.
		return LetterUtil.requestLetterList(params[0]);
	}

}
