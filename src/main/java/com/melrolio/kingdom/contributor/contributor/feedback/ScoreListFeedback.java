/*
 * Builds a list of rank score items one by one through add, into a list made in the constructor.
 * getItems returns that live list, not a copy.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.tencent.activity.rank.RankScoreItem;

import java.util.ArrayList;

public class ScoreListFeedback extends Feedback{

	private ArrayList<RankScoreItem> mItems = null;
	
	public ScoreListFeedback() {
		super();
		mItems = new ArrayList<RankScoreItem>();
	}
	
	public void add(RankScoreItem item){
		if(mItems != null)
			mItems.add(item);
	}
	
	public ArrayList<RankScoreItem> getItems(){
		return mItems;
	}
}
