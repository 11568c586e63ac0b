/*
 * Passes one String to LoginUtil.autoSetup and returns its RegisterLoginFeedback. AutoSetupTask
 * calls autoLogin instead, so this class is the one that reaches autoSetup.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;

public class AutoRegisterTask extends KingdomAnsyTask<String, Void, RegisterLoginFeedback> {

	public AutoRegisterTask( 
			FeedBackHandler<RegisterLoginFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected RegisterLoginFeedback doInBackground(String... params) {
		// Extra strings are ignored; an empty array throws ArrayIndexOutOfBoundsException.
		return LoginUtil.autoSetup(params[0]);
	}

}
