/*
 * Inflates a row with one line of text and an optional right icon, and hands the whole row out
 * through getView.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaRen.tools.AJTools;

/**
 * Row of one line of text and a right icon.
 */
public class AJSimpleListItem
{
    private View m_view;

    public AJSimpleListItem(Context context, String text, int iconRes)
    {
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_simplelistitem"), null);
        ((TextView)m_view.findViewById(AJTools.GetIDByName("aj_simpleListItem_textView"))).setText(text);
        // An iconRes of 0 or below skips the call, keeping the icon the layout declares.
        if(iconRes > 0)
            ((ImageView)m_view.findViewById(AJTools.GetIDByName("aj_simpleListItem_rightImageIcon"))).setImageResource(iconRes);
    }

    public View getView()
    {
        return m_view;
    }
}
