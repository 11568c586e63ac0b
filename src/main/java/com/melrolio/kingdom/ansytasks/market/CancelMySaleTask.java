/*
 * Cancels one of the user's own market listings in the background by passing the first Long
 * argument to MarketUtil.requestCancelMyOnSaleGoods and returning its Feedback.
 */
package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class CancelMySaleTask extends KingdomAnsyTask<Long, Void, Feedback> {

  public CancelMySaleTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Long... params) {
    // Any argument after the first is ignored.
    return MarketUtil.requestCancelMyOnSaleGoods(params[0]);
  }

}
