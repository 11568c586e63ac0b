/*
 * Builds passport requests for device setup, QQ login, password or key login, registration,
 * renaming and sub-account creation, sends them through ContributeUtil, and turns the reply tokens
 * into feedback through one IParseHandler per request kind. The login-style calls all reuse one
 * static RegisterLoginFeedback, so each call overwrites the auth key, action URL, end time and
 * error text left by the previous one. The static getters read whatever the last parse stored
 * there. Calls that send getAuthKey() therefore depend on an earlier setup, login or registration
 * having filled that key. The account's auth key is also kept encrypted in a private file and read
 * back to rebuild an Account.
 */
package com.melrolio.kingdom.contributor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.melrolio.kingdom.Account;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.RegisterLoginFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.ChatConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.ContributorConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.util.MelrolioEncrypt;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

public class LoginUtil implements PhpConstants, ChatConstants {
	private static final String TAG = "LoginUtil";
	/**
	 * Set only by parseLoginResult and parseRegisterResult from the username passed as the first
	 * parse parameter; null until one of them runs.
	 */
	private static String mUserName;
	/**
	 * The same object is returned by every login-type method and written by the parse handlers,
	 * including parseRenameResult, so callers holding an earlier result see later changes.
	 */
	private static final RegisterLoginFeedback mLoginFeedback = new RegisterLoginFeedback();
	/**
	 * Set by autoLogin and manualLogin after their request from the isPVP argument alone, whether
	 * or not the login succeeded.
	 */
	private static boolean mPVPStatus = false;
	/**
	 * Read once when the class loads from the kingdom.passport system property, with a built-in
	 * fallback; only setup, login and registration requests are posted here, the rest use the
	 * single-argument submitJobs.
	 */
	private static final String PASSPORT_URL = System.getProperty("kingdom.passport", "https://passport.example/android_passport/port_device.php");

	public static boolean getPVPStatus() {

		return mPVPStatus;
	}

	public static String getUserName() {
		return mUserName;
	}

	/**
	 * Whatever key the shared feedback holds: from the last setup, login or registration, or the
	 * new key carried by a rename reply.
	 */
	public static String getAuthKey() {
		return mLoginFeedback.getAccount().getUserAuthKey();
	}

	public static String getActionUrl() {
		return mLoginFeedback.getAccount().getActionUrl();
	}

	public static String getPVPNotification() {
		return mLoginFeedback.getPVPServerEndTime();
	}

