/*
 * Aggregates the state of one union: identity, rank, role, treasury, troops, guard troops,
 * population, resources, upgrade costs and next-level values. Member lists and the pending-member
 * list are public, while the training queue and mine list are private and reached only through
 * getters. Those getters hand out the live lists, so callers fill and clear them in place rather
 * than replacing them. Every field is public or exposed this way, with no locking, so any thread
 * safety rests on the callers. toString dumps every field, including each list's elements.
 */
package com.melrolio.kingdom.unit;

import java.util.ArrayList;

public class UnionUnit
{
	
	public String							mUnionTitle;			// 联盟名称
	
	/**
	 * Pairs with mTotalUnprovedMember and mUnprovedUnionMembers, which hold members still waiting
	 * for approval, apart from the approved mUnionMembers list.
	 */
	public String							mUnprovedUnionTitle;
	
	public int								mTotalMember;			// 现有成员总数
	
	public int								mTotalUnprovedMember;
	
	public int								mAvailablePrestige;		// 可用功勋
	
	public int								mRank;					// 排行
	
	public int								mCreateTime;
	
	public int								mMyRole;				// 角色
	
	public String							mUnionLeader;			// 队长
	
	public String							mIntro;					// 简介
	
	public String							mGroupName;				// 部落名称
	
	public int								mLevel;					// 联盟等级
	
	public int								mPrestige;				// 功勋
	
	public int								mCoin;
	
	public int								mCurrency;				// 金币
	
	public int								mTroop1;				// 兵种1
	
	public int								mTroop2;				// 兵种2
	
	public int								mTroop3;				// 兵种3
	
	public int								mTroop4;				// 兵种4
	
	public String							mOccupiedMineName;		// 占领的联盟矿名称
	
	public int								mPopulation;			// 居民
	
	/**
	 * A long, unlike the int time fields such as mCreateTime and mResourceTime.
	 */
	public long								mPopulationBoomTime;	// 人口爆炸时间
	
	public int								mPopulationBoomSpeed;	// 人口爆炸速度
	
	public int								mMaxPopulation;			// 最大居民
	
	public int								mWood;					// 木材
	
	public int								mStone;					// 石头
	
	public int								mIron;					// 铁
	
	public int								mFood;					// 粮食
	
	public int								mResourceTime;
	
	public int								mOccupiedMineID;
	
	public int								mGuardTroop1;
	
	public int								mGuardTroop2;
	
	public int								mGuardTroop3;
	
	public int								mGuardTroop4;
	
	public int								mUpgradeCurrency;
	
	public int								mUpgradePrestige;
	
	public int								mUpgradeCoins;
	
	public int								mCapacity;
	
	/**
	 * Role codes: leader is 1, vice leader 2, member 3; no other role value is named in this
	 * class.
	 */
	public static final int					UNION_MEMBER_LEADER			= 1;
	
	public static final int					UNION_MEMBER_VICE_LEADER	= 2;
	
	public static final int					UNION_MEMBER_MEMBER			= 3;
	
	/**
	 * These derived and next-level values start at 0 and stay so until some caller assigns them.
	 */
	public int								foodConsumeSpeed			= 0;
	
	public int								nextLevelMaxPopulation		= 0;
	
	public int								nextLevelPopulationSpeed	= 0;
	
	public int								nextLevelCapacity			= 0;
	
	public int								memberContribute			= 0;
	
	public long								mUpdateTimeStamp			= 0;
	
	public int								mOriginalFood				= 0;
	
	/**
	 * Both member lists are created with the object and are never null unless reassigned, since
	 * the fields are public.
	 */
	public ArrayList<UnionMemberUnit>		mUnionMembers				= new ArrayList<UnionMemberUnit>();
	
	public ArrayList<UnionMemberUnit>		mUnprovedUnionMembers		= new ArrayList<UnionMemberUnit>();
	
	/**
	 * Private, so the getter below is the only way in; the field itself cannot be swapped for
	 * another list.
	 */
	private ArrayList<AllianceTrainQueueUnit>	mAllianceTrainQueue			= new ArrayList<AllianceTrainQueueUnit>();
	
	private ArrayList<MineUnit>					mMineList					= new ArrayList<MineUnit>();
	
	public ArrayList<AllianceTrainQueueUnit> getAllianceTrainQueue()
	{
		// Returns the same list instance every time with no copy, so an add or clear on the result
		// changes this unit directly.
		return mAllianceTrainQueue;
	}
	
	public ArrayList<MineUnit> getAllianceMineList()
	{
		// Same as the training queue: the live list, not a copy.
		return mMineList;
	}
	
	@Override
	public String toString()
	{
		// Lists print through ArrayList.toString, which calls each element's toString in order, so
		// the text grows with member and mine counts.
		return "UnionUnit [mUnionTitle=" + mUnionTitle + ", mUnprovedUnionTitle=" + mUnprovedUnionTitle
				+ ", mTotalMember=" + mTotalMember + ", mTotalUnprovedMember=" + mTotalUnprovedMember
				+ ", mAvailablePrestige=" + mAvailablePrestige + ", mRank=" + mRank + ", mCreateTime=" + mCreateTime
				+ ", mMyRole=" + mMyRole + ", mUnionLeader=" + mUnionLeader + ", mIntro=" + mIntro + ", mGroupName="
				+ mGroupName + ", mLevel=" + mLevel + ", mPrestige=" + mPrestige + ", mCoin=" + mCoin + ", mCurrency="
				+ mCurrency + ", mTroop1=" + mTroop1 + ", mTroop2=" + mTroop2 + ", mTroop3=" + mTroop3 + ", mTroop4="
				+ mTroop4 + ", mOccupiedMineName=" + mOccupiedMineName + ", mPopulation=" + mPopulation
				+ ", mPopulationBoomTime=" + mPopulationBoomTime + ", mPopulationBoomSpeed=" + mPopulationBoomSpeed
				+ ", mMaxPopulation=" + mMaxPopulation + ", mWood=" + mWood + ", mStone=" + mStone + ", mIron=" + mIron
				+ ", mFood=" + mFood + ", mResourceTime=" + mResourceTime + ", mOccupiedMineID=" + mOccupiedMineID
				+ ", mGuardTroop1=" + mGuardTroop1 + ", mGuardTroop2=" + mGuardTroop2 + ", mGuardTroop3=" + mGuardTroop3
				+ ", mGuardTroop4=" + mGuardTroop4 + ", mUpgradeCurrency=" + mUpgradeCurrency + ", mUpgradePrestige="
				+ mUpgradePrestige + ", mUpgradeCoins=" + mUpgradeCoins + ", mCapacity=" + mCapacity
				+ ", foodConsumeSpeed=" + foodConsumeSpeed + ", nextLevelMaxPopulation=" + nextLevelMaxPopulation
				+ ", nextLevelPopulationSpeed=" + nextLevelPopulationSpeed + ", nextLevelCapacity=" + nextLevelCapacity
				+ ", memberContribute=" + memberContribute + ", mUpdateTimeStamp=" + mUpdateTimeStamp
				+ ", mOriginalFood=" + mOriginalFood + ", mUnionMembers=" + mUnionMembers + ", mUnprovedUnionMembers="
				+ mUnprovedUnionMembers + ", mAllianceTrainQueue=" + mAllianceTrainQueue + ", mMineList=" + mMineList
				+ "]";
	}
	
	
}
