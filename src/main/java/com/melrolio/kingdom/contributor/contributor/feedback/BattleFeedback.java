/*
 * Feedback that carries a single battle record.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.BattleUnit;

public class BattleFeedback extends Feedback {

	public BattleUnit mBattle;
	
	@Override
	public String toString() 
	{
		// mBattle must be assigned before this is called.
		return super.toString() + mBattle.toString();
	}
	
}
