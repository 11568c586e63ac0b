/*
 * Inflates the market_good_list_item layout into itself and offers setters that format one offer's
 * unit price, amount and total and wire its buy button. MarketGoodsListAdapter creates these rows
 * and rebinds them whenever they are reused.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.OnSaleUnit;

public class MarketGoodsListItemView extends LinearLayout {

	Context mContext;
	
	private TextView mTextViewUnitPrice;
	
	private TextView mTextViewAmount;
	
	private TextView mTextViewTotalPrice;
	
	private Button mButtonBuy;


	/**
	 * Shows two decimals in the device's default locale, e.g. 1.5 becomes "1.50".
	 */
	public void setTextViewUnitPrice(float price) {
		mTextViewUnitPrice.setText(String.format("%1$.2f", price));
	}
	
	public void setTextViewAmount(long amount) {
		mTextViewAmount.setText(String.valueOf(amount));
	}
	
	/**
	 * The total is price times amount in float arithmetic before formatting, e.g. price 2.25 and
	 * amount 4 give "9.00".
	 */
	public void setTextViewTotalPrice(float price, long amount) {
		mTextViewTotalPrice.setText(String.format("%1$.2f", price * amount));
	}
	
	/**
	 * Replaces any earlier click listener, so a recycled row reports the position it is now bound
	 * to rather than its previous one.
	 */
	public void setListeners(MarketGoodsListAdapter.OnBuyClickListener listener,
			int id) {
		final MarketGoodsListAdapter.OnBuyClickListener mListener = listener;
		final int mId = id;
		mButtonBuy.setOnClickListener(new OnClickListener(){
			
			public void onClick(View arg0) {
				mListener.onUpgradeClick(mId);
			}
			
		});
	}

	public MarketGoodsListItemView(Context context, OnSaleUnit aOnSaleUnit) {
		super(context);

		this.mContext = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_good_list_item, this, true);
		
		mTextViewUnitPrice = (TextView) findViewById(R.id.textview_unit_price);
		mTextViewAmount = (TextView) findViewById(R.id.textview_amount);
		mTextViewTotalPrice = (TextView) findViewById(R.id.textview_total_price);
		mButtonBuy = (Button) findViewById(R.id.button_buy);
	}
}
