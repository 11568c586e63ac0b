/*
 * Keeps a process-wide list of tech items built from the server's tech reply, with localized names
 * and hints taken from resource arrays by position. loadTechInfo fetches and parses the reply,
 * fills mTechList and sets hasInitTechInfo. It then marks items already upgrading by matching the
 * current city's queue entries to list positions. Callers read the shared list through
 * getTechList.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.tech.TechListItem;
import com.melrolio.kingdom.unit.TaskQueueUnit;

import java.util.ArrayList;
import java.util.Iterator;

public class TechUtil implements PhpConstants {
	private static boolean hasInitTechInfo = false;
	
	private static final ArrayList<TechListItem> mTechList = new ArrayList<TechListItem>();
	/**
	 * Loaded in the static initializer, so Kingdom.app must be set before TechUtil is first used.
	 */
	private static String[] tech_Names = Kingdom.app.getResources().getStringArray(R.array.tech_names_array);
	private static String[] tech_Hints = Kingdom.app.getResources().getStringArray(R.array.tech_hints_array);
	
	public static ArrayList<TechListItem> getTechList() {
		return mTechList;
	}
	
	public static boolean hasInitTechInfo() {
		return hasInitTechInfo;
	}
	
	public static Feedback loadTechInfo() {
		String sendData = ContributeUtil.buildSendData(229, LoginUtil.getAuthKey());

		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();

		ContributeUtil.parseContent(mFeedback, itors, parseTechList);

		return mFeedback;
	}
	
	private static IParseHandler<Feedback> parseTechList = new IParseHandler<Feedback>() {

		// Synchronized on the handler object so two concurrent parses cannot interleave clear()
		// and add() on the shared list.
		public synchronized void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			mTechList.clear();
			// Each item uses five tokens: an ignored one, then level, money, time, and another
			// ignored one. The title and hint come from the resource arrays by index, so the
			// server order must match the arrays and count must not exceed their length.
			int count = Integer.valueOf(itors.next());
			for (int i = 0; i < count; i++) {
				itors.next();
				String title = tech_Names[i];
				int level = Integer.valueOf(itors.next());
				int upgradeNeedMoney = Integer.valueOf(itors.next());
				long upgradNeedTime = Long.valueOf(itors.next());
				itors.next();
				String description = tech_Hints[i];
				
				TechListItem newItem = new TechListItem(title, level, description, upgradeNeedMoney, upgradNeedTime);
				mTechList.add(newItem);
			}
			hasInitTechInfo = true;

			/*
			 * Restore the tech items' upgrading statuses from the
			 * current city's task queue.
			 */
			resetTechUpgradeStatus();
		}

		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil
					.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
	
	/**
	 * Returns without change until parse has run or when the city has no queue list for 63.
	 * Otherwise it marks each queued item as upgrading, with its end time and queue id.
	 */
	public static void resetTechUpgradeStatus() {
		ArrayList<TaskQueueUnit> upgradingItems = KingdomUtil.getCurrentCity().getTaskUnitList(63);
		if(upgradingItems == null || getTechList() == null || !hasInitTechInfo) {
			return;
		} else {
			Iterator<TaskQueueUnit> it = upgradingItems.iterator();
			
			while(it.hasNext()) {
				TaskQueueUnit tq = it.next();
				// tq.Count is taken as the tech's position in mTechList, the same index-aligned
				// order that parse builds from the arrays.
				TechListItem techItem = getTechList().get(tq.Count);
				if(techItem != null) {
					techItem.setUpgradeEndTime(tq.EndTime);
					techItem.setUpgrading(true);
					techItem.setTaskQueueID(tq.TaskID);
				}
			}
		}
	}
}
