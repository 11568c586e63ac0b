/*
 * Wraps FriendBlockUtil's friend-list operations in one task. The mode set at construction selects
 * add, remove or query. The chosen call's Feedback is returned from doInBackground to the
 * KingdomAnsyTask base, which holds the handler and feedback type.
 */
package com.melrolio.kingdom.ansytasks.chat;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.FriendBlockUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

/**
 * 好友任务
 * @see 添加、删除、查询好友
 */
public class FriendTask extends KingdomAnsyTask<String, Void, Feedback> {
	/**
	 * Replaced by the constructor's argument on every construction; passing null makes the switch
	 * below throw NullPointerException.
	 */
	private MODIFY_TYPE mModifyType = MODIFY_TYPE.GETLIST;

	public enum MODIFY_TYPE {
		ADD, REMOVE, GETLIST
	}

	public FriendTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType, MODIFY_TYPE mModifyType) {
		super(feedBackHandler, feedBackType);
		this.mModifyType = mModifyType;
	}

	@Override
	protected Feedback doInBackground(String... params) {
		Feedback feedback = null;
		// ADD and REMOVE read params[0] and fail with ArrayIndexOutOfBoundsException if no string
		// is passed; GETLIST reads no parameters.
		switch (mModifyType) {
		case ADD:
			feedback = FriendBlockUtil.addToFriendsList(params[0]);
			break;
		case REMOVE:
			feedback = FriendBlockUtil.removeFromFriendsList(params[0]);
			break;
		case GETLIST:
			feedback = FriendBlockUtil.queryFriendList();
			break;
		}
		return feedback;
	}
}
