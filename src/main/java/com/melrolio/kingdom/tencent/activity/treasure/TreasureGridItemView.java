/*
 * A grid cell for one inventory slot. The constructor inflates an image, a level label and a
 * quantity label into this layout. setItemView either hides all three for an empty slot or fills
 * them from a treasure and its ID. The quantity comes from the public mTreasureQuantity field, so
 * callers set it before calling setItemView.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Cabinet;

public class TreasureGridItemView extends RelativeLayout {

    public int mTreasureId = 0;

    /**
     * setItemView reads this field to fill the quantity label; it is not passed as a parameter.
     */
    public int mTreasureQuantity = 0;

    public TextView mTextViewTeasureQuantity;

    public TextView mTextViewTeasureLevel;

    ImageView mImageViewTeasure;

    public TreasureGridItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the inflated children inside this view, so the findViewById calls
        // below find them.
        inflater.inflate(R.layout.treasure_gridview_item, this, true);

        mImageViewTeasure = (ImageView) findViewById(R.id.treasure_item_image);
        mTextViewTeasureQuantity = (TextView) findViewById(R.id.treasure_item_quantity);
        mTextViewTeasureLevel = (TextView) findViewById(R.id.treasure_item_level);
    }

    public void setItemView(Cabinet.Treasures treasure, int treasureID) {
        mTreasureId = treasureID;
        // A null treasure marks an empty slot; the given ID is still stored in mTreasureId.
        if (treasure == null) {
            mImageViewTeasure.setVisibility(View.GONE);
            mTextViewTeasureLevel.setVisibility(View.GONE);
            mTextViewTeasureQuantity.setVisibility(View.GONE);
        } else {
            mImageViewTeasure.setVisibility(View.VISIBLE);
            mTextViewTeasureLevel.setVisibility(View.VISIBLE);
            mTextViewTeasureQuantity.setVisibility(View.VISIBLE);
            mImageViewTeasure.setImageResource(MarketUtil.getGoodsBigDrawableID(MarketUtil
                    .getGoodsCategory(treasureID)));
            // A level of 0 or less hides the level label; otherwise the label shows the level in
            // the color MarketUtil picks for this ID.
            if (treasure.mLevel > 0) {
                mTextViewTeasureLevel.setText(Kingdom.app.getString(R.string.level) + treasure.mLevel);
                mTextViewTeasureLevel.setVisibility(View.VISIBLE);
                mTextViewTeasureLevel.setTextColor(MarketUtil.getEnhanceTreasureLabelColor(mTreasureId));
            } else
                mTextViewTeasureLevel.setVisibility(View.GONE);
            mTextViewTeasureQuantity.setText(mTreasureQuantity + "");
        }
    }
}
