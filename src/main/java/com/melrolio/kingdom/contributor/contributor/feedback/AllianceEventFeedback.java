/*
 * Feedback that collects alliance events in a list created by the constructor.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.UnionEventsUnit;

import java.util.ArrayList;

public class AllianceEventFeedback extends Feedback {
	public ArrayList<UnionEventsUnit> myUnionEvents = null;

	public AllianceEventFeedback()
	{
		myUnionEvents = new ArrayList<UnionEventsUnit>();
	}

	/**
	 * @return the myUnionEvents
	 */
	public ArrayList<UnionEventsUnit> getMyUnionEvents() {
		return myUnionEvents;
	}
	
	/**
	 * Returns true after appending; it returns false only if the list field has since been set to
	 * null.
	 */
	public boolean addNewEvent(UnionEventsUnit aNewEvent)
	{
		boolean ret = false;
		if(myUnionEvents != null)
		{
			myUnionEvents.add(aNewEvent);
			ret = true;
		}
		return ret;
	}
}
