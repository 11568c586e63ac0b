/*
 * Plain fields for one saved account; AJLogin reuses it without a password only when
 * m_savePassword is true and m_TGTGT is non-null.
 */
package com.welvaRen;

/**
 * One saved account row of AccountInfoTable.
 */
public class AJAccountInfo {
	public String m_account = null;
	public String m_name = null;
	public byte[] m_TGTGT = null;
	public boolean m_savePassword = false;
	public boolean m_autoAuth = false;
	public long m_loginTime = 0L;
	public int m_version = 0;

	public AJAccountInfo() {
	}
}
