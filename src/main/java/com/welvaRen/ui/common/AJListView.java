/*
 * ListView that, while scrolling is off, swallows move events before they reach the list or its
 * rows.
 */
package com.welvaRen.ui.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose scrolling can be switched off; taps still reach the rows.
 */
public class AJListView extends ListView
{
    private boolean m_scrollEnabled = true;

    public AJListView(Context context)
    {
        super(context);
    }

    public void EnableScroll(boolean enable)
    {
        m_scrollEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Only ACTION_MOVE is consumed. Down and up events still pass, so taps keep reaching the
        // rows.
        if(!m_scrollEnabled && event.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        return super.dispatchTouchEvent(event);
    }
}
