/*
 * Holds map list items in a public list with initial capacity unitCounts. A negative count makes
 * ArrayList throw IllegalArgumentException.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.tencent.activity.map.MapListItem;

import java.util.ArrayList;

public class MapInfoFeedback extends Feedback{
	public ArrayList<MapListItem> mapItems;
	
	public MapInfoFeedback(int unitCounts){
		super();
		mapItems = new ArrayList<MapListItem>(unitCounts);
	}
}
