/*
 * Lists the user's own goods on sale in the background via MarketUtil.queryMyOnSaleGoods and
 * returns its Feedback; no input is read.
 */
package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class GetMySalesListTask extends KingdomAnsyTask<Void, Void, Feedback> {

  /**
   * Accepts a handler for any Feedback subtype.
   */
  public GetMySalesListTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Void... voids) {
    return MarketUtil.queryMyOnSaleGoods();
  }

}
