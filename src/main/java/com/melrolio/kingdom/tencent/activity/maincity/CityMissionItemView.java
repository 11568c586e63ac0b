/*
 * A LinearLayout row for the city mission list that inflates city_mission_list_item into itself
 * and hands out its labelMission TextView through getLabelMission.
 */
package com.melrolio.kingdom.tencent.activity.maincity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class CityMissionItemView extends LinearLayout {
	
	private TextView labelMission = null;
	
	public CityMissionItemView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated layout as this view's children, so the findViewById
		// call below can reach the label.
		layoutInflater.inflate(R.layout.city_mission_list_item, this, true);

		labelMission = (TextView) findViewById(R.id.labelMission);
	}
	
	public TextView getLabelMission(){
		return labelMission;
	}
}
