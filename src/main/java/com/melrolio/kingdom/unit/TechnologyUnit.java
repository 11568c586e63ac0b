package com.melrolio.kingdom.unit;

/**
 * Fields have package access, so only classes in this package see them.
 */
public class TechnologyUnit {
	String Title;// 科技的名字
	String Description;// 科技的描述
	int Level;// 科技的等级
	int UpgradeNeedMoney;// 升级所需要的金钱
	int UpgradeNeedTime;// 升级所需要的时间

}
