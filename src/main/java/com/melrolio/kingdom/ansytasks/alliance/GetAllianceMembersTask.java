/*
 * Fetches alliance members through AllianceUtil with no input, returning an AllianceInfoFeedback
 * to a handler typed for that class.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class GetAllianceMembersTask extends KingdomAnsyTask<Void, Void, AllianceInfoFeedback>{

    public GetAllianceMembersTask(FeedBackHandler<AllianceInfoFeedback> feedBackHandler,
                                     int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Returns the result of requestGetAllianceMembers unchanged.
     */
    @Override
    protected AllianceInfoFeedback doInBackground(Void... params) {
        return AllianceUtil.requestGetAllianceMembers();
    }
}
