package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GoodsFeedback;

/**
 * param[0] must be the goods type; param[1] the page number. Types up to 1000 are queried as
 * treasures, higher types as resources.
 */
public class GetOnSalesGoodsListTask extends KingdomAnsyTask<Integer, Void, GoodsFeedback> {

  public GetOnSalesGoodsListTask(FeedBackHandler<? extends Feedback> feedBackHandler,
      int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected GoodsFeedback doInBackground(Integer... params) {
    // The bound is inclusive: type 1000 goes to the treasure query, 1001 to the resource query;
    // both need the page in params[1].
    return params[0] <= 1000 ? MarketUtil.queryTeasureOnSale(
        params[0], params[1]) : MarketUtil.queryResourceOnSale(params[0], params[1]);
  }

}
