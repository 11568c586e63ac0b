/*
 * Stores game data in a local SQLite database with four tables (barrack, cabinet, chat,
 * favorite_spot) and exposes them through Android's ContentProvider query, insert, update and
 * delete calls. Each of those four calls first runs the incoming URI through the shared static
 * UriMatcher. The matcher maps a bare table path to a whole-table code and a table path plus a
 * numeric id to a single-row code, and that code picks the table, the projection map and any extra
 * _id filter. The nested SQLiteOpenHelper creates the schema and drops and rebuilds it when
 * DATABASE_VERSION rises. The provider notifies the content resolver after each insert that yields
 * a row and after every update or delete, and query cursors watch their request URI so observers
 * reload.
 */
package com.melrolio.kingdom.tencent.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.melrolio.kingdom.log.KingdomLog;

import java.util.HashMap;

public class KingdomProvider extends ContentProvider {

	private static final String TAG = "KingdomProvider";

	private static final String DATABASE_NAME = "melrolio_kingdom.db";

	/**
	 * Raising this number makes the helper run onUpgrade on existing installs, which drops all
	 * four tables and their rows before recreating them.
	 */
	private static final int DATABASE_VERSION = 202;

	private static final String KINGDOM_BARRACK_TABLE_NAME = "barrack";

	private static final String KINGDOM_CABINET_TABLE_NAME = "cabinet";
	
	private static final String KINGDOM_CHAT_TABLE_NAME = "chat";
	
	private static final String KINGDOM_FAVORITE_SPOT_TABLE_NAME = "favorite_spot";

	/**
	 * Projection maps, filled in the static block, map each column name a caller may request to
	 * the same column. SQLiteQueryBuilder rejects a requested column that is missing from the map,
	 * so a column added to a CREATE TABLE must also be added here to be queryable.
	 */
	private static HashMap<String, String> sTroopsProjectionMap;

	private static HashMap<String, String> sTreasuresProjectionMap;
	
	private static HashMap<String, String> sChatProjectionMap;
	
	private static HashMap<String, String> sFavoritSpotProjectionMap;

	/**
	 * Match codes returned by sUriMatcher: each odd code names a whole table and the even code
	 * after it names one row of that table by _id.
	 */
	private static final int TROOPS = 1;

	private static final int TROOP_ID = 2;

	private static final int TREASURES = 3;

	private static final int TREASURE_ID = 4;
	
	private static final int CHATS = 5;
	
	private static final int CHAT_ID = 6;
	
	private static final int FAVORITE_SPOTS = 7;
	
	private static final int FAVORITE_SPOT_ID = 8;

	/**
	 * Assigned once in the static block at class load, before any provider method can run, and
	 * then shared read-only by query, insert, update and delete.
	 */
	private static final UriMatcher sUriMatcher;

