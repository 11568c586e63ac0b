/*
 * Holds one map cell's display data and, when init runs, sorts the cell into a camp relative to
 * the player's own kingdom. The camp is 0 when the cell has no kingdom name, 1 when it is the
 * player's own kingdom, 2 when its allies string equals the player's non-empty union title, and 3
 * otherwise.
 */
package com.melrolio.kingdom.tencent.activity.map;

import com.melrolio.kingdom.contributor.KingdomUtil;

public class MapListItem {
    private int mPositionX;
    private int mPositionY;
    private int mCityLevel;
    private String mKingdomName;
    private String mCityTitle;
    public int mCamp = 0;
    private int mCityType;
    private int mCivilization;
	private String mAllies;
	private String mDescription;
	
	/**
	 * Leaves every field at its default (camp 0, strings null) until init is called.
	 */
	public MapListItem() {
	}
    public MapListItem(int x, int y, String kingdom_name, int type, String city_title, int civilization, String allies) {
        init(x, y, kingdom_name, type, city_title, civilization, allies);
    }
    
    public void init(int x, int y, String kingdom_name, int type, String city_title, int civilization, String allies) {
        mPositionX = x;
        mPositionY = y;
        mKingdomName = kingdom_name;
        mCityType = type;
        mCityTitle = city_title;
        mCivilization = civilization;  
        mAllies =allies;
        
        
        if(mKingdomName.compareTo("")==0){
        	mCamp = 0;
    	}else if(KingdomUtil.getKingdom().KingdomName.equals(mKingdomName)){
        	mCamp = 1;
    	}else if(!KingdomUtil.getKingdom().UnionTitle.equals("") && KingdomUtil.getKingdom().UnionTitle.equals(mAllies)){
        	mCamp = 2;
    	}else {
        	mCamp = 3;
    	}

        // City level is not given separately and simply mirrors the civilization value.
        mCityLevel = mCivilization;
    }
    
    public int getCityType(){ return mCityType; }
    public int getPositionX(){ return mPositionX; }
    public int getPositionY(){ return mPositionY; }
    public String getCityTitle(){ return mCityTitle; }
    public int getCityLevel(){ return mCityLevel; }
	public String getKingdomName() {return mKingdomName;}
	public String getAllies() {return mAllies;} 
	public String getDescription(){ return mDescription;}
	public int getCivilization(){return mCivilization; }
	public int getCamp(){return mCamp; }
}
