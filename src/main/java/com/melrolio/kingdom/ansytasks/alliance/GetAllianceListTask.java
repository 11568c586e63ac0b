/*
 * Loads the alliance list through AllianceUtil with one integer parameter and returns an
 * AllianceListFeedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetAllianceListTask extends KingdomAnsyTask<Integer, Void, AllianceListFeedback> {


    /**
     * Accepts a handler for any Feedback subtype and passes it, with the feedback type, to
     * KingdomAnsyTask.
     */
    public GetAllianceListTask(FeedBackHandler<? extends Feedback> feedBackHandler,
                                     int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Only params[0] is forwarded; an empty call throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected AllianceListFeedback doInBackground(Integer... params) {
        return AllianceUtil.requestAllianceList(params[0]);
    }
}
