/*
 * Client model of the player's kingdom: permissions, general stats and skills, money, a fixed-size
 * treasure bag, and lists of cities, oases and fortresses. The lists are final and their getters
 * return them directly, while mTotalCityNum, mTotalOasisNum and mTotalFortifiedNum are stored
 * separately. Each index getter accepts only an index below both the list size and the matching
 * count, so code that fills a list must also raise that count.
 */
package com.melrolio.kingdom.unit;

import java.util.ArrayList;

/**
 * 国王单元。保留国王信息的数据
 * 
 */
public class KingdomUnit {
	/** 宝箱列表的最大数量 */
	public static final int MAX_TREASURE_BLOCKS = 30;

	/**
	 * 用户判断权限的信息
	 */
	// 是否是盟主
	public boolean isAdmin = false;
	// 是否是军师
	public boolean isExpert = false;
	// 是否是内政
	public boolean isSupport = false;
	// 军师,内政官默认显示的title
	public String UnionTitle = "";
	// 未审核的军师,内政官默认显示的title
	public String mUnprovedUnionTitle = "";

	/**
	 * 国王名
	 */
	public String KingdomName;
	/**
	 * 国王称号
	 */
	public String KingdomTitle;
	/**
	 * 国王类型: 1，帝国；2，王国；3，公国；4，伯国；5，国
	 */
	public int KingdomType;
	/**
	 * 国家的城市的总数量
	 */
	public int mTotalCityNum;
	/**
	 * 国家拥有的绿洲总数量
	 */
	public int mTotalOasisNum;
	/**
	 * 国家拥有的要塞总数量
	 */
	public int mTotalFortifiedNum;

	/**
	 * Defaults to -1 rather than 0 until assigned.
	 */
	public int mServerID = -1;

	/**
	 * 国家总金钱
	 */
	public double TotalMoney;

	public double DisplayTotalMoney;
	/**
	 * 国家金钱产量
	 */
	public int MoneyProductionPerHour = 0;
	/**
	 * 国家贡献增长时间
	 */
	public int MoneyProductionTime;
	/**
	 * 国家贡献增长,本次已经获得到
	 */
	public double GetTimeTotalMoney;

	/**
	 * 国王等级需要的信誉
	 */
	public int GeneralNextLevelRequiredReputation;
	/**
	 * 国王信誉
	 */
	public int GeneralReputation;
	/**
	 * 国王信誉时荣誉的分子
	 */
	public int GeneralHonor;
	/**
	 * 国王展示给用户的荣誉
	 */
	public int MaxGeneralHonor;

	/**
	 * 国王名字
	 */
	public String GeneralName;
	/**
	 * 国王头衔
	 */
	public String GeneralTitle;
	/**
	 * 国王的攻等级
	 */
	public int GeneralAttack;
	/**
	 * 国王的防等级
	 */
	public int GeneralDefence;
	/**
	 * 国王的速度等级
	 */
	public int GeneralSpeed;
	/**
	 * 国王的战运等级
	 */
	public int GeneralFortune;
	/**
	 * 国王的攻附加加成
	 */
	public int GeneralAttackAdd;
	/**
	 * 国王的防附加加成
	 */
	public int GeneralDefenceAdd;
	/**
	 * 国王的速度附加加成
	 */
	public int GeneralSpeedAdd;
	/**
	 * 国王的战运附加加成
	 */
	public int GeneralFortuneAdd;
	/**
	 * 国王剩余的能力点
	 */
	public int GeneralPropertyPointsRemain;
	/**
	 * 国王剩余的技能点
	 */
	public int GeneralSpecialSkillPointsRemain;

	/**
	 * 国王各个技能的等级
	 */
	public int[] GeneralSpecialSkillLevel = new int[5];
	/**
	 * 国王各个技能的升级需要的技能点
	 */
	public int[] GeneralSpecialSkillUpgradeRequiredPoints = new int[5];

