/*
 * Wraps a set of game server requests. Each public request method packs an action code, the login
 * auth key and its arguments with ContributeUtil.buildSendData, and sends them with
 * ContributeUtil.submitJobs, which returns an iterator of reply tokens. It then passes a fresh
 * feedback object, that iterator and one of the static IParseHandler instances to
 * ContributeUtil.parseContent. Each handler pairs a parse callback, which reads reply tokens in
 * order, with a handleErrors callback, which turns feedback.mAction_confirm into a localized
 * message in mErrorFeedback. The only shared state is the static secretGiftManager, whose step is
 * set while a secret gift status reply is parsed.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.SecretGiftManager;
import com.melrolio.kingdom.contributor.contributor.feedback.FacebookFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.SecretGiftFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.Iterator;

public class GameUtil implements PhpConstants {
	/**
	 * Single instance shared by every caller. getSecretGiftManager exposes it and
	 * parseSecretGiftResult writes the step into it, so readers see the value from the most recent
	 * status check.
	 */
	private static SecretGiftManager secretGiftManager = new SecretGiftManager();
	
	private static IParseHandler<SecretGiftFeedback> parseSecretGiftResult = new IParseHandler<SecretGiftFeedback>() {

		@Override
		public void parse(Iterator<String> itors, SecretGiftFeedback feedback,
				Object... params) throws RuntimeException {
			// The first reply token must be a decimal integer. Integer.valueOf throws
			// NumberFormatException otherwise, and next() throws NoSuchElementException if the
			// reply has no tokens.
			int GotGiftStep = Integer.valueOf(itors.next());
			secretGiftManager.setCurrentStep(GotGiftStep);
		}

		@Override
		public void handleErrors(Iterator<String> itors,
				SecretGiftFeedback feedback, Object... params)
				throws RuntimeException {
			// No action code gets a specific message here; every failure uses the generic
			// unknown-error text built from the code.
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
		
	};
	
	/**
	 * Handler for getSecretGift. Parse reads nothing from a successful reply, so the feedback is
	 * left untouched and the tokens stay unconsumed.
	 */
	private static IParseHandler<SecretGiftFeedback> parseGetSecretGiftResult = new IParseHandler<SecretGiftFeedback>() {

		@Override
		public void parse(Iterator<String> itors,
				SecretGiftFeedback feedback, Object... params)
				throws RuntimeException {
		}

		@Override
		public void handleErrors(Iterator<String> itors,
				SecretGiftFeedback feedback, Object... params)
				throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
		
	};
	
	private static IParseHandler<Feedback> parseBeVIPResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The success message goes into the same mErrorFeedback field that failures use, so
			// that field holds the text to show whichever way the request went.
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.add_vip_time_successfully);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The VIP request reuses the speed-up strings: 2490 maps to the insufficient-coins
			// text and 2491 to the invalid-coins text. Any other code, for example 2470, falls
			// through to the generic text.
			if(feedback.mAction_confirm == 2490)
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_error_insufficient_coins);
			else if(feedback.mAction_confirm == 2491)
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_error_invalid_coins);
			else
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				
		}
		
	};
	
	private static IParseHandler<Feedback> parseSpeedUpResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_successfully);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Codes 2470 and 2471 select the same two strings as parseBeVIPResult, but with a
			// different code pair.
			if(feedback.mAction_confirm == 2470)
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_error_insufficient_coins);
			else if(feedback.mAction_confirm == 2471)
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_error_invalid_coins);
			else
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				
		}
		
	};
	
	private static IParseHandler<Feedback> parseEnhanceResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.enhance_production_successfully);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The order differs from the other handlers: here the lower code 2302 selects invalid
			// coins and 2460 selects insufficient coins.
			switch(feedback.mAction_confirm){
			case 2302:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_error_invalid_coins);
				break;
			case 2460:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.shorten_time_error_insufficient_coins);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
				
		}
		
	};

	
	private static IParseHandler<Feedback> parseInviteFriendsResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The reply carries its own status token, and 0 means success. Any other value is
			// reported with the generic text built from mAction_confirm, not from this token.
			int ret = Integer.valueOf(itors.next());
			if(ret == 0)
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.invite_friends_successful);
			else
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
		
	};
	
	/**
	 * Reads a variable-length reply whose token count depends on the type token, so the order of
	 * next() calls must match the reply layout exactly.
	 */
	private static IParseHandler<FacebookFeedback> parseFaceBookMessage = new IParseHandler<FacebookFeedback>() {
		@Override
		public void parse(Iterator<String> itors, FacebookFeedback feedback,
				Object... params) throws RuntimeException {
			// A zero flag means there is no message. Nothing more is read and mFbmsgUnit keeps its
			// current values.
			int success = Integer.valueOf(itors.next());
			if ( success != 0) {				
				// Token counts per type: 1 reads one (title), 2 reads two (treasure type, level),
				// 3 reads five (prestige, then rc1 to rc4) and 100 reads one raw string. Any other
				// type reads nothing further and leaves msg_type unchanged. For example, tokens
				// 1,3,7,2,4,6,8 give msg_type 3 with prestige 7, rc1 2, rc2 4, rc3 6 and rc4 8.
				int type = Integer.valueOf(itors.next());					
				if(type == 1) {
					// mFbmsgUnit must already exist on the feedback object; this handler writes
					// into it without creating it.
					feedback.mFbmsgUnit.title = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.msg_type = 1;
				}
				else if(type == 2) {
					feedback.mFbmsgUnit.treasureType = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.treasureLevel = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.msg_type = 2;
				}					
				else if(type == 3) {
					feedback.mFbmsgUnit.prestige = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.rc1 = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.rc2 = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.rc3 = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.rc4 = Integer.valueOf(itors.next());
					feedback.mFbmsgUnit.msg_type = 3;
				}
				else if(type == 100) {
					feedback.mFbmsgUnit.msg_type = 100;
					// Kept as the raw token string, not parsed as a number.
					feedback.mFbmsgUnit.msgContent = itors.next();
				} 
			} 
		}

		@Override
		public void handleErrors(Iterator<String> itors, FacebookFeedback feedback, Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
	
	private static IParseHandler<Feedback> parseEnhanceCityLoyaltyResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.management_activity_enhance_loyalty_successful);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,Object... params) throws RuntimeException {
			// 2500 selects the insufficient-coins message, 2501 the invalid-coins message and 2502
			// the message for loyalty already being 100. Anything else gets the generic text.
			switch(feedback.mAction_confirm){			
			case 2500:				
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.management_activity_enhance_loyalty_insufficient_coins);
				break;
			case 2501:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.management_activity_enhance_loyalty_coins_invalid);
				break;
			case 2502:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.management_activity_enhance_loyalty_already_100);
				break;
				
			default:
				feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}				
		}		

	};
	
	
	public static SecretGiftManager getSecretGiftManager()
	{
		return secretGiftManager;
	}
	
	/**
	 * Action 245 with only the auth key. The step from the reply goes into the shared
	 * secretGiftManager, not into the returned feedback, so read it through getSecretGiftManager
	 * afterwards.
	 */
	public static SecretGiftFeedback checkSecretGiftStatus(){
		String sendData = ContributeUtil.buildSendData(245, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		SecretGiftFeedback mFeedback = new SecretGiftFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseSecretGiftResult);
		return mFeedback;
	}
	
	public static SecretGiftFeedback getSecretGift(int giftnum){
		// Sends the gift number followed by a fixed 0 argument.
		String sendData = ContributeUtil.buildSendData(244, LoginUtil.getAuthKey(), giftnum, 0);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		SecretGiftFeedback mFeedback = new SecretGiftFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseGetSecretGiftResult);
		return mFeedback;
	}
	
	public static Feedback requestToBeVip(int coin){
		String sendData = ContributeUtil.buildSendData(249, LoginUtil.getAuthKey(), coin);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseBeVIPResult);
		return mFeedback;
	}
	
	public static Feedback requestSpeedUpTask(String taskId, int needCoin){
		String sendData = ContributeUtil.buildSendData(247, LoginUtil.getAuthKey(), taskId, needCoin);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseSpeedUpResult);
		return mFeedback;
	}
	
	public static Feedback enhanceProduction(int structureType, int needCoins){
		// The structure type is sent offset by four, so structureType 1 goes out as 5. The city
		// position comes from KingdomUtil.getCurrentCity(), which must not return null here.
		String sendData = ContributeUtil.buildSendData(246, LoginUtil.getAuthKey(),
																		KingdomUtil.getCurrentCity().CityPositionX, 
																		KingdomUtil.getCurrentCity().CityPositionY,
																		structureType + 4,
																		needCoins);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseEnhanceResult);
		return mFeedback;
	}
	
	public static Feedback inviteFriends(String friends)
	{
		// The friends string is passed through as one argument, so its inner format is up to the
		// caller.
		String sendData = ContributeUtil.buildSendData(950, LoginUtil.getAuthKey(), friends);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseInviteFriendsResult);	
		return mFeedback;
	}
	
	public static Feedback bugReport(String report)
	{
		// submitJobs is still called so the report is sent, but the iterator it returns is
		// discarded.
		String sendData = ContributeUtil.buildSendData(920, LoginUtil.getAuthKey(), report);
		ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		// the reply is not parsed; always reported as done
		mFeedback.mAction_confirm = 0;
		return mFeedback;
	}
	
	public static FacebookFeedback checkFBMsg() {
		String sendData = ContributeUtil.buildSendData(255, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		FacebookFeedback mFeedback = new FacebookFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseFaceBookMessage);
		return mFeedback;
	}
	
	public static Feedback enhanceCityLoyalty(int cityX, int cityY){
		// Unlike enhanceProduction, this takes the city position from the arguments rather than
		// from the current city.
		String sendData = ContributeUtil.buildSendData(250, LoginUtil.getAuthKey(), cityX, cityY);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseEnhanceCityLoyaltyResult);
		return mFeedback;
	}
	
	public static String getTitleDescription(int title)
	{
		// Titles 1 to 20 map to ranks in rising order: three grades each from civilian up to duke,
		// then king at 19 and king of kings at 20. For example, 5 gives baron_2nd. Any other
		// value, including 0 or a negative, returns the empty string.
		String ret = "";
		if (title == 1)
			ret = Kingdom.app.getString(R.string.civilian_3rd);
		else if (title == 2)
			ret = Kingdom.app.getString(R.string.civilian_2nd);
		else if (title == 3)
			ret = Kingdom.app.getString(R.string.civilian_1st);
		else if (title == 4)
			ret = Kingdom.app.getString(R.string.baron_3rd);
		else if (title == 5)
			ret = Kingdom.app.getString(R.string.baron_2nd);
		else if (title == 6)
			ret = Kingdom.app.getString(R.string.baron_1st);
		else if (title == 7)
			ret = Kingdom.app.getString(R.string.viscount_3rd);
		else if (title == 8)
			ret = Kingdom.app.getString(R.string.viscount_2nd);
		else if (title == 9)
			ret = Kingdom.app.getString(R.string.viscount_1st);
		else if (title == 10)
			ret = Kingdom.app.getString(R.string.earl_3rd);
		else if (title == 11)
			ret = Kingdom.app.getString(R.string.earl_2nd);
		else if (title == 12)
			ret = Kingdom.app.getString(R.string.earl_1st);
		else if (title == 13)
			ret = Kingdom.app.getString(R.string.marquis_3rd);
		else if (title == 14)
			ret = Kingdom.app.getString(R.string.marquis_2nd);
		else if (title == 15)
			ret = Kingdom.app.getString(R.string.marquis_1st);
		else if (title == 16)
			ret = Kingdom.app.getString(R.string.duke_3rd);
		else if (title == 17)
			ret = Kingdom.app.getString(R.string.duke_2nd);
		else if (title == 18)
			ret = Kingdom.app.getString(R.string.duke_1st);
		else if (title == 19)
			ret = Kingdom.app.getString(R.string.king);
		else if (title == 20)
			ret = Kingdom.app.getString(R.string.king_of_kings);
			
		return ret;
	}
	
	public static Feedback updatePushServiceGmail(String gmailAccount){
		// Same send-only shape as bugReport: action 303 with the account string, and the reply is
		// ignored.
		String sendData = ContributeUtil.buildSendData(303, LoginUtil.getAuthKey(), gmailAccount);
		ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		// the reply is not parsed; always reported as done
		mFeedback.mAction_confirm = 0;
		return mFeedback;
	}
}
