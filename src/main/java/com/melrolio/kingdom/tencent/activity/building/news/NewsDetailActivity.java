package com.melrolio.kingdom.tencent.activity.building.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class NewsDetailActivity extends ActivityTemplate {
	private WebView		contentView;
	private String		adsUrl;
	private View.OnClickListener	openAds	= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// adsUrl is set in onCreate before this listener is attached, and the listener is only
			// attached once the link has passed the http check.
			Uri adsUri = Uri.parse(adsUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, adsUri);
			// This pins the intent to the platform browser component, so startBrowserActivity
			// receives an explicit intent rather than letting the system choose an app.
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			startBrowserActivity(intent);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.news_detail, false);
		setupView();
		Intent intent = getIntent();
		// Both values come from extras that NewsItemView puts on every launch, though either value
		// can itself be null.
		String newsContent = intent.getExtras().getString(NewsCenterActivity.NEWS_CONTENT_KEY);
		adsUrl = intent.getExtras().getString(NewsCenterActivity.NEWS_ADS_URL);
		if (adsUrl != null && !"".equals(adsUrl) && URLUtil.isHttpUrl(adsUrl)) {
			getLeftBtn().setVisibility(View.VISIBLE);
			getLeftBtn().setText("download");
			getLeftBtn().setOnClickListener(openAds);
		} else {
			getLeftBtn().setVisibility(View.INVISIBLE);
		}
		contentView.getSettings().setSupportZoom(true);
		contentView.getSettings().setJavaScriptEnabled(true);
		if (newsContent != null && newsContent.length() >= 0) {
			if (newsContent.startsWith("http")) {
				contentView.loadUrl(newsContent);
			} else {
				contentView.loadData(newsContent, "text/html", "utf-8");
			}
		} else {
			contentView.loadData("sorry content error!!!", "text/html", "utf-8");
		}
		getProgressBar().show();
	}

	private void setupView() {
		getLeftBtn().setVisibility(View.INVISIBLE);
		setTitleBarText(R.string.news_detail_title);
		contentView = (WebView) findViewById(R.id.webView_news_detailt);
		contentView.requestFocus();
		contentView.getSettings().setSupportZoom(true);
		contentView.getSettings().setPluginsEnabled(true);
		contentView.getSettings().setAppCacheEnabled(true);
		contentView.getSettings().setJavaScriptEnabled(true);
		// The size is in bytes. With LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one
		// exists, even if it is stale.
		contentView.getSettings().setAppCacheMaxSize(10240);
		contentView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		contentView.setWebChromeClient(new newsWebChromeClient());
	}

	class newsWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress == 100) {
				getProgressBar().dismiss();
			}
		}

		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
		}
	}

	@Override
	public void onLeftBtnClick() {
	}
}
