/*
 * Warehouse screen: it sets special type 0 before the depot setup runs with argument 2, then sets
 * the title, the warehouse hint and a hint on the left button.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.os.Bundle;
import android.view.View;

import com.melrolio.kingdom.tencent.activity.R;

public class WarehouseActivity extends DepotActivity implements View.OnClickListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setSpecialType(0);
		super.onCreate(savedInstanceState, 2);
		
		setTitleBarText(R.string.warehouse);
		setBuildingHint(R.string.warehouse_hint);

		addHintOnLeftButton(this, R.id.activity_template_leftBtn_relative);
	}
}
