/*
 * Reloads the actions list through ActionUtil.requestActionsList on a background thread and passes
 * the ActionsListFeedback to the handler; RequestActionsListTask makes the same call typed as
 * plain Feedback.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.ActionUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.ActionsListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class RefreshFightListTask  extends KingdomAnsyTask<Void, Void, ActionsListFeedback>{

	public RefreshFightListTask(FeedBackHandler<ActionsListFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected ActionsListFeedback doInBackground(Void... params) {
		return ActionUtil.requestActionsList();
	}

}
