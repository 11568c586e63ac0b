/*
 * Fetches members awaiting approval through AllianceUtil, returning the same AllianceInfoFeedback
 * type as the member list request.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class GetAllianceUnapprovedMembersTask extends KingdomAnsyTask<Void, Void, AllianceInfoFeedback> {

    public GetAllianceUnapprovedMembersTask(FeedBackHandler<AllianceInfoFeedback> feedBackHandler, int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Needs no input.
     */
    @Override
    protected AllianceInfoFeedback doInBackground(Void... params) {
        return AllianceUtil.requestGetAllianceUnapprovedMembers();
    }
}
