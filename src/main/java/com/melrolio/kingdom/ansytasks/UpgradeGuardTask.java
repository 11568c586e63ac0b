/*
 * Turns a CITY_GUARD value into a numeric code, then calls MilitaryUtil.upgradeTrapTurrent in the
 * background; params[0] must be an Integer and params[1] a CITY_GUARD.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.MilitaryUtil.CITY_GUARD;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class UpgradeGuardTask extends KingdomAnsyTask<Object, Void, Feedback>{

	public UpgradeGuardTask(FeedBackHandler<Feedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}
	private final static String TAG = "CityWallActivty";
	
	@Override
	protected Feedback doInBackground(Object... params) {
		int guardType = -1;
		// TRAP maps to 7 and TURRET to 8, any other constant keeps -1, and a null params[1] throws
		// NullPointerException at the switch.
		switch ((CITY_GUARD)params[1]) {
		case TRAP:
			guardType = 7;
			break;
		case TURRET:
			guardType = 8;
			break;
		}
		
		return MilitaryUtil.upgradeTrapTurrent((Integer)params[0], guardType);
	}

}
