/*
 * Loads the kingdom's general information in the background and reports the result by broadcast.
 * KingdomUtil.isLoadingKingdomInfo is raised during the load and cleared in finally whatever
 * happens. On success the kingdom-info-loaded action is sent. On failure the exception is logged,
 * the shared error action is sent and the task returns null.
 */
package com.melrolio.kingdom.ansytasks;

import android.content.Intent;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GeneralInfoFeedback;
import com.melrolio.kingdom.log.KingdomLog;

public class GetKingdomInfoTask extends
		KingdomAnsyTask<Void, Void, GeneralInfoFeedback> {

	public GetKingdomInfoTask(FeedBackHandler<? extends Feedback> handler,int feedBackType) {
		super(handler,feedBackType);
	}

	@Override
	protected GeneralInfoFeedback doInBackground(Void... params) {
		// 正在读取中
		KingdomUtil.isLoadingKingdomInfo = true;
		boolean isSuccess = true;
		GeneralInfoFeedback generalInfoFeedback = null;
		int errorCode = 0;
		try {
			generalInfoFeedback = KingdomUtil.loadKingdomInfo();
		} catch (Exception ex) {
			KingdomLog.e("catch exception:" + ex);
			isSuccess = false;
		} finally {
			KingdomUtil.isLoadingKingdomInfo = false;
			if (isSuccess) {
				Intent intent = new Intent("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_KINGDOM_INFO");
				Kingdom.app.getApplicationContext().sendBroadcast(intent);
			} else {
				Intent intent = new Intent(
						"com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_ERROR_INFO");
				if (errorCode != 0 && !generalInfoFeedback.mErrorFeedback.equals("")){
					intent.putExtra("ON_ERROR",generalInfoFeedback.mErrorFeedback);
				}
				Kingdom.app.getApplicationContext().sendBroadcast(intent);
			}
		}
		return generalInfoFeedback;
	}
}
