/*
 * Mutes one person in the background. The first string parameter is passed to
 * ChatNetUtil.mutePerson, and the Feedback is returned to the KingdomAnsyTask base built with the
 * handler and feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 禁言任务
 */
public class MuteTask extends KingdomAnsyTask<String, Void, Feedback> {
	public MuteTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// Needs at least one string; extra strings are ignored, and an empty call throws
		// ArrayIndexOutOfBoundsException.
		return ChatNetUtil.mutePerson(params[0]);
	}

}
