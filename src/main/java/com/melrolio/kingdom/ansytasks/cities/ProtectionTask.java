/*
 * Wraps MilitaryUtil.protection as a KingdomAnsyTask body: one Integer goes in and the Feedback it
 * returns comes out. The constructor just forwards the handler and feedBackType to the base class.
 */
package com.melrolio.kingdom.ansytasks.cities;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ProtectionTask extends
		KingdomAnsyTask<Integer, Void, Feedback> {

	public ProtectionTask(
			FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		// Only the first Integer is read; an empty array throws ArrayIndexOutOfBoundsException.
		return MilitaryUtil.protection(params[0]);
	}

}
