/*
 * Calls LetterUtil.removeLetter in the background with the first Integer argument, and the base
 * class then forwards the Feedback to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.LetterUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class RemoveLetterTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	/**
	 * Accepts a handler of any Feedback subtype, unlike most tasks here, which require
	 * FeedBackHandler<Feedback>.
	 */
	public RemoveLetterTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return LetterUtil.removeLetter(params[0]);
	}
}
