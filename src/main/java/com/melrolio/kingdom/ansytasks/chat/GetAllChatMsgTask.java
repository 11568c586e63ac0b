/*
 * Fetches all chat messages in the background, taking no input. doInBackground calls
 * ChatNetUtil.queryAllChatMsg and returns its Feedback to the KingdomAnsyTask base set up with the
 * given handler and feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 获取全部消息任务
 */
public class GetAllChatMsgTask extends KingdomAnsyTask<Void, Void, Feedback> {
	public GetAllChatMsgTask(FeedBackHandler<Feedback> handler, int feedbackType) {
		super(handler, feedbackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return ChatNetUtil.queryAllChatMsg();
	}
}
