/*
 * Oasis record: position, type, output, level, title, owning city and four troop counts.
 */
package com.melrolio.kingdom.unit;

public class OasisUnit {

	public int CityPositionX, CityPositionY;
	public int Type, Output, Level;
	public String Title;
	public String OwnCity = "";
	public int[] TotalTroop = new int[4];
}
