/*
 * Reads a URL's whole response body into memory over HTTP GET and returns it as UTF-8 text,
 * failing on any status but 200.
 */
package com.welvaRen.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET; the result is the body as UTF-8 text.
 */
public class AJHttpTask extends AJTask<String> {
	/**
	 * Thirty seconds, used for connecting and for each read.
	 */
	private static final int TIME_OUT = 30000;

	private String m_url;

	public AJHttpTask(AJTaskListener listener, String url) {
		super(listener);
		m_url = url;
	}

	@Override
	protected String Run() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(m_url).openConnection();
		connection.setConnectTimeout(TIME_OUT);
		connection.setReadTimeout(TIME_OUT);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// The exception reaches the listener as taskFailed through AJTaskExecutor.
				throw new Exception("HTTP " + connection.getResponseCode() + " for " + m_url);
			}
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			input.close();
			return new String(output.toByteArray(), "UTF-8");
		} finally {
			// Runs on success and on every failure after the connection opens.
			connection.disconnect();
		}
	}
}
