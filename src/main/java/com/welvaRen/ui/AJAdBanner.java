/*
 * Requests the ad list when the banner is constructed. In the reply, it unpacks a TCSAdRes from
 * the body of the TCSMoreAppPkg, starts one image download per ad into the flipper, and then
 * starts flipping. closeBanner stops the flipper, detaches the banner from its parent view and
 * removes it from AppleJuice.m_bannerArray.
 */
package com.welvaRen.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.welvaRen.AppleJuice;
import com.welvaRen.customItem.AJBannerOrder;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TCSAdRes;
import com.welvaRen.network.protocol.TCSMoreAppPkg;
import com.welvaRen.network.requests.AJAdRequest;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJTools;

import java.util.HashMap;

/**
 * Ad banner of width x height pixels. It asks the ad server of AJDynamicConfig for the ads of
 * position dwLoc, shows their pictures in turn and opens an ad's link when tapped. It stays
 * hidden until a picture has arrived.
 */
public class AJAdBanner extends LinearLayout
{
    /**
     * Milliseconds each picture stays up before the flipper moves on.
     */
    private static final int FLIP_INTERVAL = 5000;

    private Activity      m_activity;
    private ViewFlipper   m_flipper;
    private int           m_width;
    private int           m_height;
    private AJBannerOrder m_bannerOrder = new AJBannerOrder();

    public AJAdBanner(Context context, Activity act, int width, int height, long id, long gameID, long dwLoc)
    {
        super(context);
        m_activity = act;
        m_width = width;
        m_height = height;
        setVisibility(GONE);
        m_flipper = new ViewFlipper(context);
        // The id comes from the game's R class and is -1 if it is missing.
        m_flipper.setId(AJTools.GetIDByName("aj_banner_fliper"));
        m_flipper.setFlipInterval(FLIP_INTERVAL);
        m_flipper.setVisibility(GONE);
        addView(m_flipper, new LinearLayout.LayoutParams(width, height));
        AJAdRequest.RequestAdList(id, gameID, dwLoc, new IRequestCallBack()
        {
            public void RequestFinished(HashMap<String, Object> retMap)
            {
                HandleGetAdList(retMap);
            }
        });
    }

    private void HandleGetAdList(HashMap<String, Object> retMap)
    {
        // Any errorNo entry, even 0, ends handling, so nothing is shown.
        if(retMap.get("errorNo") != null)
            return;
        TCSAdRes res = new TCSAdRes();
        // A failed unpack also leaves the banner empty.
        if(res.UnPack(((TCSMoreAppPkg)retMap.get("data")).stBody.szData) != 0)
            return;
        for(int i = 0; i < res.iAdNum; i++)
        {
            // Each ad gets its own ImageView with its link and image URLs, sized to the banner.
            // The same m_bannerOrder goes to every download.
            AJImageTools.getInstance().downLoad(m_activity, this, m_flipper, m_flipper,
                    res.astAdArray[i].szLinkUrl, res.astAdArray[i].szImageUrl, new ImageView(m_activity),
                    m_width, m_height, m_bannerOrder);
        }
        // Flipping starts as soon as the downloads are issued, not when they finish.
        m_flipper.startFlipping();
    }

    public void closeBanner()
    {
        m_flipper.stopFlipping();
        setVisibility(GONE);
        if(getParent() instanceof ViewGroup)
            ((ViewGroup)getParent()).removeView(this);
        // The banner is also dropped from the global banner list, if that list exists.
        if(AppleJuice.m_bannerArray != null)
            AppleJuice.m_bannerArray.remove(this);
    }
}
