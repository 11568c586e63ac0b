package com.melrolio.kingdom.ansytasks.pushservice;

import android.content.Context;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class PushServiceConnectTask extends KingdomAnsyTask<Context, Void, Feedback> {


  public PushServiceConnectTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Context... params) {
    Context context = params[0];
    // No request is made; every call returns a new Feedback with mAction_confirm set to 0.
    Feedback pushFeedback = new Feedback();
    pushFeedback.mAction_confirm = 0;
    return pushFeedback;
  }
}
