/*
 * Upgrade screen for one resource building, whose type arrives in the intent. onCreate reads the
 * type before the depot setup, which receives it. It then titles the screen with the building's
 * name, or logs an error when the city has no such building. initViews adds a gold coin cost line
 * for levels 15 to 19, and a successful upgrade returns RESULT_OK.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.StructureUnit;

public class ResourceUpgradeActivity extends DepotActivity {

	public static final int ACTIVITY_STRUCTURE_UPGRADE_DIALOG = 196609;
	/**
	 * Intent extra key, also read by ProductionEnhanceActivity.
	 */
	public static final String STRUCTURE_TYPE = "structuretype";

	private int mStructureType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate because the type is passed into it.
		mStructureType = getIntent().getIntExtra(STRUCTURE_TYPE, -1);

		super.onCreate(savedInstanceState, mStructureType);
		StructureUnit su = KingdomUtil.getCurrentCity().getStructure(mStructureType);
		if (su != null) {
			setTitleBarText(R.string.resource_upgrade);
			setBuildingHint(String.format("%1$s %2$s", getString(R.string.resource_upgrade_upgrade), su.Title));
		} else {
			KingdomLog.e("Could not found suchb structure.");
		}
	}

	@Override
	public void onUpgradeSuccess() {

		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void initViews() {
		super.initViews();
		final TextView mTextViewNeedCoins = (TextView) findViewById(R.id.TextViewNeedCoins);
		// Only types above zero get the coin line check; for 0 or -1 the view is left untouched.
		if (mStructureType > 0) {

			StructureUnit su;
			synchronized (KingdomUtil.getCurrentCity()) {
				su = KingdomUtil.getCurrentCity().getStructure(mStructureType);
			}

			if (null != su) {
				KingdomLog.i("su level:" + su.CurrentLevel);
			}
			if (null != su && su.CurrentLevel >= 15) {
				int needCoins = 0;
				// Fixed cost per level, e.g. level 17 costs 40 coins; level 20 or more leaves
				// needCoins at 0 and the view unchanged.
				if (su.CurrentLevel == 15) {
					needCoins = 10;
				} else if (su.CurrentLevel == 16) {
					needCoins = 25;
				} else if (su.CurrentLevel == 17) {
					needCoins = 40;
				} else if (su.CurrentLevel == 18) {
					needCoins = 60;
				} else if (su.CurrentLevel == 19) {
					needCoins = 90;
				}

				if (needCoins > 0) {
					mTextViewNeedCoins.setText(String.format(getString(R.string.resource_activity_upgrade_required_coins), needCoins,
							KingdomUtil.getKingdom().TotalGoldCoin));
					mTextViewNeedCoins.setVisibility(View.VISIBLE);

				}
			} else {
				mTextViewNeedCoins.setVisibility(View.GONE); 
			}
		}
	}
}
