/*
 * Feedback holding a list of alliance entries, which starts out empty.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.UnionListUnit;

import java.util.ArrayList;

public class AllianceListFeedback extends Feedback {

	public ArrayList<UnionListUnit> mItems = new ArrayList<UnionListUnit>();
	
	/**
	 * Adds nothing to Feedback's own text.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
}
