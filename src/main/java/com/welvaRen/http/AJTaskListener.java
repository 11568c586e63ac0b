package com.welvaRen.http;

/**
 * Told on the main thread when a task ends.
 */
public interface AJTaskListener {
	public void taskCompleted(AJTask<?> task, Object result);

	public void taskFailed(AJTask<?> task, boolean cancelNetWork, Throwable e);
}
