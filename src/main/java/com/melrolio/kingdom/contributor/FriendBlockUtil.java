/*
 * Keeps process-wide cached copies of the user's friend list and ignore list and syncs them with
 * the server. Each public call builds a request with a command number and the auth key, plus a
 * user name where one applies. It submits the request through ContributeUtil and returns the
 * parsed Feedback. A private IParseHandler per command reads the result lines and updates the
 * matching cached list while holding that list's lock. List queries replace the cached contents
 * and set a loaded flag. Add and remove calls change the cache only on result 1; otherwise they
 * set mAction_confirm to -1 with an error message.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.ChatConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.ArrayList;
import java.util.Iterator;

public class FriendBlockUtil implements ChatConstants,PhpConstants{

	// 该用户的朋友列表
	private final static ArrayList<String> mFriendsList = new ArrayList<String>();
	// 黑名单列表
	private final static ArrayList<String> mIgnoreList = new ArrayList<String>();

	/**
	 * These are set only after a list query parses fully, and nothing here clears them.
	 */
	private static boolean isGetFriendList = false;
	private static boolean isGetIgnoreList = false;

	/**
	 * Returns the cached instance itself, the same object the handlers lock and mutate.
	 */
	public static ArrayList<String> getFriendList() {
		return mFriendsList;
	}

	/**
	 * True only after both queryFriendList and queryIgnoreList have succeeded at least once.
	 */
	public static boolean hasGetFriendBlockList() {
		// &&运算符在有一个为false的情况下,另一个也不做计算,```&为全部计算
		return isGetFriendList & isGetIgnoreList;
	}

	public static ArrayList<String> getIgnoreList() {
		return mIgnoreList;
	}

	public static boolean hasGetFriendList() {
		return isGetFriendList;
	}

	public static boolean hasGetIgnoreList() {
		return isGetIgnoreList;
	}
	
	/**
	 * userName goes into the request and is also passed to the handler as params[0], so the
	 * handler can update the cache.
	 */
	public static Feedback addToFriendsList(String userName){
		String sendData = ContributeUtil.buildSendData(811, LoginUtil.getAuthKey(), userName);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAddFriendResult,userName);
		return mFeedback;
	}
	
	/**
	 * On success the cached friend list is replaced and the flag read by hasGetFriendList becomes
	 * true.
	 */
	public static Feedback queryFriendList(){
		String sendData = ContributeUtil.buildSendData(812, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseFriendList);
		return mFeedback;
	}

	/**
	 * On result 1 the name is removed from the cache; otherwise the feedback is marked -1.
	 */
	public static Feedback removeFromFriendsList(String userName){
		String sendData = ContributeUtil.buildSendData(813, LoginUtil.getAuthKey(), userName);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseRemoveFriendResult,userName);
		return mFeedback;
	}

	/**
	 * The ignore list counterpart of addToFriendsList, handled by parseAddIgnoreResult.
	 */
	public static Feedback addToIgnoreList(String userName){
		String sendData = ContributeUtil.buildSendData(816, LoginUtil.getAuthKey(), userName);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAddIgnoreResult,userName);
		return mFeedback;
	}
	
	/**
	 * On success the cached ignore list is replaced and isGetIgnoreList becomes true.
	 */
	public static Feedback queryIgnoreList(){
		String sendData = ContributeUtil.buildSendData(815, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseIgnoreList);
		return mFeedback;
	}
	
	/**
	 * Only result 1 removes the name from the cached ignore list.
	 */
	public static Feedback removeFromIgnoreList(String userName){
		String sendData = ContributeUtil.buildSendData(818, LoginUtil.getAuthKey(), userName);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseRemoveIgnoreResult,userName);
		return mFeedback;
	}
	
	/**
	 * Reads one result line. 1 adds the name to the cache, 2 reports a duplicate, and 3 or 4
	 * report an invalid name. Any other value leaves the feedback as success without touching the
	 * cache.
	 */
	private static IParseHandler<Feedback> parseAddFriendResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
			String userName = String.valueOf(params[0]);
			int result = Integer.valueOf(itors.next());
			switch (result) {
			case 1:
				synchronized (mFriendsList) {
					mFriendsList.add(userName);
				}
				break;
			case 2:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.friend_name_duplicated);
				feedback.mAction_confirm = -1;
				break;
			case 3:
			case 4:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.friend_name_invalid);
				feedback.mAction_confirm = -1;
				break;
			}
		}

		// Left empty, so unmapped server codes leave only the code in the feedback and no error
		// text.
		@Override
		public void handleErrors(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
		}
	};
	
	private static IParseHandler<Feedback> parseFriendList = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
			// Expects a count line followed by that many names. For example, the lines "2", "x",
			// "y" leave the list as [x, y]. Too few lines throw inside the lock, which
			// parseContent swallows, leaving a partial list with the flag unset.
			int count = Integer.valueOf(itors.next());

			synchronized (mFriendsList) {
				mFriendsList.clear();
				for (int i = 0; i < count; i++) {
					mFriendsList.add(itors.next());
				}

				// The flag is set under the same lock, after the list is fully rebuilt.
				isGetFriendList = true;
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
		}
	};
	
	private static IParseHandler<Feedback> parseRemoveFriendResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
			String userName = String.valueOf(params[0]);
			int result = Integer.valueOf(itors.next());
			// Any result other than 1 counts as a failed removal.
			if (result == 1) {
				synchronized (mFriendsList) {
					mFriendsList.remove(userName);
				}
			}else{
				feedback.mAction_confirm = -1;
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.friend_list_remove_fail);
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
		}
	};
	
	private static IParseHandler<Feedback> parseAddIgnoreResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
			// Same result codes as parseAddFriendResult, and it reuses the same duplicate and
			// invalid-name messages.
			String userName = String.valueOf(params[0]);
			int result = Integer.valueOf(itors.next());
			switch (result) {
			case 1:
				synchronized (mIgnoreList) {
					mIgnoreList.add(userName);
				}
				break;
			case 2:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.friend_name_duplicated);
				feedback.mAction_confirm = -1;
				break;
			case 3:
			case 4:
				feedback.mAction_confirm = -1;
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.friend_name_invalid);
				break;
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
		}
	};
	
	private static IParseHandler<Feedback> parseIgnoreList = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
			// Here the lock is taken before the count is read, so the whole read runs under it.
			synchronized (mIgnoreList) {
				int count = Integer.valueOf(itors.next());
				mIgnoreList.clear();
				for (int i = 0; i < count; i++) {
					mIgnoreList.add(itors.next());
				}
				isGetIgnoreList = true;
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
		}
	};
	
	private static IParseHandler<Feedback> parseRemoveIgnoreResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
			String userName = String.valueOf(params[0]);
			// Mirrors parseRemoveFriendResult but uses the ignore-list failure message.
			int result = Integer.valueOf(itors.next());
			if (result == 1) {
				synchronized (mIgnoreList) {
					mIgnoreList.remove(userName);
				}
			}else{
				feedback.mAction_confirm = -1;
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.block_list_remove_fail);
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, final Feedback feedback, Object... params)
				throws RuntimeException {
		}
	};
	
}
