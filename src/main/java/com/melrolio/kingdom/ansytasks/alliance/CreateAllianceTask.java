/*
 * Creates an alliance through AllianceUtil from the first String parameter and returns the
 * request's Feedback to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class CreateAllianceTask extends KingdomAnsyTask<String, Void, Feedback> {

    public CreateAllianceTask(FeedBackHandler<Feedback> feedBackHandler,
                              int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Strings after params[0] are ignored; calling with no parameters throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Feedback doInBackground(String... params) {
        return AllianceUtil.requestCreateAlliance(params[0]);
    }
}
