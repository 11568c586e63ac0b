/*
 * Requests a resource purchase through AllianceUtil with a type and an amount, logs both values
 * first, and returns the request's Feedback.
 */
package com.melrolio.kingdom.ansytasks.alliance;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;

public class AllianceBuyResourceTask extends KingdomAnsyTask<Integer, Void, Feedback>{

    /**
     * Tag for the KingdomLog entry written before each purchase request.
     */
    private final static String TAG = "AllianceBuyResourceTask";

    public AllianceBuyResourceTask(FeedBackHandler<Feedback> feedBackHandler,
                                   int feedBackType) {
        super(feedBackHandler, feedBackType);
    }

    /**
     * Expects params[0] as the type and params[1] as the amount; with 3 and 500 the log line reads
     * "type: 3,amount:500" before the request is sent.
     */
    @Override
    protected Feedback doInBackground(Integer... params) {
        KingdomLog.i(TAG,String.format("type: %1$d,amount:%2$d",params[0],params[1]));
        return AllianceUtil.requestBuyResource(params[0], params[1]);
    }
}
