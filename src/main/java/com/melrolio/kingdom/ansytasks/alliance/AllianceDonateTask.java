/*
 * Posts an alliance donation as a task: its six Integer parameters go in order to
 * AllianceUtil.requestDonate, whose Feedback becomes the task's result, so callers must supply all
 * six in that method's order.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceDonateTask extends KingdomAnsyTask<Integer, Void, Feedback> {

	public AllianceDonateTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return AllianceUtil.requestDonate(params[0], params[1], params[2],
				params[3], params[4], params[5]);
	}

}
