package com.welvaRen.application;

/**
 * Told by AJAppScroll which page it shows.
 */
public interface AJPageChangeInterface
{
    void setIndexChange(int currentIndex);
}
