/*
 * Serializable record of the city guard at one position: its live stats, current-level and
 * next-level stats, build timing, resource needs and repair cost. Ints start at 0 and the type
 * starts as EMPTY until the fields are filled in.
 */
package com.melrolio.kingdom.unit;

import com.melrolio.kingdom.contributor.MilitaryUtil;

import java.io.Serializable;

/**
 * 城市守卫数据单元。保存一个位置上的城市守卫的信息。这个信息是它建地之后的，有一部分信息是不存在的。
 * 
 */
public class CityGuardUnit  implements Serializable{

	/**
	 * The fixed serialVersionUID keeps serialized instances loadable while the field layout stays
	 * compatible; changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -1184365828666281220L;
	/**
	 * 城市守卫类型
	 */
	public MilitaryUtil.CITY_GUARD CityGuardType = MilitaryUtil.CITY_GUARD.EMPTY;
	/**
	 * 城市守卫位置X坐标
	 */
	public int GuardX;
	/**
	 * 城市守卫位置Y坐标
	 */
	public int GuardY;
	/**
	 * 城市守卫进入点
	 */
	public int CityGuardEnterPosition;
	/**
	 * 城市守卫的血
	 */
	public int Life;
	/**
	 * 城市守卫的攻
	 */
	public int Attack;
	/**
	 * 城市守卫的防
	 */
	public int Defence;
	/**
	 * 城市守卫的视野
	 */
	public int Range;
	/**
	 * 城市守卫的等级
	 */
	public int Level = 0;
	/**
	 * 城市守卫是否建成
	 */
	public boolean IsEstablished;
	/**
	 * 城市守卫所需时间
	 */
	public long NeedTime;
	/**
	 * 城市守卫结束时间
	 */
	public long EndTime;
	
	/**
	 * 本等级的血,建城有有效，修复有效
	 */
	public int CurrentLevelLife;
	/**
	 * 本等级的攻,建城有效，修复有效
	 */
	public int CurrentLevelAttack;
	/**
	 * 本等级的防,建城有效，修复有效
	 */
	public int CurrentLevelDefence;
	/**
	 * 本等级的视野,建城有效，修复有效
	 */
	public int CurrentLevelRange;
	/**
	 * 本等级的粮食,建城有效，修复有效
	 */
	public int CurrentLevelConsumeSpeed;
	
	/**
	 * 下一等级的血,建城有有效
	 */
	public int NextLevelLife;
	/**
	 * 下一等级的攻,建城有效
	 */
	public int NextLevelAttack;
	/**
	 * 下一等级的防,建城有效
	 */
	public int NextLevelDefence;
	/**
	 * 下一等级的视野,建城有效
	 */
	public int NextLevelRange;
	/**
	 * 下一等级的粮食,建城有效
	 */
	public int NextLevelConsumeSpeed;
	/**
	 * 资源需求
	 */
	public int[] NeedResource = new int[5];
	/**
	 * 修复需求资金
	 */
	public int Money;
	
	// 传入童子军时，服务器返回的城市守卫的索引
	public int index = 0;
	/**
	 * Prints only type, position, entry point, established flag and timing, so stats, level,
	 * resources and index never appear in logs.
	 */
	@Override
	public String toString() {
		return "CityGuardUnit [CityGuardType=" + CityGuardType + ", GuardX="
				+ GuardX + ", GuardY=" + GuardY + ", CityGuardEnterPosition="
				+ CityGuardEnterPosition + ", IsEstablished=" + IsEstablished
				+ ", NeedTime=" + NeedTime + ", EndTime=" + EndTime + "]";
	} 
}
