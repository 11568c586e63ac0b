/*
 * Plain record of one construction entry: type, description, timing, existence flag.
 */
package com.melrolio.kingdom.unit;

public class ConstructionUnit {
	public int ConstructionType;
	public String Description;
	public int StartTime,EndTime,TotalTime;
	public boolean Exist;
}
