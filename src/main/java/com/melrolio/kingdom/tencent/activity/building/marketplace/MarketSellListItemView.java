/*
 * Row view for one sellable good: it inflates its layout into itself, fills name, icon, owned
 * amount and price range from a MarketSellListItem, and forwards sell button taps with the row
 * position. The adapter calls updateView and then setListeners on each bind.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;

public class MarketSellListItemView extends LinearLayout {
	private MarketSellListItem mItem;
	Context mContext;
	private TextView mTextViewResource;
	private TextView mTextViewIOwn;
	private TextView mTextViewPriceLow;
	private TextView mTextViewPriceHigh;
	private Button mButtonSell;

	public MarketSellListItemView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true makes the inflated children part of this LinearLayout, so the
		// findViewById calls below search this row.
		li.inflate(R.layout.market_sell_list_item, this, true);

		mTextViewResource = (TextView) findViewById(R.id.textview_resource);
		mTextViewIOwn = (TextView) findViewById(R.id.textview_i_own);  
		mTextViewPriceLow = (TextView) findViewById(R.id.textview_price_low);
		mTextViewPriceHigh = (TextView) findViewById(R.id.textview_price_high);
		mButtonSell = (Button) findViewById(R.id.button_sell);
		
	}

	public void updateView(MarketSellListItem marketSellListItem)
	{
		mItem=marketSellListItem;
		KingdomLog.i("mItem.mType:" + mItem.mType );
		
		int level = MarketUtil.getGoodsLevel(mItem.mType);
		String goodsName;
		// A level of -1 means no level suffix; level 3 gives "   Name Lv.3", with three leading
		// spaces before the name.
		if(level != -1){
			goodsName = "   " + MarketUtil.getGoodsName(mItem.mType) + " Lv." + level;
		}else{
			goodsName = "   " + MarketUtil.getGoodsName(mItem.mType);
		}
		mTextViewResource.setText(goodsName);
		// The icon goes on the left side; the zeros leave the other sides empty.
		mTextViewResource.setCompoundDrawablesWithIntrinsicBounds(MarketUtil.getGoodsDrawableID(mItem.mType), 0, 0, 0);
		
		this.setTextViewIOwn(mItem.mAmount);
		this.setTextViewPriceLow(mItem.mPriceLow);
		this.setTextViewPriceHigh(mItem.mPriceHigh);
		
		
	}
	
	public void setItem(MarketSellListItem marketSellListItem){
		mItem = marketSellListItem;
	}
	void setTextViewIOwn(int amount){
		mTextViewIOwn.setText("" + amount);
	}
	
	public void setTextViewPriceLow(double price){
		// Prices pass through KingdomUtil.formate again before display.
		mTextViewPriceLow.setText(""+KingdomUtil.formate(price));
	}
	
	public void setTextViewPriceHigh(double price){
		mTextViewPriceHigh.setText(""+ KingdomUtil.formate(price));
	}
	
	public void setListeners(MarketSellListAdapter.OnSellClickListener listener,int id){
		final MarketSellListAdapter.OnSellClickListener mListener = listener;
		final int mId = id;
		// Each call replaces the previous listener, so a reused row reports only its latest
		// position.
		mButtonSell.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onSellClick(mId); 
			}
		});
		
	}

}
