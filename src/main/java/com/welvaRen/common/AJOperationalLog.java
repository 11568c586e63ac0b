package com.welvaRen.common;

import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJLogService;

/**
 * Logs each page that the game opens in the centre: user, page option, time.
 */
public class AJOperationalLog {
	private static final int LOG_LEVEL = 1;
	private static final long LOG_TYPE = 10008;

	public static void RecordLog(AppleJuice.AJLaunchRootViewOption launchOption) {
		long requestID = AJLogService.StartLog(LOG_LEVEL, AppleJuice.GetInstance().m_gameID, LOG_TYPE);
		if (requestID <= -1)
			return;
		AJLogService.AddLong(AppleJuice.GetInstance().m_Uin, requestID);
		AJLogService.AddInt(launchOption.ordinal(), requestID);
		AJLogService.AddLong(System.currentTimeMillis(), requestID);
		AJLogService.EndLog(requestID);
	}
}
