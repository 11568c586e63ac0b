/*
 * One queued fight entry with position, state, four troop counts and an optional AllianceWarUnit
 * that stays null unless set.
 */
package com.melrolio.kingdom.unit;

public class FightQueueUnit {
	public int mState, mAttackType, mX, mY, mStartx, mStarty, mStartTime, mSendUpdateRequest;
	// 表示这是哪一国的战役，每一次攻击、驻守之类的都生成一个
	public String mFightID;
	public String mOpponent;
	public int[] mTroop = new int[4];
	// 同盟战信息
	public AllianceWarUnit allianceWar = null;

	public AllianceWarUnit getAllianceWarUnit() {
		return allianceWar;
	}

	public void setAllianceWarUnit(AllianceWarUnit allianceWar) {
		this.allianceWar = allianceWar;
	}
}
