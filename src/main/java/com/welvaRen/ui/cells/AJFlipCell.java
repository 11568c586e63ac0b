/*
 * Row view with a positive and a negative face that a tap swaps. The click listener flips
 * m_isFlipped on the bound AJFlipResource and calls ShowFace. OnResouceChanged shows whichever
 * face the newly bound resource records, so the flip state lives in the resource, not the view.
 * Subclasses must set both face views, because ShowFace does nothing while either is null. They
 * also supply the even and odd backgrounds that SetIsOdd puts on the positive face.
 */
package com.welvaRen.ui.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;

/**
 * Row with two faces: a tap turns the positive content view over to the negative one and back.
 * The face shown is kept in the row's AJFlipResource, so recycled rows show the right one.
 */
public class AJFlipCell extends AJListCellView
{
    protected View     m_positiveContentView = null;
    protected View     m_negativeContentView = null;
    protected Drawable m_evenBgDrawable      = null;
    protected Drawable m_oddBgDrawable       = null;

    public AJFlipCell(Context context)
    {
        super(context);
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps do nothing when the row is not selectable or its resource is not an
                // AJFlipResource.
                if(m_canSelect && m_resource instanceof AJFlipResource)
                {
                    AJFlipResource res = (AJFlipResource)m_resource;
                    res.m_isFlipped = !res.m_isFlipped;
                    ShowFace(res.m_isFlipped);
                }
            }
        });
    }

    public void SetContentView(String layoutName)
    {
        // The inflated layout becomes m_contentView only. The two face fields are not taken from
        // it here.
        m_contentView = LayoutInflater.from(getContext()).inflate(AJTools.GetLayoutByName(layoutName), null);
        addView(m_contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    protected void CreateBackground()
    {
    }

    @Override
    public void OnResouceChanged(AJResource newRes)
    {
        // A null resource or one that is not an AJFlipResource fails the instanceof test and shows
        // the positive face.
        ShowFace((newRes instanceof AJFlipResource) && ((AJFlipResource)newRes).m_isFlipped);
    }

    @Override
    public void SetIsOdd(boolean isOdd)
    {
        // Only the positive face gets the striped background; the negative face keeps its own. A
        // null drawable leaves the positive face with no background.
        m_isOdd = isOdd;
        if(m_positiveContentView != null)
            m_positiveContentView.setBackgroundDrawable(isOdd ? m_oddBgDrawable : m_evenBgDrawable);
    }

    private void ShowFace(boolean negative)
    {
        if(m_positiveContentView != null && m_negativeContentView != null)
        {
            m_positiveContentView.setVisibility(negative ? View.GONE : View.VISIBLE);
            m_negativeContentView.setVisibility(negative ? View.VISIBLE : View.GONE);
        }
    }
}
