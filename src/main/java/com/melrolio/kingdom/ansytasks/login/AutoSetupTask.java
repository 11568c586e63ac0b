/*
 * Calls LoginUtil.autoLogin with the first Account and 0, returning its RegisterLoginFeedback. It
 * mirrors AutoPVPSetupTask, which passes 1 in the same position, so changing that value here
 * changes which of the two behaviours runs.
 */
package com.melrolio.kingdom.ansytasks.login;

import com.melrolio.kingdom.Account;
import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;

public class AutoSetupTask extends KingdomAnsyTask<Account, Void, RegisterLoginFeedback> {

	public AutoSetupTask( 
			FeedBackHandler<RegisterLoginFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected RegisterLoginFeedback doInBackground(Account... params) {
		return LoginUtil.autoLogin(params[0], 0);
	}

}