	/**
	 * Opens the database lazily: the constructor only records the name and version, and the file
	 * is created or upgraded on the first getReadableDatabase or getWritableDatabase call.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Each table has an INTEGER PRIMARY KEY _id, which SQLite uses as the row id, so the
			// id returned by insert is the same number used in the single-row URIs below.
			db.execSQL("CREATE TABLE " + KINGDOM_BARRACK_TABLE_NAME + " ("
					+ "_id" + " INTEGER PRIMARY KEY,"
					+ "type" + " INTEGER,"
					+ "title" + " TEXT,"
					+ "wood" + " INTEGER,"
					+ "stone" + " INTEGER,"
					+ "iron" + " INTEGER,"
					+ "crop" + " INTEGER,"
					+ "person" + " INTEGER,"
					+ "time" + " LONG,"
					+ "life" + " INTEGER,"
					+ "attack" + " INTEGER,"
					+ "defense" + " INTEGER,"
					+ "range" + " INTEGER,"
					+ "speed" + " INTEGER,"
					+ "overload" + " INTEGER,"
					+ "money" + " INTEGER" + ");");

			db.execSQL("CREATE TABLE " + KINGDOM_CABINET_TABLE_NAME
					+ " (" + "_id"
					+ " INTEGER PRIMARY KEY," + "type"
					+ " INTEGER," + "title" + " TEXT,"
					+ "price" + " INTEGER,"
					+ "level" + " INTEGER,"
					+ "property0" + " INTEGER,"
					+ "property1" + " INTEGER,"
					+ "property2" + " INTEGER,"
					+ "property3" + " INTEGER" + ");");
			
			db.execSQL("CREATE TABLE " + KINGDOM_CHAT_TABLE_NAME
					+ " (" + "_id"
					+ " INTEGER PRIMARY KEY," + "type"
					+ " INTEGER," + "sendtime" + " TEXT,"
					+ "username" + " TEXT,"
					+ "userid" + " TEXT,"
					+ "msg" + " TEXT,"
					+ "msg_index" + " INTEGER,"
					+ "user_type" + " INTEGER,"
					+ "user_type2" + " INTEGER,"
					+ "pvp_rank" + " INTEGER,"
					+ "pvp_rank2" + " INTEGER" + ");");
			
			db.execSQL("CREATE TABLE " + KINGDOM_FAVORITE_SPOT_TABLE_NAME
					+ " (" + "_id"
					+ " INTEGER PRIMARY KEY," + "positionx"
					+ " INTEGER," + "positiony" + " INTEGER,"
					+ "description" + " TEXT" + ");");
		}

		/**
		 * Keeps no data across versions: every table is dropped, then onCreate rebuilds the
		 * current schema empty. A column added in onCreate therefore reaches existing installs
		 * only if DATABASE_VERSION changes.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			KingdomLog.w(TAG, "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS barrack");
			db.execSQL("DROP TABLE IF EXISTS cabinet");
			db.execSQL("DROP TABLE IF EXISTS chat");
			db.execSQL("DROP TABLE IF EXISTS favorite_spot");
			// Must run after the drops, since CREATE TABLE fails while a table of that name still
			// exists.
			onCreate(db);
		}

	}

	private DatabaseHelper mOpenHelper;

	/**
	 * Returns true without touching the database, so opening and any schema creation wait until
	 * the first query or write.
	 */
	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * Resolves the URI to a table and a default sort order, lets SQLiteQueryBuilder combine any
	 * row-id filter with the caller's selection, and returns a cursor that watches the request
	 * URI. An unmatched URI throws IllegalArgumentException before the database is opened.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		String orderBy;
		switch (sUriMatcher.match(uri)) {
		case TROOPS:
			qb.setTables(KINGDOM_BARRACK_TABLE_NAME);
			qb.setProjectionMap(sTroopsProjectionMap);
			if (TextUtils.isEmpty(sortOrder)) {
				// Applied only when the caller passes a null or empty sortOrder; a caller-supplied
				// order replaces it entirely.
				orderBy = "type ASC";
			} else {
				orderBy = sortOrder;
			}
			break;

		case TROOP_ID:
			qb.setTables(KINGDOM_BARRACK_TABLE_NAME);
			qb.setProjectionMap(sTroopsProjectionMap);
			// Path segment 1 is the id: for .../barrack/7 the segments are barrack and 7, which
			// gives the clause _id=7. The /# pattern matches only digits, so the appended text is
			// always a number. SQLiteQueryBuilder ANDs this clause with the caller's selection.
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "type ASC";
			} else {
				orderBy = sortOrder;
			}
			break;

