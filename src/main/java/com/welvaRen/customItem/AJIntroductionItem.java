/*
 * Inflates a one-row layout and sets its left label and right value. It exposes both text views so
 * the page can change the texts later. The right icon is set from a drawable resource id when one
 * is given.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaRen.tools.AJTools;

/**
 * Row of a label on the left, a value on the right and a right icon.
 */
public class AJIntroductionItem
{
    private View     m_view;
    private TextView m_leftTextView;
    private TextView m_rightTextView;

    public AJIntroductionItem(Context context, String left, String right, int iconRes)
    {
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_introduction_item"), null);
        m_leftTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_IntroductionItem_leftTextView"));
        m_rightTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_IntroductionItem_rightTextView"));
        m_leftTextView.setText(left);
        m_rightTextView.setText(right);
        // An iconRes of 0 or below skips the call and leaves whatever icon the layout declares.
        if(iconRes > 0)
            ((ImageView)m_view.findViewById(AJTools.GetIDByName("aj_IntroductionItem_rightImageIcon"))).setImageResource(iconRes);
    }

    public View getView()
    {
        return m_view;
    }

    public TextView getLeftTextView()
    {
        return m_leftTextView;
    }

    public TextView getRightTextView()
    {
        return m_rightTextView;
    }
}
