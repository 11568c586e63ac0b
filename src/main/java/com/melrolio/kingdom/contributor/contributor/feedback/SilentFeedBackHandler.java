/*
 * Handler that dismisses a progress bar for each message. It then sends the Feedback in msg.obj to
 * onSuccess or onFailed based on its confirm code. Subclasses override the three empty hooks.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import android.os.Message;

import com.melrolio.kingdom.views.IProgressBar;
import com.melrolio.kingdom.views.IShowMessage;

public class SilentFeedBackHandler<T extends Feedback> extends FeedBackHandler<T>{
	
	private IProgressBar mProgressInterface;
	
	private IShowMessage mDlgInterface;

	public SilentFeedBackHandler(IProgressBar i){
		super();
		mProgressInterface = i;
	}

	public void onSuccess(int feedBackType,Feedback feedback){
	}

	public void onFailed(int feedBackType){
	}

	public void onDone(int feedBackType){
		
	}
	
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		try {
			// An obj that is not a Feedback throws ClassCastException here, which skips both
			// onSuccess and onFailed.
			Feedback result = (Feedback)msg.obj;
			// The bar is dismissed before the result is checked, so it closes on both success and
			// failure.
			mProgressInterface.getProgressBar().dismiss();
			// A null obj, or any nonzero confirm code such as the -1 that RegisterLoginFeedback
			// starts with, counts as failure.
			if(result == null || result.mAction_confirm != 0){
				onFailed(msg.what);
			}
			else if(result.mAction_confirm == 0){
				onSuccess(msg.what,result);
			}
		} catch(ClassCastException e){
		} finally {
			// Runs even after a failed cast, so onDone fires once per message with msg.what as the
			// type, whichever hook ran, if any.
			onDone(msg.what);
			super.handleMessage(msg);
		}
	}

}
