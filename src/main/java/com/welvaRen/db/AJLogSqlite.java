package com.welvaRen.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.welvaRen.network.protocol.TLogInfo;
import com.welvaRen.tools.AJLog;

import java.util.Vector;

/**
 * The Class AJLogSqlite.
 */
public class AJLogSqlite extends AJSqliteBase {
	
	/** The Constant LOG_TAG. */
	private static final String LOG_TAG = "AJLogSqlite";

	/** The log table name. */
	private static final String TABLE_NAME_LOG = "LogService";

	/** The log id field. */
	private static final String FIELD_LOG_ID = "ID";

	/** The is-end field. */
	private static final String FIELD_IS_END = "IsEnd";

	/** The log flag field. */
	private static final String FIELD_LOG_FLAG = "LogFlag";

	/** The log size field. */
	private static final String FIELD_LOG_SIZE = "LogSize";

	/** The game id field. */
	private static final String FIELD_GAME_ID = "GameId";

	/** The log type field. */
	private static final String FIELD_LOG_TYPE = "LogType";

	/** The log data field. */
	private static final String FIELD_LOG_DATA = "LogData";

	/** The m_ instance. */
	private static AJLogSqlite m_Instance = null;

	/**
	 * Gets the single instance of AJLogSqlite.
	 *
	 * @return single instance of AJLogSqlite
	 */
	public static AJLogSqlite GetInstance() {
		// Created on first call, and every caller shares this one instance.
		if (m_Instance == null) {
			m_Instance = new AJLogSqlite();
		}
		return m_Instance;
	}

	/**
	 * Creates the table.
	 *
	 * @return true, if successful
	 */
	private boolean CreateTable() {
		boolean iResult = true;
		String sqlStr = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_LOG + " ("
				+ FIELD_LOG_ID + " INTEGER PRIMARY KEY, " + FIELD_IS_END
				+ " INTEGER, " + FIELD_LOG_FLAG + " INTEGER, " + FIELD_LOG_SIZE
				+ " INTEGER, " + FIELD_GAME_ID + " INTEGER, " + FIELD_LOG_TYPE
				+ " INTEGER, " + FIELD_LOG_DATA + " BLOB)";
		try {
			m_db.execSQL(sqlStr);
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
			iResult = false;
		}
		return iResult;
	}

	/**
	 * delete all log records.
	 * 
	 * @return : delete count, -1: error
	 */
	public long DeleteLog() {
		long iResult = -1;
		if (this.OpenDataBase()) {
			try {
				// With the where clause "1", SQLite deletes every row and still reports how many
				// it removed.
				int delCnt = m_db.delete(TABLE_NAME_LOG, "1", null);
				iResult = delCnt;
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				this.CloseDataBase();
			}
		}
		return iResult;
	}

	/**
	 * delete the log record with the given id.
	 * @param id    : delete the specified record
	 * 
	 * @return : delete count, -1: error
	 */
	public long DeleteLog(long id) {
		long iResult = -1;
		// This does not create the table, so if the table is absent the delete throws and -1 is
		// returned.
		if (this.OpenDataBase()) {
			String strWhere = FIELD_LOG_ID + "=" + Long.toString(id);
			try {
				int delCnt = m_db.delete(TABLE_NAME_LOG, strWhere, null);
				iResult = delCnt;
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				this.CloseDataBase();
			}
		}
		return iResult;
	}

	/**
	 * Insert a new log record.
	 *
	 * @param logFlag : log flag
	 * @param gameId : game id
	 * @param logType : log type
	 * @return : inserted row id, -1 : error
	 */
	public long InsertLog(short logFlag, long gameId, long logType) {
		long iResult = -1;
		if (this.OpenDataBase()) {
			// Each write path first ensures the table exists, because a fresh database has no log
			// table.
			if (this.CreateTable()) {
				try {
					ContentValues values = new ContentValues();
					// A new row starts unfinished, with no size or data. The returned row id is
					// what UpdateLog later matches on through GetLogId.
					values.put(FIELD_IS_END, 0);
					values.put(FIELD_LOG_FLAG, logFlag);
					values.put(FIELD_GAME_ID, gameId);
					values.put(FIELD_LOG_TYPE, logType);

					long ret = m_db.insert(TABLE_NAME_LOG, null, values);
					iResult = ret;
				} catch (SQLException e) {
					AJLog.e(LOG_TAG, e + "");
				} finally {
					this.CloseDataBase();
				}
			}
		}
		return iResult;
	}

