/*
 * Renders one row of a tech upgrade list inside a LinearLayout inflated from techlist_item. The
 * owner builds it with an IRequiredCountDown listener and calls updateView each time the row is
 * bound to a list position. The view remembers that position, so the next bind first asks the
 * listener to stop the countdown started for the previous one. Cost, cost colour, button state and
 * visibility come from the TechListItem. The name and hint are then overwritten from localized
 * string arrays indexed by position.
 */
package com.melrolio.kingdom.tencent.activity.building.tech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.IRequiredCountDown;
import com.melrolio.kingdom.views.KingdomToggleButton;

public class TechListItemView extends LinearLayout {

	private IRequiredCountDown mRequiredCountDownListener;

	private TextView mTextViewTechName;
	private TextView mTextViewTechHint;
	private TextView mTextViewTechNeedMoney;
	private TextView mTextViewTechTimer;

	private KingdomToggleButton mButtonUpgradeSpeedup;

	/**
	 * Position this view was last bound to, used as the key for onStopLastUpdate; -1 means none
	 * and is restored by resetLastID.
	 */
	private int mLastID = -1;

	private Context mContext;

	public TechListItemView(Context context,
			IRequiredCountDown requiredCountDownListener) {
		super(context);
		mContext = context;
		mRequiredCountDownListener = requiredCountDownListener;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(R.layout.techlist_item, this, true);

		mTextViewTechName = (TextView) findViewById(R.id.textview_techname);
		mTextViewTechHint = (TextView) findViewById(R.id.textview_techhint);
		mTextViewTechNeedMoney = (TextView) findViewById(R.id.textview_needmoney);
		mTextViewTechTimer = (TextView) findViewById(R.id.textview_needtime_timecouter);

		mButtonUpgradeSpeedup = (KingdomToggleButton) findViewById(R.id.button_upgrade_speedup);

		mButtonUpgradeSpeedup.setNormalText(context.getString(R.string.tech_activity_upgrade));
		mButtonUpgradeSpeedup.setSpeedUpText(context.getString(R.string.tech_activity_speedup));
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mLastID = 1;
		}
	};

	public void updateView(int position, TechListItem techListItem,
			boolean isStopLast) {
		KingdomLog.i("mLastID:" + mLastID);
		// 去除上一次的通知.
		mRequiredCountDownListener.onStopLastUpdate(mLastID);

		mLastID = position;

		mTextViewTechHint.setText(techListItem.getTechHint());
		mTextViewTechNeedMoney.setText(String.valueOf(techListItem
				.getTechNeedMoney()));

		// Cost turns red and the button is disabled when the kingdom cannot pay, e.g. cost 500
		// against TotalMoney 300. An item already upgrading keeps the button valid, so speed-up
		// stays usable without money.
		if (techListItem.getTechNeedMoney() > KingdomUtil.getKingdom().TotalMoney) {
			mTextViewTechNeedMoney.setTextColor(mContext.getResources()
					.getColor(R.color.red));
			if (techListItem.isUpgrading()) {
				mButtonUpgradeSpeedup.setValid(true);
			} else {
				KingdomLog.i("setting btn invalid");
				mButtonUpgradeSpeedup.setValid(false);
			}
		} else {
			mTextViewTechNeedMoney.setTextColor(mContext.getResources()
					.getColor(R.color.black));
			mButtonUpgradeSpeedup.setValid(true);
		}

		// Timer value is scaled by 1000 in long arithmetic before formatting.
		mTextViewTechTimer.setText(Utility.time2String(techListItem
				.getTechTimer() * 1000L));
		KingdomLog.i("name: " + techListItem.getTechName()
				+ ",techListItem.getTechTimer(): "
				+ techListItem.getTechTimer());

		// Level 10 or above counts as maxed and hides button, cost and timer; INVISIBLE keeps the
		// row's space in the layout.
		if (techListItem.getTechLevel() >= 10) {// 已满级

			mButtonUpgradeSpeedup.setVisibility(View.INVISIBLE);
			mTextViewTechNeedMoney.setVisibility(View.INVISIBLE);
			mTextViewTechTimer.setVisibility(View.INVISIBLE);
		} else {
			mButtonUpgradeSpeedup.setVisibility(View.VISIBLE);
			mTextViewTechNeedMoney.setVisibility(View.VISIBLE);
			mTextViewTechTimer.setVisibility(View.VISIBLE);
			if (techListItem.isUpgrading()) {

				// The countdown is registered under position, the same value stored in mLastID, so
				// the next updateView on this view can cancel it.
				mRequiredCountDownListener.onRequiredCountDown(position,
						mTextViewTechTimer,
						techListItem.getUpgradeEndTime() * 1000L, null, 0, 0L);

				mButtonUpgradeSpeedup.toggleSpeedUpButton();
			} else {
				mButtonUpgradeSpeedup.toggleNormal();
			}
			// Maxed rows skip this, so their button keeps whatever tag it had before.
			mButtonUpgradeSpeedup.setBtnTAG(position);
		}

		updateTechItemForLocalizedString(position, techListItem.getTechLevel());
	}

	/**
	 * Position must follow the order of tech_names_array and tech_hints_array. The name gets the
	 * level label appended, e.g. name, a space, the label, then 3.
	 */
	private void updateTechItemForLocalizedString(int index, int level) {
		String[] tech_Names = Kingdom.app.getResources().getStringArray(
				R.array.tech_names_array);
		String[] tech_Hints = Kingdom.app.getResources().getStringArray(
				R.array.tech_hints_array);

		// Past the end of the names array nothing changes, and the hint set from techListItem
		// earlier stays.
		if (tech_Names.length > index && tech_Names[index] != null) {
			mTextViewTechName
					.setText(tech_Names[index]
							+ " "
							+ getResources().getString(R.string.factory_level)
							+ level);
			mTextViewTechHint.setText(tech_Hints[index]);
		}

	}

	public void resetLastID() {
		mLastID = -1;
	}

}
