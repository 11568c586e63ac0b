/*
 * Sends one punishment announcement in the background. The first string parameter goes to
 * ChatNetUtil.announcePunish, and its Feedback is returned to the KingdomAnsyTask base, which was
 * built with the handler and feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 发送惩罚公告
 */

public class AnnouncePunishTask extends KingdomAnsyTask<String, Void, Feedback> {
	public AnnouncePunishTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// Only params[0] is read, so the task needs at least one string; with none this throws
		// ArrayIndexOutOfBoundsException.
		return ChatNetUtil.announcePunish(params[0]);
	}
}
