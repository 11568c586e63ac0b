/*
 * Queries the current version through ChatNetUtil.queryCurrentVersion in the background, with no
 * input. The resulting Feedback is returned to the KingdomAnsyTask base built from the handler and
 * feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 查询当前版本任务
 */
public class GetChatVersionTask extends KingdomAnsyTask<Void, Void, Feedback> {

	/**
	 * Takes a handler typed to any Feedback subtype, wider than the FeedBackHandler<Feedback> that
	 * several other chat tasks require.
	 */
	public GetChatVersionTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Void... arg0) {
		return ChatNetUtil.queryCurrentVersion();
	}

}
