/*
 * Holds one line of a war turn record: turn id, own and target coordinates, attacker flag, target
 * and army types, movement, kills, persuade and cure counts, defense loss and silo values. Fields
 * are public with no constructor, so every value starts at 0 until set.
 */
package com.melrolio.kingdom.unit;

public class WarTurnLine {
	public int mTurn_id;
	public int mSelf_x;
	public int mSelf_y;
	public int mTarget_x;
	public int mTarget_y;
	public int mIs_attacker;
	public int mTarget_type;
	public int mArmy_type;
	public int mOriginal_count_level;
	public int mAdvanced_length;
	public int mKill_target;
	/**
	 * Four numbered persuade fields come with one persuade percent; the cure fields below follow
	 * the same four-plus-percent shape.
	 */
	public int mPersuade1;
	public int mPersuade2;
	public int mPersuade3;
	public int mPersuade4;
	public int mPersuade_percent;
	public int mTarget_defense_lose;
	public int mOpen_silo_count;
	public int mOpen_silo_percent;
	public int mCure1;
	public int mCure2;
	public int mCure3;
	public int mCure4;
	public int mCure_percent;
	


}
