/*
 * Sends a mine attack request through AllianceUtil, taking its five integer arguments from the
 * task's parameters and returning the resulting Feedback to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceAttackMineTask extends KingdomAnsyTask<Integer, Void, Feedback> {

    public AllianceAttackMineTask(FeedBackHandler<Feedback> feedBackHandler,
                                  int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Needs at least five Integer parameters, forwarded in order from params[0] to params[4];
     * fewer than five throws ArrayIndexOutOfBoundsException before any request is made.
     */
    @Override
    protected Feedback doInBackground(Integer... params) {
        return AllianceUtil.requestAttackMine(params[0], params[1], params[2], params[3], params[4]);
    }
}
