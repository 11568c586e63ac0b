/*
 * Plain stand-in for the device's message store (content://sms, not rebuilt): it keeps the sent messages in memory,
 * newest first, answers queries on content://sms/sent with the columns asked for, and tells the observers of
 * content://sms/ when a message is sent. Send() is what the device's messaging app does when the user sends one.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SmsStore extends ContentProvider {

	private static final List<String[]> sent = new ArrayList<String[]>();

	/** Puts a message to that address in the sent box, as the messaging app does when the user sends it. */
	public static void Send(Context context, String address, String body) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection == null ? new String[] { "address", "body" } : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		synchronized (sent) {
			for (String[] message : sent) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					row[i] = columns[i].equals("address") ? message[0] : columns[i].equals("body") ? message[1] : null;
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (sent) {
			sent.add(0, new String[] { values.getAsString("address"), values.getAsString("body") });
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.withAppendedPath(uri, String.valueOf(sent.size()));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
