/*
 * Four ranking values for the player, all zeroed by the constructor.
 */
package com.melrolio.kingdom.unit;

public class MyRankUnit {
	public int myRanking;
	public int myAllianceRanking;
	public int myTitleRanking;
	public int myAchievementRanking;
	public MyRankUnit() {
		this.myRanking = 0;
		this.myAllianceRanking= 0;
		this.myTitleRanking = 0;
		this.myAchievementRanking = 0;
	}
}
