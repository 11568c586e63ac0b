/*
 * Holds the header values of one war report: side names, position, battle length, a side flag and
 * an int alliance flag. clear resets all of them except mySideAttacker, and toString lists only
 * the attacker, defender and position.
 */
package com.melrolio.kingdom.tencent.activity.letter;

public class WarReportHeader
{
	private String mAttacker;
	private String mDefender;
	private String mPosition;
	private int mBattleLength = 0;

	private boolean mySideAttacker = false;
    private int isAllianceWar = 0;
	public boolean isMySideAttacker() {
		return mySideAttacker;
	}

	public void setMySideAttacker(boolean mySideAttacker) {
		this.mySideAttacker = mySideAttacker;
	}

	public int getBattleLength() {
		return mBattleLength;
	}

	public void setBattleLength(int battleLength)
	{
		this.mBattleLength = battleLength;
	}

	public void setAttacker(String attacker)
	{
		mAttacker = attacker;
	}

	public void setDefender(String defender)
	{
		mDefender = defender;
	}

	public void setPosition(String pX, String py)
	{
		// The two coordinates are stored pre-formatted, for example ("12", "34") gives "(12,34)".
		mPosition = String.format("(%1$s,%2$s)", pX,py);
	}

	public String getAttacker()
	{
		return mAttacker;
	}

	public String getDefender()
	{
		return mDefender;
	}

	public String getPosition()
	{
		return mPosition;
	}

	public int getIsAllianceWar() {
		return isAllianceWar;
	}

	public void setIsAllianceWar(int isAllianceWar) {
		this.isAllianceWar = isAllianceWar;
	}

	public void clear()
	{
		mAttacker = "";
		mDefender = "";
		mBattleLength = 0;
		mPosition = "";
        isAllianceWar = 0;
	}

	@Override
	public String toString()
	{
		return "WarReportHeader [mAttacker=" + mAttacker + ", mDefender="
				+ mDefender + ", mPosition=" + mPosition + "]";
	}
}
