/*
 * Sends building and technology upgrade requests and returns a Feedback whose mErrorFeedback holds
 * a localized result message. Each public method builds the request with
 * ContributeUtil.buildSendData from an action code and the auth key. It submits the request, then
 * passes the reply lines to ContributeUtil.parseContent together with one of two parse handlers.
 * In those handlers, parse sets a success message and handleErrors maps mAction_confirm codes to
 * error messages.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.Iterator;

public class UpgradeUtil implements PhpConstants {
	
	/**
	 * Maps codes 2040 to 2045 to specific messages; any other code gets ContributeUtil's generic
	 * unknown-error text for that code.
	 */
	private static IParseHandler<Feedback> parseUpgradeBuildingResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_sucessfully);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			
			switch(feedback.mAction_confirm)
			{
				case 2040:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_upgrading);
					break;
				case 2041:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_insufficient_resource);
					break;
				case 2042:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_top_level);
					break;
				case 2043:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_insufficient_people);
					break;	
				case 2044:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_exceed_limit);
					break;	
				case 2045:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_insufficient_money);
					break;	
				default:
					feedback.mErrorFeedback =  ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
			}
		}
		
	};
	
	/**
	 * Only codes 2300 to 2302 are mapped here; for any other code, mErrorFeedback keeps whatever
	 * value it already had.
	 */
	private static IParseHandler<Feedback> parseUpgradeTechResult = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.tech_upgrade_success);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			
			switch(feedback.mAction_confirm)
			{
				case 2300:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_insufficient_money);
					break;
				case 2301:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.tech_upgrade_error_toplevel);
					break;
				case 2302:
					feedback.mErrorFeedback =  Kingdom.app.getString(R.string.upgrade_error_upgrading);
					break;
			}
		}
		
	};
	
public static Feedback upgradeBuilding(int buildingid) {
		
		// The building is addressed by the current city's X/Y position plus buildingid, so a null
		// current city throws NullPointerException here.
		String datas = ContributeUtil.buildSendData(204, LoginUtil.getAuthKey(),
				KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil
						.getCurrentCity().CityPositionY, buildingid);
		
		// submitJobs returns the reply as an iterator of strings, which parseContent then reads.
		Iterator<String> itors = ContributeUtil.submitJobs(datas);
		
		Feedback mFeedback = new Feedback();
		
		ContributeUtil.parseContent(mFeedback, itors, parseUpgradeBuildingResult);
		
		return mFeedback;
	}
	
	public static Feedback upgradeTechnology(int techid) {

		// Technology upgrades are not tied to a city; only the auth key and techid are sent.
		String datas = ContributeUtil.buildSendData(230, LoginUtil.getAuthKey(),
				techid);

		Iterator<String> itors = ContributeUtil.submitJobs(datas);

		Feedback mFeedback = new Feedback();

		ContributeUtil.parseContent(mFeedback, itors, parseUpgradeTechResult);

		return mFeedback;
	}
}
