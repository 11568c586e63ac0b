/*
 * Creates a city on a background thread: doInBackground hands its three arguments to
 * MapUtil.createCity and returns the Feedback that comes back.
 */
package com.melrolio.kingdom.ansytasks.map;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MapUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class CreateCityTask extends KingdomAnsyTask<Object, Void, Feedback> {

  public CreateCityTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected Feedback doInBackground(Object... params) {
    // The arguments must be two Integers and then a String; a wrong type at any position throws
    // ClassCastException.
    return MapUtil.createCity((Integer) params[0], (Integer) params[1], (String) params[2]);
  }

}
