/*
 * Requests a chat server in the background with no input. The Feedback from
 * ChatNetUtil.requestChatServer is returned to the KingdomAnsyTask base, which received the
 * handler and feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 请求聊天服务器的任务
 */
public class GetChatServerTask extends KingdomAnsyTask<Void, Void, Feedback> {
	public GetChatServerTask(FeedBackHandler<Feedback> handler, int feedbackType) {
		super(handler, feedbackType);
	}

	@Override
	protected Feedback doInBackground(Void... arg0) {
		return ChatNetUtil.requestChatServer();
	}
}
