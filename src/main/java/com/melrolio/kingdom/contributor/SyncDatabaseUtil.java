/*
 * Downloads the troop and treasure reference tables from the server and rebuilds the matching
 * local content-provider tables, skipping the download when the stored version is current.
 * execSyncTask calls requiredUpdate to decide, then runs one of two AsyncTasks. In the background
 * the task clears its table, sends a request and hands the reply tokens to a parse handler that
 * inserts rows. Back on the UI thread the task records the server version under a per-type
 * preference key, hides the progress bar and sends message 81 to the caller's Handler. The
 * no-update path sends the same 81 straight away.
 */
package com.melrolio.kingdom.contributor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Barrack.Troops;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.tencent.provider.Cabinet.Treasures;

import java.util.Iterator;

public class SyncDatabaseUtil implements PhpConstants {

	private static final String TAG = "SyncDatabaseUtil";
	
	private static SyncDatabaseUtil instance = null;
	
	/**
	 * Each value selects a table, a request code and, through name(), its own preference key, so
	 * the two tables are versioned apart.
	 */
	public enum SyncDatabaseType {
		TREASURES_DATABASE,
		BARRACKS_DATABASE,
	}

	/**
	 * Non-static inner task, so it can only be built from a SyncDatabaseUtil instance (see
	 * getInstance); the Context is used off and on the UI thread.
	 */
	private class SyncTreasureTask extends AsyncTask<Void, Void, Feedback> {

		private Context mContext = null;
		private Handler mHandler = null;
		SyncDatabaseType mType = null;
		
		public SyncTreasureTask(Context context, SyncDatabaseType type, Handler handler) {
			mContext = context;
			mType = type;
			mHandler = handler;
		}
		
		@Override
		protected Feedback doInBackground(Void... params) {
			ContentResolver resolver = mContext.getContentResolver();
			// The table is cleared before the fetch because the treasure parser only inserts;
			// without this each sync would add the five fixed rows and every server row again.
			resolver.delete(Cabinet.Treasures.CONTENT_URI, "", null);
            
			return syncTreasureDatabase();
		}

		@Override
		protected void onPostExecute(Feedback result) {
			KingdomLog.i("finish sync");
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);;
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			
			// This is the key and value requiredUpdate compares next time: once it equals the
			// server version and the table has rows, later calls skip the sync.
			prefsEditor.putInt(getVersionName(mType), KingdomUtil.getCurrentServerVerion());
			prefsEditor.commit();
			
			// Pairs with the show() in execSyncTask, which is also limited to KingdomActivty
			// contexts.
			if(mContext instanceof KingdomActivty)
			((KingdomActivty)mContext).getProgressBar().dismiss();
			
