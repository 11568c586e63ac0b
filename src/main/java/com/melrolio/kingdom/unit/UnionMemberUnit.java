/*
 * Holds one union member's name, role, online flag, peerage, contribution and join time.
 */
package com.melrolio.kingdom.unit;

public class UnionMemberUnit
{
	public String	mUserName;		// 玩家名称
	
	public int		mRole;
	
	public int		mIsOnline;		// 是否在线
	
	public int		mPeerage;		// 官爵
	
	public int		mContribution;	// 贡献
	
	/**
	 * The constructor does not set this field, so it stays 0 unless assigned later.
	 */
	public int		mJoinTime;
	
	public UnionMemberUnit(String username, int role, int isOnline, int peerage, int contribution)
	{
		mUserName = username;
		mRole = role;
		mIsOnline = isOnline;
		mPeerage = peerage;
		mContribution = contribution;
	}
	
}
