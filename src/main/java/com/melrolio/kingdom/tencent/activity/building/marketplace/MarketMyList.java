/*
 * Shows the player's own market offers and lets them be withdrawn. onCreate registers two
 * broadcast receivers, builds the list and starts GetMySalesListTask with feedback type 129; the
 * handler's 129 branch copies MarketUtil.getMyOnSaleList() into the adapter. A row's cancel button
 * opens MarketCancelConfirmActivity with that offer's details. A CANCEL_MYSALES broadcast carrying
 * a market index then runs CancelMySaleTask with type 130, whose success shows the returned
 * message and reloads the list when the message is clicked. isShowProgressBar records whether a
 * task started by a receiver or dialog is still pending, so onResume can show the progress bar
 * again.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.market.CancelMySaleTask;
import com.melrolio.kingdom.ansytasks.market.GetMySalesListTask;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.OnSaleUnit;

public class MarketMyList extends KingdomActivty 
	implements MarketMyListAdapter.OnCancelClickListener, View.OnClickListener{

	/**
	 * Request code used when starting MarketCancelConfirmActivity for a result.
	 */
	public static final int ACTIVITY_CANCEL_MY_SALES = 0x03DC;

	
	private ListView mMySalesList = null;
	private MarketMyListAdapter mMyListAdapter;
	
	/**
	 * Set when a receiver or the cancel message starts a task and cleared when the list arrives in
	 * the 129 branch; onResume reads it to restore the progress bar.
	 */
	public boolean isShowProgressBar = false;
	
	public DefaultFeedBackHandler<Feedback> feedbackHandler = new DefaultFeedBackHandler<Feedback>(this,this) {
		
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			// my sales list loaded
			case 129: {
				
				mMyListAdapter.setItems(MarketUtil.getMyOnSaleList());
				mMyListAdapter.notifyDataSetChanged();
				
				isShowProgressBar = false;
				break;
			}
			// sale cancelled: show the message, then reload the list
			case 130: {
				showMessage(result.mErrorFeedback, new View.OnClickListener() {

					public void onClick(View arg0) {
						getProgressBar().show();
						isShowProgressBar = true;
						new GetMySalesListTask(feedbackHandler, 129).execute();
					}
					
				});
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_my_list);
		
		// The cancel receiver takes the program's own broadcasts alone, so no other app cancels a sale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mCancelMySalesReceiver, new IntentFilter("com.melrolio.kingdom.intent.action.CANCEL_MYSALES"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mCancelMySalesReceiver, new IntentFilter("com.melrolio.kingdom.intent.action.CANCEL_MYSALES"));
		}
		registerReceiver(mRefreshMySalesReceiver, new IntentFilter("com.melrolio.kingdom.intent.action.REFRESH_MYSALES"));
		
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are removed here so they no longer start tasks for
		// a destroyed activity.
		unregisterReceiver(mCancelMySalesReceiver);
		unregisterReceiver(mRefreshMySalesReceiver);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Re-reads the shared on-sale list every time the screen returns, so changes made while
		// another activity was on top appear without a new request.
		mMyListAdapter.setItems(MarketUtil.getMyOnSaleList());
		mMyListAdapter.notifyDataSetChanged();
		
		if(isShowProgressBar) {
			getProgressBar().show();
		}
	}

	private void setupViews() {
		mMySalesList = (ListView) findViewById(R.id.listview_mysales);
		mMyListAdapter = new MarketMyListAdapter(this, this);
		mMySalesList.setItemsCanFocus(true);
		mMySalesList.setAdapter(mMyListAdapter);
		
		Button btnClose = (Button) findViewById(R.id.button_close);
		btnClose.setOnClickListener(this);
		
		getProgressBar().show();
		new GetMySalesListTask(feedbackHandler, 129).execute();
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			finish();
			break;

		default:
			break;
		}
	}


	/**
	 * id is the row position passed by the adapter, so it only picks the right offer while the
	 * list still matches what the row was drawn from. The offer's fields go to the confirm screen
	 * as extras under these exact keys.
	 */
	public void onCancelClick(int id) {
		OnSaleUnit unit = mMyListAdapter.getItem(id);
		Intent i = new Intent(this, MarketCancelConfirmActivity.class);
		i.putExtra("Good type", unit.goods_type);
		i.putExtra("Amount", unit.amount);
		i.putExtra("Unit Price", unit.unit_price);
		i.putExtra("Submit date", unit.submit_data);
		i.putExtra("market index", unit.market_index);
		
		startActivityForResult(i, ACTIVITY_CANCEL_MY_SALES);
	}
	
	private BroadcastReceiver mCancelMySalesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			KingdomLog.i("on cancel selling good");
			// A missing extra yields -1, and only a positive index starts a cancel, so a broadcast
			// without a usable index does nothing.
			long market_index = intent.getLongExtra("market index", -1);
			if(market_index > 0) {
				getProgressBar().show();
				isShowProgressBar = true;
				new CancelMySaleTask(feedbackHandler, 130).
					execute(market_index);
			}
			
		}
    	
    };
    
    /**
     * Every REFRESH_MYSALES broadcast refetches the list with the same type 129, so its result
     * lands in the same handler branch as the first load.
     */
    private BroadcastReceiver mRefreshMySalesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			getProgressBar().show();
			isShowProgressBar = true;
			new GetMySalesListTask(feedbackHandler, 129).execute();
		}
  	};
}
