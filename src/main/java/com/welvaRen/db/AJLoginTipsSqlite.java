/*
 * Stores, per tip and user, when a login tip expires and how often it was pressed, in a table of
 * the shared service database. Each public method is synchronized and follows the same steps. It
 * opens through AJSqliteBase, creates the table if needed and runs one statement. It then closes
 * in finally, so the open count is restored even when SQLException is thrown. Reads go through
 * Query, which turns cursor rows into AJLoginTipInfo objects.
 */
package com.welvaRen.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.welvaRen.tools.AJLog;

import java.util.Vector;

/**
 * The login tips each user has seen (table LoginTips).
 */
public class AJLoginTipsSqlite extends AJSqliteBase {
	private static final String LOG_TAG = "AJLoginTipsSqlite";
	private static final String TABLE_NAME = "LoginTips";
	private static final String FIELD_TIP_ID = "TipId";
	private static final String FIELD_UIN = "Uin";
	private static final String FIELD_EXPIRED_TIME = "ExpiredTime";
	private static final String FIELD_PRESSED_TIMES = "PressedTimes";
	/**
	 * Matches one tip of one user. The arguments are bound in this order, tip id then uin, as
	 * decimal strings.
	 */
	private static final String WHERE_TIP = FIELD_TIP_ID + "=? AND " + FIELD_UIN + "=?";

	private static AJLoginTipsSqlite m_Instance = null;

	public static AJLoginTipsSqlite GetInstance() {
		if (m_Instance == null) {
			m_Instance = new AJLoginTipsSqlite();
		}
		return m_Instance;
	}

	/**
	 * Called after every open, before the table is touched. IF NOT EXISTS makes the repeats
	 * harmless, and a failure is logged and returns false so the caller skips its statement.
	 */
	private boolean CreateTable() {
		try {
			m_db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + FIELD_TIP_ID + " INTEGER, "
					+ FIELD_UIN + " INTEGER, " + FIELD_EXPIRED_TIME + " INTEGER, " + FIELD_PRESSED_TIMES + " INTEGER)");
			return true;
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
			return false;
		}
	}

	public synchronized AJLoginTipInfo GetLoginTip(long tipId, long uin) {
		AJLoginTipInfo[] tips = Query(WHERE_TIP, new String[] { Long.toString(tipId), Long.toString(uin) });
		// Null both when the database cannot be opened and when no row matches. If the pair has
		// several rows, the first row the cursor returns wins.
		return (tips == null || tips.length == 0) ? null : tips[0];
	}

	public synchronized AJLoginTipInfo[] GetLoginTips(long uin) {
		return Query(FIELD_UIN + "=?", new String[] { Long.toString(uin) });
	}

	/**
	 * Always inserts a new row with a press count of 0. The table has no key, so saving the same
	 * tip and uin twice leaves two rows.
	 */
	public synchronized void SaveLoginTip(long tipId, long uin, long expiredTime) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TIP_ID, tipId);
		values.put(FIELD_UIN, uin);
		values.put(FIELD_EXPIRED_TIME, expiredTime);
		values.put(FIELD_PRESSED_TIMES, 0);
		if (this.OpenDataBase()) {
			try {
				if (this.CreateTable()) {
					m_db.insert(TABLE_NAME, null, values);
				}
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				this.CloseDataBase();
			}
		}
	}

	public synchronized void DeleteLoginTip(long tipId, long uin) {
		if (this.OpenDataBase()) {
			try {
				if (this.CreateTable()) {
					m_db.delete(TABLE_NAME, WHERE_TIP, new String[] { Long.toString(tipId), Long.toString(uin) });
				}
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				this.CloseDataBase();
			}
		}
	}

	/**
	 * Sets the press count on every row matching the tip and user. With no matching row nothing
	 * changes and no row is added.
	 */
	public synchronized void UpdateLoginTip(long tipId, long uin, int pressedTimes) {
		ContentValues values = new ContentValues();
		values.put(FIELD_PRESSED_TIMES, pressedTimes);
		if (this.OpenDataBase()) {
			try {
				if (this.CreateTable()) {
					m_db.update(TABLE_NAME, values, WHERE_TIP, new String[] { Long.toString(tipId), Long.toString(uin) });
				}
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				this.CloseDataBase();
			}
		}
	}

	/**
	 * Returns null if the open, the table creation or the query fails. It returns an empty array
	 * when no row matches, so callers see these as different cases.
	 */
	private AJLoginTipInfo[] Query(String where, String[] whereArgs) {
		AJLoginTipInfo[] result = null;
		if (this.OpenDataBase()) {
			Cursor c = null;
			try {
				if (this.CreateTable()) {
					c = m_db.query(TABLE_NAME, null, where, whereArgs, null, null, null);
					Vector<AJLoginTipInfo> tips = new Vector<AJLoginTipInfo>();
					while (c.moveToNext()) {
						AJLoginTipInfo tip = new AJLoginTipInfo();
						tip.m_tipID = c.getLong(c.getColumnIndex(FIELD_TIP_ID));
						tip.m_Uin = c.getLong(c.getColumnIndex(FIELD_UIN));
						tip.m_expiredTime = c.getLong(c.getColumnIndex(FIELD_EXPIRED_TIME));
						tip.m_pressedTimes = c.getInt(c.getColumnIndex(FIELD_PRESSED_TIMES));
						tips.add(tip);
					}
					result = tips.toArray(new AJLoginTipInfo[tips.size()]);
				}
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				if (c != null) {
					c.close();
				}
				this.CloseDataBase();
			}
		}
		return result;
	}
}
