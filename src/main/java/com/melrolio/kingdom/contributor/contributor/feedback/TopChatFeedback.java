/*
 * Holds top chat strings in a public list that starts empty. Feedback's no-argument constructor
 * runs implicitly.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import java.util.ArrayList;

public class TopChatFeedback extends Feedback{
	public ArrayList<String> mTopChatQueue;

	public TopChatFeedback(){
		mTopChatQueue = new ArrayList<String>();
	}

}
