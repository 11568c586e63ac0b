package com.melrolio.kingdom.unit;

/**
 * Declaration order fixes each ordinal; reordering changes ordinal() for every value.
 */
public enum ResourceType {
	Wood,// 木
	Mud,// 石
	Iron,//金属
	Food,// 食物
	Gold// 神币
	
}
