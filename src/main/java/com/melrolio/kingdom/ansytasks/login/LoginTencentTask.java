/*
 * Forwards three String arguments in order to a LoginUtil login call and returns its
 * RegisterLoginFeedback. The constructor passes the handler and type to the base class.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;

public class LoginTencentTask extends KingdomAnsyTask<String, Void, RegisterLoginFeedback> {

	public LoginTencentTask( 
			FeedBackHandler<RegisterLoginFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected RegisterLoginFeedback doInBackground(String... params) {
		// Fewer than three strings throws ArrayIndexOutOfBoundsException; further ones are
		// ignored.
		return LoginUtil.tencentLogin(params[0], params[1], params[2]);
	}

}
