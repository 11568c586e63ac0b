/*
 * Feedback that carries a list of fight queue entries, which starts out empty.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.FightQueueUnit;

import java.util.ArrayList;

public class ActionsListFeedback extends Feedback {

	public ArrayList<FightQueueUnit> mFightQueue = new ArrayList<FightQueueUnit>();
	
}
