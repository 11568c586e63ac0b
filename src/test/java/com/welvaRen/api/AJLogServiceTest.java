package com.welvaRen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melrolio.kingdom.Device;
import com.welvaRen.db.AJLogSqlite;
import com.welvaRen.network.protocol.TLogInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A typed log is stored when it ends, the log service uploads it, and the acknowledged row is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AJLogServiceTest {

	/** The stored log of that id, or null. */
	public static TLogInfo stored(long logId) {
		for (TLogInfo log : AJLogSqlite.GetInstance().GetLog()) {
			if (log.GetLogId() == logId) {
				return log;
			}
		}
		return null;
	}

	@Test
	public void anEndedLogIsStoredUploadedAndDeletedOnTheServersAcknowledgement() throws InterruptedException {
		Device device = Device.start();
		assertEquals(-1L, AJLogService.StartLog(99, AppleJuiceService.GetGameID(), 20001L));
		long logId = AJLogService.StartLog(1, AppleJuiceService.GetGameID(), 20001L);
		AJLogService.AddInt(7, logId);
		AJLogService.AddString("city", logId);
		AJLogService.EndLog(logId);
		TLogInfo log = stored(logId);
		assertEquals(20001L, log.GetLogType());
		assertEquals(5 + 3 + 4, log.GetLogSize());
		for (int i = 0; i < 100 && stored(logId) != null; i++) {
			device.settle();
			Thread.sleep(100);
		}
		assertEquals(null, stored(logId));
		assertFalse(AJLogSqlite.GetInstance().GetLog().contains(log));
	}
}
