/*
 * Describes a touchable region on the city view and the message code it sends. The region comes
 * from a size and position or from a given Rect, and update rescales it from stored base edges, so
 * repeated calls do not compound.
 */
package com.melrolio.kingdom.views;

import android.graphics.Rect;

public class CityButtonItem
{
	private Rect region;
	
	private int	msgType	= 0;
	
	public float	mScale		= 0;
	
	private int	mLeft	= 0;
	private int	mTop	= 0;
	private int	mRight	= 0;
	private int	mBottom	= 0;
	
	/**
	 * Base edges come from position plus size: w=100, h=50, x=10, y=20 gives the Rect (10, 20,
	 * 110, 70).
	 */
	public CityButtonItem( int w,int h,int x,int y,int msg )
	{
		region = null;
		mLeft= x;
		mTop = y;
		mRight = w+x;
		mBottom = h+y;
		region = new Rect( mLeft,mTop,mRight,mBottom );
		msgType = msg;
	}
		
	/**
	 * Keeps the caller's Rect itself and leaves the base edges at 0, so a later update sets this
	 * region to (0, 0, 0, 0).
	 */
	public CityButtonItem(Rect rect, int msg)
	{
		super();
		region = rect;
		msgType = msg;
	}
	
	/**
	 * Scales the stored base edges, not the current region: scale 2 on (10, 20, 110, 70) gives
	 * (20, 40, 220, 140) every time. The int casts truncate fractions toward zero.
	 */
	public void update( float scale )
	{
		mScale = scale;
		region.set((int)( mLeft*mScale),(int)( mTop*mScale),(int)(mRight*mScale),(int)( mBottom*mScale));
	}
	
	public Rect getRegion()
	{
		return region;
	}
	
	public int getMsgType()
	{
		return msgType;
	}
}
