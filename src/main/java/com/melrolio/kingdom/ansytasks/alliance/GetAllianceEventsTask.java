/*
 * Loads alliance events through AllianceUtil with two integer parameters and returns an
 * AllianceEventFeedback, so the handler is typed to that class.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceEventFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class GetAllianceEventsTask extends KingdomAnsyTask<Integer, Void, AllianceEventFeedback> {

    public GetAllianceEventsTask(FeedBackHandler<AllianceEventFeedback> feedBackHandler,
                                 int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * params[0] and params[1] go to requestGetAllianceEvents in order; fewer than two throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected AllianceEventFeedback doInBackground(Integer... params) {
        return AllianceUtil.requestGetAllianceEvents(params[0], params[1]);
    }
}
