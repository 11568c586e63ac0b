/*
 * Fetches the map around a position in the background: the first two Integer arguments and the
 * 49-cell TOTAL_UNITS go to MapUtil.gotoMap, whose MapInfoFeedback is returned.
 */
package com.melrolio.kingdom.ansytasks.map;

import com.melrolio.kingdom.ansytasks.KingdomAnsyTask;
import com.melrolio.kingdom.contributor.MapUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.MapInfoFeedback;
import com.melrolio.kingdom.tencent.activity.map.MapListItem;

import java.util.ArrayList;

public class GetMapListTask extends KingdomAnsyTask<Integer, Void, MapInfoFeedback> {

  public static final int MAP_COLUMNS = 7;

  public static final int MAP_ROWS = 7;

  public static final int TOTAL_UNITS = MAP_ROWS * MAP_COLUMNS;

  private ArrayList<MapListItem> mapListItems = null;

  public GetMapListTask(FeedBackHandler<MapInfoFeedback> feedBackHandler, int feedBackType) {
    super(feedBackHandler, feedBackType);
  }

  @Override
  protected MapInfoFeedback doInBackground(Integer... params) {
    // Needs at least two arguments, else ArrayIndexOutOfBoundsException; any argument after the
    // second is ignored.
    return MapUtil.gotoMap(params[0], params[1], TOTAL_UNITS);
  }

}
