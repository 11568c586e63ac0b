/*
 * Inflates a list row and sets its name and optional right icon. The left icon comes either from a
 * ready bitmap or from a URL load. upDateGameName and upDateGameIcon let the list refresh the row
 * in place afterwards.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaRen.network.AJURLService;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJImageView;

/**
 * Game row: icon, name and a right icon. A missing icon bitmap is loaded from iconUrl.
 */
public class AJListItem
{
    private View        m_view;
    private TextView    m_textView;
    private AJImageView m_iconImageView;

    public AJListItem(Context context, Bitmap icon, String iconUrl, String name, int iconRes)
    {
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_listitem"), null);
        m_textView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_listitem_textView"));
        m_iconImageView = (AJImageView)m_view.findViewById(AJTools.GetIDByName("aj_listitem_leftImageIcon"));
        ImageView rightIcon = (ImageView)m_view.findViewById(AJTools.GetIDByName("aj_listitem_rightImageIcon"));
        // An iconRes of 0 or below keeps the right icon the layout declares.
        if(iconRes > 0)
            rightIcon.setImageResource(iconRes);
        m_textView.setText(name);
        // A given bitmap wins over iconUrl, and the URL is loaded only when the bitmap is null,
        // using the time-interval strategy. With both null, the layout's own icon stays.
        if(icon != null)
            m_iconImageView.setImageBitmap(icon);
        else if(iconUrl != null)
            m_iconImageView.LoadWithURL(iconUrl, AJURLService.UpdateStrategy.TIME_INTERVAL, 0, 1);
    }

    public View getView()
    {
        return m_view;
    }

    public TextView getTextView()
    {
        return m_textView;
    }

    public void upDateGameName(String name)
    {
        m_textView.setText(name);
    }

    public void upDateGameIcon(Bitmap icon)
    {
        m_iconImageView.setImageBitmap(icon);
    }
}
