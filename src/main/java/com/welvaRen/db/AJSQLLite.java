/*
 * Saves and restores login accounts in the AppleJuice.db SQLite database, moving them to and from
 * the fields of the AppleJuice singleton. Each static entry point makes a fresh instance, calls
 * openDB, works on a table and calls closeDB, so the private helpers assume m_db is already open.
 * SaveAccount writes the singleton's current account as an update or an insert keyed by the
 * account string. GetAccount reads back at most five rows, newest login first, and LoadAccountInfo
 * copies the first of them into the singleton. Methods for the user-info and game-info tables also
 * need openDB to have run first.
 */
package com.welvaRen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvaRen.AJAccountInfo;
import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJLog;

import java.util.Vector;

/**
 * Persists account information.
 * 
 */
public class AJSQLLite {

	/** database name. */
	private static final String DB_NAME = "AppleJuice.db";

	/** Database version. */
	private static final int DB_VERSION = 2;

	/** User Information Table. */
	private static final String DB_USERINFO_TABLE = "UserInfoTable";

	/** Record account information table */
	private static final String DB_ACCOUNT_INFO_TABLE = "AccountInfoTable";
	
	/** The DB_GAMEINFO_TABLE */
	private static final String DB_GAMEINFO_TABLE = "GameInfoTable";
	
	
	/** The DB_ACCOUNT_INFO_TABLE Field:ACCOUNT. */
	private static final String FIELD_ACCOUNT = "Account";
	/** The DB_ACCOUNT_INFO_TABLE Field:TGTGT. */
	private static final String FIELD_TGTGT = "TGTGT";
	/** The DB_ACCOUNT_INFO_TABLE Field:Name. */
	private static final String FIELD_NAME = "Name";
	/** The DB_ACCOUNT_INFO_TABLE Field:SavePassword. */
	private static final String FIELD_SAVE_PASSWORD = "SavePassword";
	/** The DB_ACCOUNT_INFO_TABLE Field:AutoAuth. */
	private static final String FIELD_AUTO_AUTH = "AutoAuth";
	/** The DB_ACCOUNT_INFO_TABLE Field:LoginTime. */
	private static final String FIELD_LOGIN_TIME = "LoginTime";
	/** The DB_ACCOUNT_INFO_TABLE Field:Version. */
	private static final String FIELD_VERSION = "Version";
	
	/** The database helper object. */
	private AJSQLLiteHelper sqliteHelper;

	/** The database object. */
	private SQLiteDatabase m_db = null;

	/**
	 * logout. clear AuthAuth and save the account
	 */
	public static void LogoutAccountInfo() {
		// Auto-auth is cleared before saving, so the stored row records it as 0 and the next
		// LoadAccountInfo leaves auto-auth off for this account.
		AppleJuice.GetInstance().m_authAuth = false;
	
		AJSQLLite sqliteLDB = new AJSQLLite();
		sqliteLDB.openDB();
		// SaveAccount returns without writing when the singleton has no account.
		sqliteLDB.SaveAccount();
		sqliteLDB.closeDB();
	}

	public static void SaveUserInfo(){
		 AJSQLLite sqliteLDB = new AJSQLLite();
		 sqliteLDB.openDB();
		 sqliteLDB.SaveAccount();
		 sqliteLDB.closeDB();
	}
	/**
	 * Load AccountInfo from local database.
	 */
	public static void LoadAccountInfo() {
		AJSQLLite sqliteLDB = new AJSQLLite();
		// Starts empty, so if the table cannot be created the else branch below resets the
		// singleton as it would for a store with no accounts.
		Vector<AJAccountInfo> accounts = new Vector<AJAccountInfo>();
		sqliteLDB.openDB();
		if (sqliteLDB.CreateAccountTable()) {
			accounts = sqliteLDB.GetAccount();
		}
		sqliteLDB.closeDB();
		if (accounts.size() > 0) {
			// Index 0 is the most recent login, because GetAccount orders rows by LoginTime
			// descending.
			AJAccountInfo tmpAc = accounts.get(0);
			AppleJuice.GetInstance().m_account = tmpAc.m_account;
			AppleJuice.GetInstance().m_TGTGT = tmpAc.m_TGTGT;
			AppleJuice.GetInstance().m_savePassword = tmpAc.m_savePassword;
			AppleJuice.GetInstance().m_authAuth = tmpAc.m_autoAuth;

		} else {
			// With no saved account, every login field is reset, including m_Uin, which the found
			// branch leaves unchanged.
			AppleJuice.GetInstance().m_Uin = 0;
			AppleJuice.GetInstance().m_account = null;
			AppleJuice.GetInstance().m_TGTGT = null;
			AppleJuice.GetInstance().m_savePassword = false;
			AppleJuice.GetInstance().m_authAuth = false;

		}

	}

