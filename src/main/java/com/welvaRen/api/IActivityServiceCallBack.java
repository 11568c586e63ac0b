/*
 * Callback that tells the game whether a new activity is available.
 */
package com.welvaRen.api;

public interface IActivityServiceCallBack {
	public void ActivityUpdate(boolean hasNewActivity);
}
