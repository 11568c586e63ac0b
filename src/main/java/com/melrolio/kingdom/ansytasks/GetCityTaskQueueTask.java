/*
 * Loads the current city's task queue in the background, raising KingdomUtil.isLoadingTaskInfo for
 * the duration and resetting it in finally. On success it broadcasts the task-queue-loaded action.
 * A RuntimeException is logged, the shared error action is broadcast instead and the task returns
 * null.
 */
package com.melrolio.kingdom.ansytasks;

import android.content.Intent;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;

public class GetCityTaskQueueTask extends
		KingdomAnsyTask<Void, Void, Feedback> {

	public GetCityTaskQueueTask(FeedBackHandler<? extends Feedback> handler,
			int feedBackType) {
		super(handler,feedBackType);
	}
	
	@Override
	protected Feedback doInBackground(Void... params) {
		KingdomUtil.isLoadingTaskInfo = true;
		boolean isSuccess = true;
		int errorCode = 0;
		Feedback mFeedback = null;
		try {
			mFeedback = KingdomUtil.loadCurrentCityTaskQueueFeedback();
		} catch (RuntimeException ex) {
			KingdomLog.e("catch exception:" + ex);
			isSuccess = false;
		} finally {
			// Because the flag is cleared before the broadcast is sent, receivers already see
			// loading as finished.
			KingdomUtil.isLoadingTaskInfo = false;
			if (isSuccess) {
				Intent intent = new Intent("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_TASK_QUEUE_INFO");
				Kingdom.app.getApplicationContext().sendBroadcast(intent);
			} else {
				Intent intent = new Intent(
						"com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_ERROR_INFO");
				if (errorCode != 0 && !mFeedback.mErrorFeedback.equals("")){
					intent.putExtra("ON_ERROR",mFeedback.mErrorFeedback);
				}
				Kingdom.app.getApplicationContext().sendBroadcast(intent);
			}
		}
		return mFeedback;
	}
}