		case TREASURES:
			qb.setTables(KINGDOM_CABINET_TABLE_NAME);
			qb.setProjectionMap(sTreasuresProjectionMap);
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "type ASC";
			} else {
				orderBy = sortOrder;
			}
			break;

		case TREASURE_ID:
			qb.setTables(KINGDOM_CABINET_TABLE_NAME);
			qb.setProjectionMap(sTreasuresProjectionMap);
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "type ASC";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case CHATS:
			qb.setTables(KINGDOM_CHAT_TABLE_NAME);
			qb.setProjectionMap(sChatProjectionMap);
			if (TextUtils.isEmpty(sortOrder)) {
				// Chats default to _id order, unlike the barrack and cabinet tables, which sort by
				// type.
				orderBy = "_id ASC";
			} else {
				orderBy = sortOrder;
			}
			break;

		case CHAT_ID:
			qb.setTables(KINGDOM_CHAT_TABLE_NAME);
			qb.setProjectionMap(sChatProjectionMap);
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_id ASC";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case FAVORITE_SPOTS:
			qb.setTables(KINGDOM_FAVORITE_SPOT_TABLE_NAME);
			qb.setProjectionMap(sFavoritSpotProjectionMap);
			if (TextUtils.isEmpty(sortOrder)) {
				// SQLite column names are case-insensitive, so _ID sorts on the same _id column as
				// the chat case.
				orderBy = "_ID ASC";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		case FAVORITE_SPOT_ID:
			qb.setTables(KINGDOM_FAVORITE_SPOT_TABLE_NAME);
			qb.setProjectionMap(sFavoritSpotProjectionMap);
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = "_ID ASC";
			} else {
				orderBy = sortOrder;
			}
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Get the database and run the query
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// The two nulls are GROUP BY and HAVING, which this provider never uses.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		// Tell the cursor what uri to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Returns null for every URI, so callers cannot learn a MIME type from this provider.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Accepts only whole-table URIs; a single-row URI such as .../chat/3 falls to the final else
	 * and throws IllegalArgumentException. The caller's values are copied before insertion, and a
	 * null argument becomes an empty set. On success the returned URI is the table's content URI
	 * plus the new row id, so row 12 gives .../12.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// Validate the requested uri
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		if (sUriMatcher.match(uri) == TROOPS) {
			long rowId = db.insert(KINGDOM_BARRACK_TABLE_NAME,
					"troop", values);
			// SQLiteDatabase.insert returns -1 on failure, so a non-positive id skips this return
			// and falls through to the SQLException at the end.
			if (rowId > 0) {
				Uri troopUri = ContentUris.withAppendedId(
						Barrack.Troops.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(troopUri, null);
				return troopUri;
			}
		} else if (sUriMatcher.match(uri) == TREASURES) {
			long rowId = db.insert(KINGDOM_CABINET_TABLE_NAME,
					"treasure", values);
			if (rowId > 0) {
				Uri treasureUri = ContentUris.withAppendedId(
						Cabinet.Treasures.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(treasureUri,
						null);
				return treasureUri;
			}
		} else if (sUriMatcher.match(uri) == CHATS) {
			long rowId = db.insert(KINGDOM_CHAT_TABLE_NAME,
					"chats", values);
			if (rowId > 0) {
				Uri chatroomUri = ContentUris.withAppendedId(
						ChatRoom.Chats.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(chatroomUri,
						null);
				return chatroomUri;
			}
		}
		else if (sUriMatcher.match(uri) == FAVORITE_SPOTS) {
			long rowId = db.insert(KINGDOM_FAVORITE_SPOT_TABLE_NAME,
					"favorite_spot", values);
			if (rowId > 0) {
				Uri favoriteUri = ContentUris.withAppendedId(
						KingdomMap.FavoriteSpot.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(favoriteUri,
						null);
				return favoriteUri;
			}
		}
		else {
			throw new IllegalArgumentException("Insert un successful " + uri);
		}

		// Reached only when an insert into a matched table produced no row id, because unmatched
		// URIs have already thrown above.
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * Deletes from the matched table, narrows single-row URIs to their _id, and returns the number
	 * of rows removed.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case TROOPS:
			// A null selection makes SQLiteDatabase.delete remove every row in the table.
			count = db.delete(KINGDOM_BARRACK_TABLE_NAME, selection, selectionArgs);
			break;

		case TROOP_ID:
			String troopId = uri.getPathSegments().get(1);
			// Builds the clause by hand because SQLiteDatabase.delete has no appendWhere. With id
			// 7 and selection type=2 it becomes _id=7 AND (type=2), and the parentheses keep an OR
			// inside the caller's selection from escaping the id filter. An empty selection leaves
			// just _id=7, and selectionArgs still bind to any ? placeholders in the caller's part.
			count = db
					.delete(KINGDOM_BARRACK_TABLE_NAME,
							"_id"
									+ "="
									+ troopId
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;

		case TREASURES:
			count = db.delete(KINGDOM_CABINET_TABLE_NAME, selection, selectionArgs);
			break;

		case TREASURE_ID:
			String treasureId = uri.getPathSegments().get(1);
			count = db
					.delete(KINGDOM_CABINET_TABLE_NAME,
							"_id"
									+ "="
									+ treasureId
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;

		case CHATS:
			count = db.delete(KINGDOM_CHAT_TABLE_NAME, selection, selectionArgs);
			break;

		case CHAT_ID:
			String chatId = uri.getPathSegments().get(1);
			count = db
					.delete(KINGDOM_CHAT_TABLE_NAME,
							"_id"
									+ "="
									+ chatId
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;
			
		case FAVORITE_SPOTS:
			count = db.delete(KINGDOM_FAVORITE_SPOT_TABLE_NAME, selection, selectionArgs);
			break;

		case FAVORITE_SPOT_ID:
			String favoriteSpotID = uri.getPathSegments().get(1);
			count = db
					.delete(KINGDOM_FAVORITE_SPOT_TABLE_NAME,
							"_id"
									+ "="
									+ favoriteSpotID
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies on the request URI even when count is zero, so observers of that URI are woken
		// after every delete call.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Mirrors delete: whole-table URIs update the rows that match the caller's selection,
	 * single-row URIs add an _id filter, and the return value is the number of rows changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case TROOPS:
			count = db.update(KINGDOM_BARRACK_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case TROOP_ID:
			String troopId = uri.getPathSegments().get(1);
			// Uses the same _id=N AND (selection) composition as delete, so .../cabinet/4 with
			// selection level>1 updates at most row 4, and only if its level exceeds 1.
			count = db
					.update(KINGDOM_BARRACK_TABLE_NAME,
							values,
							"_id"
									+ "="
									+ troopId
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;

		case TREASURES:
			count = db.update(KINGDOM_CABINET_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case TREASURE_ID:
			String treasureId = uri.getPathSegments().get(1);
			count = db
					.update(KINGDOM_CABINET_TABLE_NAME,
							values,
							"_id"
									+ "="
									+ treasureId
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;
			
		case CHATS:
			count = db.update(KINGDOM_CHAT_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case CHAT_ID:
			String chatId = uri.getPathSegments().get(1);
			count = db
					.update(KINGDOM_CHAT_TABLE_NAME,
							values,
							"_id"
									+ "="
									+ chatId
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;
			
		case FAVORITE_SPOTS:
			count = db.update(KINGDOM_FAVORITE_SPOT_TABLE_NAME, values, selection,
					selectionArgs);
			break;

		case FAVORITE_SPOT_ID:
			String favoriteSpotID = uri.getPathSegments().get(1);
			count = db
					.update(KINGDOM_FAVORITE_SPOT_TABLE_NAME,
							values,
							"_id"
									+ "="
									+ favoriteSpotID
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""), selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// As in delete, the notification uses the request URI whatever the row count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		// NO_MATCH as the root code makes match return -1 for any URI not registered here, and
		// each switch sends that value to its default branch.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_BARRACK_TABLE_NAME,
				TROOPS);
		// The # wildcard matches only a numeric path segment, so .../barrack/abc matches nothing
		// and is rejected.
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_BARRACK_TABLE_NAME + "/#",
				TROOP_ID);

		sUriMatcher.addURI("tencent.kingdom", KINGDOM_CABINET_TABLE_NAME,
				TREASURES);
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_CABINET_TABLE_NAME
				+ "/#", TREASURE_ID);
		
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_CHAT_TABLE_NAME,
				CHATS);
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_CHAT_TABLE_NAME
				+ "/#", CHAT_ID);
		
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_FAVORITE_SPOT_TABLE_NAME,
				FAVORITE_SPOTS);
		sUriMatcher.addURI("tencent.kingdom", KINGDOM_FAVORITE_SPOT_TABLE_NAME
				+ "/#", FAVORITE_SPOT_ID);
		

		// Identity mappings: each requested name maps to the column of the same name. With a null
		// projection, the query builder selects every column listed in the map.
		sTroopsProjectionMap = new HashMap<String, String>();
		sTroopsProjectionMap.put("_id", "_id");
		sTroopsProjectionMap.put("type", "type");
		sTroopsProjectionMap.put("title", "title");
		sTroopsProjectionMap.put("wood", "wood");
		sTroopsProjectionMap.put("stone", "stone");
		sTroopsProjectionMap.put("iron", "iron");
		sTroopsProjectionMap.put("crop", "crop");
		sTroopsProjectionMap.put("person", "person");
		sTroopsProjectionMap.put("time", "time");
		sTroopsProjectionMap.put("life", "life");
		sTroopsProjectionMap.put("attack", "attack");
		sTroopsProjectionMap
				.put("defense", "defense");
		sTroopsProjectionMap.put("range", "range");
		sTroopsProjectionMap.put("speed", "speed");
		sTroopsProjectionMap
				.put("overload", "overload");
		sTroopsProjectionMap.put("money", "money");

		sTreasuresProjectionMap = new HashMap<String, String>();
		sTreasuresProjectionMap.put("_id",
				"_id");
		sTreasuresProjectionMap.put("type",
				"type");
		sTreasuresProjectionMap.put("title",
				"title");
		sTreasuresProjectionMap.put("price",
				"price");
		sTreasuresProjectionMap.put("level",
				"level");
		sTreasuresProjectionMap.put("property0",
				"property0");
		sTreasuresProjectionMap.put("property1",
				"property1");
		sTreasuresProjectionMap.put("property2",
				"property2");
		sTreasuresProjectionMap.put("property3",
				"property3");
		
		sChatProjectionMap = new HashMap<String, String>();
		sChatProjectionMap.put("_id",
				"_id");
		sChatProjectionMap.put("type",
				"type");
		sChatProjectionMap.put("sendtime",
				"sendtime");
		sChatProjectionMap.put("username",
				"username");
		sChatProjectionMap.put("userid",
				"userid");
		sChatProjectionMap.put("msg",
				"msg");
		sChatProjectionMap.put("msg_index",
				"msg_index");
		sChatProjectionMap.put("user_type",
				"user_type");
		sChatProjectionMap.put("user_type2",
				"user_type2");
		sChatProjectionMap.put("pvp_rank",
				"pvp_rank");
		sChatProjectionMap.put("pvp_rank2",
				"pvp_rank2");
		
		sFavoritSpotProjectionMap = new HashMap<String, String>();
		sFavoritSpotProjectionMap.put("_id", "_id");
		sFavoritSpotProjectionMap.put("positionx", "positionx");
		sFavoritSpotProjectionMap.put("positiony", "positiony");
		sFavoritSpotProjectionMap.put("description", "description");
	}
}
