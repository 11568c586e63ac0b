/*
 * Holds one union event as a time string, an integer event type and the event text, all set once
 * by the constructor.
 */
package com.melrolio.kingdom.unit;

public class UnionEventsUnit
{
	
	public String			mTime;
	
	public int				mEventType;
	
	public String			mUnionEvent;
	
	public UnionEventsUnit(String time, int eventType, String unionEvent)
	{
		mTime = time;
		mEventType = eventType;
		mUnionEvent = unionEvent;
	}
	
}
