/*
 * One log row: the constructor inflates alliance_mine_log_item into this layout and keeps its time
 * and content labels, and updateView copies a MineLogUnit's time and text into them.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.MineLogUnit;

public class AllianceMineLogListItemView extends LinearLayout {

	public TextView labelMineTime;
	public TextView labelMineContent;

	public AllianceMineLogListItemView(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this layout makes the inflated views children of the row itself.
		inflater.inflate(R.layout.alliance_mine_log_item, this, true);

		labelMineTime = (TextView) findViewById(R.id.labelMineTime);
		labelMineContent = (TextView) findViewById(R.id.labelMineContent);

	}

	public void updateView(MineLogUnit item) {
		// The item must not be null; the adapter only asks for rows within the list's size.
		labelMineTime.setText(item.getLogTime());
		labelMineContent.setText(item.getLogContent());
	}

}
