/*
 * Holds one mine's id, name, holding group, level, profit and war flag as mutable fields with a
 * getter and setter each, plus a copy constructor and a toString listing every field.
 */
package com.melrolio.kingdom.unit;

/**
 * One alliance mine. An empty group name means no alliance holds it.
 */
public class MineUnit {

	private int mMineId;
	/**
	 * Both names start empty rather than null, so a new mine reads as held by no alliance and
	 * string calls on them do not throw.
	 */
	private String mMineName = "";
	private String mGroupName = "";
	private int mLevel;
	private int mProfit;
	private boolean mInWar;

	public MineUnit() {
	}

	/**
	 * Copies each of the six fields; the names are immutable Strings, so the copy can be changed
	 * without touching the source.
	 */
	public MineUnit(MineUnit unit) {
		mMineId = unit.mMineId;
		mMineName = unit.mMineName;
		mGroupName = unit.mGroupName;
		mLevel = unit.mLevel;
		mProfit = unit.mProfit;
		mInWar = unit.mInWar;
	}

	public int getMineId() {
		return mMineId;
	}

	public void setMineId(int mineId) {
		mMineId = mineId;
	}

	public String getMineName() {
		return mMineName;
	}

	public void setMineName(String mineName) {
		mMineName = mineName;
	}

	public String getGroupName() {
		return mGroupName;
	}

	public void setGroupName(String groupName) {
		// Passing null here makes getGroupName return null instead of the empty string.
		mGroupName = groupName;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		mLevel = level;
	}

	public int getProfit() {
		return mProfit;
	}

	public void setProfit(int profit) {
		mProfit = profit;
	}

	public boolean isInWar() {
		return mInWar;
	}

	public void setInWar(boolean inWar) {
		mInWar = inWar;
	}

	@Override
	public String toString() {
		return "MineUnit [mMineId=" + mMineId + ", mMineName=" + mMineName + ", mGroupName="
				+ mGroupName + ", mLevel=" + mLevel + ", mProfit=" + mProfit + ", mInWar="
				+ mInWar + "]";
	}
}
