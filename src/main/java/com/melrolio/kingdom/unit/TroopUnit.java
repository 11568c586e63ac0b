/*
 * Plain holder for one troop type's combat stats, costs, speed, range, title and overload value,
 * all as public mutable fields.
 */
package com.melrolio.kingdom.unit;

public class TroopUnit {
	 public int Attack;
	 public int Defence;
	 public int Life;
	 public int Time;
	 public int Money;
	 public int[] NeedResource;
	 public int Speed;
	 public int Range;
	 public String TroopTitle;
	 public int Overload;
}
