/*
 * One timed queue entry that CityUnit stores per task type. For types 7 and 8,
 * CityUnit.getTaskUnit uses Count as the lookup key instead of list position.
 */
package com.melrolio.kingdom.unit;

public class TaskQueueUnit {

	public long EndTime, StartTime;
	public String TaskID;
	public int SendUpdateRequest, TaskType, Count, DisplayCount, DisplayTime;
	public int DetailType = 0;

	/**
	 * 默认构造函数
	 * @param sendUpdateRequest
	 * @param taskType
	 * @param startTime
	 * @param endTime
	 * @param count
	 * @param taskID
	 */
	public TaskQueueUnit(int sendUpdateRequest, int taskType, long startTime, long endTime, int count, String taskID) {
		this.SendUpdateRequest = sendUpdateRequest;
		this.TaskType = taskType;
		this.StartTime = startTime;
		this.EndTime = endTime;
		this.Count = count;
		// DisplayCount starts equal to Count, and the two stay equal until one is changed on its
		// own.
		this.DisplayCount = count;
		this.TaskID = taskID;
	}

	/**
	 * 只设置类型和结束时间的构造函数
	 * @param taskType
	 * @param endTime
	 */
	public TaskQueueUnit(int taskType, long endTime) {
		// Leaves TaskID null and StartTime, Count and DisplayCount at 0, so such an entry of type
		// 7 or 8 matches a count lookup for index 0.
		this.TaskType = taskType;
		this.EndTime = endTime;
	}

	@Override
	public String toString() {
		return "TaskQueueUnit [Count=" + Count + ", DisplayCount=" + DisplayCount + ", DisplayTime=" + DisplayTime + "  , EndTime=" + EndTime
				+ ",\r SendUpdateRequest=" + SendUpdateRequest + ", StartTime=" + StartTime + ", TaskID=" + TaskID + ", TaskType=" + TaskType + "]";
	}

}
