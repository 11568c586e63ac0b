/*
 * Shows an in-app web page for buying coins. setupViews configures a WebView and loads a payment
 * URL built from a fixed base and the channel id from AppleJuiceService. The inner client keeps
 * every followed link inside the same view. It also shows the activity's progress bar from each
 * page start until that page finishes.
 */
package com.melrolio.kingdom.tencent.activity.shop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaRen.api.AppleJuiceService;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class BuyCoinsActivity extends ActivityTemplate {

	private WebView contentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.aj_buy_coins, false);
		setupViews();
	}
	
	@Override
	public void onLeftBtnClick() {
		
	}
	
	public void setupViews() {
		setTitleBarText(this.getString(R.string.buy_coins));
		this.getRightBtn().setVisibility(View.VISIBLE);
		this.getLeftBtn().setVisibility(View.INVISIBLE);
		contentView = (WebView)findViewById(R.id.aj_buycoins_webview );
		contentView.requestFocus();
		contentView.getSettings().setSupportZoom(true);
		contentView.getSettings().setJavaScriptEnabled( true );
		contentView.setWebViewClient( new newsWebViewClient() );
		
		
		// The %3$d placeholder needs an integral channel id; with id 7 the URL ends in
		// "&channelid=7".
		String payurl = String.format("%1$s%2$s%3$d", "https://g.pay.qq.com/paygame/qdqb_paygame.shtml?appid=YOUR_APP_ID","&channelid=",AppleJuiceService.GetChannelID());
		contentView.loadUrl(payurl);
	}
	
	class newsWebViewClient extends WebViewClient
	{  
	  /**
	   * Loading the URL here and returning true keeps navigation in this WebView rather than
	   * passing the link to another app.
	   */
	  @Override  
	  public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	   view.loadUrl(url);  
	   return true;  
	  }
	  
	  @Override  
	  public void onPageStarted(WebView view, String url, Bitmap favicon) { 
		  getProgressBar().show();
	  } 
	  
	  @Override  
	  public void onPageFinished(WebView view, String url) { 
		  getProgressBar().dismiss();
	  } 
	}

}
