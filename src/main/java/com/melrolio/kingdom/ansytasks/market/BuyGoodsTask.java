/*
 * Buys goods from the market in the background: the first Long goes to
 * MarketUtil.requestBuyGoodsFromMarket together with an int type taken from an optional second
 * Long.
 */
package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class BuyGoodsTask extends KingdomAnsyTask<Long, Void, Feedback> {

  private static final String TAG = "Buy Goods Task";

  public BuyGoodsTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Long... params) {
    int type = 0;
    // With only one argument the type stays 0: params {42L} sends type 0, and {42L, 3L} sends type
    // 3.
    if (params.length > 1) {
      type = params[1].intValue();
    }
    return MarketUtil.requestBuyGoodsFromMarket(params[0], type);
  }

}
