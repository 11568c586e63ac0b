/*
 * Moves a city on a background thread by passing four Integer arguments, in order, to
 * MapUtil.moveCity and returning its Feedback.
 */
package com.melrolio.kingdom.ansytasks.map;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MapUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class MoveCityTask extends KingdomAnsyTask<Integer, Void, Feedback> {

  public MoveCityTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Integer... params) {
    // Fewer than four arguments throws ArrayIndexOutOfBoundsException; extra ones are ignored.
    return MapUtil.moveCity(params[0], params[1], params[2], params[3]);
  }

}
