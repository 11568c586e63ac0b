/*
 * Form for saving a map coordinate with a description as a favourite spot in the FavoriteSpot
 * content provider. The coordinate fields are prefilled from the positionx and positiony extras,
 * defaulting to 0. The left title button validates the form, refuses a coordinate that already has
 * a row, inserts the spot and reopens MapFavoriteListActivity. The right button reopens the list
 * without saving. Both reopen the list with FLAG_ACTIVITY_FORWARD_RESULT and finish, so a goto
 * result set by the new list goes to the activity that started this one.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.KingdomMap.FavoriteSpot;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MapAddFavoriteSpot extends ActivityTemplate {

	private static final String TAG = "MapAddFavoriteSpot";

	public static final String POSITION_X = "positionx";
	public static final String POSITION_Y = "positiony";

	private static final int RANGE_X = 600;
	private static final int RANGE_Y = 600;

	/**
	 * Used only to count rows already stored at a coordinate.
	 */
	private static final String[] PROJECTION_IDS = { "_id",
			"positionx", "positiony" };

	private EditText mTextPositionX;
	private EditText mTextPositionY;
	private EditText mTextDescription;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.map_add_favorite);
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.map_favorite_activity_add_title);
		mTextPositionX = (EditText) findViewById(R.id.textview_position_x);
		mTextPositionY = (EditText) findViewById(R.id.textview_position_y);
		mTextDescription = (EditText) findViewById(R.id.textview_description);
		Intent i = getIntent();
		int x = i.getIntExtra("positionx", 0);
		int y = i.getIntExtra("positiony", 0);
		mTextPositionX.setText(String.valueOf(x));
		mTextPositionY.setText(String.valueOf(y));
	}

	public void onLeftBtnClick() {
		// add this spot to the favorites
		if (valid()) {
			// Integer.valueOf runs only after valid() has accepted both fields.
			int px = Integer.valueOf(mTextPositionX.getText().toString());
			int py = Integer.valueOf(mTextPositionY.getText().toString());
			// Builds for example "positionx=12 and positiony=34"; any existing spot at that
			// coordinate blocks the insert, whatever its description.
			String selectionStr = String.format("%1$s=%2$d and %3$s=%4$d",
					"positionx", px, "positiony", py);
			FavoriteSpot spot = new FavoriteSpot(px, py, mTextDescription
					.getText().toString());
			Cursor cursor = getContentResolver().query(
					FavoriteSpot.CONTENT_URI, PROJECTION_IDS, selectionStr,
					null, "_ID ASC");
			int qCount = cursor.getCount();
			// Closed as soon as the count is read, since only the count is needed.
			cursor.close();
			KingdomLog.i(TAG, "queryCount:" + qCount);
			if (qCount != 0) {
				showMessage(getString(R.string.map_favorite_activity_duplicate_record));
			} else {
				Uri uri = getContentResolver().insert(FavoriteSpot.CONTENT_URI,
						spot.getContentValues());
				// A null Uri from insert means no row was stored, so the form stays open with an
				// error.
				if (uri != null) {
					Intent intent = new Intent(this,
							MapFavoriteListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					finish();
				} else {
					showMessage(getString(R.string.map_favorite_activity_insert_err));
				}
			}
		}
	}

	public void onRightBtnClick() {
		Intent i = new Intent(this, MapFavoriteListActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(i);
		finish();
	}

	private boolean valid() {
		boolean result = true;
		String xStr = mTextPositionX.getText().toString();
		String yStr = mTextPositionY.getText().toString();
		// Empty text or more than four characters fails, before the numeric check that each value
		// lies in 0..600 inclusive.
		if (xStr.equals("") || yStr.toString().equals("") || xStr.length() > 4
				|| yStr.length() > 4) {
			result = false;
		}
		int x = Utility.intWrapper(xStr, 0);
		int y = Utility.intWrapper(yStr, 0);
		if (x < 0 || x > RANGE_X) {
			result = false;
		}
		if (y < 0 || y > RANGE_Y) {
			result = false;
		}
		// The location error takes priority; the description is checked, and can fail, only when
		// the coordinates passed.
		if (result == false) {
			showMessage(getString(R.string.map_favorite_activity_new_spot_location_err));
		} else {
			if (mTextDescription.getText().toString().equals("")) {
				showMessage(getString(R.string.map_favorite_activity_new_spot_description_err));
				result = false;
			}
		}
		return result;
	}
}
