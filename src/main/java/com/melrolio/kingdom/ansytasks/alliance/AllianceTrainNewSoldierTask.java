/*
 * Sends a training request through AllianceUtil with two integer parameters and returns its
 * Feedback to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceTrainNewSoldierTask extends KingdomAnsyTask<Integer, Integer, Feedback> {

    public AllianceTrainNewSoldierTask(FeedBackHandler<Feedback> feedBackHandler,
                                       int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Forwards params[0] and params[1] in that order; fewer than two values throws
     * ArrayIndexOutOfBoundsException before the request.
     */
    @Override
    protected Feedback doInBackground(Integer... params) {
        return AllianceUtil.requestTrain(params[0], params[1]);
    }

}