			if(mHandler != null) {
				// Same code as the no-update branch of execSyncTask, so the Handler sees one
				// completion signal on both paths and cannot tell whether a sync ran.
				mHandler.sendEmptyMessage(81);
			}
		}
	}
	
	/**
	 * Twin of SyncTreasureTask for the Troops table; it differs only in the table it clears, the
	 * request it sends and its use of an explicit Message carrying what = 81.
	 */
	private class SyncBarrackTask extends AsyncTask<Void, Void, Feedback> {

		private Context mContext = null;
		SyncDatabaseType mType = null;
		private Handler mHandler = null;
		
		public SyncBarrackTask(Context context, SyncDatabaseType type, Handler handler) {
			mContext = context;
			mType = type;
			mHandler = handler;
		}
		
		@Override
		protected Feedback doInBackground(Void... params) {
			ContentResolver resolver = mContext.getContentResolver();
			resolver.delete(Troops.CONTENT_URI, "", null);
            
			return syncBarrickDatabase();
		}

		@Override
		protected void onPostExecute(Feedback result) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			
			prefsEditor.putInt(getVersionName(mType), KingdomUtil.getCurrentServerVerion());
			prefsEditor.commit();
			
			if(mContext instanceof KingdomActivty)
			((KingdomActivty)mContext).getProgressBar().dismiss();
			
			if(mHandler != null) {
				Message msg = new Message();
				msg.what = 81;
				mHandler.sendMessage(msg);
			}
		}
	}
	
	public static boolean execSyncTask(Context context, SyncDatabaseType type) {
		return execSyncTask(context, type, null);
	}
	
	/**
	 * Returns true when a background sync was started and false when the data was already current.
	 * When a sync starts, completion is reported later from onPostExecute. A null handler is
	 * allowed; the caller then gets no completion message.
	 */
	public static boolean execSyncTask(Context context, SyncDatabaseType type, Handler handler) {
		boolean isRequiredUpdate = requiredUpdate(context, type);
		
		if(isRequiredUpdate) {
			if(context instanceof KingdomActivty)
				((KingdomActivty)context).getProgressBar().show();
			
			switch(type) {
			case BARRACKS_DATABASE:
				// The `getInstance().new` form is required because the task classes are inner,
				// non-static classes.
				getInstance().new SyncBarrackTask(context, type, handler).execute();
				break;
				
			case TREASURES_DATABASE:
				getInstance().new SyncTreasureTask(context, type, handler).execute();
				break;
			}
		} else {
			/*
			 * Post finish message to UI thread manually
			 */
			if(handler != null) {
				// Posted at once from the calling thread, with no background work, so the handler
				// still gets exactly one 81 message for this call.
				handler.sendEmptyMessage(81);
			}
		}
		
		return isRequiredUpdate;
	}
	
	/**
	 * Only supplies an enclosing object for the inner task classes; the tasks use no instance
	 * state of it.
	 */
	private static SyncDatabaseUtil getInstance() {
		return instance == null ? new SyncDatabaseUtil() : instance;
	}
	
	private SyncDatabaseUtil() {
		
	}
	
	/**
	 * A missing preference counts as version 0. The _id count tells whether the table actually
	 * holds data, so an emptied table forces a sync even when the version matches.
	 */
	private static boolean requiredUpdate(Context context, SyncDatabaseType type) {
		SharedPreferences mPrefs = null;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		int myApppSettingVersion = 0;
		
		if(mPrefs != null) {
		  if(mPrefs.contains(getVersionName(type))){
			myApppSettingVersion = mPrefs.getInt(getVersionName(type), 0);
		  }
		}
		
		KingdomLog.i(TAG, "myApppSettingVersion:"+myApppSettingVersion);
		/**
		 * 检查版本号是否正确
		 */
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor;
		int total = 0;
			
		if(type == SyncDatabaseType.TREASURES_DATABASE) {
			cursor = resolver.query(Treasures.CONTENT_URI, new String[] {"_id"}, "", null, null);
			total = cursor.getCount();
			cursor.close();
		} else if (type == SyncDatabaseType.BARRACKS_DATABASE) {
			cursor = resolver.query(Troops.CONTENT_URI, new String[] {"_id"}, "", null, null);
			total = cursor.getCount();
			cursor.close();
		}
		
		boolean needsUpdate;
		// Any failing test forces an update. Examples: stored 5, server 5, 12 rows gives no
		// update; stored 5, server 5, 0 rows gives an update; stored 0, server 0 still gives an
		// update because of the > 0 test.
		if(myApppSettingVersion == KingdomUtil.getCurrentServerVerion()
				&& myApppSettingVersion > 0
				&& total > 0) {
			KingdomLog.i("Don't need update.");
			needsUpdate = false;
		} else {
			KingdomLog.i("Need update.");
			needsUpdate = true;
		}
		
		return needsUpdate;
	}
	
	/**
	 * For example, TREASURES_DATABASE gives the key "TREASURES_DATABASE_SettingVersion".
	 */
	private static String getVersionName(SyncDatabaseType type) {
		return type.name() + "_SettingVersion";
	}
	
	/**
	 * Reads exactly four fixed groups of 13 tokens, 52 in all, in reply order. The loop index
	 * becomes the troop id (0 to 3) and chooses the localized title.
	 */
	private static IParseHandler<Feedback> parseBarrackInfo = new IParseHandler<Feedback> () {
		public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
			ContentResolver resolver = Kingdom.app.getContentResolver();
			String title = null;
			final int troop_count = 4;

			/*
			 * parse the four kinds of troops
			 */
			for(int i = 0; i < troop_count; i++) {
				int wood = Integer.valueOf(itors.next());
				int stone = Integer.valueOf(itors.next());
				int iron = Integer.valueOf(itors.next());
				int crop = Integer.valueOf(itors.next());
				long training_time1 = Long.valueOf(itors.next());
				int HP1 = Integer.valueOf(itors.next());
				int attack1 = Integer.valueOf(itors.next());
				int defence1 = Integer.valueOf(itors.next());
				int range1 = Integer.valueOf(itors.next());
				int speed1 = Integer.valueOf(itors.next());
				int load_capacity = Integer.valueOf(itors.next());
				int extra1 = Integer.valueOf(itors.next());
				int army_capacity1 = Integer.valueOf(itors.next());
				
				switch(i) {
				case 0:
					title = Kingdom.app.getString(R.string.infantry);
					// Only the first troop kind has its extra value replaced by its army capacity;
					// the server's extra token is discarded for it.
					extra1 = army_capacity1;
					break;
					
				case 1:
					title = Kingdom.app.getString(R.string.cavalry);
					break;
					
				case 2:
					title = Kingdom.app.getString(R.string.archer);
					break;
					
				case 3:
					title = Kingdom.app.getString(R.string.catapult);
					break;
				}
				
				// The argument order differs from the read order: army_capacity1 goes right after
				// crop and before training_time1, so match the Troops constructor when changing
				// either side.
				Troops troop = new Troops(i, title, wood, stone, iron, crop, army_capacity1, training_time1, 
						HP1, attack1, defence1, range1, speed1, load_capacity, extra1);

				Uri insert = resolver.insert(Troops.CONTENT_URI, troop.getContentValues());
				// A failed insert only records the error text; the loop goes on, so later troops
				// are still inserted and the message reflects any failure.
				if(insert == null) {
					feedback.mErrorFeedback = Kingdom.app.getString(R.string.sync_database_failed);
				}
			}
		}

		public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
	
	/**
	 * Starts by inserting five fixed rows with ids 1001 to 1005: four resources capped at 20000
	 * and money capped at MONEY_MAX_COUNT, all at level 0 with zero additions. These rows are
	 * inserted before any reply token is read.
	 */
	private static IParseHandler<Feedback> parseTreasureInfo = new IParseHandler<Feedback> () {
		public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
			ContentResolver resolver = Kingdom.app.getContentResolver();
			resolver.insert(Treasures.CONTENT_URI, new Treasures(1001, Kingdom.app.getString(R.string.wood), 20000, 0, new int[4]).getContentValues());
			resolver.insert(Treasures.CONTENT_URI, new Treasures(1002, Kingdom.app.getString(R.string.stone), 20000, 0, new int[4]).getContentValues());
			resolver.insert(Treasures.CONTENT_URI, new Treasures(1003, Kingdom.app.getString(R.string.iron), 20000, 0, new int[4]).getContentValues());
			resolver.insert(Treasures.CONTENT_URI, new Treasures(1004, Kingdom.app.getString(R.string.crop), 20000, 0, new int[4]).getContentValues());
			
			final int MONEY_MAX_COUNT = 2000;
			resolver.insert(Treasures.CONTENT_URI, new Treasures(1005, Kingdom.app.getString(R.string.money), MONEY_MAX_COUNT, 0, new int[4]).getContentValues());
			
			// The first token is the item count. Each item then takes eight tokens in order:
			// title, type, level, unit price, then wood, stone, iron and crop.
			final int treasuresum = Integer.valueOf(itors.next());
			int mType = -1;
			for(int i = 1; i <= treasuresum; i++) {
				final String title = itors.next();
				final int type = Integer.valueOf(itors.next());
				final int level = Integer.valueOf(itors.next());
				final int unitPrice = Integer.valueOf(itors.next());
				// The row id is derived from the server type, level and title rather than the loop
				// index, so it depends on MarketUtil's mapping.
				mType = MarketUtil.getTypeFromSyncTreasure(type, level, title);
				KingdomLog.i("type:" + type + ",title:" + title);
				int[] additions = new int[4];
				final String wood = itors.next();
				final String stone = itors.next();
				final String iron = itors.next();
				final String crop = itors.next();
				// Reply order differs from array order: the array holds [0] = stone, [1] = iron,
				// [2] = wood, [3] = crop.
				additions[0] = Integer.valueOf(stone);
				additions[2] = Integer.valueOf(wood);
				
				additions[1] = Integer.valueOf(iron);
				additions[3] = Integer.valueOf(crop);
				
				// The name always starts with a space. Title "Axe" at level 2 becomes " Axe Lv.2",
				// and at level 0 it becomes " Axe"; the unused level argument is ignored by the
				// format.
				Treasures treasure = level != 0 ? new Treasures(mType, String.format(" %1$s Lv.%2$d", title, level), unitPrice, level, additions) : new Treasures(mType, String.format(" %1$s", title, level), unitPrice, level, additions);
				Uri insert = resolver.insert(Treasures.CONTENT_URI, treasure.getContentValues());
				if(insert == null) {
					feedback.mErrorFeedback = Kingdom.app.getString(R.string.sync_database_failed);
				}
			}
		}

		public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
	
	/**
	 * Blocking network call made from SyncBarrackTask.doInBackground. The parse handler fills the
	 * returned Feedback, whose error text is set on an error reply or on a failed insert.
	 */
	public static Feedback syncBarrickDatabase() {
		String sendData = ContributeUtil.buildSendData(206, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseBarrackInfo);

		return mFeedback;
	}
	
	/**
	 * Counterpart for treasures, used by SyncTreasureTask. It uses request code 227 and
	 * parseTreasureInfo, which also inserts the fixed resource rows.
	 */
	public static Feedback syncTreasureDatabase() {
		String sendData = ContributeUtil.buildSendData(227, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseTreasureInfo);

		return mFeedback;
	}
}
