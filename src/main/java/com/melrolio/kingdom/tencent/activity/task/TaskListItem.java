/*
 * Holds a task's display name and its remaining time in milliseconds.
 */
package com.melrolio.kingdom.tencent.activity.task;

public class TaskListItem {
	public String mTaskName;

	public TaskListItem(String taskName, Long duration) {
		mTaskName = taskName;
		mDuration = duration;
	}

	public Long mDuration;
	
}
