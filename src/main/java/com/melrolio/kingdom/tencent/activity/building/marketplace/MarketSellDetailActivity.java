/*
 * Lets the player pick a quantity and unit price for one market item and submit a sale. show()
 * puts the chosen item in a static field before starting the screen, and initViews reads it when
 * the screen is created, so that call must come first. Quantity and price each have a seek bar and
 * a text box kept in step: dragging a bar writes the box, typing in a box moves the bar, and both
 * paths end in updateInfoViews, which derives quantity and price from the bars' progress.
 * Confirming runs SellGoodsTask; on success it calls KingdomUtil.reload, fetches the sales list
 * again and broadcasts so the list screen reloads.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.SellGoodsTask;
import com.melrolio.kingdom.ansytasks.market.GetMySalesListTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

import java.util.Locale;

public class MarketSellDetailActivity extends ActivityTemplate {

	/**
	 * Resources are sold in multiples of 100, and 100 is also the smallest amount; quantity bar
	 * progress is offset by this value.
	 */
	private static final int MIN_BUY_RESOURCE = 100;
	/**
	 * Treasures start at one unit and move in steps of one.
	 */
	private static final int MIN_BUY_TREASURE = 1;
	/**
	 * Resource prices are scaled by 100 onto the price bar, so each progress step is 0.01 of
	 * price.
	 */
	private static final int PRICE_EXTEND = 100;
	/**
	 * Transport capacity per person in the current city; 25 people give 4000.
	 */
	private static final int TRANSPORT_PER_PERSON = 160;
	
	private SeekBar mSeekQuantity;
	private SeekBar mSeekPrice;
	private EditText mEditQuantity;
	private EditText mEditPrice;
	private TextView mTvQuantity;
	private TextView mTotalPrice;
	private TextView mTvUnitPrice;
	private TextView mTvDescribe;
	
	/**
	 * Static so show() can hand the item to the instance Android creates; it holds the last item
	 * passed to show() and is read by initViews, the watchers and the two getters.
	 */
	private static MarketSellListItem mItem;
	private int mMaxQuantity = 0;
	private int mCurrentQuantity = 0;
	private double mCurrentUnitPrice = 0;
	private int mCurrentTotal = 0;
	/**
	 * Set once in initViews from the city's population; it caps resource quantity and feeds the
	 * description text.
	 */
	private int mMaxTransport = 0;
	
	public static final String AMOUNT = "Amount";
	public static final String GOODSTYPE = "Good type";
	public static final String UNIT_PRICE = "Unit Price";
	
	
	/**
	 * True while a finger drags either seek bar; the text watchers skip their work then, so the
	 * text written by onProgressChanged does not set the bar's progress again mid-drag.
	 */
	private boolean isScrolling = false;

	private int MIN_RESOURCE_PRICE = 1;
	private int MIN_TREASURE_PRICE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.market_sell_detail_activity);
		// setupViews must run first: initViews sets the bars' maximums and the text boxes, and
		// setting that text fires the watchers registered here.
		setupViews(); 
		initViews();
	}

	
	public void setupViews(){
		mSeekQuantity = (SeekBar) findViewById(R.id.seekbar_quantity);
		mSeekPrice = (SeekBar) findViewById(R.id.seekbar_price);
		mEditQuantity = (EditText) findViewById(R.id.editview_quantity);
		mEditPrice = (EditText) findViewById(R.id.editview_price);
		mTvQuantity = (TextView) findViewById(R.id.textview_sell_quantity);
		mTotalPrice = (TextView) findViewById(R.id.textview_total_price);
		mTvUnitPrice = (TextView) findViewById(R.id.textview_unit_price);
		mTvDescribe = (TextView) findViewById(R.id.textview_describe);
		
		mSeekQuantity.setOnSeekBarChangeListener(listnerOfQuantity);
		mSeekPrice.setOnSeekBarChangeListener(listnerOfPrice);
		mEditQuantity.addTextChangedListener(quantityTextWatch);
		mEditPrice.addTextChangedListener(priceTextWatch);		
		
	}


	@Override
	public void initViews() {
		setTitleBarText(MarketUtil.getGoodsName(mItem.mType)); 
		
		mMaxTransport = KingdomUtil.getCurrentCity().DisplayTotalPerson * TRANSPORT_PER_PERSON;
		
		
		if(MarketUtil.isResource(mItem.mType)){
			// Progress 0 means 100 units, and max is capped by owned amount minus 100 and by
			// transport capacity minus 100; owning 1000 with capacity 4000 gives max 900.
			mSeekQuantity.setMax(Math.min(mItem.mAmount - MIN_BUY_RESOURCE,mMaxTransport - MIN_BUY_RESOURCE));
			// Price bar spans low to high in 0.01 steps; low 1.50 and high 2.00 give max 50.
			mSeekPrice.setMax((int)((mItem.mPriceHigh - mItem.mPriceLow)*PRICE_EXTEND));
			// Setting this text fires quantityTextWatch, which moves the quantity bar; the bar's
			// listener ignores that change because it was not made by the user.
			mEditQuantity.setText(String.valueOf(MIN_BUY_RESOURCE));
			mEditPrice.setText(String.valueOf(mItem.mPriceLow));
			mTvQuantity.setText(String.format(getString(R.string.market_sell_goods_sell_quantity), MIN_BUY_RESOURCE));
			mTvDescribe.setVisibility(View.VISIBLE);
		}else{
			mSeekQuantity.setMax(mItem.mAmount - MIN_BUY_TREASURE);
			// Treasure prices move in whole steps and the cast drops any fraction, so low 10 and
			// high 15.5 give max 5.
			mSeekPrice.setMax((int)(mItem.mPriceHigh - mItem.mPriceLow ));
			mEditQuantity.setText(String.valueOf(MIN_BUY_TREASURE));
			mEditPrice.setText(String.valueOf(mItem.mPriceLow));
			mTvQuantity.setText(String.format(Locale.US,getString(R.string.market_sell_goods_sell_quantity), MIN_BUY_TREASURE));
		    mTvDescribe.setVisibility(View.INVISIBLE);
		}
		
		mTvUnitPrice.setText(String.format(Locale.US,getString(R.string.market_sell_goods_unit_price), mItem.mPriceLow));
	
		// Redraws the summary from bar progress, which the watchers fired above have just set.
		updateInfoViews();
	}
	
	/**
	 * Entry point from the list screen; the item must be stored before startActivity, because
	 * initViews reads it when the new screen is created.
	 */
	public static void show(Context context, MarketSellListItem item){ 
		mItem = item;
	    context.startActivity(new Intent(context,MarketSellDetailActivity.class));
	}

	@Override
	public void onLeftBtnClick() {
		
		// Both values come from bar progress, not from the text boxes.
		final int quantity = getCurrentQuantity();
		final double price = getCurrentPrice();
		
		// An unset type or a non-positive amount or price is only logged, and nothing is sent.
		if(mItem.mType <= 0 || quantity <= 0 || price <= 0){ 
			KingdomLog.i("error while request sell goods.");
			return;
		}
		
		String message = String.format(getString(R.string.market_activity_sell_confirm), quantity,
				MarketUtil.getGoodsName(mItem.mType), price);
		
		showConfirmDialog(message, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getProgressBar().show();
				
				// Feedback type 82 routes the reply to the matching case in saleFeedbackHandler;
				// the arguments are goods type, quantity and unit price.
				new SellGoodsTask(saleFeedbackHandler, 82).execute(mItem.mType,quantity,price);
			}
		});
		
		
	}
	public DefaultFeedBackHandler<Feedback> saleFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this,this){
		@Override
		public void onSuccess(int feedBackType,Feedback result) {
			switch (feedBackType) {
			case 82:
				// Refresh resources or treasures depending on what was sold
				if(MarketUtil.isResource(mItem.mType)){
					KingdomUtil.reload(1);
				}else{
					KingdomUtil.reload(32);
				}
				// Fetches the player's sale list again with no handler, under feedback type 129.
				new GetMySalesListTask(null, 129).execute();
				// Shows the server's text from the result; the screen closes only after the player
				// taps the message.
				MarketSellDetailActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() { 

					@Override
					public void onClick(View v) {
						MarketSellDetailActivity.this.finish();
						// MarketSellList listens for this action and reloads its guide prices.
						Intent intent = new Intent("com.melrolio.kingdom.intent.action.REFRESH_SALE_GOODS");
						MarketSellDetailActivity.this.sendBroadcast(intent); 
					}
				});
				break;
			}
		}
		
	};
	
	private SeekBar.OnSeekBarChangeListener listnerOfQuantity = new SeekBar.OnSeekBarChangeListener(){

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isScrolling = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			isScrolling = false;	
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress set in code, as the text watcher does, is ignored here, so bar and box do
			// not feed each other in a loop.
			if(!fromUser){
				return;
			}
			// The box gets the stepped quantity, so resource progress 250 writes 300.
			mEditQuantity.setText(String.valueOf(getCurrentQuantity()));
			updateInfoViews();
		}
		
	};
	
	private SeekBar.OnSeekBarChangeListener listnerOfPrice = new SeekBar.OnSeekBarChangeListener(){

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isScrolling = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) { 
			isScrolling = false;	
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) { 
			if(!fromUser){
				return;
			}
			KingdomLog.i("price:" + getCurrentPrice());
			// Always two decimals: progress 25 with low 1.50 writes "1.75", and for treasures
			// progress 3 with low 10 writes "13.00".
			mEditPrice.setText(String.format(Locale.US, "%1$.2f", getCurrentPrice()));
			updateInfoViews();
		}
		
	};
	
	private TextWatcher quantityTextWatch = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable v) {
			// Skipped while dragging, since the bar already holds the value its listener just
			// wrote.
			if(isScrolling){
				return;
			}
			if(MarketUtil.isResource(mItem.mType)){
				// Typed text becomes progress by subtracting the minimum; if the text gives 350,
				// progress becomes 250, which getCurrentQuantity turns back into 300.
				mSeekQuantity.setProgress(Utility.intWrapper(v.toString(), MIN_BUY_RESOURCE) - MIN_BUY_RESOURCE);
			}else{
				mSeekQuantity.setProgress(Utility.intWrapper(v.toString(), MIN_BUY_TREASURE) - MIN_BUY_TREASURE);
			}
			
			updateInfoViews();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { 
			
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		
		}

	};
	
	private TextWatcher priceTextWatch = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable v) {
			if(isScrolling){
				return;
			}
			if(MarketUtil.isResource(mItem.mType)){
				// Typed price minus low, times 100, rounded; "1.75" with low 1.50 gives progress
				// 25.
				mSeekPrice.setProgress((int)Math.round((Utility.doubleWrapper(v.toString(), mItem.mPriceLow)-mItem.mPriceLow) * PRICE_EXTEND));
			}else{
				// Treasure prices are whole steps and the cast truncates, so a typed 12.9 with low
				// 10 sets progress 2.
				mSeekPrice.setProgress((int)((Utility.doubleWrapper(v.toString(), mItem.mPriceLow)-mItem.mPriceLow)));
			}
			
			updateInfoViews();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { 
			
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

	};
	
	/**
	 * Derives the shown quantity, price and total from bar progress alone, so it gives the same
	 * result after a drag or after typing.
	 */
	private void updateInfoViews(){
		int quantity = getCurrentQuantity();
		double price = getCurrentPrice();
		
		mTvQuantity.setText(String.format(getString(R.string.market_sell_goods_sell_quantity),  quantity));
		
		mTvUnitPrice.setText(String.format(Locale.US, getString(R.string.market_sell_goods_unit_price),  price)); 
		
		// Total is cut to an int: 300 units at 1.75 show 525, and 3 units at 1.999 show 5.
		mTotalPrice.setText(String.format(Locale.US, getString(R.string.market_sell_goods_total_price),  (int)(quantity * price)));
		
		int ownCurrencySold = quantity;
		
		// Capacity left after this sale; with capacity 4000 and 300 sold it shows 3700.
		int ownCurrencySoldAfter = mMaxTransport - ownCurrencySold;
		
		mTvDescribe.setText(String.format(Locale.US, getString(R.string.market_sell_goods_describe),
				KingdomUtil.getCurrentCity().DisplayTotalPerson, mMaxTransport, ownCurrencySoldAfter));
				
	}
	
	private int getCurrentQuantity(){ 
		int quantity = 0;
		// Resource progress 250 gives (250/100)*100+100 = 300, and any progress from 0 to 99 gives
		// 100; treasure progress p gives p+1.
		if(MarketUtil.isResource(mItem.mType)){
			// Resources are sold in steps of MIN_BUY_RESOURCE
			quantity = (mSeekQuantity.getProgress()/MIN_BUY_RESOURCE)*MIN_BUY_RESOURCE+MIN_BUY_RESOURCE;
		}else{
			quantity = mSeekQuantity.getProgress() + MIN_BUY_TREASURE;
		}
		
		return quantity;
	}
	
	private double getCurrentPrice(){
		double price = 0;
		
		if(MarketUtil.isResource(mItem.mType)){
			// Progress 25 with low 1.50 gives 1.75.
			price = mSeekPrice.getProgress()/(double)PRICE_EXTEND + mItem.mPriceLow;
		}else{
			// Treasure price is low plus whole progress steps; progress 3 with low 10 gives 13.
			price = mSeekPrice.getProgress() + mItem.mPriceLow;
		}
		return price;
	}
	
}
