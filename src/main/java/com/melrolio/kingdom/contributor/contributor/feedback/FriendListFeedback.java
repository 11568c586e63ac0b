/*
 * Carries a list of friend name strings; the constructor starts it empty, and setList stores the
 * caller's list object itself, not a copy.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import java.util.ArrayList;

public class FriendListFeedback extends Feedback{

	private ArrayList<String> mFriendsList = null;

	public FriendListFeedback(){
		super();
		mFriendsList = new ArrayList<String>();
	}

	public void setList(ArrayList<String> friendsList){
		mFriendsList = friendsList;
	}

	public ArrayList<String> getList(){
		return mFriendsList;
	}

}
