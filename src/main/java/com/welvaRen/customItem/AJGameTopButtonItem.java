/*
 * Inflates a layout holding two buttons and keeps them as a pair with one side shown as selected.
 * Select repaints both buttons together: the chosen one gets the pressed background and white
 * text, the other the normal background and dark text, so exactly one looks selected. The shared
 * touch listener calls Select on finger up, and the page attaches its own click listeners through
 * the getters.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.welvaRen.tools.AJTools;

/**
 * Two-button switch for the navigation bar. selected 0 marks the left button, 1 the right one;
 * a tap on a button marks it (the page sets its own click listeners).
 */
public class AJGameTopButtonItem
{
    private View   m_view;
    private Button m_leftButton;
    private Button m_rightButton;

    public AJGameTopButtonItem(Context context, String left, String right, byte selected)
    {
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_gametopbutton_item"), null);
        m_leftButton = (Button)m_view.findViewById(AJTools.GetIDByName("aj_gameTopButton_button"));
        m_rightButton = (Button)m_view.findViewById(AJTools.GetIDByName("aj_gameTopButton_button1"));
        m_leftButton.setText(left);
        m_rightButton.setText(right);
        // Any value other than 1 selects the left button, so 0 and unexpected values both start on
        // the left.
        Select(selected == 1 ? m_rightButton : m_leftButton);
        View.OnTouchListener touchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_UP)
                    Select((Button)v);
                // Returning false leaves the event unconsumed, so the button's normal press
                // handling and the page's click listener still run.
                return false;
            }
        };
        m_leftButton.setOnTouchListener(touchListener);
        m_rightButton.setOnTouchListener(touchListener);
    }

    private void Select(Button button)
    {
        int selectedBg = AJTools.GetDrawableByName("aj_graybuttonpressed_bg");
        int normalBg = AJTools.GetDrawableByName("aj_graybutton_bg");
        m_leftButton.setBackgroundResource(button == m_leftButton ? selectedBg : normalBg);
        m_rightButton.setBackgroundResource(button == m_rightButton ? selectedBg : normalBg);
        m_leftButton.setTextColor(button == m_leftButton ? 0xffffffff : 0xff333333);
        m_rightButton.setTextColor(button == m_rightButton ? 0xffffffff : 0xff333333);
    }

    public Button getLeftButton()
    {
        return m_leftButton;
    }

    public Button getRightButton()
    {
        return m_rightButton;
    }

    public View getView()
    {
        return m_view;
    }
}
