/*
 * Fills a list from the Cabinet.Treasures provider, each row a single TextView with the title and
 * the goods' large icon on the left. The constructor runs a managed query sorted by _id. newView
 * inflates a row and bindView refreshes one; both convert the row with
 * Cabinet.Treasures.fromCursor and share setItemViewValue for display.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Cabinet;

public class TreasuresAdapter extends CursorAdapter {
    private static final String TAG = "TreasuresAdapter";

    /**
     * These are the columns requested from the provider; the constructor requires title and type
     * to be among them.
     */
    public static final String[] PROJECTION_IDS_AND_TITLE = new String[] { "_id", "type", "title",
            "level", "price", "property0", "property1", "property2",
            "property3" };

    private final LayoutInflater mInflater;

    private final String[] mArguments2 = new String[2];

    private final int mTitleIndex;

    private final int mTypeIndex;

    public TreasuresAdapter(Activity activity) {
        // managedQuery lets the activity manage the cursor's lifecycle, and the true flag asks
        // CursorAdapter to requery when the content changes.
        super(activity, activity.managedQuery(Cabinet.Treasures.CONTENT_URI,
                PROJECTION_IDS_AND_TITLE, null, null, "_id ASC"),
                true);
        final Cursor c = getCursor();
        mInflater = LayoutInflater.from(activity);
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a bad
        // projection fails at construction.
        mTitleIndex = c.getColumnIndexOrThrow("title");
        mTypeIndex = c.getColumnIndexOrThrow("type");
    }

    public void bindView(View view, Context context, Cursor cursor) {
        final Cabinet.Treasures treasure = Cabinet.Treasures.fromCursor(cursor);
        setItemViewValue((TextView) view,treasure);                
        // The tag becomes the treasure built from the current row, replacing any earlier tag.
        view.setTag(treasure);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final TextView view = (TextView) mInflater.inflate(
                R.layout.list_treasure, parent, false);
        final Cabinet.Treasures treasure = Cabinet.Treasures.fromCursor(cursor);
        final TreasureViewHolder viewHolder = new TreasureViewHolder();
        viewHolder.mTitle = view;
        viewHolder.mTreasure = treasure;
        view.setTag(viewHolder);
        setItemViewValue(view,treasure);                
        return view;
    }
    
    public void setItemViewValue(TextView view, Cabinet.Treasures treasure) {
        view.setText(treasure.mTitle);
        view
                .setCompoundDrawablesWithIntrinsicBounds(MarketUtil
                        .getGoodsBigDrawableID(treasure.mType), 0, 0, 0);
    }

}
