/*
 * Requests a mine scout through AllianceUtil with one integer parameter and returns the resulting
 * Feedback to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceScoutMineTask extends KingdomAnsyTask<Integer, Void, Feedback> {

    public AllianceScoutMineTask(FeedBackHandler<Feedback> feedBackHandler,
                                 int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Only params[0] is forwarded; calling with no parameters throws
     * ArrayIndexOutOfBoundsException before the request.
     */
    @Override
    protected Feedback doInBackground(Integer... params) {
        return AllianceUtil.requestScoutMine(params[0]);
    }

}
