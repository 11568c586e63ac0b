/*
 * Client-side model of one city: public fields for position, resources, production and troops,
 * plus two private maps keyed by integer, one of structures and one of task queues. getStructure
 * creates an empty entry on first access. Tasks are appended per type with setTaskUnit, then read
 * back by index or by count, or flattened into one list.
 */
package com.melrolio.kingdom.unit;

import com.melrolio.kingdom.log.KingdomLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CityUnit {
	// 1.1 城市坐标
	public int CityPositionX, CityPositionY;
	public int CheckSum;
	// 1.2 城市类别(是主城还是分城)，0代表主城，1代表分城
	public int CityType;
	// 1.3 城市名字(用户给取的名字)
	public String CityTitle;
	// 1.4 城市总木材
	// 1.5 城市总泥
	// 1.6 城市总铁
	// 1.7 城市总粮
	// 1.8 城市总人口
	public int TotalWood, TotalStone, TotalIron, TotalFood, TotalPerson;
	// 1.9 城市木材产量
	// 1.10 城市泥产量
	// 1.11 城市铁产量
	// 1.12 城市粮产量
	// 1.13 城市人口增长
	// 1.14 城市贡献金钱增长
	public int WoodProductionPerHour, StoneProductionPerHour, IronProductionPerHour, FoodProductionPerHour, PersonProductionPerHour,
			MoneyGenerateQuantity;
	// 1.15 城市木材增长时间
	// 1.16 城市泥增长时间
	// 1.17 城市铁增长时间
	// 1.18 城市粮增长时间
	// 1.19 城市人口增长时间
	// 1.20 城市贡献金钱增长时间
	public int WoodProductionTime, StoneProductionTime, IronProductionTime, FoodProductionTime, PersonProductionTime, MoneyGenerateTime;
	// 1.21 城市总容量
	public int TotalCapacity;
	// 1.22 城市忠诚度
	public int Loyalty = 0;
	// 1.23 城市总人口上限
	public int CurrentLevelPersonMaxQuantity;
	// 1.24 城市人口增长量
	public int PersonGenerateQuantity;
	// 1.25 城市人口增长时间
	public int PersonGenerateTime;
	// 显示用的资源数量
	public int DisplayTotalFood, DisplayTotalIron, DisplayTotalStone, DisplayTotalWood, DisplayTotalPerson;
	public int TotalTrap; // 城市内的陷阱总数量
	public int TotalTurret; // 城市内的箭塔总数量
	public int TotalInfantry;
	public int TotalCavalry;
	public int TotalArcher;
	public int TotalSiegeEngine;
	public double GetTimeMoney, GetTimeTotalWood, GetTimeTotalStone, GetTimeTotalIron, GetTimeTotalFood, GetTimeTotalPerson;
	// 城市内部1级流程
	public ArrayList<ConstructionUnit> ConstructionList = new ArrayList<ConstructionUnit>();
	// 建筑信息Key:StructureType value:StructureUnit
	private HashMap<Integer, StructureUnit> StructureArray = new HashMap<Integer, StructureUnit>();
	// 任务队列信息Key:TaskType value:TaskQueueUnit List
	private HashMap<Integer, ArrayList<TaskQueueUnit>> TaskQueueArray = new HashMap<Integer, ArrayList<TaskQueueUnit>>();
	// 军队生产结束时间
	public long[] ProduceEndTime = new long[4];
	// 军队生产结束显示时间
	public long[] ProduceEndDisplayTime = new long[4];

	/**
	 * 加载建筑信息重载
	 * @param structureType
	 * @param su
	 */
	public void setStructure(int structureType, StructureUnit su) {
		StructureArray.put(structureType, su);
	}
	
	/**
	 * 获取单个建筑信息
	 * @param structureType
	 * @return
	 */
	public StructureUnit getStructure(int structureType) {
		// Lookup with lazy creation: an unknown structureType gets a new StructureUnit stored
		// under that key. The result is never null, and later calls for the same type return the
		// same instance.
		StructureUnit su = null;
		if (StructureArray.containsKey(structureType)) {
			su = StructureArray.get(structureType);
		} else {
			su = new StructureUnit();
			StructureArray.put(structureType, su);
		}
		return su;
	}

	/**
	 * 清空所有任务队列
	 */
	public void resetTaskList() {
		// Replaces the map instead of clearing it, so lists already returned by
		// getTaskUnitList(int) keep their contents but are no longer connected to this city.
		TaskQueueArray = new HashMap<Integer, ArrayList<TaskQueueUnit>>();
	}

	/**
	 * 加载任务队列
	 * @param taskType
	 * @param tq
	 */
	public void setTaskUnit(int taskType, TaskQueueUnit tq) {
		// Tasks of one type are appended in call order, so position 0 holds the first one loaded;
		// duplicates are kept.
		ArrayList<TaskQueueUnit> taskUnitArray = null;
		if (TaskQueueArray.containsKey(taskType)) {
			taskUnitArray = TaskQueueArray.get(taskType);
		} else {
			taskUnitArray = new ArrayList<TaskQueueUnit>();
			TaskQueueArray.put(taskType, taskUnitArray);
		}
		taskUnitArray.add(tq);
	}

	/**
	 * 获取一条任务队列
	 * @param taskType
	 * @return
	 */
	public TaskQueueUnit getTaskUnit(int taskType) {
		return getTaskUnit(taskType, 0);
	}

	/**
	 * 获取一条任务队列
	 * @param taskType
	 * @param index
	 * @return
	 */
	public TaskQueueUnit getTaskUnit(int taskType, int index) {
		if (TaskQueueArray.containsKey(taskType)) {
			ArrayList<TaskQueueUnit> tqArray = TaskQueueArray.get(taskType);
			if (tqArray != null) {
				// 类型7和8按Count查找，其他类型按下标取
				if (taskType == 7 || taskType == 8) {
					for (TaskQueueUnit unit : tqArray) {
						KingdomLog.i("unit.Count:" + unit.Count);
						if (unit.Count == index) {
							return unit;
						}
					}
					return null;
				} else {
					// Other types use index as a list position, so an index past the end throws
					// IndexOutOfBoundsException instead of returning null.
					return tqArray.get(index);
				}
			}
		}
		return null;
	}

	/**
	 * 获取所有任务队列
	 * @return
	 */
	public ArrayList<TaskQueueUnit> getTaskUnitList() {
		// Builds a new list on each call. Order across types follows HashMap iteration, while
		// tasks within one type keep their insertion order.
		ArrayList<TaskQueueUnit> queueList = new ArrayList<TaskQueueUnit>(20);
		for (Iterator<ArrayList<TaskQueueUnit>> it = TaskQueueArray.values().iterator(); it.hasNext();) {
			queueList.addAll(it.next());
		}
		return queueList;
	}
	
	/**
	 * 获取某一类型的任务队列
	 * @param taskType
	 * @return
	 */
	public ArrayList<TaskQueueUnit> getTaskUnitList(int taskType) {
		ArrayList<TaskQueueUnit> queueList = null;
		if (TaskQueueArray.containsKey(taskType)) {
			// Returns the stored list itself, so changes made by the caller alter this city's
			// queue; an unknown type gives null.
			queueList = TaskQueueArray.get(taskType);
		}
		return queueList;
	}

	@Override
	public String toString() {
		return "City detail Unit :[" + CityPositionX + ":" + CityPositionY + "] " + CityTitle;
	}
}
