/*
 * Runs each task's Run on one shared worker thread and posts the outcome to the main thread:
 * taskCompleted with the result, or taskFailed with the exception and cancelNetWork always false.
 */
package com.welvaRen.http;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background thread and tells each task's listener on the main thread.
 */
public class AJTaskExecutor {
	/**
	 * One thread, so tasks run one at a time in the order they were submitted.
	 */
	private ExecutorService m_executor = Executors.newSingleThreadExecutor();
	private Handler m_handler;

	public AJTaskExecutor(Context context) {
		m_handler = new Handler(context.getMainLooper());
	}

	public void execute(final AJTask<?> task) {
		m_executor.execute(new Runnable() {
			public void run() {
				try {
					final Object result = task.Run();
					m_handler.post(new Runnable() {
						public void run() {
							task.GetListener().taskCompleted(task, result);
						}
					});
				} catch (final Exception e) {
					m_handler.post(new Runnable() {
						public void run() {
							task.GetListener().taskFailed(task, false, e);
						}
					});
				}
			}
		});
	}
}
