/*
 * Holds one purchase choice: the unit price, the amount of resource to buy and the index of the
 * matching OnSaleUnit on the market, all set by the constructor and changeable through setters.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

public class MarketGoodsListItem {
	private double mUnitPrice;
	
	private int mAmount;//购买的资源量.
	
	private int mMarketIndex;//对应于市场上OnSaleUnit索引值.
	
	public double getUnitPrice() {
		return mUnitPrice;
	}

	public void setUnitPrice(double mUnitPrice) {
		this.mUnitPrice = mUnitPrice;
	}

	public int getAmount() {
		return mAmount;
	}

	public void setAmount(int mAmount) {
		this.mAmount = mAmount;
	}

	public int getMarketIndex() {
		return mMarketIndex;
	}

	public void setMarketIndex(int mMarketIndex) {
		this.mMarketIndex = mMarketIndex;
	}

	public MarketGoodsListItem(double price, int amount, int index) {
		mUnitPrice = price;
		mAmount = amount;
		mMarketIndex = index;
	}
}
