package com.melrolio.kingdom.contributor.contributor.feedback;

/**
 * 完成购买反馈。
 */
public class CompletePurchaseFeedback extends Feedback {

	/**
	 * 交易ID。
	 */
	public String mTransactionId;

}
