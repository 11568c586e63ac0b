/*
 * Sends a chat message in the background to the world, alliance or private channel. The channel is
 * chosen at construction. doInBackground routes the string parameters to the matching ChatNetUtil
 * send method and returns its Feedback to the KingdomAnsyTask base.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 发送消息任务
 */
public class SendChatMsgTask extends KingdomAnsyTask<String, Void, Feedback> {

	public enum CHAT_TYPE {
		WORLD, ALLIANCE, PRIVATE
	}

	/**
	 * Set once by the constructor and read on each doInBackground call; a null value makes the
	 * switch throw NullPointerException.
	 */
	private CHAT_TYPE mChatType;

	public SendChatMsgTask(FeedBackHandler<Feedback> handler, int feedBackType, CHAT_TYPE type) {
		super(handler, feedBackType);
		mChatType = type;
	}

	@Override
	protected Feedback doInBackground(String... params) {
		Feedback feedback = null;
		switch (mChatType) {
		case WORLD:
			feedback = ChatNetUtil.sendMsgToAll(params[0]);
			break;
		case ALLIANCE:
			feedback = ChatNetUtil.sendMsgToGroup(params[0]);
			break;
		case PRIVATE:
			// PRIVATE is the only case that reads two strings, so it needs params of length at
			// least two; WORLD and ALLIANCE use params[0] alone.
			feedback = ChatNetUtil.sendMsgtoPerson(params[0], params[1]);
			break;
		}
		return feedback;
	}
}
