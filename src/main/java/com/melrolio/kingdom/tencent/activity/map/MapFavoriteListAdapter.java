/*
 * Cursor adapter that shows every favourite spot, ordered by _id, as a table row with its position
 * and description. The cursor comes from the activity's managedQuery and is opened with
 * auto-requery. Each row view carries its FavoriteSpot as a tag for the activity's item click
 * handler.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.KingdomMap.FavoriteSpot;

public class MapFavoriteListAdapter extends CursorAdapter {

	private static final String TAG = "MapFavoriteListAdapter";

	public static final String[] PROJECTION_IDS_AND_TITLE = { "_id",
			"positionx", "positiony",
			"description"
	};

	private LayoutInflater mInflater;

	MapFavoriteListAdapter(MapFavoriteListActivity context) {
		super(context, context.managedQuery(FavoriteSpot.CONTENT_URI,
				PROJECTION_IDS_AND_TITLE, null, null, "_ID ASC"), true);
		mActivity = context;
		mInflater = LayoutInflater.from(context);
	}

	private MapFavoriteListActivity mActivity;
	private Context mContext;

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// For a reused row, rebuilds the spot from the cursor's current row and replaces the tag,
		// so a recycled view never reports the previous row's spot.
		FavoriteSpot spot = FavoriteSpot.fromCursor(cursor);
		setItemViewValue((TableLayout) view, spot);
		view.setTag(spot);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		KingdomLog.i(TAG, "Building new view.");
		// context is the outer activity
		TableLayout view = (TableLayout) mInflater.inflate(
				R.layout.map_favorite_list_item, parent, false);
		// CursorAdapter also calls bindView after newView, so this fill and tag are repeated
		// there.
		FavoriteSpot spot = FavoriteSpot.fromCursor(cursor);
		view.setTag(spot);
		setItemViewValue(view, spot);
		return view;
	}

	public static void setItemViewValue(TableLayout view, FavoriteSpot spot) {
		final TextView textviewCityPosition = (TextView) view
				.findViewById(R.id.map_list_city_position);
		final TextView textviewCityDescription = (TextView) view
				.findViewById(R.id.map_list_spot_description);

		// The position format string takes x, then y.
		textviewCityPosition.setText(String.format(view.getContext()
				.getString(R.string.map_favorite_activity_listitem_postion),
				spot.mPositionX, spot.mPositionY));
		textviewCityDescription.setText(spot.mDescription);

	}

}
