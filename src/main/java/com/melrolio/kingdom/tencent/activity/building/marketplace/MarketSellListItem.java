/*
 * Holds one sellable good: type, guide prices and owned amount. Low and high prices pass through
 * KingdomUtil.formate on construction, the average is kept as given, and the four-argument form
 * sets the amount to 0.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import com.melrolio.kingdom.contributor.KingdomUtil;

public class MarketSellListItem {
	public int mType;
	public double mPriceAvg;
	public double mPriceLow;
	public double mPriceHigh;
	public int mAmount;
	public MarketSellListItem(int type, double pricelow, double pricehigh,
			double priceavg,int mount) {
		super();
		mType = type;
		mPriceAvg = priceavg;
		mPriceLow = KingdomUtil.formate(pricelow);
		mPriceHigh = KingdomUtil.formate(pricehigh);
		mAmount = mount;
	}
	public MarketSellListItem(int type, double pricelow, double pricehigh,
			double priceavg) {
		super();
		mType = type;
		mPriceAvg = priceavg;
		mPriceLow = KingdomUtil.formate(pricelow);
		mPriceHigh = KingdomUtil.formate(pricehigh);
		mAmount = 0;
	}
	
	

	 
}
