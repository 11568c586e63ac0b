/*
 * Feedback that collects mine log entries, built one at a time through addLog.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.MineLogUnit;

import java.util.ArrayList;

public class CheckoutMineLogFeedback extends Feedback {
	private ArrayList<MineLogUnit> mineLogList = new ArrayList<MineLogUnit>();
	
	public void addLog(int logType, String logTime, String logContent){
		mineLogList.add(new MineLogUnit(logType, logTime, logContent));
	}
	
	/**
	 * Returns the live list, so callers see entries that are added later.
	 */
	public ArrayList<MineLogUnit> getLogList(){
		return mineLogList;
	}
	
}
