/*
 * Holds one row of a union list: title, member count, rank, creation time, king and intro. The
 * constructor turns the "#" marker into an empty string for the title and intro.
 */
package com.melrolio.kingdom.unit;

public class UnionListUnit
{
	public String	mUnionTitle;	// 联盟名称
	
	public int		mTotalMember;	// 现有成员总数
	
	public int		mRank;			// 排行
	
	public int		mCreateTime;
	
	public String	mIntro;
	
	public String	mUnionKing;
	
	public UnionListUnit(String unionTitle, int totalMember, int rank, int createtime, String unionKing, String intro)
	{
		// A title equal to "#" is stored as ""; a null title throws NullPointerException here
		// because compareTo is called on it.
		mUnionTitle = (unionTitle.compareTo("#") == 0 ? "" : unionTitle);
		mTotalMember = totalMember;
		mRank = rank;
		mCreateTime = createtime;
		mIntro = (intro.compareTo("#") == 0 ? "" : intro);
		// Unlike the title and intro, the king name is stored as given, so a "#" value stays "#".
		mUnionKing = unionKing;
	}
	
	@Override
	public String toString()
	{
		return "UnionListUnit [mUnionTitle=" + mUnionTitle + ", mTotalMember=" + mTotalMember + ", mRank=" + mRank
				+ ", mCreateTime=" + mCreateTime + ", mIntro=" + mIntro + ", mUnionKing=" + mUnionKing + "]";
	}
	
}
