/*
 * Building type codes. Single buildings use 1 to 5 and technology uses 100, while the resource
 * fields encode the resource in the tens digit and the slot in the units digit.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

public class StructureConstants {

	public static final int Government=1;
	public static final int WAREHOURSE=2;
	public static final int CRANNY=3;
	public static final int Market=4;
	public static final int Barback=5;
	public static final int Technology=100;
	
	/**
	 * Wood is 11 to 14, stone 21 to 24, iron 31 to 34 and food 41 to 44. So code / 10 gives the
	 * group and code % 10 the slot: 23 gives group 2, slot 3.
	 */
	public static final int WoodFactory_01=11;
	public static final int WoodFactory_02=12;
	public static final int WoodFactory_03=13;
	public static final int WoodFactory_04=14;
	
	public static final int StoneFactory_01=21;
	public static final int StoneFactory_02=22;
	public static final int StoneFactory_03=23;
	public static final int StoneFactory_04=24;
	
	public static final int IronFactory_01=31;
	public static final int IronFactory_02=32;
	public static final int IronFactory_03=33;
	public static final int IronFactory_04=34;
	
	public static final int FoodFactory_01=41;
	public static final int FoodFactory_02=42;
	public static final int FoodFactory_03=43;
	public static final int FoodFactory_04=44;
}
