/*
 * Fetches mine logs through AllianceUtil using one integer parameter and returns a
 * CheckoutMineLogFeedback, so the handler must be typed to that feedback class rather than plain
 * Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.CheckoutMineLogFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class AllianceGetMineLogTask extends KingdomAnsyTask<Integer, Void, CheckoutMineLogFeedback> {

    public AllianceGetMineLogTask(FeedBackHandler<CheckoutMineLogFeedback> feedBackHandler,
                                  int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Only params[0] is used; extra values are ignored and an empty call throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected CheckoutMineLogFeedback doInBackground(Integer... params) {
        return AllianceUtil.requestCheckoutMineLogs(params[0]);
    }
}
