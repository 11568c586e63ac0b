/*
 * Keeps the player's letter headers in one static list and performs the letter requests: listing,
 * reading one letter, deleting and sending. Listing, deleting and sending go through
 * ContributeUtil with a handler that updates letterList or the Feedback message.
 * requestLetterDetail instead builds its CRLF-separated request by hand, sends it with
 * MelrolioKingdomUploader.communicate and splits the reply itself. A first list fetch (type 0)
 * clears and refills letterList, later fetches (type 1) append to it, and a successful removal
 * deletes the matching header.
 */
package com.melrolio.kingdom.contributor;

import android.text.TextUtils;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.LetterDetailsFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class LetterUtil implements PhpConstants {

	/**
	 * Every method here shares this list, and getLetterList returns it as-is, so callers get the
	 * live list that later fetches clear, append to and remove from.
	 */
	private static final ArrayList<LetterHeaderItem> letterList = new ArrayList<LetterHeaderItem>();

	/**
	 * parseLetterList sets this once a list reply has any token, even a count of 0; it makes the
	 * no-argument requestLetterList switch from type 0 to type 1.
	 */
	private static boolean isGetLetterList = false;

	public static boolean hasGetLetterList() {
		return isGetLetterList;
	}

	public static ArrayList<LetterHeaderItem> getLetterList() {
		return letterList;
	}

	public static Feedback requestLetterList(int fecthType) {

		String sendData = ContributeUtil.buildSendData(
				998, LoginUtil.getAuthKey(), fecthType);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		// Type 0 empties the list before parsing so the reply replaces it; any other type keeps
		// the existing headers, and the parsed ones are appended after them.
		if (fecthType == 0) {
			letterList.clear();
		}
		ContributeUtil.parseContent(mFeedback, itors, parseLetterList,
				fecthType);
		return mFeedback;
	}

	public static Feedback requestLetterList() {
		int fecthType;
		if (!hasGetLetterList()) {
			fecthType = 0;
		} else {
			fecthType = 1;
		}
		return requestLetterList(fecthType);
	}

	public static LetterDetailsFeedback requestLetterDetail(int version) {
		// The fields are request code 997, the current time in milliseconds, the auth key and the
		// letter version, each ending with CRLF.
		String sendDATA = "997\r\n"
				+ System.currentTimeMillis() + "\r\n" + LoginUtil.getAuthKey()
				+ "\r\n" + version + "\r\n";
		String strFeedback = MelrolioKingdomUploader.communicate(sendDATA,
				LoginUtil.getActionUrl(), 10000);
		LetterDetailsFeedback detailfb = null;
		// detailfb stays null only when there is no reply or the reply has 9 or fewer fields. With
		// a confirm other than 1 it is returned with that raw code and no detail set here. With 1
		// but no matching version, it comes back with confirm 0 and no detail set here.
		if (strFeedback != null) {
			String[] feedbackArray = TextUtils.split(strFeedback, "\r\n");
			if (feedbackArray.length > 9) {
				detailfb = new LetterDetailsFeedback();
				detailfb.mAction_key = feedbackArray[0];
				detailfb.mAction_confirm = Integer.valueOf(feedbackArray[2]);
				KingdomLog.i("detailfb.mAction_confirm:"
						+ detailfb.mAction_confirm);
				// the server reports success as 1; callers expect 0
				if (detailfb.mAction_confirm == 1) {
					detailfb.mAction_confirm = 0;
					// Records start at index 3 and are stepped 8 fields apart, and each record's
					// version is compared with the requested one.
					for (int i = 3; i < feedbackArray.length - 1; i += 8) {
						int ver = Integer.valueOf(feedbackArray[i]);
						if (ver == version) {
							int type = Integer.valueOf(feedbackArray[i + 1]);
							String subject = feedbackArray[i + 2];
							String sendtime = feedbackArray[i + 3];
							String pic = feedbackArray[i + 4];
							String content = feedbackArray[i + 5];
							// Fields from i+6 up to, but not including, the third-last field are
							// appended to content, each followed by CRLF, so the first content
							// field gets no separator before the next. For 12 fields and i = 3,
							// nothing is appended and fromid and from are fields 9 and 10. For 14
							// fields, content is field 8 plus fields 9 and 10, and fromid and from
							// are fields 11 and 12.
							int j = i + 6;
							for (; j < feedbackArray.length - 3; j++) {
								content += feedbackArray[j] + "\r\n";
							}
							String fromid = feedbackArray[j];
							String from = feedbackArray[j + 1];

							detailfb.mLetterDetail.mVersion = ver;
							detailfb.mLetterDetail.mType = type;
							detailfb.mLetterDetail.mSubject = subject;
							detailfb.mLetterDetail.mSendtime = sendtime;
							detailfb.mLetterDetail.mPic = pic;
							// Asterisks are removed from the assembled content.
							detailfb.mLetterDetail.mContent = content.replace(
									"*", "");
							detailfb.mLetterDetail.mFromid = fromid;
							detailfb.mLetterDetail.mFrom = from;
							return detailfb;
						}
					}
				}
			}
		}
		return detailfb;
	}

	public static Feedback removeLetter(int version) {
		String sendData = ContributeUtil.buildSendData(984,
				LoginUtil.getAuthKey(), version);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		// The version is passed on as params[0] so the handler can drop that header from
		// letterList.
		ContributeUtil.parseContent(mFeedback, itors, parseRemoveLetterResult,
				version);
		return mFeedback;
	}

	public static Feedback postLetter(boolean isAllianceLetter, String toUser,
			String mailSubject, String mailContent) {
		String sendData;
		// Alliance letters use request 985 and letters to a single user use 996, with the same
		// fields. toUser and the flag are forwarded so the handler can name the recipient in a
		// not-found message.
		if (isAllianceLetter) {
			sendData = ContributeUtil.buildSendData(
					985, LoginUtil.getAuthKey(),
					toUser, mailSubject, mailContent);
		} else {
			sendData = ContributeUtil.buildSendData(996,
					LoginUtil.getAuthKey(), toUser, mailSubject, mailContent);
		}
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parsePostLetterResult,
				toUser, isAllianceLetter);
		return mFeedback;
	}

	private static final Comparator<LetterHeaderItem> letterComparator = new Comparator<LetterHeaderItem>() {

		@Override
		public int compare(LetterHeaderItem o1, LetterHeaderItem o2) {
			if (o1.mVersion < o2.mVersion) {
				return 0;
			} else {
				return 1;
			}
		}

	};

	private static IParseHandler<Feedback> parseLetterList = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			if (itors.hasNext()) {
				// The reply is a count followed by six tokens per header: version, type, subject,
				// send time, status and sender. A count of 2, for example, consumes 12 more
				// tokens.
				int header_count = Integer.valueOf(itors.next());
				if (header_count > 0) {
					for (int i = 0; i < header_count; i++) {
						int version = Integer.valueOf(itors.next());
						int type = Integer.valueOf(itors.next());
						String subject = itors.next();
						String sendtime = itors.next();
						int status = Integer.valueOf(itors.next());
						String from = itors.next();
						LetterHeaderItem item = new LetterHeaderItem(version,
								type, status, subject, sendtime, from);
						letterList.add(item);
					}
				}
				isGetLetterList = true;
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Confirm codes 2 and 2150 are left without a message; any other code gets the generic
			// unknown-error text.
			if (feedback.mAction_confirm != 2
					&& feedback.mAction_confirm != 2150) {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};

	private static IParseHandler<Feedback> parseRemoveLetterResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Removes only the first header whose version matches. The break ends the for-each
			// right after remove, because continuing to iterate the modified ArrayList would throw
			// ConcurrentModificationException.
			int targetVersion = Integer.parseInt(String.valueOf(params[0]));
			for (LetterHeaderItem item : letterList) {
				if (item.mVersion == targetVersion) {
					letterList.remove(item);
					break;
				}
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Every failure of the delete request is reported with the network-error string.
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.network_error);
		}
	};

	private static IParseHandler<Feedback> parsePostLetterResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			String toUser = String.valueOf(params[0]);
			boolean isAllianceLetter = Boolean.parseBoolean(String
					.valueOf(params[1]));
			// The first reply token is the send result: 0 success, 1 unknown recipient (alliance
			// or user wording chosen by the flag), 2 permission denied, 99 network error, and
			// anything else the generic send error.
			int result = Integer.valueOf(itors.next());
			switch (result) {
			case 0:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.send_letter_successfully);
				break;
			case 1:
				if(isAllianceLetter){
					feedback.mErrorFeedback = String.format(
							Kingdom.app.getString(R.string.send_letter_error_no_such_alliance_name), toUser);
				}else{
					feedback.mErrorFeedback = String.format(
							Kingdom.app.getString(R.string.send_letter_error_no_such_user_name), toUser);
				}
				
				break;
			case 2:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.send_letter_error_permission_denied);
				break;
			case 99:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.network_error);
				break;
			default:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.send_letter_error_normal);
				break;
			}
			// The result replaces mAction_confirm, so callers read the send result code from that
			// field.
			feedback.mAction_confirm = result;
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
}
