/*
 * Runs any number of KingdomCounter instances, keyed by int ID, off one repeating Handler message.
 * start() posts the first tick after mInterval. Each tick calls countDown() on every counter,
 * drops the ones that have become invalid, and posts the next tick only while the started flag is
 * set. Counters therefore tick together at this object's period, but each subtracts its own
 * interval per tick. The tick reads the HashMap on the thread whose Looper the Handler was bound
 * to at construction, and HashMap has no locking, so other calls belong on that thread too.
 */
package com.melrolio.kingdom.views;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;

/********************************************************************************************************************
 * <p>
 * description:倒计时
 * </p>
 **** ****************************************************************************************************************/
public class KingdomCountDown {
	/**
	 * Message code for the tick; the Handler reacts only to this code.
	 */
	private static final int ON_TICK = 65541;
	private boolean mIsStart = false;
	private long mInterval = 0;
	private HashMap<Integer, KingdomCounter> countdownList = new HashMap<Integer, KingdomCounter>();
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == ON_TICK) {
				// Removal goes through the iterator because the map is being walked. A counter's
				// onCountDown callback also runs inside this loop.
				Iterator<Integer> iterator = countdownList.keySet().iterator();
				while (iterator.hasNext()) {
					KingdomCounter counter = countdownList.get(iterator.next());
					counter.countDown();
					if (!counter.isValid()) {
						iterator.remove();
					}
				}

				// stop() only clears the flag, so a tick already queued still runs once and then
				// ends the chain here.
				if (mIsStart) {
					sendEmptyMessageDelayed(ON_TICK, mInterval);
				}
			}

		};

	};

	/**
	 * interval is the tick period in milliseconds; it does not change how much each counter
	 * subtracts per tick. Example: with period 500 and counters built by the five-argument add(),
	 * 1000 is taken off every 500 ms.
	 */
	public KingdomCountDown(long interval) {
		mInterval = interval;
	}

	public KingdomCountDown() {
		this(1000);
	}

	/********************************************************************************************************************
	 * 描述：add time interval = 1000ms
	 * 
	 * @param ID
	 * @param countPanel
	 * @param formatStr
	 * @param duration
	 *            总的倒计时时间 单位为毫秒
	 * @param onCountDownListner
	 *            结束后的方法回调接口
	 ********************************************************************************************************************/
	public void add(int ID, TextView countPanel, String formatStr, long duration, IOnCountDown onCountDownListner) {
		// An existing counter with the same ID is replaced, and the new one starts from the full
		// duration.
		countdownList.put(ID, new KingdomCounter(ID, duration, countPanel, formatStr, onCountDownListner));
	}

	/********************************************************************************************************************
	 * 描述：
	 * 
	 * @param ID
	 * @param countPanel
	 * @param formatStr
	 * @param duration
	 *            总的倒计时时间 单位为毫秒
	 * @param mInterval
	 *            每次时间增减的间隔
	 * @param onCountDownListner
	 *            结束后的方法回调接口
	 ********************************************************************************************************************/
	public void add(int ID, TextView countPanel, String formatStr, long duration, long mInterval,
			IOnCountDown onCountDownListner) {
		countdownList.put(ID, new KingdomCounter(ID, duration, mInterval, countPanel, formatStr, onCountDownListner));
	}

	public KingdomCounter get(int ID) {
		// Returns null for an unknown ID.
		return countdownList.containsKey(ID) ? countdownList.get(ID) : null;
	}

	public boolean contain(int ID) {
		return countdownList.containsKey(ID);
	}

	public void remove(int ID) {
		if (countdownList.containsKey(ID)) {
			countdownList.remove(ID);
		}
	}

	public void removeAll() {
		countdownList.clear();
	}

	/********************************************************************************************************************
	 * 描述：让计时器停止计时
	 ********************************************************************************************************************/
	public void stop() {
		mIsStart = false;
	}

	/********************************************************************************************************************
	 * 描述：让计时器开始计时
	 ********************************************************************************************************************/
	public void start() {
		// Calling start() while already started posts nothing, so only one tick is queued from
		// here.
		if (!mIsStart) {
			mIsStart = true;
			mHandler.sendEmptyMessageDelayed(ON_TICK, mInterval);
		}
	}

	/********************************************************************************************************************
	 * 描述：移除所有倒计时
	 ********************************************************************************************************************/
	public void clear() {
		removeAll();
	}

	/********************************************************************************************************************
	 * 描述：让计时器停止计时并移除所有倒计时
	 ********************************************************************************************************************/
	public void destroy() {
		// Counters are dropped at once. A pending tick, if any, then finds an empty map and does
		// not reschedule.
		mIsStart = false;
		removeAll();
	}

	/********************************************************************************************************************
	 * 描述：设置更新viewstring
	 * 
	 * @param ID
	 * @param isAble
	 ********************************************************************************************************************/
	private void setUpdateAble(int ID, boolean isAble) {
		if (countdownList.containsKey(ID)) {
			countdownList.get(ID).setNeedUpdateStr(isAble);
		}
	}

	/********************************************************************************************************************
	 * 描述：停止更新倒计时view
	 * 
	 * @param ID
	 ********************************************************************************************************************/
	public void stopUpdate(int ID) {
		setUpdateAble(ID, false);
	}

	/********************************************************************************************************************
	 * 描述：开始更新倒计时view
	 * 
	 * @param ID
	 ********************************************************************************************************************/
	public void startUpdate(int ID) {
		setUpdateAble(ID, true);
	}

	/**
	 * Changes how much that counter subtracts per tick, not the tick period.
	 */
	public void setInterval(int ID, int interval) {
		if (countdownList.containsKey(ID)) {
			countdownList.get(ID).setIntervale(interval);
		}
	}

	public boolean isStart() {
		return mIsStart;
	}
}
