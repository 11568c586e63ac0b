/*
 * Backs a fixed grid of 30 treasure slots. All cell views are created up front, and getView
 * returns the cell for each position instead of recycling. setItems supplies the treasure IDs;
 * until then the grid reports no items. Each cell pairs mItems[position] with the kingdom's
 * TreasureQuantityList at the same position, so the two arrays are indexed alike.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.provider.Cabinet;

import java.util.ArrayList;

public class TreasuresGridViewAdapter extends BaseAdapter {

    public int[] mItems = null;

    private ArrayList<TreasureGridItemView> viewList = null;

    private static final int MAX_BLOCK_SIZE = 30;

    public TreasuresGridViewAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        viewList = new ArrayList<TreasureGridItemView>();
        for (int i = 0; i < MAX_BLOCK_SIZE; i++)
            viewList.add(new TreasureGridItemView(context));
    }

    public int getCount() {
        // Null items give an empty grid; otherwise the count is always 30.
        return mItems == null ? 0 : MAX_BLOCK_SIZE;
    }

    public int[] getList() {
        return mItems;
    }

    public void setItems(int[] items) {
        mItems = items;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // one pre-created view per grid slot
        TreasureGridItemView btv = viewList.get(position);

        Cabinet.Treasures treasure = MarketUtil.findTreasure(MarketUtil.getGoodsCategory(mItems[position]));
        KingdomLog.i("mItems[position]:"+MarketUtil.getGoodsCategory(mItems[position]));
        // A slot shows a treasure only when its category is found and its quantity is above 0;
        // otherwise the cell is cleared with ID -1. The quantity is set first because setItemView
        // reads it.
        if (treasure != null && KingdomUtil.getKingdom().TreasureQuantityList[position] > 0) {
            btv.mTreasureQuantity = KingdomUtil.getKingdom().TreasureQuantityList[position];
            btv.setItemView(treasure, mItems[position]);
        } else {
            btv.mTreasureQuantity = 0;
            btv.setItemView(null, -1);
        }

        return btv;
    }

}
