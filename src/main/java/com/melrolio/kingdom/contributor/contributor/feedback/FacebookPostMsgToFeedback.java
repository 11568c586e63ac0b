/*
 * Feedback subclass that adds no fields or behavior of its own.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

public class FacebookPostMsgToFeedback extends Feedback {
	
}
