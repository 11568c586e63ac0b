/*
 * Process-wide bitmap cache keyed by drawable resource name, holding soft references so the
 * garbage collector can reclaim bitmaps under memory pressure. LoadImage checks the map first and
 * drops entries whose bitmap was reclaimed; otherwise it resolves the name to a resource id,
 * decodes the bitmap and caches it.
 */
package com.welvaRen.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AJImageCache
{
    /**
     * Created on the first GetInstance call and shared from then on.
     */
    private static AJImageCache sInstance    = null;   //单实例共用的图片资源；
    
    //图片共用
    private HashMap<String, SoftReference<Bitmap>>   m_imagesMap   = null;
    
    public AJImageCache()
    {
        m_imagesMap = new HashMap<String, SoftReference<Bitmap>>();
    }
    
    public static AJImageCache GetInstance()
    {
        if(sInstance == null) 
        {
            sInstance = new AJImageCache();
        }
        return sInstance;
    }
    
    public void StoreImage(String imageName, Bitmap bm)
    {
        SoftReference<Bitmap> m_imageSf = new SoftReference<Bitmap>(bm);
        m_imagesMap.put(imageName, m_imageSf);
    }
    
    public Bitmap FetchImage(String imageName)
    {
        // Returns null for a name never stored or a bitmap already reclaimed; it never decodes.
        return m_imagesMap.get(imageName) == null ? null : m_imagesMap.get(imageName).get();
    }
    
    public Bitmap LoadImage(String imageName)
    {
        Bitmap bitmap = null;
        
        //find from cache first
        if(m_imagesMap.containsKey(imageName))
        {
            SoftReference<Bitmap> m_imageSf = m_imagesMap.get(imageName);
            if(m_imageSf.get() != null)
            {
                bitmap = m_imageSf.get();
                return bitmap;
            }
            else
            {
                // The reference was cleared, so the stale entry is dropped and the image is
                // decoded again below.
                m_imagesMap.remove(imageName);
            }
        }
        
        //load from file
        int imageID = AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", imageName);
        // An id of -1 means the name did not resolve; in that case, or when there is no context,
        // null is returned and nothing is cached.
        if(imageID != -1
        && AppleJuice.GetInstance().GetContext()!= null)
        {
            bitmap = BitmapFactory.decodeResource(AppleJuice.GetInstance().GetContext().getResources(), imageID);
            if(bitmap != null) 
            {
                SoftReference<Bitmap> m_imageSf = new SoftReference<Bitmap>(bitmap);
                m_imagesMap.put(imageName, m_imageSf);
            }
        }
        return bitmap;
    }
    
    public HashMap<String, SoftReference<Bitmap>> getHashMap(){
    	if(m_imagesMap!=null){
    		return m_imagesMap;
    	}
    	return null;
    }
    
    /**
     * Only drops the map entries; the bitmaps themselves are left alone.
     */
    public void Purge() 
    {
		this.m_imagesMap.clear();
	}
}
