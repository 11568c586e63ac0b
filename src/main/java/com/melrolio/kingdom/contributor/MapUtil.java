/*
 * Sends map and city requests authenticated with LoginUtil's current auth key, using
 * ContributeUtil's single-argument submitJobs. Each call fills a fresh feedback through its
 * handler. A map fetch yields a 7x7 grid of 49 MapListItem entries in MapInfoFeedback.mapItems.
 * City creation and moving only produce message text.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.MapInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.map.MapListItem;

import java.util.Iterator;

public class MapUtil implements PhpConstants {

	/**
	 * Code 201 with target coordinates; totalUnits is only handed to the MapInfoFeedback
	 * constructor.
	 */
	public static MapInfoFeedback gotoMap(int x, int y, int totalUnits) {
		String sendData = ContributeUtil.buildSendData(201,
				LoginUtil.getAuthKey(), x, y);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		MapInfoFeedback mFeedback = new MapInfoFeedback(totalUnits);
		ContributeUtil.parseContent(mFeedback, itors, parseMapUnits);

		return mFeedback;
	}

	/**
	 * Same code and parser, with coordinates 0,0 and the username added as a fifth field.
	 */
	public static MapInfoFeedback gotoMap(String username, int totalUnits) {
		String sendData = ContributeUtil.buildSendData(201,
				LoginUtil.getAuthKey(), 0,0,username);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		MapInfoFeedback mFeedback = new MapInfoFeedback(totalUnits);
		ContributeUtil.parseContent(mFeedback, itors, parseMapUnits);

		return mFeedback;
	}

	/**
	 * Code 254's sibling 237 sends the general city's position as the origin, followed by the
	 * target x, y and title.
	 */
	public static Feedback createCity(int x, int y, String cityTitle) {
		String sendData = ContributeUtil.buildSendData(237, LoginUtil
				.getAuthKey(), KingdomUtil.getGeneralCity().CityPositionX,
				KingdomUtil.getGeneralCity().CityPositionY, x, y, cityTitle);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseCreateCityResult);

		return mFeedback;
	}

	/**
	 * Code 254 sends the source and destination coordinates.
	 */
	public static Feedback moveCity(int fromX, int fromY, int toX, int toY) {
		String sendData = ContributeUtil.buildSendData(254, LoginUtil
				.getAuthKey(), fromX, fromY, toX, toY);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);

		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseMoveCityResult);

		return mFeedback;
	}

	private static IParseHandler<MapInfoFeedback> parseMapUnits = new IParseHandler<MapInfoFeedback>() {
		@Override
		public void parse(Iterator<String> itors, MapInfoFeedback feedback,
				Object... params) throws RuntimeException {
			int pointX, pointY, type;
			int value;
			String groupname, usrname, unitname;

			// Adds 49 placeholders first, so that get(i + j), at most 6 + 42 = 48, always finds a
			// slot to init.
			for (int n = 0; n < 49; n++)
				feedback.mapItems.add(new MapListItem());

			// the server sends the 7x7 grid column by column
			for (int i = 0; i < 7; i++) {
				// j takes the values 0, 7, ..., 42, so one inner pass fills indices i, i+7, ...
				// i+42. For example, the 9th record (i=1, j=7) lands at index 8. Each record takes
				// 7 tokens, 343 in all; a shorter reply makes next() throw.
				for (int j = 0; j < 49; j += 7) {
					pointX = Integer.valueOf(itors.next());
					pointY = Integer.valueOf(itors.next());
					usrname = itors.next();
					// A "#" token marks an empty name field and is stored as "".
					if (usrname.compareTo("#") == 0) {
						usrname = "";
					}
					type = Integer.valueOf(itors.next());
					unitname = itors.next();
					if (unitname.compareTo("#") == 0)
						unitname = "";
					value = Integer.valueOf(itors.next());
					groupname = itors.next();
					if (groupname.compareTo("#") == 0) {
						groupname = "";
					}

					MapListItem item = feedback.mapItems.get(i + j);
					item.init(pointX, pointY, usrname, type, unitname, value,
							groupname);
				}
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors,
				MapInfoFeedback feedback, Object... params)
				throws RuntimeException {
			// Every error code gets the generic unknown-error text.
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	private static IParseHandler<Feedback> parseCreateCityResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.create_city_successful);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Codes 2370 to 2373 map to the specific create-city messages; any other code gets the
			// generic text.
			switch (feedback.mAction_confirm) {
			case 2370:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.create_city_error_cannot_create_here);
				break;
			case 2371:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.create_city_error_insufficient_resource);
				break;
			case 2372:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.create_city_error_upgrade_your_title);
				break;
			case 2373:
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.create_city_error_city_name_exists);
				break;
			default:
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
				break;
			}
		}
	};
	private static IParseHandler<Feedback> parseMoveCityResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.move_city_successful);
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// Only 2540 has its own message, reused from the shorten-time insufficient-coins
			// string.
			if (feedback.mAction_confirm == 2540)
				feedback.mErrorFeedback = Kingdom.app
						.getString(R.string.shorten_time_error_insufficient_coins);
			else
				feedback.mErrorFeedback = ContributeUtil
						.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
}
