package com.welvaRen.http;

/**
 * A piece of work run off the main thread by AJTaskExecutor; its listener gets the result.
 */
public abstract class AJTask<T> {
	protected AJTaskListener m_listener;

	public AJTask(AJTaskListener listener) {
		m_listener = listener;
	}

	public AJTaskListener GetListener() {
		return m_listener;
	}

	protected abstract T Run() throws Exception;
}
