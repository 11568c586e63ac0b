/*
 * Reuses DepotActivity's upgrade screen for structure 5 with barracks text, then returns RESULT_OK
 * and closes on success so the caller refreshes.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.os.Bundle;

import com.melrolio.kingdom.tencent.activity.R;

public class BarracksUpgradeActivity extends DepotActivity {

	public static final int ACTIVITY_STRUCTURE_UPGRADE_DIALOG = 196609;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs.
		setSpecialType(1);

		super
				.onCreate(savedInstanceState,
						5);
		setTitleBarText(R.string.barracks_txt_upgrade);
		setBuildingHint(R.string.barracks_txt_descibe);

	}

	@Override
	public void onUpgradeSuccess() {
		setResult(RESULT_OK);
		finish();
	}
}
