package com.welvaRen.customItem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaRen.ui.common.AJActivity;

/**
 * Navigation bar at the top of the centre's pages: a left view (the back button), a title in the
 * middle and an optional title view. Tapping the title calls the page's OnTitlePressed.
 */
public class AJNaviBar extends RelativeLayout
{
    private static final int TITLE_ID = 0x7F00DA92;

    private TextView m_titleTextView;
    private View     m_leftView  = null;
    private View     m_titleView = null;

    public AJNaviBar(Context context)
    {
        super(context);
        setMinimumHeight((int)(48 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xff5a6e34);
        m_titleTextView = new TextView(context);
        m_titleTextView.setId(TITLE_ID);
        m_titleTextView.setTextColor(0xffffffff);
        m_titleTextView.setTextSize(20);
        m_titleTextView.setGravity(Gravity.CENTER);
        m_titleTextView.setSingleLine(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(m_titleTextView, lp);
        m_titleTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(getContext() instanceof AJActivity)
                    ((AJActivity)getContext()).OnTitlePressed();
            }
        });
    }

    public void setNaviBarBg(int resId)
    {
        if(resId != -1)
            setBackgroundResource(resId);
    }

    public void SetActivityTitle(String title)
    {
        SetTitle(title);
    }

    public void SetTitle(String title)
    {
        m_titleTextView.setText(title);
    }

    /**
     * The view keeps its own layout params if they are RelativeLayout params; otherwise it is
     * centred vertically.
     */
    public void SetLeftView(View view)
    {
        if(m_leftView != null)
            removeView(m_leftView);
        m_leftView = view;
        RelativeLayout.LayoutParams lp;
        if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
        else
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, lp);
    }

    /**
     * Puts the view in the middle of the bar in place of the title.
     */
    public void SetTitleView(View view)
    {
        SetTitleView(view, (byte)0, 0);
    }

    /**
     * position 0 puts the view in the middle in place of the title, 1 at the right edge and 2 at
     * the left edge, margin pixels from that edge; the title stays for 1 and 2.
     */
    public void SetTitleView(View view, byte position, int margin)
    {
        if(m_titleView != null)
            removeView(m_titleView);
        m_titleView = view;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        if(position == 1)
        {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = margin;
        }
        else if(position == 2)
        {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = margin;
        }
        else
        {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            m_titleTextView.setVisibility(View.GONE);
        }
        addView(view, lp);
    }
}
