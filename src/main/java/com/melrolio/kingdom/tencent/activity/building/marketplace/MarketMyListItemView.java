/*
 * One row of the player's offers list, inflated from market_my_list_item. The constructor looks up
 * the views; the setters fill in the goods name and icon, the amount, the unit price and the
 * total, and setListeners ties the cancel button to a row position.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.OnSaleUnit;

public class MarketMyListItemView extends LinearLayout {
	
	Context mContext;
	
	private TextView mTextViewResource;
	
	private TextView mTextViewAmount;
	
	private TextView mTextViewUnitPrice;
	
	private TextView mTextViewTotalPrice;
	
	private Button mButtonCancel;


	public MarketMyListItemView(Context context, OnSaleUnit aMarketMyItem) {
		super(context);

		this.mContext = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.market_my_list_item, this, true);
		
		mTextViewResource = (TextView) findViewById(R.id.textview_resource);
		mTextViewAmount = (TextView) findViewById(R.id.textview_amount);
		mTextViewUnitPrice = (TextView) findViewById(R.id.textview_unit_price);
		mTextViewTotalPrice = (TextView) findViewById(R.id.textview_total_price);
		mButtonCancel = (Button) findViewById(R.id.button_cancel);
	}
	
	/**
	 * Both the name and the icon come from MarketUtil by goods type. The icon goes in the left
	 * slot, and 0 leaves the other three slots empty.
	 */
	public void setTextViewResource(int type) {
		mTextViewResource.setText(MarketUtil.getGoodsName(type));
		mTextViewResource.setCompoundDrawablesWithIntrinsicBounds(MarketUtil.getGoodsDrawableID(type), 0, 0, 0);
	}
	
	public void setTextViewAmount(long amount) {
		mTextViewAmount.setText(""+amount);
	}
	
	public void setTextViewUnitPrice(double price) {
		mTextViewUnitPrice.setText(Kingdom.doubleFormat(price));
	}
	
	/**
	 * The total is computed in double before formatting, e.g. price 2.5 and amount 4 pass 10.0 to
	 * Kingdom.doubleFormat.
	 */
	public void setTextViewTotalPrice(double price, long amount) {
		mTextViewTotalPrice.setText(Kingdom.doubleFormat(price * amount));
	}

	/**
	 * Each call installs a fresh listener that captures this id, replacing the one left from the
	 * row's previous position.
	 */
	public void setListeners(MarketMyListAdapter.OnCancelClickListener listener, int id) {
		final MarketMyListAdapter.OnCancelClickListener mListener = listener;
		final int mId = id;
		mButtonCancel.setOnClickListener(new OnClickListener(){
			
			public void onClick(View view) {
				mListener.onCancelClick(mId);
			}
			
		});
	}
}
