package com.welvaRen.customItem;

/**
 * Click count of one ad banner.
 */
public class AJBannerOrder
{
    public int clickCount = 0;
}
