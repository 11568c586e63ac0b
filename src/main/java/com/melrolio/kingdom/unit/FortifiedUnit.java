/*
 * Record of one fortress: position, four troop counts, output, level, loyalty.
 */
package com.melrolio.kingdom.unit;

public class FortifiedUnit {
	public int CityPositionX, CityPositionY;
	public int[] TotalTroop = new int[4];
	public int Output;
	public int Level;
	public int Loyalty;
}
