/*
 * Passes the first two Strings to LoginUtil.createNewAccount in order and returns plain Feedback,
 * unlike most login tasks here, whose result type is RegisterLoginFeedback.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class CreateNewAccountTask extends KingdomAnsyTask<String, Void, Feedback> {

	public CreateNewAccountTask( 
			FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... params) {
		// Fewer than two strings throws ArrayIndexOutOfBoundsException.
		return LoginUtil.createNewAccount(params[0], params[1]);
	}

}
