/*
 * Feedback that carries a chat authorization key and a chat URL.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

public class ChatAuthFeedback extends Feedback {

	public String mChatAuthKey;
	public String mChatUrl;

	@Override
	public String toString() {

		// Appends both chat fields after the base Feedback text; fields that were never set print
		// as "null".
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("ChatAuthFeedback ")
				.append("ChatAuthKey " + " ").append(mChatAuthKey).append("   ")
				.append("ChatUrl " + " ").append(mChatUrl);

		return sb.toString();
	}

}
