/*
 * Issues the reinforce-callback request through AllianceUtil with five integers taken from the
 * task's parameters, and returns its Feedback to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceReinforceRecallMineTask extends KingdomAnsyTask<Integer, Void, Feedback> {

    public AllianceReinforceRecallMineTask(FeedBackHandler<Feedback> feedBackHandler,
                                           int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Needs at least five Integer parameters, forwarded to requestReinforceCallback in the same
     * order, params[0] first; fewer throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Feedback doInBackground(Integer... params) {
        return AllianceUtil.requestReinforceCallback(params[0], params[1], params[2], params[3], params[4]);
    }
}
