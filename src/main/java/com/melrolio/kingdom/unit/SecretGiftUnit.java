package com.melrolio.kingdom.unit;

public class SecretGiftUnit {
	/*------save data---------*/
	public String mKeyName;	//always use this as a key to find data in pref.
	public long mEndTime = 0;//the last gift's end time,this data is useful if there is a local time fault setting(i.e. hacker).	
	/**
	 * Starts at -1, outside the listed types 0 to 3; mGiftIndex likewise starts at -1.
	 */
	public int mType = -1;   //gift type.	0:battle gift , 1: union gift	, 2: newbie gift	,3:scene gift
	public int mGiftIndex = -1;	//the index of the treasure in this gift package
	public long mTimeDisplay = 0;
	public long mTimeLeft = 0; //the time to end of this gift.
	public int mHaveGot = 0;   //1: already gotten by client
	public int mSendRequest = 0;//1: already requested to server to get this gift.
	/**
	 * Fields keep their declared defaults.
	 */
	public SecretGiftUnit(){
		
	}
}
