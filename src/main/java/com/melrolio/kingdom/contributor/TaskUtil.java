/*
 * Sends task-related requests (the task list, claiming a task reward and the daily gift) with the
 * login auth key and turns the replies into Feedback objects. The list request and the reward
 * request carry the general city's X and Y. Both of those reuse the same list parser, so a reward
 * reply also rebuilds the task list. Each call blocks on ContributeUtil.submitJobs, so it belongs
 * off the UI thread.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.TasksListFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.KindomTaskItem;

import java.util.Iterator;

public class TaskUtil implements PhpConstants{
	/**
	 * Replaces mItems only when the reply has tokens; an empty reply leaves the previous list in
	 * place. Each task reads six fields, plus thirteen reward fields when more tokens follow.
	 */
	private static IParseHandler<TasksListFeedback> parseGameTaskList = new IParseHandler<TasksListFeedback>() {

		public void parse(Iterator<String> itors, TasksListFeedback feedback,
				Object... params) throws RuntimeException {
			if (itors.hasNext()) {
				feedback.mItems.clear();
				int taskListLength = Integer.valueOf(itors.next());
				for (int i = 0; i < taskListLength; i++) {
		            int type = Integer.valueOf(itors.next());
		            int taskId = Integer.valueOf(itors.next());
		            int taskState = Integer.valueOf(itors.next());
		            String target = itors.next();
		            String targetId = itors.next();
		            String description = itors.next();
		            KingdomLog.i("task desc is--->"+description);
		            // When the tokens run out right after a description, that task is dropped and
		            // never added; only tasks with a full reward block reach mItems.
		            if(itors.hasNext())
		            {
		            int food = Integer.valueOf(itors.next());
		            int iron = Integer.valueOf(itors.next());
		            int crop = Integer.valueOf(itors.next());
		            int lumber = Integer.valueOf(itors.next());
		            int currency = Integer.valueOf(itors.next());
		            int prestige = Integer.valueOf(itors.next());
		            int armypoint = Integer.valueOf(itors.next());
		            int skillpoint = Integer.valueOf(itors.next());
		            int tool1 = Integer.valueOf(itors.next());
		            int tool1Number = Integer.valueOf(itors.next());
		            int tool2 = Integer.valueOf(itors.next());
		            int tool2Number = Integer.valueOf(itors.next());
		            
		            int need_prestige =  Integer.valueOf(itors.next());
		            // The constructor order differs from the read order: skillpoint comes before
		            // armypoint, and both tool ids come before both counts. Keep this in mind when
		            // editing either side.
		            KindomTaskItem item=new KindomTaskItem(type,taskId, taskState, target, targetId,description, food, iron, crop, lumber, currency,  prestige,  skillpoint,  armypoint,
		            		 tool1,  tool2,  tool1Number,tool2Number, need_prestige );
		            feedback.mItems.add(item);
		            }
				}
			}
		}

		public void handleErrors(Iterator<String> itors, TasksListFeedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	/**
	 * A successful reply gives the gift's message; the error path gives the error's.
	 */
	private static IParseHandler<Feedback> parseDailyGift = new IParseHandler<Feedback>() {

		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// The parse step reads no tokens; any reply that reaches parse yields the success
			// text.
			feedback.mErrorFeedback = Kingdom.app.getString(R.string.daily_gift_successful);
		}

		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
	/**
	 * Sends request 941 with the auth key and the general city's coordinates. The reply fills the
	 * returned feedback's mItems through parseGameTaskList.
	 */
	public static TasksListFeedback queryGameTaskList()
	{
		String sendData = ContributeUtil.buildSendData(941, LoginUtil
				.getAuthKey(), KingdomUtil.getGeneralCity().CityPositionX, KingdomUtil
				.getGeneralCity().CityPositionY);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		TasksListFeedback mFeedback = new TasksListFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseGameTaskList);
		return mFeedback;
	}
	/**
	 * Claims the reward for task id and parses the reply as a fresh task list. When
	 * mAction_confirm is 0 after parsing, the message is overwritten with the reward text,
	 * replacing anything the parser set.
	 */
	public static TasksListFeedback getTaskReward(int id)
	{
		String sendData = ContributeUtil.buildSendData(940, LoginUtil
				.getAuthKey(),id, KingdomUtil.getGeneralCity().CityPositionX, KingdomUtil
				.getGeneralCity().CityPositionY);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		TasksListFeedback mFeedback = new TasksListFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseGameTaskList);
		if (mFeedback.mAction_confirm==0)
			mFeedback.mErrorFeedback=Kingdom.app.getString(R.string.kingdomtask_activity_get_reward);
		return mFeedback;
	}
	/**
	 * Sends request 252 with only the auth key; the user-facing text comes back in mErrorFeedback
	 * on both paths.
	 */
	public static Feedback getDailyGift()
	{
		String sendData = ContributeUtil.buildSendData(252, LoginUtil
				.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseDailyGift);
		return mFeedback;
	}
}
