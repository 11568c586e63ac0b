/*
 * A single ImageView fills the window and fits the shared screenshot inside a black background
 * without cropping.
 */
package com.welvaRen.blog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Full-screen view of the screenshot to be shared; a tap closes it.
 */
public class AJBlogImagePreview extends Activity
{
    /**
     * Shared with the share screens: AJBlogEditShare shows it as a thumbnail, uploads it when it
     * is not null, and opens this preview when it is tapped.
     */
    public static Bitmap m_screenShotBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xff000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With a null bitmap, only the black background shows.
        imageView.setImageBitmap(m_screenShotBitmap);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        setContentView(imageView);
    }
}
