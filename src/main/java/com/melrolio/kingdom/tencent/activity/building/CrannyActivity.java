/*
 * Reuses the depot screen: special type 0 is set before the parent's onCreate runs, then the
 * cranny title, hint and left-button hint are applied.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.os.Bundle;

import com.melrolio.kingdom.tencent.activity.R;

public class CrannyActivity extends DepotActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setSpecialType(0);
		super.onCreate(savedInstanceState, 3);
		setTitleBarText(R.string.cranny);
		setBuildingHint(R.string.cranny_hint);
		addHintOnLeftButton(this, R.id.activity_template_leftBtn_relative);
	}
}
