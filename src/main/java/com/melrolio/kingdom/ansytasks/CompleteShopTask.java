/*
 * Completes a purchase in the background by passing three string arguments to
 * ShopUtil.completePurchase and returning its CompletePurchaseFeedback.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.ShopUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.CompletePurchaseFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;

public class CompleteShopTask extends KingdomAnsyTask<Object,Void,CompletePurchaseFeedback>{

	public CompleteShopTask(FeedBackHandler<CompletePurchaseFeedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler,feedBackType);
	}

	@Override
	protected CompletePurchaseFeedback doInBackground(Object... objects) {
		// Callers must pass at least three objects, all Strings, or the casts fail with
		// ClassCastException.
		return ShopUtil.completePurchase((String)objects[0],(String)objects[1], (String)objects[2]);
	}

}
