/*
 * Sends a new alliance introduction through AllianceUtil from the first String parameter and
 * returns the Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class ModifiedAllianceIntroTask extends KingdomAnsyTask<String, Void, Feedback>{


    /**
     * Accepts a handler for any Feedback subtype.
     */
    public ModifiedAllianceIntroTask(FeedBackHandler<? extends Feedback> feedBackHandler,
                              int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Only params[0] is sent; an empty call throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Feedback doInBackground(String... params) {
        return AllianceUtil.requestModifyAllianceIntro(params[0]);
    }
}