	/**
	 * Returns up to five accounts, newest login first, or an empty vector when the table cannot be
	 * created.
	 */
	public static Vector<AJAccountInfo> GetAccounts() {
		AJSQLLite sqliteLDB = new AJSQLLite();
		Vector<AJAccountInfo> accounts = new Vector<AJAccountInfo>();
		sqliteLDB.openDB();
		if (sqliteLDB.CreateAccountTable()) {
			accounts = sqliteLDB.GetAccount();
		}
		sqliteLDB.closeDB();
		return accounts;
	}

	/**
	 * Deletes every row whose Account equals the given string exactly.
	 */
	public static void DeleteAccount(String account) {
		AJSQLLite sqliteLDB = new AJSQLLite();
		sqliteLDB.openDB();
		if (sqliteLDB.CreateAccountTable()) {
			sqliteLDB.RemoveAccount(account);
		}
		sqliteLDB.closeDB();
	}

	/**
	 * Open sqlite.
	 */
	public void openDB() {
		// Each call builds a new helper. getWritableDatabase creates the file, or runs onUpgrade
		// when the stored version is below DB_VERSION.
		sqliteHelper = new AJSQLLiteHelper(AppleJuice.GetInstance()
				.GetContext(), DB_NAME, null, DB_VERSION);
		m_db = sqliteHelper.getWritableDatabase();
	}

	/**
	 * Close sqlite.
	 */
	public void closeDB() {
		// Closing the helper also closes the database it opened. m_db keeps its reference, so no
		// method may use it until openDB runs again.
		if (sqliteHelper != null) {
			sqliteHelper.close();
		}
	}

	private boolean CreateAccountTable() {
		boolean iResult = true;
		// IF NOT EXISTS lets this run before every access without failing on an existing table. It
		// returns false only when execSQL throws.
		String sqlStr = "CREATE TABLE IF NOT EXISTS " + DB_ACCOUNT_INFO_TABLE
				+ " (ID INTEGER PRIMARY KEY, " 
				+ FIELD_ACCOUNT + " VARCHAR(50), " 
				+ FIELD_NAME + " VARCHAR(50), "
				+ FIELD_TGTGT + " BLOB, " 
				+ FIELD_SAVE_PASSWORD + " INTEGER, "
				+ FIELD_AUTO_AUTH + " INTEGER, " 
				+ FIELD_LOGIN_TIME + " INTEGER, "
				+ FIELD_VERSION + " INTEGER)";
		try {
			m_db.execSQL(sqlStr);	
		} catch (SQLException e) {
			iResult = false;
			AJLog.e("AJSQLLite", e+"");
		}
		return iResult;
	}

	private void RemoveAccount(String account){
		try {
			m_db.delete(DB_ACCOUNT_INFO_TABLE, "Account = ?", new String[] { account });
		} catch (SQLException e) {
			AJLog.e("AJSQLLite", e+"");
		}
		
	}
	
	private void SaveAccount() {
		try {
			if (AppleJuice.GetInstance().m_account == null)
				return;
			boolean bExisted = false;
			if (CreateAccountTable()) {
				// The match is exact and case-sensitive, over every saved account (GetAccount
				// returns five at most). A hit selects update, otherwise a new row is inserted.
				Cursor c = m_db.query(DB_ACCOUNT_INFO_TABLE, null, "Account = ?",
						new String[] { AppleJuice.GetInstance().m_account }, null, null, null);
				try {
					bExisted = c.getCount() > 0;
				} finally {
					c.close();
				}
				if (bExisted) {
					UpdateAccount();
				} else {
					InseretAccount();
				}
			}
		} catch (SQLException e) {
			AJLog.e("AJSQLLite", e+"");
		}
	}

	/**
	 * Rewrites every column except Account on the matching rows. The name is blanked and the
	 * version set to 0. The login time is set to now, so this account sorts first in GetAccount.
	 */
	private void UpdateAccount() {
		String strWhere = "Account = ?";
		ContentValues values = new ContentValues();
		values.put(FIELD_TGTGT, AppleJuice.GetInstance().m_TGTGT);
		values.put(FIELD_NAME, "");
		// Booleans are stored as 1 or 0; GetAccount reads any value above 0 as true.
		values.put(FIELD_SAVE_PASSWORD, (AppleJuice.GetInstance().m_savePassword) ? 1 : 0);
		values.put(FIELD_AUTO_AUTH, (AppleJuice.GetInstance().m_authAuth) ? 1 : 0);
		values.put(FIELD_LOGIN_TIME, System.currentTimeMillis());
		values.put(FIELD_VERSION, 0);
		try {
			// Matches on the exact account string, the same test SaveAccount used to choose this
			// path.
			m_db.update(DB_ACCOUNT_INFO_TABLE, values, strWhere,
					new String[] { AppleJuice.GetInstance().m_account });
		} catch (SQLException e) {
			AJLog.e("AJSQLLite", e+"");
		} 
	}

