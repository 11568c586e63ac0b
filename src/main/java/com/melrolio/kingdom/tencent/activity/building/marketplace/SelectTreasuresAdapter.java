/*
 * Lists the player's treasures from the Cabinet.Treasures content provider as single text rows,
 * each with its title and a goods icon. The constructor runs the query through the activity's
 * managedQuery, sorted by _id, so the cursor follows the activity's lifecycle. newView inflates a
 * row and attaches a TreasureViewHolder; bindView rebuilds the item from the cursor's current row
 * and redraws it.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.treasure.TreasureViewHolder;
import com.melrolio.kingdom.tencent.provider.Cabinet;

public class SelectTreasuresAdapter extends CursorAdapter {
	/**
	 * Columns fetched by the query; the constructor looks up title and type by name rather than by
	 * position.
	 */
	public static final String[] PROJECTION_IDS_AND_TITLE = { "_id",
			"type", "title", "level", "price",
			"property0", "property1", "property2",
			"property3" };
	private static final String TAG = "TreasuresAdapter";
	private final MarketSelectTreasure mActivity;
	private final int mTitleIndex;
	private final int mTypeIndex;
	private final LayoutInflater mInflater;
	private final String[] mArguments2 = new String[2];

	SelectTreasuresAdapter(MarketSelectTreasure activity) {
		// Treasure types 1001-1005 are excluded from the list
		super(activity, activity.managedQuery(Cabinet.Treasures.CONTENT_URI,
				PROJECTION_IDS_AND_TITLE,
				"type<> 1001 and type<> 1002 and type<> 1003 and type<> 1004 and type<> 1005",
				null,
				"_id ASC"), true);

		// getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so
		// dropping title or type from the projection fails here.
		final Cursor c = getCursor();

		mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		mTitleIndex = c.getColumnIndexOrThrow("title");
		mTypeIndex = c.getColumnIndexOrThrow("type");
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Cabinet.Treasures item = Cabinet.Treasures.fromCursor(cursor);
		// The cast holds because newView inflates list_treasure as a TextView.
		TextView tv = (TextView) view;

		setItemViewValue(tv, item);

		view.setTag(item);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		TextView v = (TextView) mInflater.inflate(R.layout.list_treasure,
				parent, false);
		Cabinet.Treasures item = Cabinet.Treasures.fromCursor(cursor);
		TreasureViewHolder holder = new TreasureViewHolder();
		holder.mTitle = v;
		holder.mTreasure = item;

		v.setTag(holder);

		setItemViewValue(v, item);

		return v;
	}

	public static void setItemViewValue(TextView v, Cabinet.Treasures item) {
		// Text is the title with one leading space.
		v.setText(String.format(" %1$s", item.mTitle));

		int id = MarketUtil.getGoodsDrawableID(item.mType);

		// An icon ID of 0 leaves the view's current drawables untouched.
		if (id != 0) {
			v.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
		}
	}

}
