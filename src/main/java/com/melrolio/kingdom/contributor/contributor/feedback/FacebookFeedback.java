/*
 * Feedback that carries one social message record, created empty.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.FBMsgUnit;

public class FacebookFeedback extends Feedback {

	public FBMsgUnit mFbmsgUnit = new FBMsgUnit();
	
}
