/*
 * Exposes a public list of tech list items, created empty in the constructor for callers to fill.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.tencent.activity.building.tech.TechListItem;

import java.util.ArrayList;

public class TechInfoFeedback extends Feedback{
	public ArrayList<TechListItem> mtechlist;
	public TechInfoFeedback(){
		super();
		mtechlist = new ArrayList<TechListItem>();
	}
}
