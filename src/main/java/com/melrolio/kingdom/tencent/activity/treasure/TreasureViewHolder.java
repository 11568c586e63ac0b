/*
 * Holds a list row's title view together with the treasure it shows.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.widget.TextView;

import com.melrolio.kingdom.tencent.provider.Cabinet;

public class TreasureViewHolder {

    public TextView mTitle;

    public Cabinet.Treasures mTreasure;
}
