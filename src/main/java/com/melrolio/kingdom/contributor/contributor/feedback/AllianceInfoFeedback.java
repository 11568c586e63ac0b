/*
 * Feedback holding one alliance record, created empty by the constructor.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.UnionUnit;

public class AllianceInfoFeedback extends Feedback {
	public UnionUnit mUnionUnit = null;

	public AllianceInfoFeedback()
	{
		mUnionUnit = new UnionUnit();
	}
}
