/*
 * Binds news items to NewsItemView rows and runs a countdown on each row until the item's end
 * time. getView turns headline titles red, works out the milliseconds left from the item's end
 * time in seconds, and writes a first countdown text. It then starts a TaskCountDown that rewrites
 * that text every second. Timers are keyed by row view in mTimers, so when a row is recycled its
 * old timer is cancelled before a new one starts. onCountDown, which a timer calls when it
 * finishes, does nothing here.
 */
package com.melrolio.kingdom.tencent.activity.building.news;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.contributor.contributor.util.constants.ContributorConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.IOnCountDown;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class NewsListAdapter extends BaseAdapter implements IOnCountDown {
	private ArrayList<NewsItem>	newsItems	= null;
	private Context				mContext;
	/**
	 * Holds the title colours of the first row built. They are captured once so that a recycled
	 * row that was turned red for a headline can get its normal colours back.
	 */
	private ColorStateList		mDefaultTitleColors	= null;
	/**
	 * Keeps one timer per row view. Without this map, a recycled row would keep an old timer
	 * writing another item's countdown into it.
	 */
	private final HashMap<NewsItemView, TaskCountDown>	mTimers	= new HashMap<NewsItemView, TaskCountDown>();

	public NewsListAdapter(Context context) {
		mContext = context;
	}

	public void setItems(ArrayList<NewsItem> itemList) {
		newsItems = itemList;
	}

	@Override
	public NewsItem getItem(int postion) {
		return newsItems != null ? newsItems.get(postion) : null;
	}

	@Override
	public int getCount() {
		return newsItems != null ? newsItems.size() : 0;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
		NewsItemView newsItemView;

		if (convertView == null) {
			newsItemView = new NewsItemView(mContext);
			if (mDefaultTitleColors == null) {
				mDefaultTitleColors = newsItemView.titleView.getTextColors();
			}
		} else {

			newsItemView = (NewsItemView) convertView;
		}
		NewsItem item = newsItems.get(position);
		if (item.getIsHeadLine().equals("1")) {
			newsItemView.titleView.setTextColor(Color.RED);
		} else if (mDefaultTitleColors != null) {
			newsItemView.titleView.setTextColor(mDefaultTitleColors);
		}
		newsItemView.titleView.setText(item.getTitle());
		newsItemView.descView.setText(item.getDescription());

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//设置参数为时区GMT+0
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		Date endDate = null;
		try {
			//将时间戳格式化成上面规定的GMT+0格式
			String date = simpleDateFormat.format(Long.parseLong(item.getEndTime()) * 1000).toString();
			endDate = simpleDateFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long endTime = endDate.getTime();

		//当前时间 
		Date nowDate = null;
		try {
			//设置为默认时区
			simpleDateFormat.setTimeZone(TimeZone.getDefault());
			// The current time makes the same round trip, this time in the default zone, which
			// again only cuts it to whole seconds. As a result, countTime is the end time minus
			// now, in milliseconds.
			String nowTimeStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
			nowDate = simpleDateFormat.parse(nowTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long nowTime = nowDate.getTime();

		//终止时间到当前时间的距离 
		long countTime = endTime - nowTime;
		// Sets the text right away, before the timer's first tick.
		newsItemView.countDownView.setText(mContext.getResources().getString(R.string.news_to_end_time) + ContributorConstants.upgradeFormat_Hms.format(countTime));

		// TaskCountDown.update fills %1$s with Utility.time2String of the milliseconds.
		String strFormate = mContext.getResources().getString(R.string.news_to_end_time) + " %1$s";
		TaskCountDown oldTimer = mTimers.get(newsItemView);
		if (oldTimer != null) {
			oldTimer.cancel();
		}
		TaskCountDown timer = new TaskCountDown(this, position, newsItemView, countTime, strFormate);
		mTimers.put(newsItemView, timer);
		timer.start();
		// Only items with a non-empty token get param2 as their ad link. Other items set the link
		// to null, so a recycled row does not keep the previous item's link.
		if (!(item.getToken() == null || "".equals(item.getToken()))) {
			newsItemView.setAdsUrl(item.getParam2());
		} else {
			newsItemView.setAdsUrl(null);
		}
		newsItemView.setNewsContent(item.getContent());
		newsItemView.invalidate();
		return newsItemView;
	}

	/**
	 * A CountDownTimer that ticks every 1000 ms and writes into the countdown view of
	 * countDownText. Direction 0 shows the time left. Any other direction counts up from pastTime
	 * by adding 1000 per tick, so a pastTime of 5000 shows 6000, then 7000, and so on, each
	 * formatted.
	 */
	public class TaskCountDown extends CountDownTimer {
		private long			mTimeLeft			= 0;
		/**
		 * While this is false, ticks still record mTimeLeft but leave the view alone.
		 * setIsUpdateView(true) redraws the text from the last recorded value.
		 */
		private boolean			mIsUpdate			= true;
		private String			mStrFormat			= "%1$s";
		private NewsItemView	countDownText		= null;
		private IOnCountDown	mSrc;
		private int				mCountDownID;
		private int				mDirection			= 0;
		private long			mPastTime			= 0;
		private long			mTimeCumulation		= 0;

		public TaskCountDown(IOnCountDown src, int countDownID, NewsItemView view, long millisInFuture, String strFormat, int direction, long pastTime) {
			super(millisInFuture, 1000);
			countDownText = view;
			countDownText.setVisibility(View.VISIBLE);
			if (strFormat != null) {
				mStrFormat = strFormat;
			}
			if (src != null) {
				mSrc = src;
				mCountDownID = countDownID;
			}
			mDirection = direction;
			mPastTime = pastTime;
		}

		public TaskCountDown(IOnCountDown src, int countDownID, NewsItemView view, long millisInFuture, String strFormat) {
			this(src, countDownID, view, millisInFuture, strFormat, 0, 0);
		}

		@Override
		public void onFinish() {
			// mSrc stays null if null was passed in, and mCountDownID is only stored alongside it.
			if (mSrc != null) {
				mSrc.onCountDown(mCountDownID);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mTimeLeft = millisUntilFinished;
			if (countDownText != null && mIsUpdate) {
				update(millisUntilFinished);
			}
		}

		private void update(long millisUntilFinished) {
			if (mDirection == 0) {
				countDownText.countDownView.setText(String.format(mStrFormat, Utility.time2String(millisUntilFinished)));
			} else {
				mTimeCumulation += 1000;
				countDownText.countDownView.setText(String.format(mStrFormat, Utility.time2String(mPastTime + mTimeCumulation)));
			}
		}

		public void setIsUpdateView(boolean isUpdate) {
			mIsUpdate = isUpdate;
			if (mIsUpdate)
				update(mTimeLeft);
		}

		public void setUpdateView(NewsItemView tv) {
			countDownText = tv;
		}
	}

	@Override
	public void onCountDown(int countDownID) {
	}
}
