/*
 * Queries guide prices in the background through MarketUtil.queryGuidePrice and returns the
 * GuidePriceFeedback; the task reads no input.
 */
package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.GuidePriceFeedback;

public class GetGuardPriceTask extends KingdomAnsyTask<Void, Void, GuidePriceFeedback> {

  public GetGuardPriceTask(FeedBackHandler<GuidePriceFeedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected GuidePriceFeedback doInBackground(Void... params) {
    // Any Void arguments passed to the task are ignored.
    return MarketUtil.queryGuidePrice();
  }

}
