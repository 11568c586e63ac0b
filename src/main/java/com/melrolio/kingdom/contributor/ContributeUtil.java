/*
 * Builds line-based request text, posts it to the server and reads the reply back as an iterator
 * of lines. buildSendData writes the command, a fresh action key, the auth key and any extra
 * values, each ended by "\r\n". submitJobs sends that text and splits the reply into lines.
 * parseContent then reads the action key and confirm code from the first two lines. On code 0 it
 * passes the remaining lines to an IParseHandler; on other codes it sets an error message or
 * defers to the handler's handleErrors.
 */
package com.melrolio.kingdom.contributor;

import android.text.TextUtils;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.WelcomeActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ContributeUtil implements PhpConstants {

	private static final String ERR_TAG = "Parsing Error";
	private static final String POST_TAG = "Post Content";
	private static final String CONTENT_TAG = "Result Content";

	/**
	 * A counter shared by every request in the process. It starts at 0 until refreshActionKey
	 * seeds it from the clock.
	 */
	private static long actionKey = 0L;

	/**
	 * Returns the current value and then increments it. For example, after seeding to 1000, two
	 * calls return 1000 and then 1001. Being synchronized, no two threads get the same key.
	 */
	private static synchronized long getActionKey() {
		return actionKey++;
	}

	public static synchronized void refreshActionKey() {
		actionKey = System.currentTimeMillis();
	}

	/**
	 * Example: command 812, auth key "k" and action key 5 with no params give "812\r\n5\r\nk\r\n".
	 * A null param is appended as the text "null".
	 */
	public static String buildSendData(int COMMAND, String authKey,
			Object... params) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(COMMAND).append("\r\n");
		buffer.append(getActionKey()).append("\r\n");

		buffer.append(authKey).append("\r\n");
		for (Object str : params) {
			buffer.append(str).append("\r\n");
		}
		return buffer.toString();
	}

	public static Iterator<String> submitJobs(String sendData) {
		String loginURL = LoginUtil.getActionUrl();
		// A null or blank URL from LoginUtil falls back to the built-in passport endpoint.
		if (loginURL == null || loginURL.trim().equals("")) {
			loginURL = "https://game-passport.example/android_passport/port_device.php";
		}
		return submitJobs(sendData, loginURL);
	}

	public static Iterator<String> submitJobs(String sendData, String targetURL) {
		KingdomLog.i(POST_TAG, sendData);
		String strFeedback = MelrolioKingdomUploader.communicate(sendData,
				targetURL, 20000);
		KingdomLog.i(CONTENT_TAG, "============  send  ============");
		KingdomLog.i(CONTENT_TAG, "target url :" + targetURL);
		KingdomLog.i(CONTENT_TAG, sendData);
		KingdomLog.i(CONTENT_TAG, "^^^^^^^^^^^^ result ^^^^^^^^^^^^");
		KingdomLog.i(CONTENT_TAG, strFeedback);
		Iterator<String> itors = null;
		// A null reply gives a null iterator, which parseContent treats as nothing to parse.
		if (strFeedback != null) {
			String[] tokens = TextUtils.split(strFeedback, "\r\n");
			List<String> data = Arrays.asList(tokens);
			itors = data.iterator();
		}
		return itors;
	}

	/**
	 * Consumes exactly two lines, in order. A non-numeric second line throws
	 * NumberFormatException.
	 */
	public static void parseResponse(Feedback feedback, Iterator<String> itors)
			throws IllegalArgumentException {
		if (feedback == null || itors == null) {
			throw new IllegalArgumentException("Feedback or itors be null.");
		}
		if (itors.hasNext()) {

			feedback.mAction_key = itors.next();

		} else {
			throw new IllegalArgumentException(
					"Could not get tokens from itors.");
		}

		if (itors.hasNext()) {

			feedback.mAction_confirm = Integer.parseInt(itors.next());
		} else {
			throw new IllegalArgumentException(
					"Could not get tokens from itors.");
		}
		KingdomLog.i("response:", "Action_key:" + feedback.mAction_key
				+ ",Action_confirm:" + feedback.mAction_confirm);
	}

	public static void parseContent(Feedback feedback,
			Iterator<String> itors, IParseHandler handler, Object... params)
			throws IllegalArgumentException {
		if (feedback == null) {
			throw new IllegalArgumentException("feedback should not be null.");
		}

		// The feedback keeps its default fields when there was no reply.
		if (itors == null) {
			return;
		}
		try {
			parseResponse(feedback, itors);
			// Code 0 means success. The handler only runs when more lines follow the header.
			if (feedback.mAction_confirm == 0) {
				if (itors.hasNext()) {
					handler.parse(itors, feedback, params);
				}
			} else {
				KingdomLog.e("on error,code: " + feedback.mAction_confirm);
				if (feedback.mAction_confirm == 1) {
					feedback.mErrorFeedback = String.format(Kingdom.app
							.getString(R.string.error_no_unknow_error, 1));
				} else if (feedback.mAction_confirm == 2) {
					// For code 2, the server's own message is the next line.
					feedback.mErrorFeedback = itors.next();
				} else if (feedback.mAction_confirm == SUBMIT_SERVER_SESSION_TIMEOUT) {
					feedback.mErrorFeedback = Kingdom.app
							.getString(R.string.session_timeout);
				} else if (feedback.mAction_confirm == MORE_THAN_ONE_DEVICE) {
					feedback.mErrorFeedback = Kingdom.app
							.getString(R.string.only_support_one_device);
				} else if (feedback.mAction_confirm == 1021) {
					// Code 1021 also posts empty message 1 to WelcomeActivity's
					// refreshTencentLogin handler.
					WelcomeActivity.refreshTencentLogin
							.sendEmptyMessage(1);
					feedback.mErrorFeedback = Kingdom.app
							.getString(R.string.qq_apps_lower);
				} else {
					handler.handleErrors(itors, feedback, params);
				}

			}
		} catch (RuntimeException e) {
			handleRuntimeError(e);
		}
	}

	public static void handleRuntimeError(RuntimeException e) {
		KingdomLog.e(ERR_TAG, String.format("ErrorFound:%1$s\n", e.toString()));
		e.printStackTrace();
	}

	public static String getUnknownErrorStr(int errorNo) {
		return String.format(Kingdom.app.getString(R.string.error_no_unknow_error), errorNo);
	}
}
