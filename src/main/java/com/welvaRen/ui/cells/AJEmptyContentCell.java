/*
 * Draws an AJEmptyContentResource as one centred, padded text line showing the resource's
 * m_emptyDesc. The row is marked not selectable.
 */
package com.welvaRen.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;

/**
 * Cell of AJEmptyContentResource: its description, centred.
 */
public class AJEmptyContentCell extends AJListCellView
{
    private TextView m_descTextView;

    public AJEmptyContentCell(Context context)
    {
        super(context);
        m_descTextView = new TextView(context);
        m_descTextView.setGravity(Gravity.CENTER);
        m_descTextView.setTextColor(0xff425128);
        m_descTextView.setTextSize(16);
        m_descTextView.setPadding(10, 40, 10, 40);
        addView(m_descTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The text view becomes the content view, so GetContentViewHeight measures this line.
        m_contentView = m_descTextView;
        m_canSelect = false;
    }

    @Override
    public void OnResouceChanged(AJResource newRes)
    {
        // The cast assumes an AJEmptyContentResource. A null m_emptyDesc makes the TextView show
        // empty text.
        m_descTextView.setText(((AJEmptyContentResource)newRes).m_emptyDesc);
    }
}
