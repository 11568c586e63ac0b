package com.welvaRen.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welvaRen.network.AJURLService;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJTools;

import java.io.File;

/**
 * ImageView that shows a picture by URL. The picture comes from the memory cache (keyed by URL),
 * then from the SD card file of id and type (0 head, 1 game icon, 2 honour icon), else it is
 * downloaded and stored in both. An id of 0 keeps the picture in memory only.
 */
public class AJImageView extends ImageView
{
    private String       m_url    = null;
    private long         m_id     = 0;
    private int          m_type   = 0;
    private DownloadTask m_task   = null;

    public AJImageView(Context context)
    {
        super(context);
    }

    public AJImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Shows the cached picture of url; downloads nothing. Without one, a view that showed another
     * URL's picture is cleared and a new view keeps its default picture.
     */
    public void SetURL(String url, long id, int type)
    {
        StopLoading();
        boolean hadURL = (m_url != null);
        m_url = url;
        m_id = id;
        m_type = type;
        Bitmap bitmap = GetCachedImage();
        if(bitmap != null)
            setImageBitmap(bitmap);
        else if(hadURL)
            setImageDrawable(null);
    }

    public void LoadWithURL(String url, AJURLService.UpdateStrategy strategy, long id, int type)
    {
        if(url == null || url.length() == 0)
            return;
        if(!url.equals(m_url) || m_id != id || m_type != type)
            SetURL(url, id, type);
        boolean needDownload = true;
        if(strategy == AJURLService.UpdateStrategy.TIME_INTERVAL && GetCachedImage() != null)
        {
            File file = (m_id != 0) ? AJImageTools.getImageFile(m_id, m_type) : null;
            needDownload = (file != null) && AJTools.isCacheFileExpired(file);
        }
        if(needDownload && m_task == null)
        {
            m_task = new DownloadTask(url, id, type);
            m_task.execute();
        }
    }

    public void LoadFriendWithURL(String url, AJURLService.UpdateStrategy strategy, long uin)
    {
        LoadWithURL(url, strategy, uin, 0);
    }

    public void StopLoading()
    {
        if(m_task != null)
        {
            m_task.cancel(true);
            m_task = null;
        }
    }

    private Bitmap GetCachedImage()
    {
        if(m_url == null)
            return null;
        Bitmap bitmap = AJImageCache.GetInstance().FetchImage(m_url);
        if(bitmap == null && m_id != 0)
            bitmap = AJImageTools.getLocalBitmapImage(m_url, m_id, (byte)m_type);
        return bitmap;
    }

    private class DownloadTask extends AsyncTask<Void, Void, Bitmap>
    {
        private String m_taskURL;
        private long   m_taskID;
        private int    m_taskType;

        DownloadTask(String url, long id, int type)
        {
            m_taskURL = url;
            m_taskID = id;
            m_taskType = type;
        }

        @Override
        protected Bitmap doInBackground(Void... params)
        {
            return AJImageTools.requestImageTask(m_taskURL);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            if(m_task == this)
                m_task = null;
            if(bitmap == null)
                return;
            AJImageCache.GetInstance().StoreImage(m_taskURL, bitmap);
            if(m_taskID != 0)
                AJImageTools.saveBitmapInSDCard(bitmap, m_taskID, m_taskType);
            if(m_taskURL.equals(m_url))
                setImageBitmap(bitmap);
        }
    }
}
