/*
 * Plain public-field holder for one map cell's position, owner kingdom, city and alliance data.
 */
package com.melrolio.kingdom.tencent.activity.map;

public class MapUnit {
	public int PositionX;
    public int PositionY;
    public int CityLevel;
    public String KingdomName;
    public String CityTitle;
    public int CityType;
    public int Civilization;
    public String Allies;
	public String Description;
}
