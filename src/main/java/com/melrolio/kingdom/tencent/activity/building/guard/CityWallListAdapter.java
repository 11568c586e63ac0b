/*
 * Supplies one ImageView per city guard slot to an AdapterView, choosing the picture from each
 * unit's guard type and whether it is established. The constructor loads five drawables into
 * static fields, so every instance shares them, and the most recently constructed adapter's
 * context decides where they come from. The item array is also static and is set through setItem.
 * getCount, getItem and getView all read it, and while it is null they return zero, null, or a
 * view with no image set by this call.
 */
package com.melrolio.kingdom.tencent.activity.building.guard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.CityGuardUnit;

public class CityWallListAdapter extends BaseAdapter {
    private static final String TAG = "CityWallListAdapter";
    /**
     * Shared by every instance, so a setItem on any adapter changes what all of them show. setItem
     * does not notify the view, so callers must call notifyDataSetChanged themselves.
     */
    public static CityGuardUnit[] mItems = null;
    private Context mContext;

    private static Drawable TRAP_DRAWABLE = null;
    private static Drawable TURRET_DRAWABLE = null;
    private static Drawable EMPTY_DRAWABLE = null;
    private static Drawable TRAP_ON_BUIDING_DRAWABLE = null;
    private static Drawable TURRET_ON_BUIDING_DRAWABLE = null;

    public CityWallListAdapter(Context context) {
        mContext = context;
        TRAP_DRAWABLE = mContext.getResources().getDrawable(R.drawable.trap);
        TURRET_DRAWABLE = mContext.getResources().getDrawable(R.drawable.turret);
        EMPTY_DRAWABLE = mContext.getResources().getDrawable(R.drawable.maptile0);
        TRAP_ON_BUIDING_DRAWABLE = mContext.getResources().getDrawable(R.drawable.trap_building);
        TURRET_ON_BUIDING_DRAWABLE = mContext.getResources().getDrawable(R.drawable.turret_building);
    }

    public int getCount() {
        return (mItems != null) ? mItems.length : 0;
    }

    public void setItem(CityGuardUnit[] items) {
        mItems = items;
    }

    public Object getItem(int position) {
        // position must be below getCount(), because the array is indexed without a bounds check.
        return (mItems != null) ? mItems[position] : null;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the array is not replaced.
        return position;
    }

    private static final int GUARD_ROWS = 3;
    private static final int GUARD_COLUMNS = 5;

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Reuses a recycled view when the list offers one. The cast assumes every view this
        // adapter produced is an ImageView.
        if (convertView == null) {
            imageView = new ImageView(mContext);
        } else {
            imageView = (ImageView) convertView;
        }
        if (mItems != null) {
            // A type outside these three cases leaves whatever image the recycled view already
            // held.
            switch (mItems[position].CityGuardType) {
                case EMPTY:
                    imageView.setImageDrawable(EMPTY_DRAWABLE);
                    break;
                case TRAP:
                    // Established slots show the _building variant, and the others show the plain
                    // icon.
                    if (mItems[position].IsEstablished) {
                        imageView.setImageDrawable(TRAP_ON_BUIDING_DRAWABLE);
                    } else {
                        imageView.setImageDrawable(TRAP_DRAWABLE);
                    }
                    break;
                case TURRET:
                    if (mItems[position].IsEstablished) {
                        imageView.setImageDrawable(TURRET_ON_BUIDING_DRAWABLE);
                    } else {
                        imageView.setImageDrawable(TURRET_DRAWABLE);
                    }
                    break;
            }
            // FIT_XY stretches the drawable to fill the cell and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.invalidate();
        }
        return imageView;
    }
}
