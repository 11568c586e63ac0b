/*
 * Lays its children out side by side, one full-width page each, and scrolls between them. Touches
 * go to the children until onInterceptTouchEvent takes them: either after a horizontal move beyond
 * the touch slop, or when a touch lands during a running snap. onTouchEvent then drags the pages
 * with scrollBy. On release it picks a page and animates to it with the Scroller, which
 * computeScroll advances frame by frame. m_currentPage tracks the settled page and is reported to
 * the index UI whenever it changes.
 */
package com.welvaRen.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the more-apps grid: each child is one page of the full width. A drag moves
 * the pages and a release snaps to the nearest page, or to the next one after a quick fling; the
 * index UI is told of each new page.
 */
public class AJAppScroll extends ViewGroup
{
    /**
     * Fling threshold in pixels per second, matching the units set by
     * computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 600;

    private Scroller              m_scroller;
    private VelocityTracker       m_velocityTracker = null;
    private AJPageChangeInterface m_indexUI = null;
    private int                   m_currentPage = 0;
    private float                 m_lastMotionX = 0;
    private boolean               m_isDragging = false;
    private int                   m_touchSlop;

    public AJAppScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_scroller = new Scroller(context);
        m_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIndexUI(AJPageChangeInterface indexUI)
    {
        m_indexUI = indexUI;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the pager's own specs, so every page is as wide as the pager.
        for(int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int width = r - l;
        for(int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Page i spans i*width to (i+1)*width; with a width of 480, page 2 spans 960 to 1440.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Falls back to the first page when children have been removed below the current index.
        if(m_currentPage >= getChildCount())
            m_currentPage = 0;
        // Skipped while a snap animation runs, so a layout pass does not cut it short.
        if(m_scroller.isFinished())
            scrollTo(m_currentPage * width, 0);
    }

    @Override
    public void computeScroll()
    {
        if(m_scroller.computeScrollOffset())
        {
            scrollTo(m_scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            m_lastMotionX = event.getX();
            // A touch that lands during a running snap is taken at once, so the user can catch the
            // moving pages.
            m_isDragging = !m_scroller.isFinished();
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - m_lastMotionX) > m_touchSlop)
        {
            m_isDragging = true;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            m_isDragging = false;
        }
        return m_isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(m_velocityTracker == null)
            m_velocityTracker = VelocityTracker.obtain();
        m_velocityTracker.addMovement(event);
        float x = event.getX();
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if(!m_scroller.isFinished())
                m_scroller.abortAnimation();
            m_lastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving left gives a positive delta, which brings pages further to the right
            // into view.
            scrollBy((int)(m_lastMotionX - x), 0);
            m_lastMotionX = x;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            m_velocityTracker.computeCurrentVelocity(1000);
            float velocityX = m_velocityTracker.getXVelocity();
            int width = Math.max(getWidth(), 1);
            // Rounds to the nearest page: with width 480, scrollX 700 gives (700+240)/480 = 1,
            // while scrollX 730 gives 2.
            int page = (getScrollX() + width / 2) / width;
            // A fling overrides the rounding: positive velocity (finger moving right) goes back
            // one page, negative goes forward one, and neither passes the first or last page.
            if(velocityX > SNAP_VELOCITY && m_currentPage > 0)
                page = m_currentPage - 1;
            else if(velocityX < -SNAP_VELOCITY && m_currentPage < getChildCount() - 1)
                page = m_currentPage + 1;
            SnapToPage(page);
            // The tracker is recycled on each release and obtained afresh on the next touch.
            m_velocityTracker.recycle();
            m_velocityTracker = null;
            m_isDragging = false;
            break;
        }
        return true;
    }

    private void SnapToPage(int page)
    {
        // Clamps the page to the valid range; with no children the upper bound is -1, and the max
        // turns it into 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels, so a 240-pixel snap takes
        // 240 ms.
        m_scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();
        if(page != m_currentPage)
        {
            m_currentPage = page;
            if(m_indexUI != null)
                m_indexUI.setIndexChange(page);
        }
    }

    @Override
    public void removeAllViews()
    {
        super.removeAllViews();
        // Returns to the first page with no offset, so pages added later start at the left.
        m_currentPage = 0;
        scrollTo(0, 0);
    }
}
