/*
 * Shows a web page inside an embedded WebView and builds its URL from the user configuration. When
 * the configuration requires login, the configured page address is wrapped in a login jump URL
 * that carries the user's uin and the hex-encoded web signature. In both cases the screen size in
 * pixels is appended as query parameters. The options menu and the back key drive the WebView's
 * own history, and the activity finishes when no back history remains.
 */
package com.welvaRen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

public class AJCenterActivity extends Activity {
	
	private WebView m_webView;
	//保存要加载的url.
	private String m_url;
	
	//保存窗口的高和宽.
	private int m_screenHeight;
	private int m_screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout id is looked up by name through reflection on the class named in
		// AJGlobalInfo.game_R_className, not through a compiled R reference.
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_center"));
		
		// This must run before loadUrl, because m_webView is only assigned inside InitWidgets.
		InitWidgets();
		
		//初始化网页url地址.
		InitUrl();
		
		m_webView.loadUrl(m_url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
      	MenuInflater menuInflater = getMenuInflater();  
      	if(menuInflater != null){
      		menuInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "menu", "aj_center_menu"), menu);
      	}

      	return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Each menu id is resolved by reflection at selection time; an item that matches none of
		// them is ignored but still reported as handled.
		if (itemId == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_center_menu_exit")) {
			finish();
		} else if (itemId == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_center_menu_refresh")) {
			m_webView.reload();
		} else if (itemId == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_center_menu_go")) {
			// 是否可以前进
			if (m_webView.canGoForward()) {
				m_webView.goForward();
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, either stepping back in the page history or closing; every
		// other key falls through to the default handling.
		boolean retValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 是否可以后退  
            if (m_webView.canGoBack()) {  
            	m_webView.goBack();  
            } else { 
            	this.finish();
            }
        }else {
        	retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

	private void InitWidgets() {
		m_webView = (WebView)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_center_web_view"));
		// Loading each clicked URL in this same view and returning true keeps link navigation
		// inside the activity.
		m_webView.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器  
                view.loadUrl(url);  
                return true;  
            }  
		});
	}

	private void InitUrl() {
		String tmpUrl;
		if (AJUserConfig.getInstance().isActNeedLogin()) {//需要登录验证.
			// bytesToHexString returns null for a null or empty signature, and string
			// concatenation then writes the literal text null as clientkey.
			tmpUrl = "https://ptlogin2.qq.com/jump?keyindex=19&clientuin=" + AppleJuice.GetInstance().m_Uin  + "&clientkey=" + bytesToHexString(AppleJuice.GetInstance().m_stWebSig) + "&u1=" + AJUserConfig.getInstance().getActivityURL();
		} else {
			tmpUrl = AJUserConfig.getInstance().getActivityURL();
		}
		
		getScreenSize();
		
		if (tmpUrl.contains("?")) {
			m_url = tmpUrl + "&aj_width=" + m_screenWidth + "&aj_height=" + m_screenHeight;
		} else {
			m_url = tmpUrl + "?aj_width=" + m_screenWidth + "&aj_height=" + m_screenHeight;
		}
	}

	private void getScreenSize() {
		// The metrics come from the shared context held by AppleJuice, not from this activity's
		// window.
		DisplayMetrics dm = AppleJuice.GetInstance().GetContext().getResources().getDisplayMetrics();
		m_screenWidth = dm.widthPixels;
	    m_screenHeight = dm.heightPixels;
	}

	/**
	 * Produces two lowercase hex digits per byte, so {0x0A, (byte)0xFF} gives "0aff"; null or
	 * empty input yields null rather than "".
	 */
	private String bytesToHexString(byte[] src){   
		StringBuilder stringBuilder = new StringBuilder("");   
		if (src == null || src.length <= 0) {   
			return null;   
		}   
		for (int i = 0; i < src.length; i++) {   
			// Masking maps negative bytes into 0..255, so -1 becomes "ff" instead of "ffffffff".
			int v = src[i] & 0xFF;   
			String hv = Integer.toHexString(v);   
			// Pads single-digit values with a leading zero so that every byte takes exactly two
			// characters.
			if (hv.length() < 2) {   
				stringBuilder.append(0);   
			}   
			stringBuilder.append(hv);   
		}   
		return stringBuilder.toString();   
	}
}
