/*
 * Carries one rank unit in a public field that stays null until assigned.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.MyRankUnit;

public class MyRankingFeedBack extends Feedback {
	
	public MyRankUnit myRank;
	
}
