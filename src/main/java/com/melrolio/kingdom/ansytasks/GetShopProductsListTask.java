/*
 * Fetches the shop's product list with ShopUtil on a background thread, with no arguments, and the
 * base class passes the ShopFeedback to the handler with its feedback type.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.ShopUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.ShopFeedback;

public class GetShopProductsListTask extends KingdomAnsyTask<Void, Void, ShopFeedback>{

	public GetShopProductsListTask(FeedBackHandler<ShopFeedback> feedBackHandler,
			int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected ShopFeedback doInBackground(Void... params) {
		return ShopUtil.requestProducts();
	}
	
	
}
