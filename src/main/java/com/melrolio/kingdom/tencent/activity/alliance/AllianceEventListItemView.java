/*
 * A list row that inflates alliance_event_list_item into itself and exposes its time and event
 * text views for the adapter to fill.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class AllianceEventListItemView extends LinearLayout {
	Context      mContext;
	
	public TextView mTextViewTime;
	public TextView mTextViewEvent;
	
	public AllianceEventListItemView(Context context) {	
		super(context);
		
		mContext = context;
		
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alliance_event_list_item, this, true);
		
		// These lookups work because the inflate above attaches the layout's views as children of
		// this row.
		mTextViewTime = (TextView)findViewById(R.id.textview_event_time);
		mTextViewEvent = (TextView)findViewById(R.id.textview_event);
	}
}