	/**
	 * Writes the same values as UpdateAccount plus the Account column; SQLite assigns the INTEGER
	 * PRIMARY KEY ID.
	 */
	private void InseretAccount() {
		ContentValues values = new ContentValues();
		values.put(FIELD_ACCOUNT, AppleJuice.GetInstance().m_account);
		values.put(FIELD_TGTGT, AppleJuice.GetInstance().m_TGTGT);
		values.put(FIELD_NAME, "");
		values.put(FIELD_SAVE_PASSWORD, (AppleJuice.GetInstance().m_savePassword) ? 1 : 0);
		values.put(FIELD_AUTO_AUTH, (AppleJuice.GetInstance().m_authAuth) ? 1 : 0);
		values.put(FIELD_LOGIN_TIME, System.currentTimeMillis());
		values.put(FIELD_VERSION, 0);
		try {
			m_db.insert(DB_ACCOUNT_INFO_TABLE, null, values);
		} catch (SQLException e) {
			AJLog.e("AJSQLLite", e+"");
		}
	}

	/**
	 * Gets at most five accounts, ordered by LoginTime desc.
	 * 
	 * @return the accounts
	 */
	private Vector<AJAccountInfo> GetAccount() {
		Vector<AJAccountInfo> accounts = new Vector<AJAccountInfo>();
		Cursor c = null;
		try {
	        c =  m_db.query(DB_ACCOUNT_INFO_TABLE, null, null, null, null, null, "LoginTime desc");
	       	// An empty table skips the loop and returns the empty vector.
	       	if (c.getCount() > 0) {
	       		int iNum = 0;
	       		// Caps the read at five rows. For example, with 8 rows iNum is 5 and with 3 rows
	       		// it is 3; the extra rows stay in the table.
	       		if (c.getCount() > 5) {
	       			iNum = 5;
	       		} else {
	       			iNum = c.getCount();
	       		}
				c.moveToFirst();
				for (int i = 0; i < iNum; i++) {
					AJAccountInfo tmpAccountInfo = new AJAccountInfo();
					tmpAccountInfo.m_account = c.getString(c.getColumnIndex(FIELD_ACCOUNT));
					tmpAccountInfo.m_name = c.getString(c.getColumnIndex(FIELD_NAME));
					tmpAccountInfo.m_TGTGT = c.getBlob(c.getColumnIndex(FIELD_TGTGT));
					tmpAccountInfo.m_savePassword = (c.getInt(c.getColumnIndex(FIELD_SAVE_PASSWORD)) > 0) ? true : false;
					tmpAccountInfo.m_autoAuth = (c.getInt(c.getColumnIndex(FIELD_AUTO_AUTH)) > 0) ? true : false;
					tmpAccountInfo.m_loginTime = c.getLong(c.getColumnIndex(FIELD_LOGIN_TIME));
					tmpAccountInfo.m_version = c.getInt(c.getColumnIndex(FIELD_VERSION));
					accounts.add(tmpAccountInfo);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			// Any exception ends the read, not only SQLException; accounts added before it are
			// still returned.
			AJLog.e("AJSQLLite", e+"");
		} finally {
			// Closed in finally, so the cursor is released on both the normal and the exception
			// path.
			if (c != null) {
				c.close();
			}
		}
		return accounts;
	}
	
	/**
	 * sqlite database helper Class.
	 */
	public class AJSQLLiteHelper extends SQLiteOpenHelper {

		/**
		 * SqliteHelper constructor
		 * 
		 * @param context
		 * @param name
		 *            database name
		 * @param factory
		 * @param version
		 *            Database version
		 */
		public AJSQLLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Left empty: tables are created on demand by the Create*Table methods rather than when
		 * the database file is created.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only the step from version 1 to 2 is handled, and it drops the old user-info table;
			// any other version pair changes nothing.
			if(oldVersion == 1 && newVersion == 2){
				AJLog.d("AJSQLLite", "onUpgrade : drop " + DB_USERINFO_TABLE);
				try {
					db.execSQL("DROP TABLE IF EXISTS " + DB_USERINFO_TABLE);
				} catch (SQLException e) {
					AJLog.e("AJSQLLiteHelper", e+"");
				}
			}
		}
	}

	/**
	 * Builds the user-info table with UserID, TGTGT and GTKey columns; a failure only prints a
	 * stack trace.
	 */
	private void CreateUserTable() {
		String sql = "CREATE TABLE IF NOT EXISTS " + DB_USERINFO_TABLE
				+ " (ID INTEGER PRIMARY KEY, " + "UserID LONG,"
				+ "TGTGT BLOB, " + "GTKey BLOB);";

		try {
			m_db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes rows whose UserID equals ID; the value is concatenated into the SQL text.
	 */
	public void deleteUserInfo(Long ID) {
		String sqlstr = "delete from " + DB_USERINFO_TABLE + " WHERE UserID="
				+ ID;
		try {
			m_db.execSQL(sqlstr);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * write TGTGT to Local DB
	 */
	private void SaveTGTGTInfo() {
		// The row is always keyed by UserID 0, and GTKey is written as null.
		long userID = 0;
		byte[] TGTGT = AppleJuice.GetInstance().m_TGTGT;
		byte[] GTKey = null;
		String sqlstr;
		// A null result from getData(0) selects the insert; otherwise the existing UserID 0 row is
		// updated in place.
		if (getData(0) == null) {
			sqlstr = "insert into " + DB_USERINFO_TABLE
					+ "(UserID, TGTGT, GTKey) values (?,?,?);";
			Object[] args = { userID, TGTGT, GTKey };

			try {
				m_db.execSQL(sqlstr, args);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (getData(0) == null) {
				return;
			}
		} else {
			sqlstr = "update " + DB_USERINFO_TABLE
					+ " set TGTGT=?,GTKey=?where UserID=?";
			try {
				m_db.execSQL(sqlstr, new Object[] { TGTGT, GTKey, userID });
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get userInfo data from SQL control.
	 * 
	 * @param userID
	 *            user id.
	 * @return TGTGT of the user
	 */
	public byte[] getData(long userID) {
		// Returns the TGTGT blob of the first row with that UserID, or null when there is no such
		// row.
		Cursor cursor = null;
		byte[] data = null;
		String[] col = { "UserID", "TGTGT" };
		String strValue = "UserID=" + userID;
		try {
			cursor = m_db
					.query(DB_USERINFO_TABLE, col, strValue, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Index 1 refers to the second entry of col, which is TGTGT.
				data = cursor.getBlob(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return data;
	}

	/**
	 * Copies the UserID 0 row's TGTGT into the singleton instead of returning it; the returned
	 * value stays null.
	 */
	private byte[] LoadTGTGTInfo() {
		long userID = 0;
		byte[] reslut = null;
		String[] col = { "UserID", "TGTGT", "GTKey" };
		String strValue = "UserID=" + userID;
		Cursor cursor = null;
		try {
			cursor = m_db
					.query(DB_USERINFO_TABLE, col, strValue, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// When no row exists, the singleton's TGTGT is left unchanged.
				AppleJuice.GetInstance().m_TGTGT = cursor.getBlob(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return reslut;
	}

	/**
	 * Game-info rows hold a GameID with MD5 and XMLDATA text, read back by getGameInfoData.
	 */
	public void CreateGameInfoTable() {
		String sql = "CREATE TABLE IF NOT EXISTS " + DB_GAMEINFO_TABLE
				+ " (ID INTEGER PRIMARY KEY, " + "GameID LONG,"
				+ "MD5 STRING, " + "XMLDATA STRING);";

		try {
			m_db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a new row on every call, without checking for an existing GameID.
	 */
	public void saveGameInfoData(long gameID, String MD5, String XMLDATA) {
		String sqlstr = "insert into " + DB_GAMEINFO_TABLE
				+ "(GameID, MD5, XMLDATA) values (?,?,?);";
		Object[] args = { gameID, MD5, XMLDATA };

		try {
			m_db.execSQL(sqlstr, args);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/*
	 * id is the game id; type is the column index: 1 for MD5, 2 for XML data.
	 */
	public String getGameInfoData(long id, int type) {
		Cursor cursor = null;
		String data = null;
		String[] col = { "GameID", "MD5", "XMLDATA" };
		String strValue = "GameID=" + id;
		try {
			cursor = m_db
					.query(DB_GAMEINFO_TABLE, col, strValue, null, null, null, null);
			// When one GameID has several rows, only the first row the cursor returns is read.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// type indexes col directly, so 0 would return GameID as text.
				data = cursor.getString(type);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return data;
	}

	/**
	 * Removes every row for that GameID.
	 */
	public void deleteGameInfo(Long gameID) {
		String sqlstr = "delete from " + DB_GAMEINFO_TABLE + " WHERE GameID="
				+ gameID;
		try {
			m_db.execSQL(sqlstr);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
