/*
 * Title strip with a fixed style: white 15sp text, vertically centred on a solid background with
 * fixed padding. SetTitle only sets its text.
 */
package com.welvaRen.ui.common.customViews;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title strip shown above a list.
 */
public class AJSectionView extends TextView
{
    public AJSectionView(Context context)
    {
        super(context);
        setBackgroundColor(0xff5a6e34);
        setTextColor(0xffffffff);
        setTextSize(15);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(15, 8, 15, 8);
    }

    public void SetTitle(String title)
    {
        setText(title);
    }
}
