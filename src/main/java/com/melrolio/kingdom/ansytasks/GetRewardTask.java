/*
 * Calls TaskUtil.getTaskReward in the background with one Integer argument, and the base class
 * forwards the TasksListFeedback to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.TaskUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.TasksListFeedback;

public class GetRewardTask extends KingdomAnsyTask<Integer, Void, TasksListFeedback>{

	public GetRewardTask(FeedBackHandler<TasksListFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected TasksListFeedback doInBackground(Integer... params) {
		// Only params[0] is read, and any further arguments are ignored.
		return TaskUtil.getTaskReward(params[0]);
	}

}
