/*
 * Fetches the game task list in the background through TaskUtil.queryGameTaskList with no
 * parameters, returning the TasksListFeedback as the task result; the handler and feedback type go
 * to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.TaskUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.TasksListFeedback;

public class GetGameTaskTask extends KingdomAnsyTask<Void, Void, TasksListFeedback>{

	public GetGameTaskTask(
			FeedBackHandler<TasksListFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected TasksListFeedback doInBackground(Void... params) {
		return TaskUtil.queryGameTaskList();
	}

}
