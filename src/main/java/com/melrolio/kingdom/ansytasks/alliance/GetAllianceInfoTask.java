/*
 * Fetches alliance information through AllianceUtil and returns its Feedback to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetAllianceInfoTask extends KingdomAnsyTask<String, Void, Feedback> {

    public GetAllianceInfoTask(FeedBackHandler<Feedback> feedBackHandler,
                                    int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Calls requestGetAllianceInfo with no arguments, so the result does not depend on the String
     * parameters passed in.
     */
    @Override
    protected Feedback doInBackground(String... params) {
        return AllianceUtil.requestGetAllianceInfo();
    }
}
