/*
 * Claims the alliance daily gift through AllianceUtil with no input; the constructor only hands
 * the handler and feedback type to KingdomAnsyTask.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetAllianceDailyGiftTask extends KingdomAnsyTask<Void, Void, Feedback>{

    public GetAllianceDailyGiftTask(FeedBackHandler<Feedback> feedBackHandler,
                                    int feedBackType){
        super(feedBackHandler, feedBackType);
    }

    /**
     * Returns the Feedback from requestDailyGift unchanged.
     */
    @Override
    protected Feedback doInBackground(Void... params) {
        return AllianceUtil.requestDailyGift();
    }
}
