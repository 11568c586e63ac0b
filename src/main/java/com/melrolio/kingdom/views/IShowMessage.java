package com.melrolio.kingdom.views;

import android.view.View;

/**
 * The listener is the click handler passed along with the message.
 */
public interface IShowMessage {

	/***
	 * message事件监听
	 * @param message
	 * @param listener
	 */
	public void showMessage(String message, View.OnClickListener listener);
}
