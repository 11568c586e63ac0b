/*
 * Sends a request to join an alliance through AllianceUtil using the first String parameter, and
 * returns the Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AskToJoinTask extends KingdomAnsyTask<String, Void, Feedback> {


    public AskToJoinTask(FeedBackHandler<Feedback> feedBackHandler,
                         int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Only params[0] is passed on; an empty call throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Feedback doInBackground(String... params) {
        return AllianceUtil.requestJoinAlliance(params[0]);
    }

}
