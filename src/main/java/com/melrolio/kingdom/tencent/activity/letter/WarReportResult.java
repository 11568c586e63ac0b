/*
 * Holds the final-result sections of a war report: a list of battle messages, one spoils entry,
 * and cure, pursuit and break results kept per side. The per-side results live in two-element
 * arrays indexed by the side value, where 0 is the attacker and 1 the defender, matching the
 * CureResult built at index 0, which marks itself attacker. Each section has an availability flag
 * that the bulk setters turn on and clear turns off; clear leaves the stored numbers as they were.
 * The nested classes are inner (non-static), so each needs an enclosing WarReportResult to be
 * created.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import com.melrolio.kingdom.log.KingdomLog;

import java.util.ArrayList;

public class WarReportResult
{
	public class BattleInfo
	{
		private String msg;
		private boolean isAttacker = false;

		public BattleInfo(int isAttacker, String msg)
		{
			setMsg(msg);
			setAttacker(isAttacker);
		}

		public void clear()
		{
		}

		public boolean isAttacker()
		{
			return isAttacker;
		}

		public void setAttacker(boolean isAttacker)
		{
			this.isAttacker = isAttacker;
		}

		/**
		 * 0 means attacker (true) and 1 defender (false). Any other value is logged and the
		 * previous value is kept, which is false for a new object.
		 */
		public void setAttacker(int isAttacker)
		{
			if (isAttacker == 0)
				this.isAttacker = true;
			else if (isAttacker == 1)
				this.isAttacker = false;
			else
				KingdomLog.e("error setting isAttacker.");
		}

		public String getMsg()
		{
			return msg;
		}

		public void setMsg(String msg)
		{
			this.msg = msg;
		}
		
		public void setMsg(String msg, int isAttacker)
		{
			this.msg = msg;
			setAttacker(isAttacker);
		}
	}

	public class DespoilResult
	{
		private int[] resouce = new int[4];
		private boolean isAvailable = false;

		public boolean isAvailable()
		{
			return isAvailable;
		}

		public void setAvailable(boolean isAvailable)
		{
			this.isAvailable = isAvailable;
		}

		public void clear()
		{
			setAvailable(false);
		}

		public int[] getResouce()
		{
			return resouce;
		}

		/**
		 * Stores the given array itself, not a copy, and does not set the availability flag. The
		 * four-argument setter then writes into that same array, so it needs at least four
		 * elements or an ArrayIndexOutOfBoundsException follows.
		 */
		public void setResouce(int[] resouce)
		{
			this.resouce = resouce;
		}

		/**
		 * For example, (10, 20, 30, 40) fills indices 0–3 and marks the result available.
		 */
		public void setResouce(int rc1, int rc2, int rc3, int rc4)
		{
			resouce[0] = rc1;
			resouce[1] = rc2;
			resouce[2] = rc3;
			resouce[3] = rc4;

			setAvailable(true);
		}

	}

	public class PursudeResult
	{
		private int percent = 0;
		private int[] troopPursude = new int[4];
		private boolean isAvailable = false;

		public boolean isAvailable()
		{
			return isAvailable;
		}

		public void setAvailable(boolean isAvailable)
		{
			this.isAvailable = isAvailable;
		}

		public void clear()
		{
			setAvailable(false);
		}

		public int getPercent()
		{
			return percent;
		}

		public void setPercent(int percent)
		{
			this.percent = percent;
		}

		public int[] getTroopPursude()
		{ 
			return troopPursude;
		}

		public void setTroopPursude(int[] troopPursude)
		{
			this.troopPursude = troopPursude;
		}

		/**
		 * Percent is stored first, then the four counts in order, and the result is marked
		 * available; the single-value setters leave the flag alone.
		 */
		public void setTroopPursude(int percent, int t1, int t2, int t3, int t4)
		{
			this.percent = percent;
			troopPursude[0] = t1;
			troopPursude[1] = t2;
			troopPursude[2] = t3;
			troopPursude[3] = t4;

			setAvailable(true);
		}
	}

	public class CureResult
	{
		private int percent = 0;
		private int[] troopCured = new int[4];
		private boolean isAvailable = false;
		private boolean isAttacker = false;

		/**
		 * The side value follows the same rule as BattleInfo: 0 is attacker, 1 defender, and
		 * anything else is logged and left false.
		 */
		public CureResult(int isAttacker)
		{
			setAttacker(isAttacker);
		}

		public boolean isAttacker()
		{
			return isAttacker;
		}

		public void setAttacker(int isAttacker)
		{
			if (isAttacker == 0)
				this.isAttacker = true;
			else if (isAttacker == 1)
				this.isAttacker = false;
			else
				KingdomLog.e("error setting isAttacker.");
		}

		public boolean isAvailable()
		{
			return isAvailable;
		}

		public void setAvailable(boolean isAvailable)
		{
			this.isAvailable = isAvailable;
		}

		public void clear()
		{
			setAvailable(false);

		}

		public int getPercent()
		{
			return percent;
		}

		public void setPercent(int percent)
		{
			this.percent = percent;
		}

		public int[] getTroopCured()
		{
			return troopCured;
		}

		public void setTroopCured(int[] troopCured)
		{
			this.troopCured = troopCured;
		}

		public void setTroopCured(int percent, int t1, int t2, int t3, int t4)
		{
			this.percent = percent;
			troopCured[0] = t1;
			troopCured[1] = t2;
			troopCured[2] = t3;
			troopCured[3] = t4;

			setAvailable(true);
		}
	}

	public class BreakCrannyResult
	{
		private int percent = 0;
		private int count = 0;
		private boolean isAvailable = false;

		public boolean isAvailable()
		{
			return isAvailable;
		}

		public void setAvailable(boolean isAvailable)
		{
			this.isAvailable = isAvailable;
		}

		public void clear()
		{
			setAvailable(false);
		}

		public int getPercent()
		{
			return percent;
		}

		public void setPercent(int percent)
		{
			this.percent = percent;
		}

		public int getCount()
		{
			return count;
		}

		public void setCount(int count)
		{
			this.count = count;
		}

		/**
		 * Only this combined setter marks the result available; setPercent and setCount alone do
		 * not.
		 */
		public void setResult(int percent, int count)
		{
			setPercent(percent);
			setCount(count);
			setAvailable(true);
		}

	}

	private final ArrayList<BattleInfo> battleInfoList = new ArrayList<BattleInfo>();

	private final DespoilResult despoilResult = new DespoilResult();

	/**
	 * Each array is filled in the constructor, one entry per side value 0 and 1, so its entries
	 * are never null.
	 */
	private final CureResult[] cureResult = new CureResult[2];

	private final PursudeResult[] pursudeResult = new PursudeResult[2];

	private final BreakCrannyResult[] breakCrannyResult = new BreakCrannyResult[2];

	public WarReportResult()
	{
		for (int i = 0; i < 2; i++)
		{
			cureResult[i] = new CureResult(i);
			pursudeResult[i] = new PursudeResult();
			breakCrannyResult[i] = new BreakCrannyResult();
		}
	}

	/**
	 * Empties the message list and turns every availability flag off, but percentages, counts and
	 * the per-side arrays keep their old values until set again.
	 */
	public void clear()
	{
		battleInfoList.clear();
		despoilResult.clear();
		for (int i = 0; i < 2; i++)
		{
			cureResult[i].clear();
			pursudeResult[i].clear();
			breakCrannyResult[i].clear();
		}
	}

	public ArrayList<BattleInfo> getBattleInfoList()
	{
		return battleInfoList;
	}

	public DespoilResult getDespoilResult()
	{
		return despoilResult;
	}

	/**
	 * Any side value other than 0 or 1 throws IllegalArgumentException; the two getters below
	 * apply the same check.
	 */
	public CureResult getCureResult(int isAttacker) throws IllegalArgumentException
	{
		if (isAttacker < 0 || isAttacker >= 2)
			throw new IllegalArgumentException("params not correct,isAttacker:"+isAttacker);

		return cureResult[isAttacker];
	}
	public PursudeResult getPursudeResult(int isAttacker) throws IllegalArgumentException
	{
		if (isAttacker < 0 || isAttacker >= 2)
			throw new IllegalArgumentException("params not correct,isAttacker:"+isAttacker);

		return pursudeResult[isAttacker];
	}
	public BreakCrannyResult getBreakCrannyResult(int isAttacker) throws IllegalArgumentException
	{
		if (isAttacker < 0|| isAttacker >= 2)
			throw new IllegalArgumentException("params not correct,isAttacker:"+isAttacker);

		return breakCrannyResult[isAttacker];
	}
}
