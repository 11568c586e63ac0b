/*
 * Callbacks for a fight queue entry: one for an action click, one for a countdown.
 */
package com.melrolio.kingdom.tencent.activity.action;

import com.melrolio.kingdom.unit.FightQueueUnit;

public interface IOnActionListner {
	public void onActionClick(FightQueueUnit fightQueueUnit);
	public void onCountDown(FightQueueUnit fightQueueUnit);
}
