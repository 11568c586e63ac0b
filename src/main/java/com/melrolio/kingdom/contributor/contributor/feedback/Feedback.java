package com.melrolio.kingdom.contributor.contributor.feedback;

/**
 * The result of one request. mAction_confirm starts non-zero, so a request that got no reply
 * counts as failed; zero means success.
 */
public class Feedback {

	public String mAction_key;
	public int mAction_confirm = -1;
	public String mErrorFeedback = "";
	public Object addition;

}
