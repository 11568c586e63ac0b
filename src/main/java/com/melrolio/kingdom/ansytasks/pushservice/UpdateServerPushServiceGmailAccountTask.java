/*
 * Sends a Gmail account for the push service to the server in the background via
 * GameUtil.updatePushServiceGmail, and returns that Feedback with mAction_confirm set to 0. The
 * class extends AsyncTask directly, so no feedback handler is attached.
 */
package com.melrolio.kingdom.ansytasks.pushservice;

import android.os.AsyncTask;

import com.melrolio.kingdom.contributor.GameUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class UpdateServerPushServiceGmailAccountTask extends AsyncTask<String, Void, Feedback> {

  @Override
  protected Feedback doInBackground(String... params) {
    String gmailAccount = params[0];
    Feedback pushFeedback = new Feedback();
    pushFeedback = GameUtil.updatePushServiceGmail(gmailAccount.toString());
    pushFeedback.mAction_confirm = 0;
    return pushFeedback;
  }

}
