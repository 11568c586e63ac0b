/*
 * Exposes a public list of important-message units that starts empty; callers fill and read it
 * directly.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.ImportantMsgUnit;

import java.util.ArrayList;

public class ImportantMsgFeedback extends Feedback{
	public ArrayList<ImportantMsgUnit> mNewImportantMsg;
	
	public ImportantMsgFeedback(){
		super();
		mNewImportantMsg = new ArrayList<ImportantMsgUnit>();
	}
}
