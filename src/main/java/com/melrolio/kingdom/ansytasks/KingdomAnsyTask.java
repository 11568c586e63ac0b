/*
 * Base class for the background requests: each subclass makes its call in doInBackground, and
 * onPostExecute, which AsyncTask runs on the main thread, forwards the result and the stored type
 * to the handler.
 */
package com.melrolio.kingdom.ansytasks;

import android.os.AsyncTask;

import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

public abstract class KingdomAnsyTask<E, F, T extends Feedback> extends AsyncTask<E, F, T>{
	
	private static final String TAG = "KingdomAnsyTask";
	private FeedBackHandler<? extends Feedback> mFeedBackHandler;
	private int mFeedBackType; 
	/**
	 * The type value is returned unchanged with each result, so one handler can tell several tasks
	 * apart.
	 */
	public KingdomAnsyTask(FeedBackHandler<? extends Feedback> feedBackHandler, int feedBackType) {
		mFeedBackHandler = feedBackHandler;
		mFeedBackType = feedBackType;
	}
	
	@Override
	protected void onPostExecute(T result) {
		// With a null handler the result is dropped.
		if(mFeedBackHandler != null){
			mFeedBackHandler.sendFeedBack(result, mFeedBackType);
		}
	}
}
