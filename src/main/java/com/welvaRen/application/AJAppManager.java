package com.welvaRen.application;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps app records and per-app versions in a local SQLite database, in two tables keyed in
 * practice by GAMEID. openDB must be called before any other method, because it creates the
 * helper, opens the shared database handle and creates both tables; closeDB releases them. Both
 * save methods first read the table to decide between an insert and an update, so each GAMEID is
 * meant to have one row. Every SQL call catches SQLException and prints it, so failures return
 * default values instead of throwing.
 */
public class AJAppManager {
    private Context context;
    /**
     * Non-null only between openDB and closeDB; closeDB uses it as the open flag.
     */
    private AJSQLLiteHelper sqliteHelper;
    //table name
    private static final String DB_APP_TABLE = "AppleJuiceAppTable";
    private static final String DB_APPVERSION_TABLE = "AppleJuiceVersionAppTable";
    //database name
    private static final String DB_NAME = "AppleJuice.db";
    //database version
    private static final int DB_VERSION = 2;
    //app database
    public SQLiteDatabase aJAppleJuiceDatabase = null;

    public AJAppManager(Context _context) {
        context = _context;
    }

    //====================================================================//
    //opera database
    public void openDB() {
        sqliteHelper = new AJSQLLiteHelper(context, DB_NAME, null, DB_VERSION);
        // Opens or creates the database file. The helper's onCreate does nothing, so the tables
        // are made by the next two calls.
        aJAppleJuiceDatabase = sqliteHelper.getWritableDatabase();
        // Both CREATE statements use IF NOT EXISTS, so calling openDB repeatedly leaves existing
        // data intact.
        CreateAppTable();
        CreateVersionTable();
    }

    public void closeDB() {
        // The guard makes closeDB a no-op when called before openDB or called twice.
        if (sqliteHelper != null) {
            aJAppleJuiceDatabase.close();
            sqliteHelper.close();
            aJAppleJuiceDatabase = null;
            sqliteHelper = null;
        }
    }

    public void CreateAppTable() {
        // ID is filled automatically as the row id. The schema does not make GAMEID unique;
        // saveAppData's lookup is what keeps one row per game.
        String sql = "CREATE TABLE IF NOT EXISTS " + DB_APP_TABLE +
                " (ID INTEGER PRIMARY KEY, GAMEID LONG,APPNAME STRING,DOWNURL STRING,PACKAGENAME STRING,VERSION INTEGER,ICONURL STRING)";

        try {
            aJAppleJuiceDatabase.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void CreateVersionTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + DB_APPVERSION_TABLE +
                " (ID INTEGER PRIMARY KEY, GAMEID LONG,PACKAGENAME STRING,VERSION LONG);";
        try {
            aJAppleJuiceDatabase.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAppData(long gameID, String gameName, String gameUrl, String paName, int version, String iconUrl) {
        String sqlstr;


        // getGameName returning null is taken to mean no row exists for this game yet.
        if (getGameName(gameID) == null) {
            sqlstr = "insert into " + DB_APP_TABLE + "(GAMEID,APPNAME,DOWNURL,PACKAGENAME,VERSION,ICONURL) values (?,?,?,?,?,?);";
            try {
                aJAppleJuiceDatabase.execSQL(sqlstr, new Object[]{gameID, gameName, gameUrl, paName, version, iconUrl});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // Rewrites every column except GAMEID on all rows with this game id, with parameters
            // bound in the order of the SET list and then the WHERE value.
            sqlstr = "update " + DB_APP_TABLE + " set " + "APPNAME=?," + "DOWNURL=?," + "PACKAGENAME=?," + "VERSION=?," + "ICONURL=?" + "where GAMEID=?";
            try {
                aJAppleJuiceDatabase.execSQL(sqlstr,
                        new Object[]{gameName, gameUrl, paName, version, iconUrl, gameID});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveAppVersion(long _gameID, long _version) {
        String sqlstr;
        // getVersion's -1 result is the "no row" signal that selects the insert branch.
        if (getVersion(_gameID) == -1) {
            // Only GAMEID and VERSION are written, so PACKAGENAME stays null in this table.
            sqlstr = "insert into " + DB_APPVERSION_TABLE + "(GAMEID,VERSION) values (?,?);";
            try {
                aJAppleJuiceDatabase.execSQL(sqlstr, new Object[]{_gameID, _version});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            sqlstr = "update " + DB_APPVERSION_TABLE + " set " + "VERSION=?" + "where GAMEID=?";
            try {
                aJAppleJuiceDatabase.execSQL(sqlstr,
                        new Object[]{_version, _gameID});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns the stored version, or -1 when there is no row or the query throws.
     */
    public Long getVersion(long _gameID) {
        Long resultState = -1L;
        Cursor mCursor = null;
        String[] col = new String[]{"GAMEID", "VERSION"};
        // The numeric id is written straight into the WHERE clause, for example GAMEID=42.
        String strValue = "GAMEID=" + _gameID;

        try {
            mCursor = aJAppleJuiceDatabase.query(DB_APPVERSION_TABLE, col, strValue, null, null, null, null);
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                // Index 1 is VERSION, because col lists GAMEID first.
                resultState = mCursor.getLong(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The cursor is closed after the try block, so it is also released when the query throws
        // after creating it.
        if (mCursor != null)
            mCursor.close();
        return resultState;
    }

    public String getGameName(long gameID) {
        String resultState = null;
        Cursor mCursor = null;
        String[] col = new String[]{"GAMEID", "APPNAME"};
        String strValue = "GAMEID=" + gameID;
        try {
            mCursor = aJAppleJuiceDatabase.query(DB_APP_TABLE, col, strValue, null, null, null, null);
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                resultState = mCursor.getString(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mCursor != null)
            mCursor.close();
        return resultState;
    }

    /**
     * Returns one named column from every row of the app table, for example typeName "APPNAME"
     * gives all names. The list is empty when the table has no rows, and null if the query throws
     * before the list is created.
     */
    public ArrayList<String> getGameStringSet(String typeName) {
        ArrayList<String> tmpData = null;
        Cursor mCursor = null;
        String[] col = new String[]{typeName};
        try {
            mCursor = aJAppleJuiceDatabase.query(DB_APP_TABLE, col, null, null, null, null, null);
            tmpData = new ArrayList<String>();
            // The count check is needed because the do-while reads a row before testing
            // moveToNext.
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    tmpData.add(mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mCursor != null)
            mCursor.close();
        return tmpData;
    }

    /**
     * Same as getGameStringSet, but each value is read with getInt, for numeric columns such as
     * VERSION.
     */
    public ArrayList<Integer> getGameIntSet(String typeName) {
        ArrayList<Integer> tmpData = null;
        Cursor mCursor = null;
        String[] col = new String[]{typeName};
        try {
            mCursor = aJAppleJuiceDatabase.query(DB_APP_TABLE, col, null, null, null, null, null);
            tmpData = new ArrayList<Integer>();
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    tmpData.add(mCursor.getInt(0));
                } while (mCursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mCursor != null)
            mCursor.close();
        return tmpData;
    }

    //====================================================================//
    public class AJSQLLiteHelper extends SQLiteOpenHelper {
        public AJSQLLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Left empty; the tables are created by openDB with IF NOT EXISTS instead.
         */
        @Override
        public void onCreate(SQLiteDatabase arg0) {

        }

        /**
         * Left empty, so raising DB_VERSION does not change existing tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
