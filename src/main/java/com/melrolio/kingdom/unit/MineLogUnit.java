/*
 * Holds one mine log entry fixed at construction; only the time, kept as text, and the content can
 * be read back.
 */
package com.melrolio.kingdom.unit;

public class MineLogUnit {

	private int mLogType;
	private String mLogTime;
	private String mLogContent;

	public MineLogUnit(int logType, String logTime, String logContent) {
		mLogType = logType;
		mLogTime = logTime;
		mLogContent = logContent;
	}

	public String getLogTime() {
		return mLogTime;
	}

	public String getLogContent() {
		return mLogContent;
	}
}
