/*
 * Keeps one row per game in a private SQLite database and reads or writes it a column at a time or
 * as a whole row. Every access goes through Db(), which reopens the database and makes the table
 * when the handle is closed, so callers need not call openDB first. Database errors are logged and
 * turned into null, -1 or no change rather than thrown. A static map, guarded by the class lock,
 * holds whether each game's download is running.
 */
package com.welvaRen.downManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJLog;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps each game's APK download (table DownLoadTable in its own database file): file name, game
 * name, total size, bytes done, state (-1 none, 0 paused, 1 downloading, 2 finished), URL,
 * package and version. Whether a download task runs now is kept in memory.
 */
public class AJGameFileManager {
	private static final String LOG_TAG = "AJGameFileManager";
	private static final String DB_NAME = "AppleJuiceDown.db";
	private static final String TABLE_NAME = "DownLoadTable";
	private static final String WHERE_GAME = "GameId=?";

	/**
	 * Set to 1 by AJGameDownManager.onResume.
	 */
	public static int downActivityTag = 0;
	/**
	 * A game with no entry counts as not downloading; access goes through the synchronized static
	 * methods.
	 */
	private static HashMap<Long, Boolean> s_appDownStates = new HashMap<Long, Boolean>();

	private Context m_context;
	public SQLiteDatabase aJAppleJuiceDatabase = null;

	public AJGameFileManager(Context context) {
		m_context = context;
	}

	public static boolean isDBexists() {
		return AppleJuice.GetInstance().GetContext().getDatabasePath(DB_NAME).exists();
	}

	public static synchronized boolean getAppDownState(long gameId) {
		Boolean state = s_appDownStates.get(gameId);
		return state != null && state.booleanValue();
	}

	public static synchronized void setAppDownState(long gameId, boolean downing) {
		s_appDownStates.put(gameId, downing);
	}

