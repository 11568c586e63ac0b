package com.welvaRen.blog;

import android.widget.TextView;

import com.welvaRen.tools.AJTools;

/**
 * Microblog share screen with fixed text: m_blogContent and m_blogMessage are shown as they are
 * and shared with the screenshot.
 */
public class AJBlogNoEditShare extends AJBlogEditShare
{
    public static String m_blogContent = null;
    public static String m_blogMessage = null;

    @Override
    protected String GetLayoutName()
    {
        return "aj_blog_noeditshare";
    }

    @Override
    protected void InitContent()
    {
        ((TextView)findViewById(AJTools.GetIDByName("aj_blogShare_blogContent_tv"))).setText(GetShareText());
    }

    @Override
    protected String GetShareText()
    {
        String text = (m_blogContent != null) ? m_blogContent : "";
        return (m_blogMessage != null) ? text + " " + m_blogMessage : text;
    }
}
