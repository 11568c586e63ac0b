/*
 * Calls MarketUtil.requestSellGoodsToNPC in the background with the first two Integer arguments,
 * then the base class forwards the Feedback to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class SellToNpcTask extends KingdomAnsyTask<Integer, Void, Feedback>{
	public SellToNpcTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Integer... params) {
		return MarketUtil.requestSellGoodsToNPC(params[0], params[1]);
	}

}