	/**
	 * The last part of the URL when it names an APK, else "unknow<gameId>.apk".
	 */
	public static String getDownFileName(String url, long gameId) {
		// lastIndexOf gives -1 when there is no slash, so the whole URL becomes the candidate.
		// Example: a URL ending in /files/game.apk gives game.apk; one ending in /get?id=5 with
		// gameId 5 gives unknow5.apk.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		if (fileName.equals("") || !fileName.endsWith(".apk")) {
			fileName = "unknow" + gameId + ".apk";
		}
		return fileName;
	}

	public synchronized void openDB() {
		if (aJAppleJuiceDatabase == null || !aJAppleJuiceDatabase.isOpen()) {
			aJAppleJuiceDatabase = m_context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		}
	}

	public void CreateDownLoadTable() {
		try {
			// GameId is the primary key, so each game has at most one row, which saveDownLoadData
			// replaces.
			Db().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (GameId INTEGER PRIMARY KEY, ApkName TEXT, "
					+ "GameName TEXT, FileSize INTEGER, DownSize INTEGER, GameState INTEGER, Url TEXT, "
					+ "PackageName TEXT, Version TEXT)");
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
		}
	}

	/**
	 * Reopens and recreates the table lazily, so a closed handle never reaches a query.
	 */
	private SQLiteDatabase Db() {
		if (aJAppleJuiceDatabase == null || !aJAppleJuiceDatabase.isOpen()) {
			openDB();
			CreateDownLoadTable();
		}
		return aJAppleJuiceDatabase;
	}

	/**
	 * Number of downloads kept, -1 on error.
	 */
	public int getDataBaseCount() {
		Cursor c = null;
		try {
			c = Db().query(TABLE_NAME, null, null, null, null, null, null);
			return c.getCount();
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
			return -1;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public int getDownSize(long gameId) {
		String value = GetField(gameId, "DownSize");
		// No row or a null column counts as 0 bytes done; a non-numeric value throws
		// NumberFormatException.
		return (value == null) ? 0 : Integer.parseInt(value);
	}

	/**
	 * -1 when not known yet.
	 */
	public int getFileSize(long gameId) {
		String value = GetField(gameId, "FileSize");
		return (value == null) ? -1 : Integer.parseInt(value);
	}

	public int getGameState(long gameId) {
		String value = GetField(gameId, "GameState");
		// -1 when there is no row, the same value as the none state.
		return (value == null) ? -1 : Integer.parseInt(value);
	}

	public String getGameName(long gameId) {
		return GetField(gameId, "GameName");
	}

	public String getUrl(long gameId) {
		return GetField(gameId, "Url");
	}

	/**
	 * Size of the file at path, -1 when there is none.
	 */
	public int getApkSizeInSD(String path) {
		File file = new File(path);
		// Example: a 1024000-byte part file gives 1024000; a missing one gives -1.
		return file.exists() ? (int) file.length() : -1;
	}

	/**
	 * A paused download whose part file is still there can go on.
	 */
	public boolean canContinued(long gameId) {
		String url = GetField(gameId, "Url");
		// True only for state 0 with some bytes done, a URL to name the file, and that file still
		// on storage; a running or finished row never passes.
		return url != null && getGameState(gameId) == 0 && getDownSize(gameId) > 0
				&& getApkSizeInSD(AJGameDownManager.localPath + "/" + getDownFileName(url, gameId)) != -1;
	}

	public void saveDownLoadData(long gameId, String apkName, String gameName, int fileSize, int downSize,
			int gameState, String url, String packageName, String version) {
		ContentValues values = new ContentValues();
		values.put("GameId", gameId);
		PutAll(values, apkName, gameName, fileSize, downSize, gameState, url, packageName, version);
		try {
			// CONFLICT_REPLACE removes any existing row for the game and inserts this one, so
			// saving twice leaves one row.
			Db().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
		}
	}

	public void updateGameStateAll(long gameId, String apkName, String gameName, int fileSize, int downSize,
			int gameState, String url, String packageName, String version) {
		ContentValues values = new ContentValues();
		PutAll(values, apkName, gameName, fileSize, downSize, gameState, url, packageName, version);
		// Unlike saveDownLoadData, this changes an existing row only; with no row for the game
		// nothing is written.
		Update(gameId, values);
	}

	public void updateGameState(long gameId, int gameState) {
		ContentValues values = new ContentValues();
		values.put("GameState", gameState);
		Update(gameId, values);
	}

	public void updateFileSize(long gameId, int fileSize) {
		ContentValues values = new ContentValues();
		values.put("FileSize", fileSize);
		Update(gameId, values);
	}

	public void updateDownSize(long gameId, int downSize) {
		ContentValues values = new ContentValues();
		values.put("DownSize", downSize);
		Update(gameId, values);
	}

	public void clearLocalDownSize(long gameId) {
		updateDownSize(gameId, 0);
	}

	public void deleteLoadData(long gameId) {
		try {
			Db().delete(TABLE_NAME, WHERE_GAME, new String[] { Long.toString(gameId) });
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
		}
	}

	private static void PutAll(ContentValues values, String apkName, String gameName, int fileSize, int downSize,
			int gameState, String url, String packageName, String version) {
		values.put("ApkName", apkName);
		values.put("GameName", gameName);
		values.put("FileSize", fileSize);
		values.put("DownSize", downSize);
		values.put("GameState", gameState);
		values.put("Url", url);
		values.put("PackageName", packageName);
		values.put("Version", version);
	}

	/**
	 * Shared by every single-column and whole-row update; an error is logged and the update is
	 * skipped.
	 */
	private void Update(long gameId, ContentValues values) {
		try {
			Db().update(TABLE_NAME, values, WHERE_GAME, new String[] { Long.toString(gameId) });
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
		}
	}

	private String GetField(long gameId, String field) {
		Cursor c = null;
		try {
			c = Db().query(TABLE_NAME, new String[] { field }, WHERE_GAME, new String[] { Long.toString(gameId) },
					null, null, null);
			// Returns the first row's column as text, so numeric columns come back as digit
			// strings for the callers to parse; null when there is no row or on error.
			return c.moveToFirst() ? c.getString(0) : null;
		} catch (SQLException e) {
			AJLog.e(LOG_TAG, e + "");
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
