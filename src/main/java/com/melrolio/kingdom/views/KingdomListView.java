/*
 * A ListView whose onTouchEvent skips ListView's own handling and reports every touch as
 * unhandled.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public class KingdomListView extends ListView {

	public KingdomListView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}
