/*
 * Holds market sell list items. The list starts empty, and setItems replaces it with the caller's
 * list reference, so later changes made through either reference are shared.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketSellListItem;

import java.util.ArrayList;

public class GuidePriceFeedback extends Feedback{
	private ArrayList<MarketSellListItem> mItems ;

	public GuidePriceFeedback() {
		super();
		mItems = new ArrayList<MarketSellListItem>();
	}

	public ArrayList<MarketSellListItem> getItems() {
		return mItems;
	}

	public void setItems(ArrayList<MarketSellListItem> Items) {
		this.mItems = Items;
	}

}
