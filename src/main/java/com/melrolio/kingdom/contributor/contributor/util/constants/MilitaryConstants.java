/*
 * Integer codes for march and army states, such as attack, hidden attack, dispatch, hunt and
 * transport, plus a separate alliance-war group.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

public class MilitaryConstants { 
	//ATTACK
	public static final int HAYPIKINGDOM_MILITARY_TO_ATTACK = 1; 
	public static final int HAYPIKINGDOM_MILITARY_TO_HIDDEN_ATTACK = 7; //黑夜偷袭
	public static final int HAYPIKINGDOM_MILITARY_ATTACKING = 2; 
	public static final int HAYPIKINGDOM_MILITARY_BEING_ATTACKED = 4;
	//DISPATCH
	public static final int HAYPIKINGDOM_MILITARY_DISPATCH = 11;
	/**
	 * Codes are grouped by meaning, not by value, so this 3 sits apart from 1, 2 and 4.
	 */
	public static final int HAYPIKINGDOM_MILITARY_BE_ATTACKED = 3;
	//BEING HIDDEN ATTACKED
	public static final int HAYPIKINGDOM_MILITARY_BE_HIDDEN_ATTAK = 8; //黑夜偷袭
	public static final int HAYPIKINGDOM_MILITARY_TO_HUNT = 5; 
	public static final int HAYPIKINGDOM_MILITARY_HUNTING = 6;
	public static final int HAYPIKINGDOM_MILITARY_TRANSPORT = 9;
	
	
	/**
	 * Below 99, the alliance-war states reuse 1, 2, 3, 4 and 11, the same numbers as the ordinary
	 * states. A state value alone can't tell the two groups apart.
	 */
	public static final int HAYPIKINGDOM_MILITARY_ALLIANCE_WAR = 99;
	public static final int HAYPIKINGDOM_MILITARY_ALLIANCE_WAR_TO_ATTACK = 1;
	public static final int HAYPIKINGDOM_MILITARY_ALLIANCE_WAR_ATTACKING = 2;
	public static final int HAYPIKINGDOM_MILITARY_ALLIANCE_WAR_BE_ATTACK = 3;
	public static final int HAYPIKINGDOM_MILITARY_ALLIANCE_WAR_BE_ATTACKING = 4;
	public static final int HAYPIKINGDOM_MILITARY_ALLIANCE_WAR_DISPATCH = 11;
}
