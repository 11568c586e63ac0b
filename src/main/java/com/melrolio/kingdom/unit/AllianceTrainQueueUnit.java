/*
 * Holds one queue entry's action type, start and finish times, count and action id as mutable
 * fields set one at a time; the start time is written by its setter but read back only through
 * toString.
 */
package com.melrolio.kingdom.unit;

/**
 * One entry of the alliance's training queue. Times are in milliseconds.
 */
public class AllianceTrainQueueUnit {

	/**
	 * Fields left unset stay 0, and the action id stays null.
	 */
	private int mActionType;
	private long mStartTime;
	private long mFinishTime;
	private int mCount;
	private String mActionID;

	public int getActionType() {
		return mActionType;
	}

	public void setActionType(int actionType) {
		mActionType = actionType;
	}

	public void setStartTime(long startTime) {
		mStartTime = startTime;
	}

	public long getFinishTime() {
		return mFinishTime;
	}

	public void setFinishTime(long finishTime) {
		mFinishTime = finishTime;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public String getActionID() {
		return mActionID;
	}

	public void setActionID(String actionID) {
		mActionID = actionID;
	}

	@Override
	public String toString() {
		// Prints all five fields in one bracketed line.
		return "AllianceTrainQueueUnit [mActionType=" + mActionType + ", mStartTime="
				+ mStartTime + ", mFinishTime=" + mFinishTime + ", mCount=" + mCount
				+ ", mActionID=" + mActionID + "]";
	}
}
