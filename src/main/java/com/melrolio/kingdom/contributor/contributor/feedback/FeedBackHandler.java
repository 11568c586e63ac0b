/*
 * Base Handler for feedback messages: sendFeedBack queues the result as msg.obj with msgType as
 * msg.what, and handleMessage later picks it up on this handler's thread.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import android.os.Handler;
import android.os.Message;

public class FeedBackHandler<T extends Feedback> extends Handler {

	public void sendFeedBack(Feedback result, int msgType) {
		sendMessage(this.obtainMessage(msgType, result));
	}
}
