/*
 * Passes five String arguments, in order, to LoginUtil.registerAccount and returns the
 * RegisterLoginFeedback. Callers must supply all five, because each position is fixed.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;

public class RegisterAccountTask extends KingdomAnsyTask<String, Void, RegisterLoginFeedback> {

	public RegisterAccountTask( 
			FeedBackHandler<RegisterLoginFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected RegisterLoginFeedback doInBackground(String... params) {
		// Fewer than five elements throws ArrayIndexOutOfBoundsException at the first missing
		// index.
		return LoginUtil.registerAccount(params[0], params[1], params[2],
				params[3], params[4]);
	}

}
