/*
 * Declares no members, so only its type sets it apart from Feedback.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

public class TwitterPostMsgToFeedback extends Feedback {
	//twitter-Post result
}
