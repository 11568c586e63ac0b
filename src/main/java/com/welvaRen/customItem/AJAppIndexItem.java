/*
 * Builds a standalone horizontal LinearLayout holding one square dot per page. The caller adds it
 * through getView. The dot at index current is dark and the rest are grey, so an out-of-range
 * current leaves every dot grey.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welvaRen.tools.AJTools;

/**
 * Page index under the more-apps grid: one dot per page, the current page's dot dark blue.
 */
public class AJAppIndexItem
{
    private LinearLayout m_view;

    public AJAppIndexItem(Context context, int pageCount, int current)
    {
        m_view = new LinearLayout(context);
        m_view.setId(AJTools.GetIDByName("aj_appIndex_Layout"));
        m_view.setOrientation(LinearLayout.HORIZONTAL);
        // This is 8 dp in pixels, used for both the side and the margins; at density 2.0 each dot
        // is 16 px square.
        int size = (int)(8 * context.getResources().getDisplayMetrics().density);
        for(int i = 0; i < pageCount; i++)
        {
            View dot = new View(context);
            dot.setBackgroundColor(i == current ? 0xff1565c0 : 0xff7a7a7a);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side and a full dot above and below, so neighbouring dots sit one
            // dot apart.
            lp.setMargins(size / 2, size, size / 2, size);
            m_view.addView(dot, lp);
        }
    }

    public View getView()
    {
        return m_view;
    }
}