	/**
	 * Update a log record.
	 *
	 * @param logInfo : TLogInfo
	 * @return : updated count, -1 : error
	 */
	public long UpdateLog(TLogInfo logInfo) {
		long iResult = -1;
		if (this.OpenDataBase()) {
			if (this.CreateTable()) {
				String strWhere = FIELD_LOG_ID + "=" + logInfo.GetLogId();
				ContentValues values = new ContentValues();
				// Setting IsEnd to 1 is what makes the row visible to GetLog.
				values.put(FIELD_IS_END, 1);
				values.put(FIELD_LOG_FLAG, logInfo.GetLogFlag());
				values.put(FIELD_LOG_SIZE, logInfo.GetLogSize());
				values.put(FIELD_GAME_ID, logInfo.GetGameId());
				values.put(FIELD_LOG_TYPE, logInfo.GetLogType());
				values.put(FIELD_LOG_DATA, logInfo.GetLogData());
				try {
					// Returns 0, not -1, when no row has the given id.
					int updateCnt = m_db.update(TABLE_NAME_LOG, values,
							strWhere, null);
					iResult = updateCnt;
				} catch (SQLException e) {
					AJLog.e(LOG_TAG, e + "");
				} finally {
					this.CloseDataBase();
				}
			}
		}
		return iResult;
	}

	/**
	 * Gets all finished log records.
	 *
	 * @return : the log records, null if the database or table is unavailable
	 */
	public Vector<TLogInfo> GetLog() {
		Vector<TLogInfo> vResult = new Vector<TLogInfo>();
		if (this.OpenDataBase()) {
			if (this.CreateTable()) {
				// Only finished rows are returned. Rows inserted but never updated stay in the
				// table until deleted.
				String strWhere = FIELD_IS_END + "= 1";

				Cursor c = null;
				try {
					c = m_db.query(TABLE_NAME_LOG, null, strWhere, null, null,
							null, null);
					int iCount = c.getCount();
					if (iCount > 0) {
						c.moveToFirst();
						// Each returned TLogInfo gets id, game id, flag, type and data. LogSize is
						// not read back.
						for (int i = 0; i < c.getCount(); i++) {
							long tmpLogId = c.getLong(c
									.getColumnIndex(FIELD_LOG_ID));
							TLogInfo tmpInfo = new TLogInfo(tmpLogId);
							tmpInfo.SetGameId(c.getLong(c
									.getColumnIndex(FIELD_GAME_ID)));
							tmpInfo.SetLogFlag(c.getShort(c
									.getColumnIndex(FIELD_LOG_FLAG)));
							tmpInfo.SetLogType(c.getLong(c
									.getColumnIndex(FIELD_LOG_TYPE)));
							tmpInfo.SetLogData(c.getBlob(c
									.getColumnIndex(FIELD_LOG_DATA)));
							vResult.add(tmpInfo);
							c.moveToNext();
						}
					}
				} catch (SQLException e) {
					AJLog.e(LOG_TAG, e + "");
				} finally {
					if (c != null) {
						c.close();
					}
					this.CloseDataBase();
				}
				AJLog.d(LOG_TAG, "GetLog: LogCount = " + vResult.size());
			} else {
				// null means the database or table was unavailable. An empty vector means there
				// were no finished rows or the query failed.
				vResult = null;
			}
		} else {
			vResult = null;
		}
		return vResult;
	}
}
