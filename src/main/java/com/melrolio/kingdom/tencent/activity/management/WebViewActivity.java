/*
 * Shows a web page inside the app. The caller passes the address as the URL extra and a WebType
 * code that picks the title bar text. A WebViewTask loads pages into the one WebView, both at
 * start and when the forum button is pressed, while the support button hands a page to an outside
 * browser. Links clicked in the page stay in the WebView through MelrolioWebViewClient, and the
 * back key steps back through its history before it leaves.
 */
package com.melrolio.kingdom.tencent.activity.management;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.BackwoodActivityTemplate;

public class WebViewActivity extends BackwoodActivityTemplate {

	/**
	 * Values for the WebType extra; the switch in setupViews gives each one its title.
	 */
	public static final int WEB_TYPE_RESET_PASSWORD = 0;
	public static final int WEB_TYPE_RETRIEVE_PASSWORD = 1;
	public static final int WEB_TYPE_CONTACT_SURPPORT = 2;
	public static final int WEB_TYPE_GENERATE_ALLIANCE_MAP = 3;
	public static final int WEB_TYPE_STEPBY_HELP = 4;
	
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// init flags for the left, central and right buttons
		super.onCreate(savedInstanceState, R.layout.generate_alliance_map, 
				273);

		setupViews();
	}
	
	private void setupViews() {

		Intent intent = getIntent();
		
		String Url = intent.getStringExtra("URL");
		// A missing WebType reads as -1, which matches no case, so the title bar keeps its default
		// text.
		int webtype = intent.getIntExtra("WebType", -1);
		
		switch (webtype) {
		case WEB_TYPE_RESET_PASSWORD :
			setTitleBarText(R.string.webview_activity_reset_password);
			break;
			
		case WEB_TYPE_RETRIEVE_PASSWORD :
			setTitleBarText(R.string.webview_activity_retrieve_password);
			break;
			
		case WEB_TYPE_CONTACT_SURPPORT :
			setTitleBarText(R.string.webview_activity_contact_support);
			break;

		case WEB_TYPE_GENERATE_ALLIANCE_MAP :
			setTitleBarText(R.string.webview_activity_generate_map);
			break;
			
		case WEB_TYPE_STEPBY_HELP :
			setTitleBarText(R.string.webview_activity_step_by_step);
		}
		
		setLeftBtnText(R.string.forum);
		setCentralBtnText(R.string.support);
		setRightBtnText(R.string.close);

		mWebView = (WebView)findViewById(R.id.WebView01);
		
		// For password retrieval only the close button stays visible.
		if (webtype == WEB_TYPE_RETRIEVE_PASSWORD) {
			getLeftBtn().setVisibility(View.INVISIBLE);
			getCentralBtn().setVisibility(View.INVISIBLE);
		}
		
		new WebViewTask().execute(Url);
	}

	@Override
	public void onLeftBtnClick() {
		String forumUrl = "http://hlwg.gamebbs.qq.com";
		new WebViewTask().execute(forumUrl);		
	}

	@Override
	public void onCentralBtnClick() {
		
		Intent payment = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sy.qq.com/hlwg"));
		// This explicit class targets the stock browser. If that app is absent, any activity that
		// can view the link opens it.
		payment.setClassName("com.android.browser","com.android.browser.BrowserActivity");
		startBrowserActivity(payment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean done = false;
		
		// Back first walks the page history. Only when there is none left does the key go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			done = true;
		}
		else {
			done = super.onKeyDown(keyCode, event);
		}
		
		return done;
	}

	private class MelrolioWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of passing the link to another app.
			view.loadUrl(url);
			return true;
		}
	}
	
	private class WebViewTask extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(final String... params) {

			// A WebView takes calls on the UI thread alone, so the page is loaded there.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						mWebView.loadUrl(params[0]);
						mWebView.getSettings().setJavaScriptEnabled(true);
						mWebView.setWebViewClient(new MelrolioWebViewClient());
					}
					catch (RuntimeException e) {
						KingdomLog.e(e.toString());
					}
				}
			});

			// This result is never read; the actual loading is posted to the UI thread above.
			return true;
		}
	}
}
