/*
 * Inflates the loading layout, sets its message and makes it fill its parent, so a page can add it
 * on top of its content while work runs.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvaRen.tools.AJTools;

/**
 * Loading overlay: a spinner and a line of text over a mask that takes the taps.
 */
public class AJLoadingView
{
    private View m_view;

    public AJLoadingView(Context context, String text)
    {
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_loading"), null);
        ((TextView)m_view.findViewById(AJTools.GetIDByName("aj_loading_textMsg"))).setText(text);
        // A clickable mask takes the taps itself, so the views underneath get none while loading
        // is shown.
        m_view.findViewById(AJTools.GetIDByName("aj_loading_maskView")).setClickable(true);
        m_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    public View getView()
    {
        return m_view;
    }
}
