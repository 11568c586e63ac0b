/*
 * Calls GameUtil.inviteFriends in the background with one String argument, and the base class
 * returns the Feedback to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class InviteFriendsTask extends KingdomAnsyTask<String, Void, Feedback> {

	public InviteFriendsTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(String... strings) {
		// Only the first string is sent, and execute() with no strings fails here with an index
		// error.
		return GameUtil.inviteFriends(strings[0]);
	}

}
