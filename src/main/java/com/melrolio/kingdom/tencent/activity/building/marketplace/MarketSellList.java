/*
 * Shows the goods the player can sell with their guide price range, loaded through
 * GetGuardPriceTask under feedback type 83 when the screen is set up and again whenever a sale
 * broadcast arrives. The receiver is registered in onCreate and unregistered in onDestroy. Tapping
 * a row's sell button opens MarketSellDetailActivity for that row's item.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.market.GetGuardPriceTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.GuidePriceFeedback;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.ArrayList;

public class MarketSellList extends KingdomActivty implements MarketSellListAdapter.OnSellClickListener,
		View.OnClickListener {
	private ListView mListSellGoods;
	private MarketSellListAdapter mSellListAdapter;
	private ArrayList<MarketSellListItem> mItems;

	/**
	 * Set when a reload starts from the broadcast and cleared when the reply arrives; onResume
	 * shows the progress bar again while it is still set, covering a reload begun before this
	 * screen came back to the front.
	 */
	private boolean isNeedShowBar = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_sell_list);  
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(mSaleGoodReceiver, new IntentFilter("com.melrolio.kingdom.intent.action.REFRESH_SALE_GOODS") );
		setupViews();
	}
	
	@Override
	public void onResume() {
		super.onResume(); 
		if(isNeedShowBar){
			getProgressBar().show(); 
		}
	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
		unregisterReceiver(mSaleGoodReceiver); 
	}
	
	private void setupViews() {
		mListSellGoods = (ListView) findViewById(R.id.listview_sell_list);
		// Lets the sell button inside each row take focus and clicks.
		mListSellGoods.setItemsCanFocus(true);
		
		mSellListAdapter = new MarketSellListAdapter(this,this);
		mListSellGoods.setAdapter(mSellListAdapter); 
		
		Button btnClose = (Button) findViewById(R.id.button_close);
		btnClose.setOnClickListener(this);
		
		getProgressBar().show();
		new GetGuardPriceTask(defaultFeedbackHandler, 83).execute();
	}

	public DefaultFeedBackHandler<GuidePriceFeedback> defaultFeedbackHandler = new DefaultFeedBackHandler<GuidePriceFeedback>(
			MarketSellList.this, MarketSellList.this) {

		@Override
		public void onSuccess(int feedBackType,
				GuidePriceFeedback result) {
			switch (feedBackType) {
			case 83:
				// mItems and the adapter hold the same list, so the position passed to onSellClick
				// matches the row shown.
				mItems = result.getItems();
				mSellListAdapter.setItems(result.getItems());
				mSellListAdapter.notifyDataSetChanged();
				isNeedShowBar = false;
				break;
			}
		}
	};

	private BroadcastReceiver mSaleGoodReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) { 
			getProgressBar().show(); 
			isNeedShowBar= true;
			new GetGuardPriceTask(defaultFeedbackHandler, 83).execute();
		}
	};

	@Override
	public void onSellClick(int id) {
		// id is the row position bound by the adapter, used directly as the list index.
		MarketSellDetailActivity.show(this, mItems.get(id));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_close:
			finish();
			break;
		}
		
	}

}
