/*
 * Wraps the abandon-mine request from AllianceUtil in a KingdomAnsyTask; the constructor hands the
 * handler and feedback type to the base class, and the work step returns the request's Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceAbandonMineTask extends KingdomAnsyTask<Void, Void, Feedback> {


    public AllianceAbandonMineTask(FeedBackHandler<Feedback> feedBackHandler,
                                   int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Needs no input and returns the Feedback from requestAbandonMine unchanged.
     */
    @Override
    protected Feedback doInBackground(Void... params) {
        return AllianceUtil.requestAbandonMine();
    }

}
