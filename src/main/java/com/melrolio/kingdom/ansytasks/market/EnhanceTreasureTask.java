/*
 * Enhances a treasure in the background by passing the first Integer argument to
 * MarketUtil.requestEnhanceTreasure and returning its Feedback.
 */
package com.melrolio.kingdom.ansytasks.market;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class EnhanceTreasureTask extends KingdomAnsyTask<Integer, Void, Feedback> {

  /**
   * Takes a handler for any Feedback subtype, not only for Feedback itself.
   */
  public EnhanceTreasureTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Integer... params) {
    return MarketUtil.requestEnhanceTreasure(params[0]);
  }

}
