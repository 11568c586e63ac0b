/*
 * Talks to the game server for every alliance feature: listing, joining and creating alliances,
 * member management, donations, training, resource purchases, mines and upgrades. Each public
 * request method builds a message with ContributeUtil.buildSendData from a request code, the login
 * auth key and its arguments, sends it with ContributeUtil.submitJobs, and gives the returned
 * token iterator, a fresh feedback object and one of the handlers below to
 * ContributeUtil.parseContent. Every handler pairs a parse method, which reads the response tokens
 * in a fixed order, with handleErrors, which turns the numeric mAction_confirm code into a
 * localized message. The alliance info, train queue, mine list and intro handlers also write into
 * the shared static myUnion, so screens read a cached copy that the latest response has updated.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceEventFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.CheckoutMineLogFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.AllianceTrainQueueUnit;
import com.melrolio.kingdom.unit.MineUnit;
import com.melrolio.kingdom.unit.UnionEventsUnit;
import com.melrolio.kingdom.unit.UnionListUnit;
import com.melrolio.kingdom.unit.UnionMemberUnit;
import com.melrolio.kingdom.unit.UnionUnit;

import java.util.Iterator;

public class AllianceUtil implements PhpConstants {
	/**
	 * Single cached alliance state shared by the whole app; it is never replaced here, only
	 * updated field by field by the parsers, so holders of the reference from getMyUnion see every
	 * refresh.
	 */
	private static UnionUnit myUnion = new UnionUnit();

	public static UnionUnit getMyUnion() {
		return myUnion;
	}

	/**
	 * Reads one page of the alliance list. Each alliance takes six tokens: title, member count,
	 * rank, create time, king and intro. Because an intro can be split into several tokens, the
	 * parser reads ahead past each intro and carries that lookahead into the next record.
	 */
	private static IParseHandler<AllianceListFeedback> parseAllAllianceList = new IParseHandler<AllianceListFeedback>() {
		@Override
		public void parse(Iterator<String> itors,
				AllianceListFeedback mFeedback, Object... objects)
				throws RuntimeException {

			// The first token is skipped; only the count that follows is used.
			itors.next();

			// Number of alliances on this page, which sets the loop count. Integer.valueOf throws
			// NumberFormatException if the token is not numeric.
			int CurrentPageTotalUnion = Integer.valueOf(itors.next());

			// Lookahead tokens carried from one iteration to the next. When set, they already hold
			// the next record's title and member count, so those two tokens must not be read
			// again.
			String maybeName = null;
			String maybeMember = null;
			for (int i = 0; i < CurrentPageTotalUnion; i++) {
				String UnionTitle;
				if (maybeName != null) {
					UnionTitle = maybeName;
				} else {
					UnionTitle = itors.next();
				}

				int TotalMember;
				if (maybeMember != null) {
					TotalMember = Integer.valueOf(maybeMember);
				} else {
					TotalMember = Integer.valueOf(itors.next());
				}

				// Rank, create time, king and intro always come fresh from the iterator, after the
				// title and count, whether or not those two came from the lookahead.
				int Rank = Integer.valueOf(itors.next());

				int CreateTime = Integer.valueOf(itors.next());

				String UnionKing = itors.next();

				String Intro = itors.next();

				// The intro may itself contain separators; keep joining tokens
				// until the member count of the next alliance shows up.
				maybeName = itors.next();
				// A token is always read after the intro, even for the last alliance. If the
				// stream ends right after that token, the else branch clears both lookaheads so
				// nothing is carried over.
				if (itors.hasNext()) {
					maybeMember = itors.next();
					// The loop only ends when an integer token appears. When the iterator is
					// exhausted inside the loop, maybeMember keeps its last value.
					while (!Utility.isInteger(maybeMember)) {
						Intro += maybeName;
						maybeName = maybeMember;
						if (itors.hasNext())
							maybeMember = itors.next();
					}
				} else {
					maybeMember = null;
					maybeName = maybeMember;
				}

				// The record is built only once the intro has been extended, so the joined intro
				// is what gets stored.
				UnionListUnit item = new UnionListUnit(UnionTitle,
						TotalMember, Rank, CreateTime, UnionKing, Intro);
				// Records are appended in server order to the list of the AllianceListFeedback
				// created for this request.
				mFeedback.mItems.add(item);
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				AllianceListFeedback mFeedback, Object... objects)
				throws RuntimeException {
			// Code 2150 gets a specific invalid-name message. Any other code gets the generic text
			// that ContributeUtil builds from the code.
			if (mFeedback.mAction_confirm == 2150)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_name_is_invalid);
			else {
				mFeedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(mFeedback.mAction_confirm);
			}
		}
	};

	/**
	 * Join needs no response data: on success it stores a success string in mErrorFeedback. That
	 * field carries the message to show whether the request failed or succeeded.
	 */
	private static IParseHandler<Feedback> parseJoinAllianceResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> iterator, Feedback mFeedback,
				Object... objects) throws RuntimeException {
			mFeedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_join_succesully);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback mFeedback,
				Object... objects) throws RuntimeException {

			// Codes 2160 to 2163 each map to their own join error message; any other code falls
			// back to the generic unknown-error text.
			if (mFeedback.mAction_confirm == 2160)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_join_error_alliance_member_list_full);
			else if (mFeedback.mAction_confirm == 2163)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_join_error_alliance_application_list_full);
			else if (mFeedback.mAction_confirm == 2161)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_join_error_alliance_already);
			else if (mFeedback.mAction_confirm == 2162)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_join_error_alliance_invalid);
			else {
				mFeedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(mFeedback.mAction_confirm);
			}
		}
	};

	/**
	 * Same shape as join: success sets a fixed message, and only code 2150 has a dedicated error
	 * string.
	 */
	private static IParseHandler<Feedback> parseCreateAllianceResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> iterator, Feedback mFeedback,
				Object... objects) throws RuntimeException {
			mFeedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_create_succesully);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback mFeedback,
				Object... objects) throws RuntimeException {
			
			// Code 2150 uses the join-error invalid-name string here, not the
			// alliance_name_is_invalid string the list handler uses.
			if (mFeedback.mAction_confirm == 2150)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_join_error_alliance_name_invalid);
			else {
				mFeedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(mFeedback.mAction_confirm);
			}
		}
	};

	/**
	 * Fills the member list of the feedback's own UnionUnit, not myUnion. The first token is the
	 * member count, then five tokens follow per member.
	 */
	private static IParseHandler<AllianceInfoFeedback> parseAlianceMembersList = new IParseHandler<AllianceInfoFeedback>() {

		@Override
		public void parse(Iterator<String> itors,
				AllianceInfoFeedback mFeedback, Object... objects)
				throws RuntimeException {
			// This count drives the loop below, so a count larger than the member records sent
			// makes next() throw NoSuchElementException.
			mFeedback.mUnionUnit.mTotalMember = Integer
					.valueOf(itors.next());

			KingdomLog.i("feedback.mUnionUnit.mTotalMember:"
					+ mFeedback.mUnionUnit.mTotalMember);

			// Each member is read as username, role, online flag, peerage and contribution, in
			// that order. Swapping any two reads would shift every later member.
			for (int k = 0; k < mFeedback.mUnionUnit.mTotalMember; ++k) {
				String username = itors.next();

				int role = Integer.valueOf(itors.next());

				int isOnline = Integer.valueOf(itors.next());

				int peerage = Integer.valueOf(itors.next());

				int contribution = Integer.valueOf(itors.next());

				UnionMemberUnit memberUnit = new UnionMemberUnit(username,
						role, isOnline, peerage, contribution);

				// Members are appended without clearing the list first, so the list contains
				// whatever the feedback's unit already held plus this response.
				mFeedback.mUnionUnit.mUnionMembers
						.add(memberUnit);
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				AllianceInfoFeedback mFeedback, Object... objects)
				throws RuntimeException {
			mFeedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(mFeedback.mAction_confirm);
		}
	};

	/**
	 * Refreshes the cached myUnion from the alliance info response. The first eight tokens are
	 * always read. The long block of economy, troop and upgrade fields is read only when the
	 * member's role is non-zero.
	 */
	private static IParseHandler<Feedback> parseAlianceInfo = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			KingdomLog.i("start parsing alliance info.");
			// The lock on myUnion is also taken by the train queue parser, so the two never
			// interleave their writes to the cache.
			synchronized (myUnion) {
				myUnion.mTotalMember = Integer
						.valueOf(itors.next());

				myUnion.mTotalUnprovedMember = Integer.valueOf(
						itors.next());


				// These fields go through Utility.intWrapper with a default of 0, whereas the
				// member counts and create time use Integer.valueOf, which throws on non-numeric
				// text.
				myUnion.mAvailablePrestige = Utility
						.intWrapper(itors.next(), 0);

				myUnion.mCreateTime = Integer
						.valueOf(itors.next());

				myUnion.mUnionLeader =  itors.next();

				myUnion.mMyRole =  Utility
						.intWrapper(itors.next(), 0);

				myUnion.mIntro = itors.next();

				myUnion.mGroupName = itors.next();
				// The group name is copied to the kingdom's UnionTitle too, so that stays in step
				// with the alliance name on every info refresh, even for role 0.
				KingdomUtil.getKingdom().UnionTitle = myUnion.mGroupName;

				// With role 0 parsing stops after the group name. All the fields below keep their
				// earlier values, and mUpdateTimeStamp is not refreshed.
				if (myUnion.mMyRole != 0) {
					myUnion.mLevel = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mPrestige = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mCoin = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mCurrency = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mTroop1 = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mTroop2 = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mTroop3 = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mTroop4 = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mOccupiedMineName = itors.next();

					myUnion.mPopulation = Utility
							.intWrapper(itors.next(), 0);

					// The token is multiplied by 1000, so a value of 1500 is stored as 1500000,
					// matching the millisecond scale of mUpdateTimeStamp.
					myUnion.mPopulationBoomTime  = Utility
							.intWrapper(itors.next(), 0) * 1000;

					myUnion.mPopulationBoomSpeed = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mMaxPopulation = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mWood =Utility
							.intWrapper(itors.next(), 0);

					myUnion.mStone = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mIron =  Utility
							.intWrapper(itors.next(), 0);

					// The same food value goes into both mFood and mOriginalFood, so both start
					// equal after each refresh.
					int food = Utility
							.intWrapper(itors.next(), 0);
					myUnion.mFood = food;
					myUnion.mOriginalFood = food;

					KingdomLog.i("alliance util food: " + food);

					myUnion.mResourceTime = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mOccupiedMineID = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mGuardTroop1 = Utility
							.intWrapper(itors.next(), 0);

					myUnion.mGuardTroop2 =  Utility
							.intWrapper(itors.next(), 0);

					myUnion.mGuardTroop3 =  Utility
							.intWrapper(itors.next(), 0);

					myUnion.mGuardTroop4 =  Utility
							.intWrapper(itors.next(), 0);

					
					// From here the order continues with the upgrade costs, capacity, food
					// consumption, next-level values and member contribution. Each field consumes
					// exactly one token, so the order must match the server's layout.
					myUnion.mUpgradeCurrency = Utility
							.intWrapper(itors.next(), 0);
					

					myUnion.mUpgradePrestige = Utility
							.intWrapper(itors.next(), 0);
					

					myUnion.mUpgradeCoins =   Utility
							.intWrapper(itors.next(), 0);
					

					myUnion.mCapacity = Utility
							.intWrapper(itors.next(), 0);
					
					myUnion.foodConsumeSpeed = Utility
							.intWrapper(itors.next(), 0);
					
					myUnion.nextLevelMaxPopulation = Utility
							.intWrapper(itors.next(), 0);

					myUnion.nextLevelPopulationSpeed = Utility
							.intWrapper(itors.next(), 0);
					
					myUnion.nextLevelCapacity = Utility
							.intWrapper(itors.next(), 0);

					myUnion.memberContribute = Utility
							.intWrapper(itors.next(), 0); 
					
					// The local clock reading in milliseconds, taken only after the full
					// role-dependent block has been parsed.
					myUnion.mUpdateTimeStamp = System.currentTimeMillis();
				}
			}
			
			KingdomLog.i(myUnion.toString());
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			// Code 2570 gets the "no longer a member" message; any other code gets the generic
			// text.
			if (feedback.mAction_confirm == 2570)
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_info_no_longer_member);
			else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};

	/**
	 * Reads a page of alliance events. Two leading tokens are consumed without being kept, then
	 * comes a count, then three tokens per event: type, date and text.
	 */
	private static IParseHandler<AllianceEventFeedback> parseAllianceEventsList = new IParseHandler<AllianceEventFeedback>() {

		@Override
		public void parse(Iterator<String> itors,
				AllianceEventFeedback mFeedback, Object... objects)
				throws RuntimeException {
			// These two reads only advance the iterator past values that nothing here uses.
			// Removing them would make the count read the wrong token.
			Utility.intWrapper(itors.next(), 0);
			Utility.intWrapper(itors.next(), 0);

			int totalUnionEvents = 0;

			totalUnionEvents = Integer.valueOf(itors.next());

			for (int k = 0; k < totalUnionEvents; ++k) {
				int type = Integer.valueOf(itors.next());

				String date = itors.next();

				String unionEvent = itors.next();

				// The constructor takes date before type, the reverse of the token order above.
				UnionEventsUnit eventUnit = new UnionEventsUnit(date,
						type, unionEvent);

				// Each event goes through AllianceEventFeedback.addNewEvent, not straight into a
				// list field, unlike the other list parsers.
				mFeedback.addNewEvent(eventUnit);
			}

		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				AllianceEventFeedback mFeedback, Object... objects)
				throws RuntimeException {
			mFeedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(mFeedback.mAction_confirm);
		}
	};

	/**
	 * Reads the pending applicants. The list is cleared first, so it holds only this response.
	 * Each applicant is four tokens: username, online flag, join time and peerage.
	 */
	private static IParseHandler<AllianceInfoFeedback> parseUnapprovedMemberList = new IParseHandler<AllianceInfoFeedback>() {
		@Override
		public void parse(Iterator<String> itors,
				AllianceInfoFeedback mFeedback, Object... objects)
				throws RuntimeException {
			mFeedback.mUnionUnit.mUnprovedUnionMembers
					.clear();

			mFeedback.mUnionUnit.mTotalUnprovedMember = Integer
					.valueOf(itors.next());

			for (int k = 0; k < mFeedback.mUnionUnit.mTotalUnprovedMember; ++k) {
				String username = itors.next();

				int isOnline = Integer.valueOf(itors.next());

				int joinTime = Integer.valueOf(itors.next());

				int peerage = Integer.valueOf(itors.next());

				// Applicants carry no role or contribution in the response, so both are passed as
				// 0. The join time is set separately because the constructor has no parameter for
				// it.
				UnionMemberUnit memberUnit = new UnionMemberUnit(username,
						0, isOnline, peerage, 0);
				memberUnit.mJoinTime = joinTime;

				mFeedback.mUnionUnit.mUnprovedUnionMembers
						.add(memberUnit);
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				AllianceInfoFeedback mFeedback, Object... objects)
				throws RuntimeException {
			// Code 2330 maps to the insufficient-permission message.
			if (mFeedback.mAction_confirm == 2330)
				mFeedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_activity_insufficient_permission);
			else {
				mFeedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(mFeedback.mAction_confirm);
			}
		}
	};

	/**
	 * Member management reads no tokens. The success message depends on the action code that
	 * requestManageAllianceMembers passes as objects[0].
	 */
	private static IParseHandler<Feedback> parseManageMemberResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> iterator, Feedback mItems,
				Object... objects) throws RuntimeException {
			// objects[0] arrives as a boxed int, so String.valueOf followed by Integer.valueOf
			// turns it back into an int.
			int action = Integer.valueOf(String.valueOf(objects[0]));
			// Action 3 uses the approve-success string, 2 the title-change string and -1 the quit
			// string. Any other action leaves mErrorFeedback unchanged.
			if (action == 3) {
				mItems.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_memeber_approve_succesully);
			} else if (action == 2) {
				mItems.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_memeber_change_title_successfully);
				
			} else if (action == -1){
				mItems.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_quit_succesully);
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback mItems,
				Object... objects) throws RuntimeException {
			
			// Codes 2170 to 2176 each have a dedicated message; any other code falls back to the
			// generic unknown-error text.
			if (mItems.mAction_confirm == 2170)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_dismiss_error_delete_member_first);
			else if (mItems.mAction_confirm == 2171)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_dismiss_error_leader);
			else if (mItems.mAction_confirm == 2172)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_dismiss_error_new_leader);
			else if (mItems.mAction_confirm == 2173)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_activity_insufficient_permission);
			else if (mItems.mAction_confirm == 2174)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_dismiss_error_too_many_vice_leader);
			else if (mItems.mAction_confirm == 2175)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_dismiss_error_occupy_mine);
			else if (mItems.mAction_confirm == 2176)
				mItems.mErrorFeedback = Kingdom.app.getString(R.string.alliance_dismiss_error_has_action);
			else
			mItems.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(mItems.mAction_confirm);
		}
	};

	/**
	 * On success this handler writes the intro that was sent, taken from objects[0], into myUnion,
	 * so the cache shows the new text without another info request.
	 */
	private static IParseHandler<Feedback> parseModifidIntroResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.alliance_util_modified_successfully);
			// This write does not take the myUnion lock that the info and train queue parsers
			// hold.
			myUnion.mIntro = String.valueOf(objects[0]);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			if (feedback.mAction_confirm == 2340)
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_activity_insufficient_permission);
			else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};
	
	/**
	 * Sends request 235 with the auth key, a fixed 0 and the page number. It then gives the token
	 * iterator to parseContent with the list handler and returns the filled feedback.
	 */
	public static AllianceListFeedback requestAllianceList(int page) {
		String sendData = ContributeUtil.buildSendData(
				235, LoginUtil.getAuthKey(),
				0, page);
		// The iterator returned here is passed only to the handler, which consumes it in order.
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		AllianceListFeedback mAllianceListFeedback = new AllianceListFeedback();
		ContributeUtil.parseContent(mAllianceListFeedback, itors,
				parseAllAllianceList);
		return mAllianceListFeedback;
	}

	/**
	 * The alliance title is the only argument besides the auth key. Outcome and message come back
	 * in the returned Feedback.
	 */
	public static Feedback requestJoinAlliance(String allianceTitle) {
		String sendData = ContributeUtil.buildSendData(
				216, LoginUtil.getAuthKey(),
				allianceTitle);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseJoinAllianceResult);
		return mFeedback;
	}

	/**
	 * Same flow as join, with request code 215 and the create handler.
	 */
	public static Feedback requestCreateAlliance(String allianceTitle) {
		String sendData = ContributeUtil.buildSendData(
				215, LoginUtil.getAuthKey(),
				allianceTitle);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseCreateAllianceResult);
		return mFeedback;
	}

	/**
	 * Fetches the member list into a new AllianceInfoFeedback. That feedback's UnionUnit, not the
	 * shared cache, receives the members.
	 */
	public static AllianceInfoFeedback requestGetAllianceMembers() {
		String sendData = ContributeUtil.buildSendData(
				232, LoginUtil
						.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		AllianceInfoFeedback mAllianceInfoFeedback = new AllianceInfoFeedback();
		ContributeUtil.parseContent(mAllianceInfoFeedback, itors,
				parseAlianceMembersList);
		return mAllianceInfoFeedback;
	}

	/**
	 * Refreshes the shared myUnion cache. The returned Feedback carries only the status and
	 * message, while the data lands in getMyUnion().
	 */
	public static Feedback requestGetAllianceInfo() {
		String sendData = ContributeUtil.buildSendData(
				257, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAlianceInfo);
		return mFeedback;
	}

	/**
	 * Passes the event type and page through to the server. The parser ignores the two header
	 * tokens in the response.
	 */
	public static AllianceEventFeedback requestGetAllianceEvents(int type,
			int page) {
		String sendData = ContributeUtil.buildSendData(
				213, LoginUtil
						.getAuthKey(), type, page);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		AllianceEventFeedback mAllianceEventFeedback = new AllianceEventFeedback();
		ContributeUtil.parseContent(mAllianceEventFeedback, itors,
				parseAllianceEventsList);
		return mAllianceEventFeedback;
	}

	/**
	 * Pending applicants land in the returned feedback's UnionUnit, which the parser clears first.
	 */
	public static AllianceInfoFeedback requestGetAllianceUnapprovedMembers() {
		String sendData = ContributeUtil.buildSendData(
				233, LoginUtil
						.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		AllianceInfoFeedback mAllianceInfoFeedback = new AllianceInfoFeedback();
		ContributeUtil.parseContent(mAllianceInfoFeedback, itors,
				parseUnapprovedMemberList);
		return mAllianceInfoFeedback;
	}

	/**
	 * The action is sent to the server and also handed to the parser as an extra argument, so the
	 * success message matches the action requested.
	 */
	public static Feedback requestManageAllianceMembers(String username,
			int action) {
		String sendData = ContributeUtil.buildSendData(
				217, LoginUtil.getAuthKey(),
				username, action);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseManageMemberResult,
				action);
		return mFeedback;
	}
	
	/**
	 * The new intro is sent and also passed to the parser, which copies it into myUnion only when
	 * the response is parsed as a success.
	 */
	public static Feedback requestModifyAllianceIntro(String newIntro) {
		String sendData = ContributeUtil.buildSendData(
				234, LoginUtil.getAuthKey(),
				newIntro);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseModifidIntroResult, newIntro);
		return mFeedback;
	}

	/**
	 * Donation success sets a fixed message. Most failure codes map to resource messages, and code
	 * 2 takes its text from the response.
	 */
	private static IParseHandler<Feedback> parseDonateResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_donation_activity_donate_success);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			// Codes 2640 to 2643 are resource, money, coin and missing-alliance failures.
			switch (feedback.mAction_confirm) {
			case 2640:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_donation_activity_donate_not_enough_resource);
				break;
			case 2642:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_donation_activity_donate_not_enough_money);
				break;
			case 2643:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_donation_activity_donate_not_enough_coins);
				break;
			case 2641:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_donation_activity_donate_alliance_not_exist);
				break;
			// Code 2 is the only error case here that reads from the iterator. A response without
			// that token makes next() throw NoSuchElementException.
			case 2:
				// the server sends its own message text
				feedback.mErrorFeedback = iterator.next();
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * The six amounts are sent in the order wood, stone, iron, food, money, coins, followed by the
	 * current city's X and Y position from KingdomUtil.getCurrentCity().
	 */
	public static Feedback requestDonate(int wood, int stone, int iron,
			int food, int money, int coins) {
		String sendData = ContributeUtil.buildSendData(
				264, LoginUtil.getAuthKey(), wood,
				stone, iron, food, money, coins,
				KingdomUtil.getCurrentCity().CityPositionX,
				KingdomUtil.getCurrentCity().CityPositionY);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseDonateResult);
		return mFeedback;
	}

	/**
	 * Troop training for the alliance. Success sets a fixed message, and codes 2630 to 2635 map to
	 * specific failure messages.
	 */
	private static IParseHandler<Feedback> parseTrainResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.military_util_train_succeffully);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			if (feedback.mAction_confirm == 2630) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.upgrade_error_insufficient_resource);
			} else if (feedback.mAction_confirm == 2631) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.upgrade_error_insufficient_people);
			} else if (feedback.mAction_confirm == 2632) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_train_activity_in_training);
			} else if (feedback.mAction_confirm == 2633) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_train_activity_insufficient_troop_num);
			} else if (feedback.mAction_confirm == 2634) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_train_activity_insufficient_troop_type);
			} else if (feedback.mAction_confirm == 2635) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_activity_insufficient_permission);
			} else {
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
	};

	/**
	 * Sends the troop type and quantity with request code 263.
	 */
	public static Feedback requestTrain(int type, int quantity) {
		String sendData = ContributeUtil.buildSendData(263,
				LoginUtil.getAuthKey(), type, quantity);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseTrainResult);
		return mFeedback;
	}

	/**
	 * Rebuilds the cached train queue in myUnion: a count, then five tokens per entry. The queue
	 * is cleared first inside the myUnion lock, so readers never see old and new entries mixed.
	 */
	private static IParseHandler<Feedback> parseTrainQueueResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			int total = Utility.intWrapper(itors.next(), 0);
			synchronized (myUnion) {
				myUnion.getAllianceTrainQueue().clear();
				AllianceTrainQueueUnit unit;
				for (int i = 0; i < total; i++) {
					unit = new AllianceTrainQueueUnit();
					unit.setActionType(Utility.intWrapper(itors.next(), 0));
					// Start and finish times arrive in seconds and are scaled to milliseconds as
					// longs, so 1700 becomes 1700000 without int overflow.
					unit.setStartTime(Utility.longWrapper(itors.next(), 0L)*1000);
					unit.setFinishTime(Utility.longWrapper(itors.next(), 0L)*1000);
					unit.setCount(Utility.intWrapper(itors.next(), 0));
					// The action ID is kept as the raw string token. requestSpeedUpQueue sends the
					// same kind of string ID back.
					unit.setActionID(itors.next());
					
					myUnion.getAllianceTrainQueue().add(unit);
				}
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	/**
	 * The queue data goes into getMyUnion().getAllianceTrainQueue(); the returned Feedback carries
	 * only status.
	 */
	public static Feedback requestTrainQueue() {
		String sendData = ContributeUtil.buildSendData(258,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseTrainQueueResult);
		return mFeedback;
	}

	/**
	 * A successful purchase reports the coin cost from the first response token, formatted into
	 * the purchase_successfully string.
	 */
	private static IParseHandler<Feedback> parseBuyResourceResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			int coinCost = Utility.intWrapper(itors
					.next(), 0);

			
			// String.format needs that string resource to hold a placeholder that accepts an int,
			// or formatting throws.
			feedback.mErrorFeedback = String.format(Kingdom.app
					.getString(R.string.purchase_successfully), coinCost);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			// Codes 2760 to 2764 cover insufficient coins, insufficient amount, missing alliance,
			// invalid goods and insufficient permission.
			switch (feedback.mAction_confirm) {
			case 2760:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_buy_resource_activity_insufficient_coins);
				break;
			case 2761:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_buy_resource_activity_insufficient_amount);
				break;
			case 2762:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_buy_resource_activity_alliance_not_exist);
				break;
			case 2763:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_buy_resource_activity_invalid_good);
				break;
			case 2764:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_buy_resource_activity_insufficient_permission);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * Sends the treasure type and amount with request code 276.
	 */
	public static Feedback requestBuyResource(int treasureType, int amount) {
		String sendData = ContributeUtil.buildSendData(276,
				LoginUtil.getAuthKey(), treasureType, amount);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseBuyResourceResult);
		return mFeedback;
	}

	/**
	 * Daily resource package. Code 2710 has its own message, and every other error code gets the
	 * generic data_error string rather than getUnknownErrorStr.
	 */
	private static IParseHandler<Feedback> parseDailyGiftResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_resource_package_ok);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			switch (feedback.mAction_confirm) {
			case 2710:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_resource_package_error);
				break;
			default:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.data_error);
				break;
			}
		}
	};

	public static Feedback requestDailyGift() {
		String sendData = ContributeUtil.buildSendData(271,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseDailyGiftResult);
		return mFeedback;
	}

	/**
	 * Trophy success reads nothing and sets no message, so mErrorFeedback keeps whatever the new
	 * Feedback started with.
	 */
	private static IParseHandler<Feedback> parseTrophyResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			// Codes 2680 to 2683 map to the trophy failure messages.
			switch (feedback.mAction_confirm) {
			case 2680:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_reward_failed);
				break;
			case 2681:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_no_such_mine);
				break;
			case 2682:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_doesnot_exist);
				break;
			case 2683:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_error_2683);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	public static Feedback requestAllianceTrophy() {
		String sendData = ContributeUtil.buildSendData(268,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseTrophyResult);
		return mFeedback;
	}

	/**
	 * Rebuilds the cached mine list: a count, then six tokens per mine (ID, mine name, group name,
	 * level, profit, war flag).
	 */
	private static IParseHandler<Feedback> parseMinesInfoResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			int count = Utility.intWrapper(itors.next(), 0);
			// This locks the mine list object, not myUnion, so it does not block the info or train
			// queue parsers that lock myUnion.
			synchronized (myUnion.getAllianceMineList()) {
				myUnion.getAllianceMineList().clear();
				for (int i = 0; i < count; i++) {
					MineUnit unit = new MineUnit();
					unit.setMineId(Utility.intWrapper(itors.next(),
							0));
					unit.setMineName(itors.next());
					unit.setGroupName(itors.next());
					unit
							.setLevel(Utility.intWrapper(itors.next(), 0));
					unit.setProfit(Utility
							.intWrapper(itors.next(), 0));
					int isInWar = Utility.intWrapper(
							itors.next(), 0);
					// Only the value 1 counts as in war; any other number, including the 0
					// fallback, means not in war.
					unit.setInWar(isInWar == 1);

					myUnion.getAllianceMineList().add(unit);
				}
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			int mAction_confirm = feedback.mAction_confirm;
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	/**
	 * The mines go into getMyUnion().getAllianceMineList(); the returned Feedback carries only
	 * status.
	 */
	public static Feedback requestAllianceMinesInfo() {
		String sendData = ContributeUtil.buildSendData(265,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseMinesInfoResult);
		return mFeedback;
	}

	/**
	 * Attack success sets a fixed message. Codes 2590 to 2596 each name a specific reason the
	 * attack was refused.
	 */
	private static IParseHandler<Feedback> parseAttackMineResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_mine_activity_attack_mine_success);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			switch (feedback.mAction_confirm) {
			case 2590:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_invalid_id);
				break;
			case 2595:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_already_have_mine);
				break;
			case 2594:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_cant_atk_friend);
				break;
			case 2593:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_error_troop_number);
				break;
			case 2592:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_in_war);
				break;
			case 2596:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_in_protect);
				break;
			case 2591:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_attack_mine_level_limit);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * The mine ID is sent first, then the four troop counts in order.
	 */
	public static Feedback requestAttackMine(int mineId, int troop1,
			int troop2, int troop3, int troop4) {
		String sendData = ContributeUtil.buildSendData(259,
				LoginUtil.getAuthKey(), mineId, troop1, troop2, troop3, troop4);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAttackMineResult);
		return mFeedback;
	}

	/**
	 * Abandoning the mine. Codes 2700 to 2703 map to the specific refusal messages.
	 */
	private static IParseHandler<Feedback> parseAbandonMineResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_mine_activity_abandon_success);
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			switch (feedback.mAction_confirm) {
			case 2702:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_abandon_finish_job);
				break;
			case 2701:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_abandon_call_back_troop);
				break;
			case 2700:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_abandon_no_such_mine);
				break;
			case 2703:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_activity_insufficient_permission);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	public static Feedback requestAbandonMine() {
		String sendData = ContributeUtil.buildSendData(270,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAbandonMineResult);
		return mFeedback;
	}

	/**
	 * One handler serves both directions. objects[0] is the type the caller sent: 0 picks the
	 * reinforce-success message, and any other value picks the callback-success message.
	 */
	private static IParseHandler<Feedback> parseReinforceCallbackResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... objects) throws RuntimeException {
			// toString followed by intWrapper turns the boxed type back into an int.
			int type = Utility.intWrapper(objects[0].toString(), 0);
			if (type == 0) {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_reinforce_success);
			} else {
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_callback_success);
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator, Feedback feedback,
				Object... objects) throws RuntimeException {
			// Codes 2670 to 2673 are the invalid-ID, war-started, troop-count and permission
			// failures.
			switch (feedback.mAction_confirm) {
			case 2670:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_action_invalid_id);
				break;
			case 2672:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_action_troop_number_incorrect);
				break;
			case 2671:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_action_war_begin);
				break;
			case 2673:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_activity_insufficient_permission);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * The type is both sent to the server and passed to the parser, so the success text matches
	 * the direction requested.
	 */
	public static Feedback requestReinforceCallback(int type, int troop1,
			int troop2, int troop3, int troop4) {
		String sendData = ContributeUtil.buildSendData(
				267, LoginUtil.getAuthKey(),
				type, troop1, troop2, troop3, troop4);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors,
				parseReinforceCallbackResult, type);
		return mFeedback;
	}

	/**
	 * Reads mine log entries: a count, then type, time and content for each, handed to addLog in
	 * order.
	 */
	private static IParseHandler<CheckoutMineLogFeedback> parseCheckoutLogResult = new IParseHandler<CheckoutMineLogFeedback>() {
		@Override
		public void parse(Iterator<String> itors,
				CheckoutMineLogFeedback feedback, Object... objects)
				throws RuntimeException {
			int count = Utility.intWrapper(itors.next(), 0);
			for (int i = 0; i < count; i++) {
				int type = Utility.intWrapper(itors.next(), 0);
				String time = itors.next();
				String content = itors.next();
				feedback.addLog(type, time, content);
			}
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				CheckoutMineLogFeedback feedback, Object... objects)
				throws RuntimeException {
			switch (feedback.mAction_confirm) {
			// Code 2721 is the no-alliance case; any other code gets the generic text.
			case 2721:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_mine_activity_mine_log_no_alliance);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * Sends the mine ID with request code 272 and returns the logs in a new
	 * CheckoutMineLogFeedback.
	 */
	public static CheckoutMineLogFeedback requestCheckoutMineLogs(int mineId) {
		String sendData = ContributeUtil.buildSendData(
				272, LoginUtil.getAuthKey(), mineId);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		CheckoutMineLogFeedback mFeedback = new CheckoutMineLogFeedback();
		ContributeUtil
				.parseContent(mFeedback, itors, parseCheckoutLogResult);
		return mFeedback;
	}
	
	/**
	 * Speeding up a queue entry reads no response data. It reuses CheckoutMineLogFeedback only to
	 * carry status and message.
	 */
	private static IParseHandler<CheckoutMineLogFeedback> parseSpeedUpQueueResult = new IParseHandler<CheckoutMineLogFeedback>() {
		@Override
		public void parse(Iterator<String> itors,
				CheckoutMineLogFeedback feedback, Object... objects)
				throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app
					.getString(R.string.alliance_speedup_activity_success);
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				CheckoutMineLogFeedback feedback, Object... objects)
				throws RuntimeException {
			// Codes 2690 to 2692 cover insufficient coins, an invalid action ID and insufficient
			// permission.
			switch (feedback.mAction_confirm) {
			case 2690:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_speedup_activity_insufficient_coins);
				break;
			case 2691:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_speedup_activity_invalid_action_id);
				break;
			case 2692:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_activity_insufficient_permission);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * The action ID is the string stored on a train queue entry, sent together with the number of
	 * coins chosen.
	 */
	public static CheckoutMineLogFeedback requestSpeedUpQueue(String actionId,
			int coinsSelected) {
		String sendData = ContributeUtil.buildSendData(
				269, LoginUtil.getAuthKey(),
				actionId, coinsSelected);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		CheckoutMineLogFeedback mFeedback = new CheckoutMineLogFeedback();
		ContributeUtil
				.parseContent(mFeedback, itors, parseSpeedUpQueueResult);
		return mFeedback;
	}
	
	/**
	 * Alliance upgrade also uses CheckoutMineLogFeedback only for status and message, and adds no
	 * log entries.
	 */
	private static IParseHandler<CheckoutMineLogFeedback> parseUpgradeAllianceResult = new IParseHandler<CheckoutMineLogFeedback>() {
		@Override
		public void parse(Iterator<String> itors,
				CheckoutMineLogFeedback feedback, Object... objects)
				throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.alliance_upgrade_activity_success);
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				CheckoutMineLogFeedback feedback, Object... objects)
				throws RuntimeException {
			// Codes 2620 to 2624 cover missing alliance, insufficient prestige, currency or coins,
			// and already at top level.
			switch (feedback.mAction_confirm) {
			case 2621:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_upgrade_activity_insufficient_prestige);
				break;
			case 2623:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_upgrade_activity_insufficient_coins);
				break;
			case 2622:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_upgrade_activity_insufficient_currency);
				break;
			case 2624:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_upgrade_activity_already_top_level);
				break;
			case 2620:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.alliance_upgrade_activity_alliance_not_exist);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};

	/**
	 * A successful upgrade does not refresh myUnion here, so the cached level and costs stay as
	 * they were until the next info request.
	 */
	public static CheckoutMineLogFeedback requestUpgradeAlliance() {
		String sendData = ContributeUtil.buildSendData(262,
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		CheckoutMineLogFeedback mFeedback = new CheckoutMineLogFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseUpgradeAllianceResult);
		return mFeedback;
	}
	
	/**
	 * Scouting a mine sets a fixed success message; only code 2600 has a dedicated error message.
	 */
	private static IParseHandler<Feedback> parseScoutMineResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors,
				Feedback feedback, Object... objects)
				throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.alliance_mine_activity_scout_success);
		}

		@Override
		public void handleErrors(Iterator<String> iterator,
				Feedback feedback, Object... objects)
				throws RuntimeException {
			switch (feedback.mAction_confirm) {
			case 2600:
				feedback.mErrorFeedback = Kingdom.app.getString(R.string.alliance_activity_insufficient_permission);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};
	
	/**
	 * Sends the mine ID with request code 260 and returns only the status and message.
	 */
	public static Feedback requestScoutMine(int mineId) {
		String sendData = ContributeUtil.buildSendData(
				260, LoginUtil.getAuthKey(), mineId);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseScoutMineResult);
		return mFeedback;
	}
}
