/*
 * Same shape as the friend list feedback, but for the ignore list: it starts as an empty list, and
 * setList replaces the whole list.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import java.util.ArrayList;

public class IgnoreListFeedback extends Feedback{

	private ArrayList<String> mIgnoreList = null;

	public IgnoreListFeedback(){
		super();
		mIgnoreList = new ArrayList<String>();
	}

	public void setList(ArrayList<String> friendsList){
		mIgnoreList = friendsList;
	}

	public ArrayList<String> getList(){
		return mIgnoreList;
	}
}
