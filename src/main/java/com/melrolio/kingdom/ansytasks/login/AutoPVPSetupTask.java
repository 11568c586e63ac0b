/*
 * Runs LoginUtil.autoLogin for the first Account with 1 as its second argument and returns the
 * RegisterLoginFeedback. AutoSetupTask makes the same call with 0, so the two differ only in that
 * value.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.Account;
import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;

public class AutoPVPSetupTask extends KingdomAnsyTask<Account, Void, RegisterLoginFeedback> {

	public AutoPVPSetupTask( 
			FeedBackHandler<RegisterLoginFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected RegisterLoginFeedback doInBackground(Account... params) {
		// Only params[0] is used; an empty array throws ArrayIndexOutOfBoundsException.
		return LoginUtil.autoLogin(params[0], 1);
	}

}
