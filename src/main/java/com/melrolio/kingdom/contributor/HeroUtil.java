/*
 * Wraps the hero-related server requests: fetching the hero's stats, resetting and spending
 * points, equipping treasures and opening boxes. Each public method builds a request from a
 * numeric code and the login auth key with ContributeUtil.buildSendData, submits it, and passes
 * the returned token iterator to ContributeUtil.parseContent along with one of the static
 * IParseHandler instances below. It then returns a new Feedback. The handlers either copy reply
 * tokens into the shared kingdom object from KingdomUtil.getKingdom(), or put a localized message
 * into the Feedback's mErrorFeedback, which holds success texts as well as errors.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.Iterator;

public class HeroUtil implements PhpConstants {

	/**
	 * Only parseHeroInfo sets this flag, and only after every hero field has been read, so a reply
	 * that throws partway through leaves it at its previous value.
	 */
	private static boolean hasInitHeroInfo = false;

	public static boolean hasInitHeroInfo() {
		return hasInitHeroInfo;
	}

	public static Feedback getHeroInfo() {
		// Request 222 carries only the auth key; parseHeroInfo consumes the reply and overwrites
		// the kingdom's hero fields in place.
		String sendData = ContributeUtil.buildSendData(222,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseHeroInfo);
		return mFeedback;
	}

	public static Feedback resetPoints(int type) {
		// type is sent after the auth key, and a confirm code of 2240 gets its own message in
		// parseResetPointsResult.
		String sendData = ContributeUtil.buildSendData(
				224, LoginUtil.getAuthKey(), type);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseResetPointsResult);
		return mFeedback;
	}

	public static Feedback addHeroPoints(int skillAddIndex, int speedadd,
			int attackadd, int defenceadd, int propertyadd) {
		// Encodes the skill choice as five flags. An index of 0 to 4 sets exactly one slot to 1,
		// e.g. 2 gives 0,0,1,0,0, while any other index, such as the -1 used by the stat-only
		// overload, sends all zeros.
		int[] skillAddPoins = new int[5];
		if (skillAddIndex >= 0 && skillAddIndex < 5) {
			skillAddPoins[skillAddIndex] = 1;
		}
		// The nine values follow the auth key in a fixed order: the five skill flags, then speed,
		// attack, defence and property.
		String sendData = ContributeUtil.buildSendData(
				223, LoginUtil.getAuthKey(),
				skillAddPoins[0], skillAddPoins[1], skillAddPoins[2],
				skillAddPoins[3], skillAddPoins[4], speedadd, attackadd,
				defenceadd, propertyadd);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAddPointResult);
		return mFeedback;
	}

	/**
	 * Spends a point on a single skill slot and sends zero for all four stat increments.
	 */
	public static Feedback addHeroPoints(int skillAddIndex) {
		return addHeroPoints(skillAddIndex, 0, 0, 0, 0);
	}

	/**
	 * Spends stat points only; -1 falls outside 0 to 4, so no skill flag is set.
	 */
	public static Feedback addHeroPoints(int speedadd, int attackadd,
			int defenceadd, int propertyadd) {
		return addHeroPoints(-1, speedadd, attackadd, defenceadd, propertyadd);
	}

	public static Feedback equip(int action, int treasureID) {
		// The request lists treasureID before action, the reverse of the parameter order. action
		// is also passed on as params[0] so that parseEquipResult can choose its message.
		String sendData = ContributeUtil.buildSendData(225,
				LoginUtil.getAuthKey(), treasureID, action);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseEquipResult, action);
		return mFeedback;
	}

	public static Feedback openBox(int treasureID) {
		// Request 238 carries the treasure ID; parseOpenBoxResult reads the kind of content found
		// from the first reply token.
		String sendData = ContributeUtil.buildSendData(238,
				LoginUtil.getAuthKey(), treasureID);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseOpenBoxResult);
		return mFeedback;
	}

	/**
	 * Reads the hero reply strictly in order, and each itors.next() consumes one token, so adding,
	 * removing or reordering a read shifts every later field. Before the treasure list there are
	 * 28 tokens, then two per treasure, then four more; for example, 3 treasures need 28 + 6 + 4 =
	 * 38 tokens. A non-numeric token makes Integer.valueOf throw NumberFormatException.
	 */
	private static IParseHandler<Feedback> parseHeroInfo = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			KingdomUtil.getKingdom().GeneralReputation = Integer.valueOf(itors
					.next());
			// The numeric title is converted to display text with GameUtil.getTitleDescription
			// before it is stored.
			int title = Integer.valueOf(itors.next());
			KingdomUtil.getKingdom().GeneralTitle = GameUtil
					.getTitleDescription(title);
			KingdomUtil.getKingdom().GeneralSpecialSkillPointsRemain = Integer
					.valueOf(itors.next());
			// Each of the five skills arrives as a level followed by the points needed for its
			// next upgrade, interleaved rather than as two separate runs.
			for (int k = 0; k < 5; k++) {
				KingdomUtil.getKingdom().GeneralSpecialSkillLevel[k] = Integer
						.valueOf(itors.next());
				KingdomUtil.getKingdom().GeneralSpecialSkillUpgradeRequiredPoints[k] = Integer
						.valueOf(itors.next());
			}
			KingdomUtil.getKingdom().GeneralPropertyPointsRemain = Integer
					.valueOf(itors.next());
			KingdomUtil.getKingdom().GeneralSpeed = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralAttack = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralDefence = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralFortune = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralSpeedAdd = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralAttackAdd = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralDefenceAdd = Integer.valueOf(itors
					.next());
			KingdomUtil.getKingdom().GeneralFortuneAdd = Integer.valueOf(itors
					.next());
			for (int k = 0; k < 5; k++) {
				KingdomUtil.getKingdom().GeneralEquipTreasure[k] = Integer
						.valueOf(itors.next());
			}
			KingdomUtil.getKingdom().TotalTreasure = Integer.valueOf(itors
					.next());

			// All 30 treasure slots are cleared to -1 first, so slots beyond TotalTreasure never
			// keep entries from an earlier reply.
			for (int i = 0; i < 30; i++) {
				KingdomUtil.getKingdom().TreasureIDList[i] = -1;
				KingdomUtil.getKingdom().TreasureQuantityList[i] = -1;
			}
			// Each treasure arrives as an ID followed by its quantity.
			for (int i = 0; i < KingdomUtil.getKingdom().TotalTreasure; i++) {
				KingdomUtil.getKingdom().TreasureIDList[i] = Integer
						.valueOf(itors.next());
				KingdomUtil.getKingdom().TreasureQuantityList[i] = Integer
						.valueOf(itors.next());
			}
			KingdomUtil.getKingdom().mServerID = Integer.valueOf(itors.next());
			// The last three fields go through Utility.intWrapper with 0 as its second argument,
			// instead of Integer.valueOf.
			KingdomUtil.getKingdom().GeneralHonor = Utility.intWrapper(
					itors.next(), 0);
			KingdomUtil.getKingdom().MaxGeneralHonor = Utility.intWrapper(
					itors.next(), 0);
			KingdomUtil.getKingdom().Trophy = Utility.intWrapper(itors.next(),
					0);
			hasInitHeroInfo = true;
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Any failure of the hero request yields the generic unknown-error text for its
			// confirm code.
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	private static IParseHandler<Feedback> parseResetPointsResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The success text is stored in mErrorFeedback, and no reply tokens are read.
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.reset_points_successfully);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Confirm code 2240 selects the insufficient-coins string; every other code falls back
			// to the generic unknown-error text.
			if (feedback.mAction_confirm == 2240) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.shorten_time_error_insufficient_coins);
			} else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};

	private static IParseHandler<Feedback> parseAddPointResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.add_points_successfully);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Confirm code 2230 selects the insufficient-points string; other codes get the
			// generic text.
			if (feedback.mAction_confirm == 2230) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.add_hero_point_error_insufficient_point);
			} else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};

	private static IParseHandler<Feedback> parseEquipResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// params[0] is the action handed over by equip, and going through String.valueOf lets
			// it parse whatever object was passed. Only 0 (take off) and 1 (equip) set a message;
			// any other action leaves mErrorFeedback unchanged.
			int action = Integer.parseInt(String.valueOf(params[0]));
			if (action == 0) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.general_activity_take_off_successfully);
			} else if (action == 1) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.treasure_equip_succesfully);
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// 2252 maps to the already-equipped string and 2250 to the full-bag string; other
			// codes get the generic text.
			if (feedback.mAction_confirm == 2252) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.treasure_equip_error_alread_equiped);
			} else if (feedback.mAction_confirm == 2250) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.purchase_error_full_bag);
			} else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};

	private static IParseHandler<Feedback> parseOpenBoxResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The first token tells what the box held: 0 is an item whose ID follows, 1 is money
			// and 2 is coins, each followed by the amount. Any other type reads nothing more and
			// sets no message. addition is 0 for an item and 1 for either currency; e.g. tokens
			// "1","500" give the money message with 500 and addition 1.
			int teasureType = Integer.valueOf(itors.next());
			if (teasureType == 0) {
				int openTreasureID = Integer.valueOf(itors.next());
				int treasureLevel = MarketUtil.getGoodsLevel(MarketUtil
						.getGoodsCategory(openTreasureID));
				// A level of -1 from MarketUtil.getGoodsLevel is shown as 0 in the message.
				if (treasureLevel == -1) {
					treasureLevel = 0;
				}
				feedback.mErrorFeedback = String.format(Kingdom.app
						.getString(R.string.open_box_successful_level),
						treasureLevel, MarketUtil.getGoodsName(openTreasureID));
				feedback.addition = new Integer(0);
			} else if (teasureType == 1) {
				int moneyTotal = Integer.valueOf(itors.next());
				feedback.mErrorFeedback = String.format(Kingdom.app
						.getString(R.string.open_box_successful_money),
						moneyTotal);
				feedback.addition = new Integer(1);
			} else if (teasureType == 2) {
				int coinsTotal = Integer.valueOf(itors.next());
				feedback.mErrorFeedback = String.format(Kingdom.app
						.getString(R.string.open_box_successful_coins),
						coinsTotal);
				feedback.addition = new Integer(1);
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// 2380 selects the open-chest-failed string; other codes get the generic text.
			if (feedback.mAction_confirm == 2380) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.treasure_activity_open_chest_failed);
			} else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};
}
