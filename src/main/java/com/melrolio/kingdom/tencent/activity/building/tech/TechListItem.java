/*
 * Holds one technology's display and upgrade data as mutable fields, which the tech list and
 * TechCenterActivity read. The constructor sets name, level, hint, money and time. Index, task
 * queue ID, the upgrading flag and the end time start at their defaults (0, null, false, 0) and
 * are changed through setters. toString lists every field for logging.
 */
package com.melrolio.kingdom.tencent.activity.building.tech;

public class TechListItem {
	private int index;
	/**
	 * TechCenterActivity.onSpeedUp passes this as the TaskID extra to SpeedUpTaskActivity.
	 */
	private String mTaskQueueID;
	private String mTechName;
	private String mTechHint;
	private int mTechNeedMoney;
	private long mTechTimer;
	private int mTechLevel;
	private boolean isUpgrading = false;
	/**
	 * TechListAdapter.getView logs this for each row it binds. It stays 0 until setUpgradeEndTime
	 * is called.
	 */
	private long  upgradeEndTime = 0;
	
	public TechListItem(String name, int level, String hint, int money, long time) {
		mTechName = name;
		mTechHint = hint;
		mTechNeedMoney = money;
		mTechTimer = time;
		mTechLevel = level;
	}
	
	public int getIndex() {
		return index;
	}
	
	public int getTechLevel() {
		return mTechLevel;
	}
	
	public void setTechLevel(int techLevel) {
		mTechLevel = techLevel;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public String getTaskQueueID() {
		return mTaskQueueID;
	}
	
	public void setTaskQueueID(String queueID) {
		mTaskQueueID = queueID;
	}
	
	public String getTechName() {
		return mTechName;
	}
	
	public void setTechName(String name) {
		mTechName = name;
	}
	
	public String getTechHint() {
		return mTechHint;
	}
	
	public void setTechHint(String hint) {
		mTechHint = hint;
	}
	
	public int getTechNeedMoney() {
		return mTechNeedMoney;
	}
	
	public void setTechNeedMoney(int money) {
		mTechNeedMoney = money;
	}
	
	public long getTechTimer() {
		return mTechTimer;
	}
	
	public void setTechTimer(long time) {
		mTechTimer = time;
	}
	
	public void setUpgrading(boolean isupgrading) {
		isUpgrading = isupgrading;
	}
	
	public boolean isUpgrading() {
		return isUpgrading;
	}
	
	public long getUpgradeEndTime() {
		return upgradeEndTime;
	}
	
	public void setUpgradeEndTime(long time) {
		upgradeEndTime = time;
	}

	@Override
	public String toString() {
		return "TechListItem [index=" + index + ", mTechName=" + mTechName
				+ ", mTechHint=" + mTechHint + ", mTechNeedMoney="
				+ mTechNeedMoney + ", mTechTimer=" + mTechTimer
				+ ", mTaskQueueID=" + mTaskQueueID + ", mTechLevel="
				+ mTechLevel + ", isUpgrading=" + isUpgrading
				+ ", upgradeEndTime=" + upgradeEndTime + "]";
	}
	
	
}
