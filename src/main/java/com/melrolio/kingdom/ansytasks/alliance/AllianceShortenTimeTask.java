/*
 * Asks AllianceUtil to speed up a queue, taking a String and an Integer from mixed Object
 * parameters, and returns the Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class AllianceShortenTimeTask extends KingdomAnsyTask<Object, Void, Feedback> {


    public AllianceShortenTimeTask(FeedBackHandler<Feedback> feedBackHandler,
                                   int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * params[0] must be a String and params[1] an Integer; other types throw ClassCastException at
     * the casts, so callers must keep this order.
     */
    @Override
    protected Feedback doInBackground(Object... params) {
        return AllianceUtil.requestSpeedUpQueue((String)params[0],(Integer)params[1]) ;
    }

}
