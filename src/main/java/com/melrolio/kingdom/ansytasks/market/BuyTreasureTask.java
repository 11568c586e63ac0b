/*
 * Buys goods from the NPC shop in the background: it logs the two Integer arguments, then passes
 * them to MarketUtil.requestBuyGoodsFromNPC and returns its Feedback.
 */
package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;

public class BuyTreasureTask extends KingdomAnsyTask<Integer, Void, Feedback> {

  private static final String TAG = "BuyTreasureTask";

  public BuyTreasureTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Integer... params) {
    // The first argument is logged as the type and the second as the amount, so {5, 10} logs
    // "type: 5,amount:10".
    KingdomLog.i(TAG, String.format("type: %1$d,amount:%2$d", params[0], params[1]));
    return MarketUtil.requestBuyGoodsFromNPC(params[0], params[1]);
  }

}
