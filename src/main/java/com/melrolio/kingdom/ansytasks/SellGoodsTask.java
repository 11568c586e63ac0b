/*
 * Sends a sell request through MarketUtil in the background, taking three Object arguments that
 * are cast to Integer, Integer and Double.
 */
package com.melrolio.kingdom.ansytasks;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public class SellGoodsTask extends KingdomAnsyTask<Object, Void, Feedback>{
	public SellGoodsTask(FeedBackHandler<Feedback> feedBackHandler, int feedBackType) {
		super(feedBackHandler, feedBackType);
	}

	@Override
	protected Feedback doInBackground(Object... params) {
		// The boxed types matter: execute(3, 10, 2.5) works, but execute(3, 10, 2) boxes the last
		// value as Integer and the Double cast throws ClassCastException.
		return MarketUtil.requestSellGoods((Integer)params[0], (Integer)params[1], (Double)params[2]);
	}

}
