/*
 * Feedback holding the current city, created empty by the constructor.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.CityUnit;

public class CityInfoFeedback extends Feedback {

	public CityUnit mCurrentCity;

	public CityInfoFeedback() {
		mCurrentCity = new CityUnit();
	}
}
