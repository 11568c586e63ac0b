/*
 * Turns a task queue entry into a countdown line for the city screen. The constructor maps
 * TaskType to a localized description and a mission group code. onTick, called once a second by
 * CityLayout, compares the end time with KingdomUtil.getSystemTime(). It writes the remaining time
 * into the attached row view, or, once the time has passed, marks the item invalid so it can be
 * removed.
 */
package com.melrolio.kingdom.tencent.activity.maincity;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.TechUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.tech.TechListItem;
import com.melrolio.kingdom.unit.TaskQueueUnit;

public class CityMissionItem {
	private String missionText = "";
	private long endTime = 0;
	/**
	 * Group code passed as arg1 of the count-down message: 10001 building and resource upgrades,
	 * 10002 trap and turret, 10003 technology, 10004 troop training, 10005 troop movements and
	 * attacks, 10006 secret gifts. It stays 0 for a TaskType the switch doesn't list.
	 */
	private int missionType = 0;
	private CityMissionItemView itemView = null;
	/**
	 * Goes false once the end time is reached and never becomes true again.
	 */
	private boolean isValid = true;
	private TaskQueueUnit missionUnit;

	/**
	 * Leaves endTime at 0 and no view, so with a positive clock the first onTick finds the time
	 * passed and invalidates the item without touching the view.
	 */
	public CityMissionItem() {
	}

	public CityMissionItem(TaskQueueUnit unit) {
		initialize(unit);
	}

	private void initialize(TaskQueueUnit unit) {
		// Multiplied by 1000 before onTick subtracts KingdomUtil.getSystemTime() from it; the long
		// literal keeps the product in long arithmetic.
		endTime = unit.EndTime * 1000L;
		// Fallback text, kept only when TaskType matches no case.
		missionText = "Building is upgrading:";
		missionUnit = unit;

		switch (unit.TaskType) {
		case 1:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.main_building));
			missionType = 10001;
			break;
		case 2:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.warehouse));
			missionType = 10001;
			break;
		case 3:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.cranny));
			missionType = 10001;
			break;
		case 5:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.barracks));
			missionType = 10001;
			break;
		case 7:
			missionText = getUpgradingStr(Kingdom.app.getString(R.string.trap));
			missionType = 10002;
			break;
		case 8:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.turret));
			missionType = 10002;
			break;

		case 11:
		case 12:
		case 13:
		case 14:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.resource_wood));
			missionType = 10001;
			break;
		case 21:
		case 22:
		case 23:
		case 24:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.resource_stone));
			missionType = 10001;
			break;
		case 31:
		case 32:
		case 33:
		case 34:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.resource_iron));
			missionType = 10001;
			break;
		case 41:
		case 42:
		case 43:
		case 44:
			missionText = getUpgradingStr(Kingdom.app
					.getString(R.string.resource_food));
			missionType = 10001;
			break;
		case 51:
			missionText = Kingdom.app
					.getString(R.string.task_list_view_training_infantry);
			missionType = 10004;
			break;
		case 52:
			missionText = Kingdom.app
					.getString(R.string.task_list_view_training_cavalry);
			missionType = 10004;
			break;
		case 53:
			missionText = Kingdom.app
					.getString(R.string.task_list_view_training_archer);
			missionType = 10004;
			break;
		case 54:
			missionText = Kingdom.app
					.getString(R.string.task_list_view_training_catapult);
			missionType = 10004;
			break;
		case 57:
			missionText = Kingdom.app.getString(R.string.task_list_view_transport);
			missionType = 10005;
			break;
		case 58:
			missionText = Kingdom.app.getString(R.string.task_list_view_dispatch);
			missionType = 10005;
			break;
		case 59:
		case 60:
			// Types 59 and 60 pick their text by DetailType 1 to 4; any other value shows the same
			// text as 1.
			if (missionUnit.DetailType == 1) {
				missionText = Kingdom.app
						.getString(R.string.task_list_view_to_attack);
			} else if (missionUnit.DetailType == 2) {
				missionText = Kingdom.app.getString(R.string.task_list_view_attacking);
			} else if (missionUnit.DetailType == 3) {
				missionText = Kingdom.app.getString(R.string.task_list_view_to_be_attack);
			} else if (missionUnit.DetailType == 4) {
				missionText = Kingdom.app
						.getString(R.string.task_list_view_being_attacked);
			} else {
				missionText = Kingdom.app.getString(R.string.task_list_view_to_attack);
			}
			missionType = 10005;
			break;
		case 61:
			missionText = Kingdom.app.getString(R.string.to_hunt);
			missionType = 10005;
			break;
		case 63:
			// Count is used here as the index into the tech list.
			missionText = getTechStr((TechListItem) TechUtil.getTechList().get(missionUnit.Count));
			missionType = 10003;
			break;
		case 160:
			missionText = Kingdom.app.getString(R.string.task_list_view_to_alliance_attack);
			missionType = 10005;
			break;
		case 990:
			missionText = Kingdom.app
					.getString(R.string.first_secret_gift);
			missionType = 10006;
			break;
		case 991:
			missionText = Kingdom.app
					.getString(R.string.second_secret_gift);
			missionType = 10006;
			break;
		case 992:
			missionText = Kingdom.app
					.getString(R.string.third_secret_gift);
			missionType = 10006;
			break;
		}
	}

	private String getUpgradingStr(String building) {
		String msg = String.format(Kingdom.app
				.getString(R.string.city_view_task_building_upgrading),
				building);
		return msg;
	}
	
	private String getTechStr(TechListItem techItem) {
		String str;
		
		// A null item still yields a string, with an empty name and levels 0 to 0. Otherwise the
		// levels read current to current + 1, for example 3 to 4.
		if (techItem != null) {
			str = String.format(Kingdom.app
					.getString(R.string.task_list_view_upgrading_tech),
					techItem.getTechName(), techItem.getTechLevel(),
					techItem.getTechLevel() + 1);
		} else {
			str = String.format(Kingdom.app
					.getString(R.string.task_list_view_upgrading_tech),
					"", 0, 0);
		}
		
		return str;
	}

	public String getStr() {
		return missionText;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getMissionType() {
		return missionType;
	}

	public CityMissionItemView getItemView() {
		return itemView;
	}

	public void setItemView(CityMissionItemView itemView) {
		this.itemView = itemView;
	}

	public void onTick() {
		// leftTime is in the same unit as endTime. For example, 5000 left updates the label with
		// Utility.time2String(5000), while 0 or less invalidates without updating, leaving the
		// last text until CityLayout removes the row. setItemView must have been called before a
		// tick with time left.
		long leftTime = getEndTime() - KingdomUtil.getSystemTime();
		if (leftTime <= 0) {
			isValid = false;
		} else {
			itemView.getLabelMission().setText(
					String.format("%1$s: %2$s", missionText, Utility.time2String(leftTime)));
		}
	}

	public boolean getIsValid() {
		return isValid;
	}
}
