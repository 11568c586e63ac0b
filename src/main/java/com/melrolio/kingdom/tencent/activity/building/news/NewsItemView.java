/*
 * Builds one row of the news list: it loads the item layout into itself and exposes the title,
 * description and countdown text views for the adapter to fill. The adapter also gives it the
 * content and ad link through the setters. The detail button then starts NewsDetailActivity with
 * whatever values were set last. This matters because rows are recycled.
 */
package com.melrolio.kingdom.tencent.activity.building.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class NewsItemView extends LinearLayout {

	public Context	mContext;
	public TextView	titleView;
	public TextView	descView;
	public TextView	countDownView;
	private Button	moreDetails;
	private String	newsContent;
	private String	adsUrl;

	private OnClickListener	moreDetailListenser	= new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, NewsDetailActivity.class);
			intent.putExtra(NewsCenterActivity.NEWS_CONTENT_KEY, newsContent);
			intent.putExtra(NewsCenterActivity.NEWS_ADS_URL, adsUrl);
			mContext.startActivity(intent);
		}
	};

	public void setAdsUrl(String adsUrl) {
		this.adsUrl = adsUrl;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public NewsItemView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the loaded children are added directly under this LinearLayout
		// and the findViewById calls below search them.
		inflater.inflate(R.layout.news_center_item, this, // we are the parent
															// view.
				true);
		titleView = (TextView) findViewById(R.id.textview_news_title);
		descView = (TextView) findViewById(R.id.textview_news_description);
		countDownView = (TextView) findViewById(R.id.textview_news_countdown);
		moreDetails = (Button) findViewById(R.id.button_news_detail);
		moreDetails.setOnClickListener(moreDetailListenser);
	}

}
