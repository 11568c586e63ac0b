/*
 * Starts the push service from a background thread and reports back at once. The first argument
 * supplies the Context, and an explicit Intent targets PushService. A new Feedback is returned
 * without waiting on the service.
 */
package com.melrolio.kingdom.ansytasks.pushservice;

import android.content.Context;
import android.content.Intent;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.pushservice.PushService;

public class PushServiceConnectTask extends KingdomAnsyTask<Context, Void, Feedback> {


  public PushServiceConnectTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Context... params) {
    // Only the first Context is used; a null one throws NullPointerException at startService.
    Context context = params[0];
    // Starts the push registration; the feedback always has mAction_confirm 0.
    context.startService(new Intent("com.melrolio.kingdom.tencent.activity.pushservice.regisger", null, context, PushService.class));
    Feedback pushFeedback = new Feedback();
    pushFeedback.mAction_confirm = 0;
    return pushFeedback;
  }
}
