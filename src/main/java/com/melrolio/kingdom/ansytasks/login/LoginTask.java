/*
 * Takes three untyped arguments, turns them into two Strings and an int, and returns the
 * RegisterLoginFeedback from LoginUtil.manualLogin. The handler and type are forwarded unchanged
 * to the base class.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;
import com.melrolio.kingdom.helper.Utility;

public class LoginTask extends KingdomAnsyTask<Object, Void, RegisterLoginFeedback> {

	public LoginTask(
			FeedBackHandler<RegisterLoginFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected RegisterLoginFeedback doInBackground(Object... params) {
		// String.valueOf turns a null element into the text "null" rather than failing. The third
		// value is converted through Utility.intWrapper with 0 as its second argument. With fewer
		// than three elements, indexing throws ArrayIndexOutOfBoundsException.
		return LoginUtil.manualLogin(String.valueOf(params[0]),
				String.valueOf(params[1]),
				Utility.intWrapper(String.valueOf(params[2]), 0));
	}

}
