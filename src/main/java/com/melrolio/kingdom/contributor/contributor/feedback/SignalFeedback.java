/*
 * Carries a server signal code, its message, a still-exists flag and a lock window. Lock times
 * arrive as doubles and are stored as longs scaled by 1000.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.log.KingdomLog;

public class SignalFeedback extends Feedback{
	private String mMsg;
	private int mSignal;
	/**
	 * Explicitly 0. The other numeric fields also default to 0, and the message defaults to null.
	 */
	private int mSignalStillExistFlag = 0;
	private long mLockTimeStart;
	private long mLockTimeEnd;
	
	public int getSignal(){return mSignal;}
	public String getMsg(){return mMsg;}
	public int getSignalStillExistFlag() {return mSignalStillExistFlag;}
	public long getLockTimeStart(){return mLockTimeStart;}
	public long getLockTimeEnd(){return mLockTimeEnd;}
	
	
	public void setSignal(int signal){
		// Every value is logged before it is stored, including repeats.
		KingdomLog.i("set signal:"+signal);
		mSignal = signal;
	}
	public void setMsg(String msg){
		mMsg = msg;
	}
	
	public void setSignalStillExistFlag(int signalStillExistFlag){
		mSignalStillExistFlag = signalStillExistFlag;
	}
	
	/**
	 * The multiply applies before the cast, so the fraction is kept: 12.7 becomes 12700.
	 * The same holds for the end time.
	 */
	public void setLockTimeStart(double lockTimeStart){
		// Any fraction left after scaling is dropped toward zero, so 1.2345 becomes 1234. Results
		// beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE, and NaN becomes 0.
		mLockTimeStart = (long)(lockTimeStart*1000);
	}
	
	public void setLockTimeEnd(double lockTimeEnd){
		mLockTimeEnd = (long)(lockTimeEnd*1000);
	}
}
