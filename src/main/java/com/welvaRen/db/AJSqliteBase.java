package com.welvaRen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJLog;

/**
 * Opens and closes the layer's service database, a file of its own beside AppleJuice.db. Each
 * subclass creates its own table.
 */
public class AJSqliteBase {
	private static final String DB_NAME = "AppleJuiceService.db";

	protected SQLiteDatabase m_db = null;

	/** The callers between an open and its close: the log service's thread and the main thread share one database. */
	private int m_users = 0;

	protected synchronized boolean OpenDataBase() {
		if (m_db == null || !m_db.isOpen()) {
			try {
				m_db = AppleJuice.GetInstance().GetContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			} catch (Exception e) {
				AJLog.e("AJSqliteBase", "OpenDataBase: " + e);
				m_db = null;
			}
		}
		if (m_db != null) {
			m_users++;
		}
		return m_db != null;
	}

	protected synchronized void CloseDataBase() {
		if (m_db != null && --m_users <= 0) {
			m_db.close();
			m_db = null;
			m_users = 0;
		}
	}
}
