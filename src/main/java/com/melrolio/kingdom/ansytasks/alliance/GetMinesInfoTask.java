/*
 * Fetches alliance mines information through AllianceUtil with no input and returns its Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetMinesInfoTask extends KingdomAnsyTask<Void, Void, Feedback> {

    public GetMinesInfoTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Returns the result of requestAllianceMinesInfo unchanged.
     */
    @Override
    protected Feedback doInBackground(Void... params) {
        return AllianceUtil.requestAllianceMinesInfo();
    }
}
