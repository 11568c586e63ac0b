/*
 * Runs a letter-posting request as a task: its four positional parameters, a Boolean and then
 * three Strings, go in that order to LetterUtil.postLetter, whose Feedback becomes the task's
 * result.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.LetterUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class PostMailTask extends KingdomAnsyTask<Object, Void, Feedback> {

	public PostMailTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Object... params) {
		return LetterUtil.postLetter((Boolean) params[0], (String) params[1],
				(String) params[2], (String) params[3]);
	}

}
