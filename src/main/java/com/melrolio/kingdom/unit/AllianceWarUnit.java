/*
 * Holds one alliance war entry as a mutable bean with one getter and one setter per field.
 * FightQueueUnit carries one of these through its allianceWar reference.
 */
package com.melrolio.kingdom.unit;

public class AllianceWarUnit {
	/**
	 * warId is a String even though the note lists numeric values, so it is compared as text. It
	 * defaults to an empty string rather than null.
	 */
	private String warId = "";// 几国战役（0，1，2）
	private int type = 0;// 攻占/本地/战略地图
	private long startTime = 0;// 上次刷新状态的时间
	private String attackAllianceName = "";// 攻占目标所属同盟
	private int targetMineId = 0;// 攻占目标
	private String commander = "";// 主帅
	/**
	 * Each of the four troop fields holds one count, in the same four-slot layout as the troop
	 * arrays of FightQueueUnit and BattleUnit. Nothing here rejects negative values.
	 */
	private int troop1 = 0; // 士兵1
	private int troop2 = 0; // 士兵2
	private int troop3 = 0; // 士兵3
	private int troop4 = 0; // 士兵4

	public String getWarId() {
		return warId;
	}

	public void setWarId(String warId) {
		this.warId = warId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getAttackAllianceName() {
		return attackAllianceName;
	}

	public void setAttackAllianceName(String attackAllianceName) {
		this.attackAllianceName = attackAllianceName;
	}

	public int getTargetMineId() {
		return targetMineId;
	}

	public void setTargetMineId(int targetMineId) {
		this.targetMineId = targetMineId;
	}

	public String getCommander() {
		return commander;
	}

	public void setCommander(String commander) {
		this.commander = commander;
	}

	public int getTroop1() {
		return troop1;
	}

	public void setTroop1(int troop1) {
		this.troop1 = troop1;
	}

	public int getTroop2() {
		return troop2;
	}

	public void setTroop2(int troop2) {
		this.troop2 = troop2;
	}

	public int getTroop3() {
		return troop3;
	}

	public void setTroop3(int troop3) {
		this.troop3 = troop3;
	}

	public int getTroop4() {
		return troop4;
	}

	public void setTroop4(int troop4) {
		this.troop4 = troop4;
	}
}
