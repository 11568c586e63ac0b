/*
 * A mutable holder for one side's figures in a troop action: troop types, kill and loss counts,
 * troop count, forward distance, fortification level, two fortify positions and an attacker flag.
 * Each position is a Point that this object owns. The setters write into it in place and the
 * getters return that same instance, so a caller that edits a returned Point changes this object.
 * clear resets the types to -1, the kill and loss counts and distance to 0, and the attacker flag
 * to false, but keeps the troop count, fortification level and positions.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.util.Point;

public class TroopAction {

	/**
	 * -1 means no troop type is set, which is also the value clear restores.
	 */
	private int currentTroopType = -1;
	private int targetTroopType = -1;
	
	
	private int killAmount = 0;
	private int loseAmount = 0;
	
	private int troopCount = 0;
	
	private int forwardDistance = 0;
	
	private int fortificationLevel = 0;
	
	private Point currentFortifyPosition = new Point();
	private Point targetFortifyPosition = new Point();
	
	private boolean isAttacker = false;

	public boolean isAttacker() {
		return isAttacker;
	}
	public void setIsAttacker(boolean isAttacker) {
		this.isAttacker = isAttacker;
	}
	/**
	 * The integer form maps 0 to attacker and 1 to not attacker. Any other value only logs an
	 * error and leaves the previous flag in place.
	 */
	public void setIsAttacker(int isAttacker) {
		if(isAttacker == 0){
			this.isAttacker = true;
		}else if(isAttacker == 1){
			this.isAttacker = false;
		}else{
			KingdomLog.e("error setting isAttacker.");
		}
	}
	/**
	 * Writes into the existing Point instead of replacing it, so references returned earlier by
	 * the getter see the new coordinates.
	 */
	public void setCurrentFortifyPosition(int px, int py) {
		currentFortifyPosition.x = px;
		currentFortifyPosition.y = py;
	}
	public Point getCurrentFortifyPosition() {
		return currentFortifyPosition;
	}
	public void setTargetFortifyPosition(int px, int py) {
		targetFortifyPosition.x = px;
		targetFortifyPosition.y = py;
	}
	public Point getTargetFortifyPosition() {
		return targetFortifyPosition;
	}


	/**
	 * troopCount, fortificationLevel and both positions are not reset, so a reused instance keeps
	 * them from the previous action.
	 */
	public void clear(){
		currentTroopType = -1;
		targetTroopType = -1;
		killAmount = 0;
		loseAmount = 0;
		forwardDistance = 0;
		isAttacker = false;
	}
	
	public int getCurrentTroopType() {
		return currentTroopType;
	}

	public void setCurrentTroopType(int currentTroopType) {
		this.currentTroopType = currentTroopType;
	}

	public int getTargetTroopType() {
		return targetTroopType;
	}

	public void setTargetTroopType(int targetTroopType) {
		this.targetTroopType = targetTroopType;
	}


	public int getKillAmount() {
		return killAmount;
	}

	public void setKillAmount(int killAmount) {
		this.killAmount = killAmount;
	}

	public int getLoseAmount() {
		return loseAmount;
	}

	public void setLoseAmount(int loseAmount) {
		this.loseAmount = loseAmount;
	}

	public int getTroopCount() {
		return troopCount;
	}
	public void setTroopCount(int troopCount) {
		this.troopCount = troopCount;
	}
	public int getForwardDistance() {
		return forwardDistance;
	}

	public void setForwardDistance(int forwardDistance) {
		this.forwardDistance = forwardDistance;
	}
	public int getFortificationLevel() {
		return fortificationLevel;
	}
	public void setFortificationLevel(int fortificationLevel) {
		this.fortificationLevel = fortificationLevel;
	}
	@Override
	public String toString() {
		// The labels differ from the field names: currentTroopType prints as myTroopType and
		// targetTroopType as killTroopType. The attacker flag is not printed.
		return "TroopAction [myTroopType=" + currentTroopType
				+ ", killTroopType=" + targetTroopType
				+ ", killAmount=" + killAmount
				+ ", loseAmount=" + loseAmount + ", troopCount=" + troopCount
				+ ", forwardDistance=" + forwardDistance
				+ ", fortificationLevel=" + fortificationLevel
				+ ", myFortifyPosition=" + currentFortifyPosition
				+ ", enemyFortifyPosition=" + targetFortifyPosition + "]";
	}

	
}
