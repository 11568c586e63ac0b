/*
 * Shows the news list screen: it loads the layout, hides the left title-bar button, and fills a
 * ListView with items from NewsCenterUtil through a NewsListAdapter. Each row handles taps on its
 * own detail button.
 */
package com.melrolio.kingdom.tencent.activity.building.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melrolio.kingdom.contributor.NewsCenterUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class NewsCenterActivity extends ActivityTemplate {
	/**
	 * These intent extra keys are shared by two classes: NewsItemView puts them and
	 * NewsDetailActivity reads them.
	 */
	public static final String	NEWS_CONTENT_KEY	= "NEWS_CONTENT_KEY";
	public static final String	NEWS_ADS_URL		= "NEWS_ADS_URL";

	private ListView			mNewsList			= null;
	private NewsListAdapter		newsListAdapter		= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.news_center, false);
		setupViews();
	}

	/**
	 * The left button is made invisible in setupViews, so this handler does nothing.
	 */
	@Override
	public void onLeftBtnClick() {
	}

	private void setupViews() {
		mNewsList = (ListView) findViewById(R.id.news_list_view);
		setTitleBarText(R.string.main_scence_construction_name_news_center);
		getLeftBtn().setVisibility(View.INVISIBLE);

		newsListAdapter = new NewsListAdapter(this);
		mNewsList.setAdapter(newsListAdapter);
		// setItems only stores the list reference, so the notifyDataSetChanged call below is what
		// makes the ListView ask for rows.
		newsListAdapter.setItems(NewsCenterUtil.loadNewsItems());
		newsListAdapter.notifyDataSetChanged();

		registerForContextMenu(mNewsList);
	}
}
