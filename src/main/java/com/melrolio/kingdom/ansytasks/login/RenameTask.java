/*
 * Passes three String arguments in order to a LoginUtil rename call and returns its plain
 * Feedback. The constructor only forwards the handler and type.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class RenameTask extends KingdomAnsyTask<String, Void, Feedback> {

	public RenameTask( 
			FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// Fewer than three strings throws ArrayIndexOutOfBoundsException.
		return LoginUtil.rename4tencent(params[0], params[1], params[2]);
	}

}
