/*
 * Fetches alliance trophy data through AllianceUtil with no input and returns its Feedback to
 * KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetAllianceTrophyTask extends KingdomAnsyTask<Void, Void, Feedback> {

    public GetAllianceTrophyTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Returns the result of requestAllianceTrophy unchanged.
     */
    @Override
    protected Feedback doInBackground(Void... params) {
        return AllianceUtil.requestAllianceTrophy();
    }
}
