package com.melrolio.kingdom.tencent.activity.pushservice;

import android.accounts.Account;

import com.melrolio.kingdom.contributor.ContributeUtil;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;

public class PushUtil {

	/**
	 * Sends the push registration id to the game server with the account it was registered for
	 * (an empty name when that account is no longer known). The reply is not read.
	 */
	static void sendRegistrationId(Account account, String registrationId) {
		String sendData = ContributeUtil.buildSendData(
				PhpConstants.HAYPIKINGDOM_ACTION_UPDATE_GMAIL_PUSH_SERVICE, LoginUtil.getAuthKey(),
				account == null ? "" : account.name, registrationId);
		ContributeUtil.submitJobs(sendData);
	}
}
