/*
 * Abstract base for resource factory screens: it builds the resource_factory layout through the
 * template and attaches a hint to the top upgrade button.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.os.Bundle;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public abstract class MineActivity extends ActivityTemplate{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.resource_factory);
		addHintOnLeftButton(this, R.id.resources_topUpgradeBtn_relative);
	}
}
