/*
 * Receives a Feedback in msg.obj, closes any progress dialog, and routes on the result. A non-null
 * result with mAction_confirm of zero goes to onSuccess, any other value goes to onError, and a
 * null object goes to onNoResponse, with msg.what passed as the feedback type. Subclasses override
 * these hooks, and onDone always runs last. By default, onError and onNoResponse show a message
 * through the dialog interface when one was supplied.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import android.os.Message;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.IProgressBar;
import com.melrolio.kingdom.views.IShowMessage;

public class DefaultFeedBackHandler<T extends Feedback> extends
		FeedBackHandler<T> {

	private IShowMessage mDlgInterface = null;
	private IProgressBar mProgressInterface = null;

	public DefaultFeedBackHandler(IShowMessage dlgInterface,
			IProgressBar progressInterface) {
		mDlgInterface = dlgInterface;
		mProgressInterface = progressInterface;
	}

	@Override
	public void handleMessage(Message msg) {

		try {

			// Because of erasure this cast only checks for Feedback; any other object raises
			// ClassCastException, which is swallowed.
			@SuppressWarnings("unchecked")
			T result = (T) msg.obj;
			if (mProgressInterface != null) {
				mProgressInterface.getProgressBar().dismiss();
			}
			if (result != null) {
				if (result.mAction_confirm == 0) {
					onSuccess(msg.what, result);
				} else {
					onError(msg.what, result);
				}
			} else {
				onNoResponse(msg.what);
			}

		} catch (ClassCastException e) {

		} finally {
			// Placed in finally so that onDone and the base Handler run after every message,
			// including one whose cast failed.
			onDone(msg.what);
			super.handleMessage(msg);
		}
	}

	/**
	 * 当反馈成功时。
	 * 
	 * @param feedBackType
	 * @param result
	 */
	public void onSuccess(int feedBackType, T result) {
	}

	/**
	 * 当反馈失败时。
	 * 
	 * @param feedBackType
	 * @param result
	 */
	public void onError(int feedBackType, T result) {
		// Shows the mErrorFeedback text that the parse handlers put on the result.
		if (mDlgInterface != null) {
			mDlgInterface.showMessage(result.mErrorFeedback, null);
		}
	}

	/**
	 * 当没有反馈时。
	 * 
	 * @param feedBackType
	 */
	public void onNoResponse(int feedBackType) {
		if (mDlgInterface != null) {
			mDlgInterface.showMessage(Kingdom.app
					.getString(R.string.feedback_message_failed), null);
		}
	}

	/**
	 * 当反馈处理完毕时。
	 * @param feedBackType
	 */
	public void onDone(int feedBackType) {
	}
}