	/**
	 * 国王装备的宝物类型
	 */
	public int[] GeneralEquipTreasure = new int[5];
	/**
	 * 国王背包内各个宝物种类
	 */
	public int[] TreasureIDList = new int[MAX_TREASURE_BLOCKS];
	/**
	 * 国王背包内各个宝物数量数量
	 */
	public int[] TreasureQuantityList = new int[MAX_TREASURE_BLOCKS];
	/**
	 * 国王背包内的宝物总数
	 */
	public int TotalTreasure;
	// 各个城市数据
	private final ArrayList<CityUnit> mCityList = new ArrayList<CityUnit>();
	// 各个绿洲数据
	private final ArrayList<OasisUnit> mOasisList = new ArrayList<OasisUnit>();

	// 要塞
	private final ArrayList<FortifiedUnit> mFortifiedList = new ArrayList<FortifiedUnit>();

	public long VipEndTime;
	public int VipEndDisplayTime;
	public int isVIP;
	public int MemberState;
	public int hasBigBag;
	public long RefuseWarEndTime;
	public int RefuseWarEndDisplayTime;
	public int Trophy;

	public int TotalTokenCoin;

	public int TotalGoldCoin;

	/**
	 * Sets every treasure slot to -1 in both the ID and quantity arrays, so unused slots read -1
	 * rather than 0. It also adds one blank CityUnit and sets the city count to 1, so getCity(0)
	 * works on a new instance.
	 */
	public KingdomUnit() {
		for (int i = 0; i < MAX_TREASURE_BLOCKS; i++) {
			TreasureIDList[i] = -1;
			TreasureQuantityList[i] = -1;
		}
		// The final list is still empty at this point in the constructor, so this branch runs for
		// every new instance.
		if (mCityList.size() == 0) {
			mCityList.add(new CityUnit());
			mTotalCityNum = 1;
		}
	}

	/* =====================================城市========================================== */
	/**
	 * 获取城市方法
	 * @param index
	 * @return
	 * @throws IllegalArgumentException
	 */
	public CityUnit getCity(int index) throws IllegalArgumentException {
		// Both bounds are checked: with two cities in the list but mTotalCityNum still 1,
		// getCity(1) throws IllegalArgumentException.
		if (index < 0 || index >= mCityList.size() || index >= mTotalCityNum) {
			throw new IllegalArgumentException("city index not correct,index:" + index + ",total:" + mTotalCityNum);
		}
		return mCityList.get(index);
	}

	public ArrayList<CityUnit> getCityList() {
		return mCityList;
	}

	/* =====================================绿洲========================================== */
	/**
	 * 获取某一个绿洲
	 * @param index
	 * @return
	 */
	public OasisUnit getOasis(int index) {
		// Same double bound as getCity. A new instance has an empty oasis list and a count of 0,
		// so any index throws until both are filled.
		if (index < 0 || index >= mOasisList.size() || index >= mTotalOasisNum) {
			throw new IllegalArgumentException("city index not correct,index:" + index);
		}
		return mOasisList.get(index);
	}

	/**
	 * 绿洲列表
	 * @return
	 */
	public ArrayList<OasisUnit> getOasisList() {
		// Returns the list itself, so oases that callers add become reachable through getOasis
		// once mTotalOasisNum is raised to match.
		return mOasisList;
	}

	/* =====================================要塞========================================== */
	/**
	 * 获取要塞
	 * @param index
	 * @return
	 */
	public FortifiedUnit getFortify(int index) {
		// Same double bound for fortresses: the index must be below both the mFortifiedList size
		// and mTotalFortifiedNum.
		if (index < 0 || index >= mFortifiedList.size() || index >= mTotalFortifiedNum) {
			throw new IllegalArgumentException("city index not correct,index:" + index);
		}
		return mFortifiedList.get(index);
	}

	public ArrayList<FortifiedUnit> getFortifyList() {
		return mFortifiedList;
	}

}
