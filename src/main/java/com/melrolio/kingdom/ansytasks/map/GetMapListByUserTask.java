/*
 * Fetches a user's map view in the background by passing the first String argument and the fixed
 * cell count TOTAL_UNITS to MapUtil.gotoMap, then returns its MapInfoFeedback.
 */
package com.melrolio.kingdom.ansytasks.map;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MapUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.MapInfoFeedback;

public class GetMapListByUserTask extends KingdomAnsyTask<String, Void, MapInfoFeedback> {

  public static final int MAP_COLUMNS = 7;

  public static final int MAP_ROWS = 7;

  /**
   * 7 rows by 7 columns gives 49 cells, the count every request asks for.
   */
  public static final int TOTAL_UNITS = MAP_ROWS * MAP_COLUMNS;

  public GetMapListByUserTask(FeedBackHandler<MapInfoFeedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected MapInfoFeedback doInBackground(String... params) {
    return MapUtil.gotoMap(params[0], TOTAL_UNITS);
  }

}
