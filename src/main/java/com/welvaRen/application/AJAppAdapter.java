/*
 * Shows one page of an app list as rows with an icon and a name. The constructor copies only the
 * entries that fall on the requested page into a private list, and the adapter methods work from
 * that copy. For each row, getView first shows a shared default icon. When update is set it always
 * downloads the icon; otherwise it tries the in-memory image cache, then the SD card, and
 * downloads only if both miss.
 */
package com.welvaRen.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJImageCache;

import java.util.ArrayList;

public class AJAppAdapter extends BaseAdapter {

    /**
     * View holder stored as the row view's tag, so recycled rows reuse their looked-up child
     * views.
     */
    class AJAppItem {
        ImageView mAppIcon;
        ImageView mAppUpdateIcon;
        TextView mAppName;
    }

    private Context context;
    private int pageCount;
    private int countPerPage;
    private AJImageTools imageTools;
    /**
     * Holds only this page's entries, so getCount and positions are relative to the page, not to
     * the full list.
     */
    private ArrayList<AJApplicationData> list;
    /**
     * When true, icons are always downloaded and cached or stored copies are ignored.
     */
    private boolean update;
    private Bitmap defaultBitmap;

    public AJAppAdapter(Context _context, int _pageCount, int _countPerPage, ArrayList<AJApplicationData> _list, boolean _update) {
        context = _context;
        pageCount = _pageCount;
        countPerPage = _countPerPage;
        imageTools = new AJImageTools();
        list = new ArrayList<AJApplicationData>();
        update = _update;
        if (_list != null) {
            for (int i = 0; i < _list.size(); i++) {
                // The page index is zero-based: with pageCount 2 and countPerPage 8, indices 16
                // through 23 are kept. A null list, or a page past the end, leaves the list empty.
                if (i >= pageCount * countPerPage && i < pageCount * countPerPage + countPerPage)
                    list.add(_list.get(i));
            }
        }
        // Loaded once and shared by every row as the placeholder icon.
        defaultBitmap = AJImageCache.GetInstance().LoadImage("aj_gameicon");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AJAppItem viewItem;
        final AJApplicationData item = list.get(position);
        if (convertView == null) {
            // The layout and view ids are looked up by name at runtime against the class named in
            // AJGlobalInfo.game_R_className.
            convertView = LayoutInflater.from(context).inflate(
                    AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_app_item"), null);
            viewItem = new AJAppItem();
            viewItem.mAppIcon = (ImageView) convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_appIcon"));
            viewItem.mAppUpdateIcon = (ImageView) convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_appIcon_updataIcon"));
            viewItem.mAppName = (TextView) convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_appText"));
            // Recycled views come back through the else branch and skip the three findViewById
            // lookups.
            convertView.setTag(viewItem);
            convertView.measure(1, 1);
        } else {
            viewItem = (AJAppItem) convertView.getTag();
        }

        viewItem.mAppName.setText(item.m_appName);
        // Resetting to the default first keeps a recycled row from showing the previous item's
        // icon while its own icon loads.
        viewItem.mAppIcon.setImageBitmap(defaultBitmap);
        if (update) {
            // gameId is a long but is narrowed to int for the download call.
            imageTools.download(viewItem.mAppIcon, item.m_iconUrl, (int)item.gameId);
        } else {// use cache and SDCard first
            // The memory cache is keyed by the icon URL, while the SD card copy is looked up by
            // game id.
            Bitmap savedToCacheImage = AJImageCache.GetInstance().FetchImage(item.m_iconUrl);
            if (savedToCacheImage != null)
                viewItem.mAppIcon.setImageBitmap(savedToCacheImage);
            else {
                Bitmap Image = AJImageTools.loadDataInSDCard(item.gameId, 1);
                if (Image != null) {
                    // Putting the SD card image into the memory cache lets later scrolls hit the
                    // faster lookup first.
                    AJImageCache.GetInstance().StoreImage(item.m_iconUrl, Image);
                    viewItem.mAppIcon.setImageBitmap(Image);
                } else
                    imageTools.download(viewItem.mAppIcon, item.m_iconUrl, (int)item.gameId);
            }
        }
        return convertView;
    }
}
