/*
 * Keeps pending withdrawal bills in a table of the shared service database, one row per bill
 * number. It offers reading all bills and deleting one. Both public methods are synchronized and
 * open through AJSqliteBase, create the table if needed, run one statement and close in finally.
 */
package com.welvaRen.db;

import android.database.Cursor;
import android.database.SQLException;

import com.welvaRen.tools.AJLog;

import java.util.Vector;

/**
 * The withdrawal bills still to confirm (table WithdrawBills).
 */
public class AJWithdrawSqlite extends AJSqliteBase {
	private static final String LOG_TAG = "AJWithdrawSqlite";
	private static final String TABLE_NAME = "WithdrawBills";
	private static final String FIELD_BILL_NO = "BillNo";
	private static final String FIELD_MONEY = "Money";
	private static final String FIELD_MONEY_TYPE = "MoneyType";

	private static AJWithdrawSqlite m_Instance = null;

	public static AJWithdrawSqlite GetInstance() {
		if (m_Instance == null) {
			m_Instance = new AJWithdrawSqlite();
		}
		return m_Instance;
	}

	private boolean CreateTable() {
		try {
			// BillNo is the primary key, so each bill number appears at most once in the table.
			m_db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + FIELD_BILL_NO + " TEXT PRIMARY KEY, "
					+ FIELD_MONEY + " INTEGER, " + FIELD_MONEY_TYPE + " INTEGER)");
			return true;
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
			return false;
		}
	}

	/**
	 * Never returns null. If the database cannot be opened or the table cannot be made, the Vector
	 * comes back empty, so callers can loop over it directly.
	 */
	public synchronized Vector<AJWithdrawBillInfo> LoadBills() {
		Vector<AJWithdrawBillInfo> bills = new Vector<AJWithdrawBillInfo>();
		if (this.OpenDataBase()) {
			Cursor c = null;
			try {
				if (this.CreateTable()) {
					c = m_db.query(TABLE_NAME, null, null, null, null, null, null);
					while (c.moveToNext()) {
						AJWithdrawBillInfo bill = new AJWithdrawBillInfo();
						bill.m_billNo = c.getString(c.getColumnIndex(FIELD_BILL_NO));
						bill.m_money = c.getInt(c.getColumnIndex(FIELD_MONEY));
						bill.m_moneyType = c.getInt(c.getColumnIndex(FIELD_MONEY_TYPE));
						bills.add(bill);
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
		}
		return bills;
	}

	/**
	 * Deleting a bill number that is not in the table changes nothing.
	 */
	public synchronized void DeleteBill(String billNo) {
		if (this.OpenDataBase()) {
			try {
				if (this.CreateTable()) {
					m_db.delete(TABLE_NAME, FIELD_BILL_NO + "=?", new String[] { billNo });
				}
			} catch (SQLException e) {
				AJLog.e(LOG_TAG, e + "");
			} finally {
				this.CloseDataBase();
			}
		}
	}
}
