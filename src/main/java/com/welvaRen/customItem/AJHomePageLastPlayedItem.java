/*
 * Builds the home page's last-played games block. It holds up to maxItemCount AJListItem rows
 * taken from parallel arrays; when there are more games than that, an extra row with lastItemStr
 * and lastItemIcon follows. Rows are created once in the constructor and kept in aJListItemSet, so
 * updateGameName and updateGameIcon can later refresh a row's text or image by index. Tapping a
 * game row opens AJGameInfo with its id, and tapping the extra row opens AJGame with gameType 1.
 * Both actions cast the context to AJActivity.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJGame;
import com.welvaRen.ui.AJGameInfo;
import com.welvaRen.ui.common.AJActivity;

public class AJHomePageLastPlayedItem extends View
{
	private Context context;
	private View view;
	private AJListItem[] aJListItemSet;
	private String[] gameName;
	private long[] gameId;
	private int[] icon;
	private String[] iconUrl;
	private Bitmap[] bitmap;
	private int maxItemCount;
	private int id = 2130763024;
	private LinearLayout m_lastPlayedLinearlayout;
	private int tempId = 2130763024;
	private int lastItemIcon;
	private String lastItemStr;
	
	public AJHomePageLastPlayedItem(Context _context,Bitmap[] _bitMap,String[] _iconUrl, String[] _gameName, int[] _icon,
			long[] _gameId, int _maxItemCount,String _lastItemStr,int _lastItemIcon)
	{
		super(_context);
		this.context = _context;
		this.bitmap = _bitMap;
		this.gameName = _gameName;
		this.gameId = _gameId;
		this.icon = _icon;
		this.maxItemCount = _maxItemCount;
		this.lastItemIcon = _lastItemIcon;
		this.lastItemStr = _lastItemStr;
		this.iconUrl = _iconUrl;
		
		
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		view = layoutInflater.inflate(AJTools.reflectResouce(
                AJGlobalInfo.game_R_className, "layout", "aj_mainpagelastplay_item"), null);
		m_lastPlayedLinearlayout = (LinearLayout)view.findViewById(AJTools.reflectResouce(
                AJGlobalInfo.game_R_className, "id", "aj_mainpagelastplayed_rootlayout"));
		setView();
	}
	
	private void setView()
	{
		// If gameName or icon is null or their lengths differ, nothing is added and aJListItemSet
		// stays null, so the later update methods would throw NullPointerException. iconUrl,
		// bitmap and gameId must have at least tempCount entries.
		if(gameName == null || icon == null || gameName.length != icon.length)
			return;
		
		// The array is sized to all names, but only the first tempCount slots are filled; updating
		// a higher index hits a null entry.
		aJListItemSet = new AJListItem[gameName.length];
		LinearLayout.LayoutParams lp ;
		
		int tempCount = gameName.length;
		if(tempCount >= maxItemCount)
			tempCount = maxItemCount;
		
		for(int i=0; i<tempCount; i++)
		{
			lp = new LinearLayout.LayoutParams(
    				ViewGroup.LayoutParams.FILL_PARENT,
    	    		ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// With an icon URL, the row gets the URL and bitmap[i], and both inner branches pass
			// the same values. Without a URL, only the local icon resource id is used.
			if(iconUrl[i] != null)
			{
				if(bitmap[i] == null)
					aJListItemSet[i] = new AJListItem(context,null,iconUrl[i],gameName[i],icon[i]);
				else
					aJListItemSet[i] = new AJListItem(context,bitmap[i],iconUrl[i],gameName[i],icon[i]);
			}
			else
			{//本地文件
				aJListItemSet[i] = new AJListItem(context,null,null,gameName[i],icon[i]);
			}
				
			View view = aJListItemSet[i].getView();
			
			// Background choice, traced: with 5 names and a maximum of 3, row 0 (even) gets top,
			// row 1 (odd) gets down, and row 2 is the last slot with more games left, so it gets
			// up, and the extra row follows. With 3 names, row 2 gets no-shadow instead. With 2
			// names, row 1 gets down because the last-slot check is never reached. A single row
			// gets no-shadow.
			if(tempCount == 1)  //只有一项
			{
				int iLeft = aJListItemSet[i].getTextView().getPaddingLeft();		
				aJListItemSet[i].getTextView().setBackgroundResource(AJTools.reflectResouce(
	                    AJGlobalInfo.game_R_className, "drawable", "aj_small_list_no_shadow_bg_selector"));			
				aJListItemSet[i].getTextView().setPadding(iLeft, 0, 0, 0);
			}
			
			else if(i == maxItemCount-1)
			{
				if(gameName.length > maxItemCount)
				{//如果还有更多游戏则显示＂更多游戏＂的按钮
					int iLeft = aJListItemSet[i].getTextView().getPaddingLeft();		
					aJListItemSet[i].getTextView().setBackgroundResource(AJTools.reflectResouce(
		                    AJGlobalInfo.game_R_className, "drawable", "aj_small_list_up_bg_selector"));			
					aJListItemSet[i].getTextView().setPadding(iLeft, 0, 0, 0);
				}else  //更多游戏按钮不显示 
				{
					int iLeft = aJListItemSet[i].getTextView().getPaddingLeft();		
					aJListItemSet[i].getTextView().setBackgroundResource(AJTools.reflectResouce(
		                    AJGlobalInfo.game_R_className, "drawable", "aj_small_list_no_shadow_bg_selector"));			
					aJListItemSet[i].getTextView().setPadding(iLeft, 0, 0, 0);
				}
			}
			
			else if(i%2 == 1)
			{//奇数的显示down
				int iLeft=aJListItemSet[i].getTextView().getPaddingLeft();		
				aJListItemSet[i].getTextView().setBackgroundResource(AJTools.reflectResouce(
	                    AJGlobalInfo.game_R_className, "drawable", "aj_small_list_down_bg_selector"));			
				aJListItemSet[i].getTextView().setPadding(iLeft, 0, 0, 0);
			}
			
			else
			{//偶数的显示top
				int iLeft=aJListItemSet[i].getTextView().getPaddingLeft();		
				aJListItemSet[i].getTextView().setBackgroundResource(AJTools.reflectResouce(
	                    AJGlobalInfo.game_R_className, "drawable", "aj_small_list_top_bg_selector"));			
				aJListItemSet[i].getTextView().setPadding(iLeft, 0, 0, 0);
			}
			
			
			m_lastPlayedLinearlayout.addView(view, lp);			
			
			setListener(view, aJListItemSet[i].getTextView(), gameId[i], gameName[i], i);
		}
		
		// The extra row appears only when some games did not fit in the first maxItemCount rows.
		if(gameName.length > maxItemCount)
		{
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			  
			lp.setMargins(0, 0, 0, 0);
			AJSimpleListItem aJSimpleListItem = new AJSimpleListItem(context,lastItemStr,lastItemIcon);
			 
			View view = aJSimpleListItem.getView();
		    view.setClickable(true);
		    view.setBackgroundResource(AJTools.reflectResouce(
                    AJGlobalInfo.game_R_className, "drawable", "aj_small_list_down_bg_selector"));
		    
		    
			// Fires only on ACTION_UP; ACTION_CANCEL and moves do nothing. Returning false leaves
			// the event unconsumed, so the view's own touch handling, such as pressed-state
			// drawing, still runs.
			view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_DOWN) {
						if (event.getAction() == MotionEvent.ACTION_UP
								|| event.getAction() == MotionEvent.ACTION_CANCEL) {
							if (event.getAction() == MotionEvent.ACTION_UP) 
							{									
								myGameAction();
							}
						}
					}
					return false;
				}
			});
		  
				
			m_lastPlayedLinearlayout.addView(view, lp);
		}
	}
	
	
	
	/**
	 * Rows are wired the same way as the extra row: a release on the text view opens that game's
	 * info screen.
	 */
	private void setListener(View aJListItemView,TextView aJListItemTextview,final long gameId,final String gameName,int position)
	{
		if(aJListItemView != null)
		{
			aJListItemTextview.setClickable(true);
			
			aJListItemTextview.setOnTouchListener(new OnTouchListener()
			{		
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction() != MotionEvent.ACTION_DOWN)
					{
						if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							if(event.getAction() == MotionEvent.ACTION_UP)
							{   
								gameInfoAction(gameId);
							}		
						}
					}
					return false;
				}	
			});
		}	
	}
	
	private void gameInfoAction(long gameId)
	{
		Bundle bundle=new Bundle();
		bundle.putLong("gameId", gameId);
		((AJActivity)context).PushActivity(AJGameInfo.class,bundle);
	}
	
	private void myGameAction()
	{
		Bundle bundle=new Bundle();
		// The gameType byte passed to AJGame is 1 here.
		bundle.putByte("gameType", (byte)1);
		((AJActivity)context).PushActivity(AJGame.class,bundle);
	}
	
	public View getView()
	{
		if(view != null)
			return view;
		return null;
    }
	
	/**
	 * postion must be below the number of rows built (at most maxItemCount), or the call throws.
	 */
	public void updateGameName(String gameName ,int postion)
	{
		aJListItemSet[postion].upDateGameName(gameName);		
	}
	
	public void updateGameIcon(Bitmap bm ,int postion)
    {
		aJListItemSet[postion].upDateGameIcon(bm);
	}
}
