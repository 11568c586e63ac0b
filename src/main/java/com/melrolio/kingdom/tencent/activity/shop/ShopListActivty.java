/*
 * Lists shop products. setupViews attaches a ShopListAdapter, shows the progress bar and starts
 * GetShopProductsListTask with feedBackHandler and the code 36. The handler acts only on messages
 * whose what is 36: it hides the progress bar, then either fills the adapter or shows an error. A
 * row's info button calls onInfoClick, which opens the payment page in a browser. The
 * earn-free-coins button opens Tapjoy offers under the current kingdom's name.
 */
package com.melrolio.kingdom.tencent.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.GetShopProductsListTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.ShopFeedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.tapjoy.TapjoyConnect;

public class ShopListActivty  extends ActivityTemplate implements ShopListAdapter.OnInfoClickListener, View.OnClickListener {
	private ShopListAdapter mShopListAdapter;
	private ListView mShopList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.shop_list, false);
		setupViews();
	}
	
	private void setupViews()
	{
		this.setTitleBarText(R.string.shop_activity_shop);
		this.getLeftBtn().setVisibility(View.INVISIBLE);
		Button btnEarnFreeCoins = (Button) findViewById(R.id.button_earn_free_coins);
		btnEarnFreeCoins.setOnClickListener(this);
		
		mShopList = (ListView) findViewById(R.id.listview_shop_list);
		mShopListAdapter = new ShopListAdapter(this, this);
		mShopList.setAdapter(mShopListAdapter);
		
		// The progress bar stays up until the handler gets code 36. feedBackHandler is a field
		// initializer, so it already exists when onCreate reaches this line.
		getProgressBar().show();
		new GetShopProductsListTask(feedBackHandler, 36).execute();	}
	
	@Override
	public void onLeftBtnClick() {
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_earn_free_coins:
			TapjoyConnect.getTapjoyConnectInstance().setUserID(KingdomUtil.getKingdom().KingdomName);
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
			break;
		}
	}

	/**
	 * The row position in id is not used, so every row opens the same page.
	 */
	public void onInfoClick(int id) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://g.pay.qq.com/paygame/qdqb_paygame.shtml?appid=YOUR_APP_ID"));
		// The explicit component targets this browser. Devices without it fall back to any
		// activity that can view the link.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		startBrowserActivity(intent);
	}

	public FeedBackHandler<ShopFeedback> feedBackHandler = new FeedBackHandler<ShopFeedback>()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{   		
    		switch (msg.what) {
    			case 36: 
    			{
    				getProgressBar().dismiss();
    				ShopFeedback result = (ShopFeedback)msg.obj;
                    // A null result means no usable reply. mAction_confirm 0 marks success, and
                    // any other value shows the error text carried in the feedback.
                    if (result != null)
                    {
                    	if(result.mAction_confirm == 0)
                    	{
                    		mShopListAdapter.setItems(result.mProducts);
                    		mShopListAdapter.notifyDataSetChanged();
                    	}
                    	else
                    	{
                    		showMessage(result.mErrorFeedback);
                    	}
                    } 
                    else
                    {
                    	showMessage(getString(R.string.feedback_message_failed));
                    }
    				
					break;
    			}
    			default:
					break;
    		}  		
    		// Every message, including 36, is passed on to the base handler after the handling
    		// above.
    		super.handleMessage(msg);
    	}
    };	
}