	/**
	 * Reads the installed package's versionCode; if the lookup throws NameNotFoundException, 0 is
	 * returned and sent to the server as is.
	 */
	public static int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = Kingdom.app.getPackageManager().getPackageInfo(
					Kingdom.app.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			KingdomLog.e("Could not get versioncode.");
		}
		return versionCode;
	}

	/**
	 * Request code 103 carries the telephony device ID, the version code and the constant 2;
	 * parseSetupResult fills the shared feedback, which is returned.
	 */
	public static RegisterLoginFeedback autoSetup(String deviceId) {
		// get device authkey;
		TelephonyManager tm = (TelephonyManager) Kingdom.app
				.getSystemService(Context.TELEPHONY_SERVICE);

		String sendData = ContributeUtil.buildSendData(103,
				tm.getDeviceId(), getVersionCode(), 2);
		KingdomLog.i("send data",sendData);

		Iterator<String> itors = ContributeUtil.submitJobs(sendData,
				PASSPORT_URL);
		ContributeUtil.parseContent(mLoginFeedback, itors, parseSetupResult);

		return mLoginFeedback;
	}

	/**
	 * Unlike the other login paths, this one sends Kingdom.deviceId rather than the telephony ID,
	 * and parseQqLoginResult stores no end time.
	 */
	public static RegisterLoginFeedback tencentLogin(String qqOpenId,
			String clientsig, String clientsigExpireTime) {
		String sendData = ContributeUtil.buildSendData(102, qqOpenId,
				clientsig, clientsigExpireTime, ContributorConstants.LOGIN_TYPE, getVersionCode(),
				Kingdom.deviceId);
		KingdomLog.i("qq", "tencent login sendData built");

		Iterator<String> itors = ContributeUtil.submitJobs(sendData,
				PASSPORT_URL);
		ContributeUtil.parseContent(mLoginFeedback, itors, parseQqLoginResult);

		return mLoginFeedback;
	}

	/**
	 * Sends code 101 with empty username and password slots and the stored auth key instead; the
	 * username goes to the parser only, so that mUserName is recorded.
	 */
	public static RegisterLoginFeedback autoLogin(Account account, int isPVP) {
		String username = account.getUserName();

		TelephonyManager tm = (TelephonyManager) Kingdom.app
				.getSystemService(Context.TELEPHONY_SERVICE);
		Iterator<String> itors = ContributeUtil.submitJobs(ContributeUtil
				.buildSendData(101, "", "", account.getUserAuthKey(), "",
						isPVP, tm.getDeviceId(), "", "", 2, getVersionCode()),
				PASSPORT_URL);
		ContributeUtil.parseContent(mLoginFeedback, itors, parseLoginResult,
				username);

		// Only isPVP == 1 turns the flag on; 0, 2 or any other value turns it off.
		if (isPVP == 1) {
			mPVPStatus = true;
		} else {
			mPVPStatus = false;
		}

		return mLoginFeedback;
	}

	/**
	 * Same code and slot layout as autoLogin, but with username and password filled in and the
	 * auth-key slot left empty.
	 */
	public static RegisterLoginFeedback manualLogin(String username,
			String password, int isPVP) {
		TelephonyManager tm = (TelephonyManager) Kingdom.app
				.getSystemService(Context.TELEPHONY_SERVICE);

		String sendData = ContributeUtil.buildSendData(101, username,
				password, "", "", isPVP, tm.getDeviceId(), "", "", 2,
				getVersionCode());
		KingdomLog.i("manual login sendData built");

		Iterator<String> itors = ContributeUtil.submitJobs(sendData,
				PASSPORT_URL);
		new RegisterLoginFeedback();
		ContributeUtil.parseContent(mLoginFeedback, itors, parseLoginResult,
				username);

		if (isPVP == 1) {
			mPVPStatus = true;
		} else {
			mPVPStatus = false;
		}
		return mLoginFeedback;
	}

	/**
	 * Code 100 sends the caller's deviceId, not the telephony one; the username is also passed to
	 * parseRegisterResult for mUserName.
	 */
	public static RegisterLoginFeedback registerAccount(String username,
			String password, String emailaddress, String deviceId,
			String referusername) {
		Iterator<String> itors = ContributeUtil.submitJobs(ContributeUtil
				.buildSendData(100, username, password, emailaddress,
						referusername, deviceId), PASSPORT_URL);
		ContributeUtil.parseContent(mLoginFeedback, itors, parseRegisterResult,
				username);

		return mLoginFeedback;
	}

	/**
	 * Code 285 is authenticated with the current key and posted with the single-argument
	 * submitJobs. The returned Feedback gets only the message, while the new key goes into the
	 * shared login feedback.
	 */
	public static Feedback rename4tencent(String username, String referuserName,
			String deviceId) {
		String sendData = ContributeUtil.buildSendData(285,
				getAuthKey(), username, referuserName, deviceId);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseRenameResult);

		return mFeedback;
	}

	/**
	 * Code 280 also sends password and email; the reply is handled by the same parser as
	 * rename4tencent.
	 */
	public static Feedback rename(String username, String password,
			String emailaddress, String referuserName, String deviceId) {
		String sendData = ContributeUtil.buildSendData(280, getAuthKey(),
				username, password, emailaddress, referuserName, deviceId);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseRenameResult);

		return mFeedback;
	}

	/**
	 * Code 281 produces only a success or error message; the shared account is left untouched.
	 */
	public static Feedback createNewAccount(String username, String password) {
		String sendData = ContributeUtil.buildSendData(281, getAuthKey(),
				username, password);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseCreateNewAccountResult);

		return mFeedback;
	}

	/**
	 * Returns the result of Context.deleteFile, which is false when no file was removed.
	 */
	public static boolean wipeAccount(Context context) {
		return context.deleteFile(AccountFileName);
	}

	private static final String AccountFileName = "___melrolio_kingdom";

	/**
	 * Returns null when the file is missing or on any read or decrypt failure; otherwise it
	 * returns an Account built from the decrypted string.
	 */
	public static Account getDefaultAccount(Context context) {
		KingdomLog.i(TAG, "Reading file.");
		Account account = null;
		byte[] buffer = new byte[2048];
		FileInputStream in = null;
		try {
			in = context.openFileInput(AccountFileName);
		} catch (FileNotFoundException e) {
			KingdomLog.i(TAG, "File not found.");
			return account;
		}
		try {
			// A single read of at most 2048 bytes. Copying exactly len bytes keeps the unused part
			// of the buffer out of decrypt. An empty file makes read return -1, so new byte[-1]
			// throws and the generic catch leaves account null.
			int len = in.read(buffer);
			byte[] data = new byte[len];
			for (int i = 0; i < len; i++) {
				data[i] = buffer[i];
			}
			String decryptedStr = MelrolioEncrypt.decrypt(data);
			KingdomLog.i(TAG, "Decrypted account data.");
			account = new Account(decryptedStr);

		} catch (IOException e) {
			KingdomLog.i(TAG, "Reading file error.");
		} catch (Exception e) {
			KingdomLog.i(TAG, "Decrypt data failed.");
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					KingdomLog.i(TAG, "Could not close file.");
				}
			}
		}
		return account;
	}

	/**
	 * Stores only the encrypted auth key, which is the string getDefaultAccount later passes to
	 * the Account constructor. MODE_PRIVATE replaces the old content, and failures are only
	 * logged.
	 */
	public static void saveAccount(Context context, Account account) {
		KingdomLog.i(TAG, "Writing file.");
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(AccountFileName, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			KingdomLog.i(TAG, "File not found.");
			return;
		}
		try {
			byte[] data = MelrolioEncrypt.encrypt(account.getUserAuthKey());
			out.write(data);
			out.flush();
		} catch (IOException e) {
			KingdomLog.i(TAG, "Writing file error.");
		} catch (Exception e) {
			KingdomLog.i(TAG, "Encrypt data failed.");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					KingdomLog.i(TAG, "Could not close file.");
				}
			}
		}
	}

	/**
	 * Returns true when the string has content: null and "" give false, and " " gives true.
	 */
	public static boolean checkNull(String str) {
		return (str != null && !"".equals(str) && str.length() != 0);
	}

	/**
	 * Token order is auth key, which is required because next() throws on an empty reply, then an
	 * optional action URL.
	 */
	private static IParseHandler<RegisterLoginFeedback> parseQqLoginResult = new IParseHandler<RegisterLoginFeedback>() {

		@Override
		public void parse(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			mLoginFeedback.getAccount().setUserAuthKey(itors.next());
			if (itors.hasNext()) {
				mLoginFeedback.getAccount().setActionUrl(itors.next());
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			// Only 1020 gets a message; any other code leaves mErrorFeedback as it was.
			switch (mLoginFeedback.mAction_confirm) {
			case 1020:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.qq_number_error);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Tokens are auth key (required), then action URL and end time, each optional; the end time
	 * must parse as a long.
	 */
	private static IParseHandler<RegisterLoginFeedback> parseSetupResult = new IParseHandler<RegisterLoginFeedback>() {

		@Override
		public void parse(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			mLoginFeedback.getAccount().setUserAuthKey(itors.next());
			if (itors.hasNext()) {
				mLoginFeedback.getAccount().setActionUrl(itors.next());
			}

			if (itors.hasNext()) {
				mLoginFeedback.setPVPServerEndTime(Long.valueOf(itors.next()));
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			// Any code not listed falls to the default, which sets the three-times message.
			switch (mLoginFeedback.mAction_confirm) {
			case 1:
				mLoginFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.account_register_error_no_virgin);
				;
				break;
			case 1000:
				mLoginFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.login_error_username_already_used);
				;
				break;
			case 1010:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_password);
				;
				break;
			case 1011:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_user_noexist);
				;
				break;
			default:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_3_times);
				;
				break;
			}
		}
	};

	/**
	 * Same token layout as parseSetupResult, and it also records the username. String.valueOf
	 * turns a null username into the text "null".
	 */
	private static IParseHandler<RegisterLoginFeedback> parseLoginResult = new IParseHandler<RegisterLoginFeedback>() {

		@Override
		public void parse(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			mLoginFeedback.getAccount().setUserAuthKey(itors.next());
			if (itors.hasNext()) {
				mLoginFeedback.getAccount().setActionUrl(itors.next());
			}
			if (itors.hasNext()) {
				mLoginFeedback.setPVPServerEndTime(Long.valueOf(itors.next()));
			}
			mUserName = String.valueOf(params[0]);
		}

		@Override
		public void handleErrors(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			// Same code table as parseSetupResult, plus 1012 for a banned user.
			switch (mLoginFeedback.mAction_confirm) {
			case 1:
				mLoginFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.account_register_error_no_virgin);
				;
				break;
			case 1000:
				mLoginFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.login_error_username_already_used);
				;
				break;
			case 1010:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_password);
				;
				break;
			case 1011:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_user_noexist);
				;
				break;
			case 1012:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_user_been_baned);
				;
				break;
			default:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.login_error_3_times);
				;
				break;
			}
		}
	};

	/**
	 * Every token is optional here, so an empty success reply keeps the previous key, URL and end
	 * time in the shared feedback.
	 */
	private static IParseHandler<RegisterLoginFeedback> parseRegisterResult = new IParseHandler<RegisterLoginFeedback>() {

		@Override
		public void parse(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			if (itors.hasNext()) {
				mLoginFeedback.getAccount().setUserAuthKey(itors.next());
			}
			if (itors.hasNext()) {
				mLoginFeedback.getAccount().setActionUrl(itors.next());
			}
			if (itors.hasNext()) {
				mLoginFeedback.setPVPServerEndTime(Long.valueOf(itors.next()));
			}
			mUserName = String.valueOf(params[0]);
		}

		@Override
		public void handleErrors(Iterator<String> itors, RegisterLoginFeedback feedback, Object... params)
				throws RuntimeException {
			switch (mLoginFeedback.mAction_confirm) {
			case 1000:
				mLoginFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.username_already_used);
				;
				break;
			case 1001:
				mLoginFeedback.mErrorFeedback = Kingdom.app.getString(R.string.email_already_used);
				;
				break;
			default:
				// Here the code writes to the feedback argument, which is the shared
				// mLoginFeedback when called from registerAccount.
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * Reads the same token layout as the login replies, but writes the key, URL and end time into
	 * the shared login feedback; only the success text goes into the Feedback that rename returns.
	 */
	private static IParseHandler<Feedback> parseRenameResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback, Object... params)
				throws RuntimeException {
			mLoginFeedback.getAccount().setUserAuthKey(itors.next());
			if (itors.hasNext()) {
				mLoginFeedback.getAccount().setActionUrl(itors.next());
			}
			if (itors.hasNext()) {
				mLoginFeedback.setPVPServerEndTime(Long.valueOf(itors.next()));
			}
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.rename_activity_rename_success);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params)
				throws RuntimeException {
			switch (feedback.mAction_confirm) {
			case 1000:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.username_already_used);
				;
				break;
			case 1001:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.email_already_used);
				;
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};
	
	/**
	 * Ignores the reply tokens; success only sets the message text.
	 */
	private static IParseHandler<Feedback> parseCreateNewAccountResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback, Object... params)
				throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.new_account_activity_create_success);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params)
				throws RuntimeException {
			switch (feedback.mAction_confirm) {
			case 1000:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.username_already_used);
				;
				break;
			case 1001:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.email_already_used);
				;
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};
}
