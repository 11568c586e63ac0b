/*
 * Public-field state for one battle: four-slot troop arrays for each side, fixed arrays for up to
 * 15 traps and 15 turrets, and timing values.
 */
package com.melrolio.kingdom.unit;

public class BattleUnit {
	public int AttackType;
	public int Round;
	public boolean isCommander = true;
	public int[] MyTroopCount = new int[4];
	public int[] MyTroopDirection = new int[4];
	public int[] MyTroopDistance = new int[4];
	public int[] MyTroopPosition = new int[4];
	public int[] MyTroopTarget = new int[4];
	public int[] YourTroopCount = new int[4];
	public int[] YourTroopTarget = new int[4];
	public int[] YourTroopDirection = new int[4];
	public int[] YourTroopDistance = new int[4];
	public int[] YourTroopPosition = new int[4];
	public int BattleFieldDistance;
	// trap最多15个
	public int TrapCount;
	public int HaveSentrequest;
	public int[] TrapX = new int[15];
	public int[] TrapY = new int[15];
	public int[] TrapLevel = new int[15];
	// turret最多15个
	public int TurretCount;
	public int[] TurretX = new int[15];
	public int[] TurretY = new int[15];
	public int[] TurretLevel = new int[15];
	public long EndTime;

	public long StartTime;

	/**
	 * Resets only the attack type, the round, both troop-count arrays and the commander flag.
	 * Positions, targets, traps, turrets and times keep their old values, so a reused instance
	 * needs those overwritten.
	 */
	public void clear() {
		AttackType = 0;
		Round = 0;
		for (int j = 0; j < 4; j++) {
			MyTroopCount[j] = 0;
			YourTroopCount[j] = 0;
		}
		isCommander = true;
	}

}
