/*
 * Base row view. SetResource stores the resource and then calls OnResouceChanged, which subclasses
 * override to draw it. The image-download hooks do nothing here. GetContentViewHeight measures
 * m_contentView, or returns 0 without one.
 */
package com.welvaRen.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Row view of an AJListActivity. SetResource binds a resource, and subclasses draw it in
 * OnResouceChanged.
 */
public class AJListCellView extends RelativeLayout
{
    protected View       m_contentView = null;
    protected AJResource m_resource    = null;
    protected boolean    m_isOdd       = false;
    public boolean       m_canSelect   = true;

    public AJListCellView(Context context)
    {
        super(context);
    }

    public void SetResource(AJResource resource)
    {
        // The resource is stored before the hook runs, so subclass code such as AJFlipCell's click
        // listener can read m_resource later.
        m_resource = resource;
        OnResouceChanged(resource);
    }

    public void OnResouceChanged(AJResource newRes)
    {
    }

    public void DownLoadImages()
    {
    }

    public void CancelDownLoadImages()
    {
    }

    public void SetIsOdd(boolean isOdd)
    {
        m_isOdd = isOdd;
    }

    public int GetContentViewHeight()
    {
        if(m_contentView == null)
            return 0;
        // Both specs are UNSPECIFIED, so the content is measured with no size limit, whatever the
        // row's real width.
        m_contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return m_contentView.getMeasuredHeight();
    }
}
