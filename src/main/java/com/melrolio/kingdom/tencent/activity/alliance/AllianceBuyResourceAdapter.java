/*
 * Backs the item list on the alliance buy screen with a managed cursor over the treasures
 * provider, limited to types 1001 through 1005 in _id order. Each row is one TextView showing the
 * title and the type's large icon. bindView stores the row's Treasures object as the view tag, and
 * AllianceBuyResourceActivity's item click listener reads it back to select that item.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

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
import com.melrolio.kingdom.tencent.activity.treasure.TreasureViewHolder;
import com.melrolio.kingdom.tencent.provider.Cabinet;

/**
 * Lists the resource and money treasures an alliance can buy.
 * 
 */
public class AllianceBuyResourceAdapter extends CursorAdapter {
    private final static String TAG = "AllianceResourceAdapter";

    /**
     * Columns requested from the provider; title and type must be among them, or the constructor
     * throws.
     */
    public static final String[] PROJECTION_IDS_AND_TITLE = {
            "_id",
            "type",
            "title",
            "level",

            "price",
            "property0",
            "property1",
            "property2",
            "property3",};

    private final LayoutInflater mInflater;
    private final int mTitleIndex;
    private final int mTypeIndex;
    private final String[] mArguments2 = new String[2];

    public AllianceBuyResourceAdapter(Activity context) {
        // managedQuery ties the cursor to the activity's lifecycle, the five placeholders take the
        // five type strings, and the final true turns on auto-requery when the content changes.
        super(context, context.managedQuery(Cabinet.Treasures.CONTENT_URI, PROJECTION_IDS_AND_TITLE,
                "type=? or type=? or type=? or type=? or type=? ",
                new String[] {
                        "1001",
                        "1002",
                        "1003",
                        "1004",
                        "1005"
                },
                "_id ASC"), true);
        final Cursor c = (Cursor) getCursor();
        mInflater = LayoutInflater.from(context);
        // getColumnIndexOrThrow raises IllegalArgumentException when the column is absent from the
        // cursor.
        mTitleIndex = c.getColumnIndexOrThrow("title");
        mTypeIndex = c.getColumnIndexOrThrow("type");
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Cabinet.Treasures item = Cabinet.Treasures.fromCursor(cursor);
        setItemViewValue((TextView) view, item);
        // ListView will recycle this view and call bindView.
        view.setTag(item);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // CursorAdapter.getView calls bindView right after newView, so the holder tag set here is
        // replaced by the Treasures tag before the row is shown.
        TextView itemView = (TextView) mInflater.inflate(R.layout.list_treasure, parent, false);
        Cabinet.Treasures item = Cabinet.Treasures.fromCursor(cursor);
        TreasureViewHolder holder = new TreasureViewHolder();
        holder.mTitle = itemView;
        holder.mTreasure = item;
        itemView.setTag(holder);

        setItemViewValue(itemView, item);
        return itemView;
    }

    /**
     * Sets the title and puts the type's large icon on the left; the zeros for top, right and
     * bottom mean no drawable on those sides.
     */
    public static void setItemViewValue(TextView itemView, Cabinet.Treasures item) {
        itemView.setText(item.mTitle);
        itemView.setCompoundDrawablesWithIntrinsicBounds(
                MarketUtil.getGoodsBigDrawableID(item.mType), 0, 0, 0);
    }
}
