/*
 * Fetches the alliance training queue through AllianceUtil and returns its Feedback to
 * KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetAllianceTrainQueueTask extends KingdomAnsyTask<Void, Void, Feedback> {

    /**
     * Takes a handler for any Feedback subtype and passes it to the base class with the feedback
     * type.
     */
    public GetAllianceTrainQueueTask(FeedBackHandler<? extends Feedback> feedBackHandler,
                                     int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Needs no input.
     */
    @Override
    protected Feedback doInBackground(Void... params) {
        return AllianceUtil.requestTrainQueue();
    }
}
