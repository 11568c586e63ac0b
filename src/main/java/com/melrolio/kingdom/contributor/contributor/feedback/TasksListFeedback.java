/*
 * Holds a public list of task items that starts empty. toString only delegates to Feedback and
 * leaves the items out.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.KindomTaskItem;

import java.util.ArrayList;

public class TasksListFeedback extends Feedback{
	public ArrayList<KindomTaskItem> mItems;
	
	public TasksListFeedback() {
		super();
		mItems = new ArrayList<KindomTaskItem>();
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
	
}
