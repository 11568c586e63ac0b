package com.melrolio.kingdom.unit;

/**
 * One building's data. CityUnit.getStructure creates empty ones on demand, so Type, GenerateType,
 * Title and Description may be null. NeedResource has five entries, as many as ResourceType has
 * values.
 */
public class StructureUnit {
	/**
	 * 建筑标题
	 */
	public String Title;
	/**
	 * 建筑说明
	 */
	public String Description;
	/**
	 * 建筑所在位置Y坐标
	 */
	public int Top;
	/**
	 * 建筑所在位置X坐标
	 */
	public int Left;
	/**
	 * 占地面积高
	 */
	public int Height;
	/**
	 * 占地面积宽
	 */
	public int Width;
	/**
	 * 建筑类型
	 */
	public StructureType Type;
	/**
	 * 建筑产出的资源类型
	 */
	public ResourceType GenerateType;
	/**
	 * 建筑产出当前值
	 */
	public int CurrentLevelOutput;
	/**
	 * 建筑产出 下一级/显示值
	 */
	public int NextLevelOutput;
	/**
	 * 本等级的人口量
	 */
	public int CurrentLevelCapacity;
	/**
	 * 下等级的人口量
	 */
	public int NextLevelCapacity;
	/**
	 * 本等级的贡献
	 */
	public int CurrentLevelMoneyGenerateQuantity;
	/**
	 * 下等级的贡献
	 */
	public int NextLevelMoneyGenerateQuantity;
	/**
	 * 本等级的守备加成:百分比
	 */
	public int CurrentLevelDefencePercent;
	/**
	 * 下等级的守备加成:百分比
	 */
	public int NextLevelDefencePercent;
	/**
	 * 本等级的人口增长量
	 */
	public int CurrentLevelPersonGenerateQuantity;
	/**
	 * 下等级的人口增长量
	 */
	public int NextLevelPersonGenerateQuantity;
	/**
	 * 本等级的仓库容量
	 */
	public int CurrentLevelCaravan;
	/**
	 * 下等级的仓库容量
	 */
	public int NextLevelCaravan;
	/**
	 * 建筑等级
	 */
	public int CurrentLevel;
	/**
	 * 建筑文明值
	 */
	public int Civilization;
	/**
	 * 建筑资源需求
	 */
	public int[] NeedResource = new int[5];
	/**
	 * 建筑需要的时间
	 */
	public long NeedTime;
	/**
	 * 升级开始时间
	 */
	public long UpdateStartTime;
	/**
	 * 剩余时间
	 */
	public int RestTime; 
	/**
	 * 是否正在升级状态中
	 */
	public boolean isUpdating;
	/**
	 * 建筑上次的攻击力总和
	 */
	public int AttackSum;
	
}
