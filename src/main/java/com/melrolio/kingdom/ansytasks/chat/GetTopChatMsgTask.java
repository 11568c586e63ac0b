/*
 * Fetches the top chat messages in the background, taking no input. ChatNetUtil.queryTopChatMsg
 * supplies the Feedback, which is returned to the KingdomAnsyTask base holding the handler and
 * feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 查询顶部聊天消息的任务
 */
public class GetTopChatMsgTask extends KingdomAnsyTask<Void, Void, Feedback> {
	public GetTopChatMsgTask(FeedBackHandler<Feedback> handler, int feedbackType) {
		super(handler, feedbackType);
	}

	@Override
	protected Feedback doInBackground(Void... params) {
		return ChatNetUtil.queryTopChatMsg();
	}
}
