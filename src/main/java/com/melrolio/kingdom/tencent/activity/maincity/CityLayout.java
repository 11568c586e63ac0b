/*
 * Hosts the city screen's mission countdown list plus its announcement and latest chat text.
 * addNewMission pairs each CityMissionItem with a row view. While the window is visible, a
 * once-a-second message drives onTick, which refreshes every item; for each expired one it
 * notifies the handler given to setCountDownHandler and removes the row.
 */
package com.melrolio.kingdom.tencent.activity.maincity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.ArrayList;
import java.util.Iterator;

public class CityLayout extends RelativeLayout {
	private static final int ON_TICK = 1;
	/**
	 * The what value of messages sent to the count-down handler; arg1 carries the expired item's
	 * mission type.
	 */
	public static final int ON_TASK_COUNT_DOWN = 131073;
	private static final String tag = "CityLayout";
	private Context ctx = null;
	private ArrayList<CityMissionItem> missionList = new ArrayList<CityMissionItem>();
	private Handler mOnTickHandler = null;
	private Handler mOnCountDownHandler = null;
	private LinearLayout layoutMissionList = null;
	private TextView labelAnnounce = null;
	private TextView labelLatestMsg = null;

	public CityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public void initialize(Context context, AttributeSet attrs) {
		ctx = context;
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.city_layout, this, true);

		layoutMissionList = (LinearLayout) findViewById(R.id.layoutMissionList);
		labelAnnounce = (TextView) findViewById(R.id.labelAnnounce);
		labelLatestMsg = (TextView) findViewById(R.id.labelLatestMsg);
	}

	public void addNewMission(CityMissionItem item) {
		// The row is added to the layout before being attached to the item, and
		// CityMissionItem.onTick writes its countdown into this row.
		final CityMissionItemView v = new CityMissionItemView(ctx);
		layoutMissionList.addView(v);

		item.setItemView(v);
		missionList.add(item);
	}

	private void onTick() {
		// Re-arms the next tick before processing, so the loop keeps running until the window
		// stops being visible.
		mOnTickHandler.sendEmptyMessageDelayed(ON_TICK, 1000);
		for (Iterator<CityMissionItem> iter = missionList.iterator(); iter
		.hasNext();) {
			CityMissionItem item = iter.next();
			item.onTick();			
			
			// An expired item reports only once, because it is removed in the same pass. The
			// count-down handler is used without a null check, so setCountDownHandler must be
			// called before any item can expire.
			if (!item.getIsValid()) {
				Message msg = new Message();
				msg.what = ON_TASK_COUNT_DOWN;
				msg.arg1 = item.getMissionType();
				mOnCountDownHandler.sendMessage(msg);
				layoutMissionList.removeView(item.getItemView());
				// Removal goes through the iterator because the list is being iterated.
				iter.remove();
			}
		}
	}

	public void setAnnounceMsg(String msg) {
		labelAnnounce.setText(msg);
	}

	public void setLatestChatMsg(String msg) {
		labelLatestMsg.setText(msg);
	}

	public void setCountDownHandler(Handler handler) {
		mOnCountDownHandler = handler;
	}

	// 清除所有任务
	public void clearMissionList() {
		for (Iterator<CityMissionItem> iter = missionList.iterator(); iter
		.hasNext();) {
			CityMissionItem item = iter.next();
			// remove from the layout first
			layoutMissionList.removeView(item.getItemView());
			iter.remove();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			KingdomLog.d(tag, "on visible");
			// A new Handler is created on each visible transition; it binds to the calling
			// thread's looper, which for view callbacks is the UI thread.
			mOnTickHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case ON_TICK:
						onTick();
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};
			mOnTickHandler.sendEmptyMessageDelayed(ON_TICK, 1000);
		} else {
			KingdomLog.d(tag, "on gone");
			if (mOnTickHandler != null) {
				// Removing pending ticks stops the loop while hidden. Each tick recomputes the
				// remaining time from the clock, so no countdown falls behind.
				mOnTickHandler.removeMessages(ON_TICK);
			}
		}
	}
}
