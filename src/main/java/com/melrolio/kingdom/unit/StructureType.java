/*
 * Enumerates structure kinds used as StructureUnit's Type.
 */
package com.melrolio.kingdom.unit;

/**
 * 建筑类型枚举
 *
 */
public enum StructureType {
	/**
	 * Reordering these constants changes their ordinal values.
	 */
	WoodFactory,StoneFactory,IronFactory,FoodFactory,Barback,Government,Storage,ReserveStructure,Market,Technology
}
