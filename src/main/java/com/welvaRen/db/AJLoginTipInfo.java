package com.welvaRen.db;

/**
 * A login tip that was shown to a user: until when it is kept, and how often it was pressed.
 */
public class AJLoginTipInfo {
	public long m_tipID = 0L;
	public long m_Uin = 0L;
	public long m_expiredTime = 0L;
	public int m_pressedTimes = 0;
}
