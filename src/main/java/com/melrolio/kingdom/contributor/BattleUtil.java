/*
 * Fetches battle state from the game server and writes it into one shared BattleUnit.
 * loadBattleInfo and fightCommand each send a numbered request with the auth key, the current
 * city's coordinates and the fight id. They then pass the reply tokens to the single
 * parseBattleInfo handler, which fills mBattleUnit under its lock and points the returned feedback
 * at it. Every feedback therefore refers to the same object, and each later parse overwrites what
 * earlier callers see.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.BattleFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.BattleUnit;

import java.util.Iterator;

public class BattleUtil implements PhpConstants
{
	/**
	 * A round at or above this marks the battle as over: nothing after the round is read, and the
	 * feedback gets the battle_end text instead.
	 */
	public static final int MAX_ROUND=100;
	/**
	 * One instance is reused by every request. The parser locks on it while writing, so readers
	 * holding the same lock never see a half-written state.
	 */
	private static BattleUnit mBattleUnit=new BattleUnit();
	
	public static BattleUnit getBattleUnit()
	{
		return mBattleUnit;
	}

	/**
	 * Tokens are read in a fixed order: round, field distance, start time, troop blocks, traps,
	 * turrets, then an optional commander flag. For attack type 2 with one trap, no turrets and no
	 * alliance war, that is 3 + 40 + 1 + 3 + 1 = 48 tokens. A short reply makes next() throw
	 * NoSuchElementException, and a non-numeric token makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private static IParseHandler<BattleFeedback> parseBattleInfo= new IParseHandler<BattleFeedback>() {

		@Override
		public void parse(Iterator<String> itors, BattleFeedback feedback,
				Object... params) throws RuntimeException 
		{
			// params[0] is the attack type and params[1], when present, the alliance war flag;
			// both go through String.valueOf, so any boxed number works.
			if (params.length<1)
				throw new RuntimeException("You should sepecific the attack type.");
			int attackType=Utility.intWrapper(String.valueOf(params[0]), -1);
			// the alliance war flag is optional
			int isAllianceWar=params.length>1?Utility.intWrapper(String.valueOf(params[1]), 0):0;
			synchronized (mBattleUnit)
			{
				// Round is stored before the check, so for an ended battle the unit holds the new
				// round while every other field keeps the previous values.
				mBattleUnit.Round=Integer.valueOf(itors.next());
				if (mBattleUnit.Round<MAX_ROUND)
				{
					mBattleUnit.BattleFieldDistance=Integer.valueOf(itors.next());
					mBattleUnit.StartTime=Long.valueOf(itors.next());
					mBattleUnit.HaveSentrequest=0;
					mBattleUnit.AttackType = attackType;
					// Type 2 sends the player's four troops first, five tokens each, while type 4
					// sends the opponent's block first. Any other type reads no troop tokens and
					// leaves the troop arrays as they were.
					if (mBattleUnit.AttackType == 2) 
					{
						for (int i=0;i<4;i++)
						{
							mBattleUnit.MyTroopCount[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopDirection[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopTarget[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopDistance[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopPosition[i] = Integer.valueOf(itors.next());
						}
						for (int i=0;i<4;i++)
						{
							mBattleUnit.YourTroopCount[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopDirection[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopTarget[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopDistance[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopPosition[i] = Integer.valueOf(itors.next());
						}
						
					} else if (mBattleUnit.AttackType==4)
					{
						for (int i=0;i<4;i++) {
							mBattleUnit.YourTroopCount[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopDirection[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopTarget[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopDistance[i] = Integer.valueOf(itors.next());
							mBattleUnit.YourTroopPosition[i] = Integer.valueOf(itors.next());
						}
						for (int i=0;i<4;i++) {
							mBattleUnit.MyTroopCount[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopDirection[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopTarget[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopDistance[i] = Integer.valueOf(itors.next());
							mBattleUnit.MyTroopPosition[i] = Integer.valueOf(itors.next());
						}
					}
					// Each trap takes three tokens (x, y, level). The count comes from the reply,
					// so it has to fit the lengths of the trap arrays.
					mBattleUnit.TrapCount = Integer.valueOf(itors.next());
					KingdomLog.i("trap counts:"+mBattleUnit.TrapCount);
					for (int i=0;i<mBattleUnit.TrapCount;i++)
					{
						mBattleUnit.TrapX[i] = Integer.valueOf(itors.next());
						mBattleUnit.TrapY[i] = Integer.valueOf(itors.next());
						mBattleUnit.TrapLevel[i] = Integer.valueOf(itors.next());
					}
					
					mBattleUnit.TurretCount = Integer.valueOf(itors.next());
					KingdomLog.i("turrets counts:"+mBattleUnit.TurretCount);
					for (int i=0;i<mBattleUnit.TurretCount;i++)
					{
						mBattleUnit.TurretX[i] = Integer.valueOf(itors.next());
						mBattleUnit.TurretY[i] = Integer.valueOf(itors.next());
						mBattleUnit.TurretLevel[i] = Integer.valueOf(itors.next());
					}
					
					// Only an alliance war reply carries a commander token, and nonzero means
					// commander; otherwise isCommander is set to true.
					if (isAllianceWar>0)
					{
						int isCommander=Utility.intWrapper(itors.next(), 0);
						if (isCommander==0)
							mBattleUnit.isCommander=false;
						else
							mBattleUnit.isCommander=true;
					}
					else
						mBattleUnit.isCommander=true;
				}
				else
				{
					feedback.mErrorFeedback=Kingdom.app.getString(R.string.battle_end);
				}
				feedback.mBattle=mBattleUnit;
			}
		}
		
		@Override
		public void handleErrors(Iterator<String> itors,
				BattleFeedback feedback, Object... params)
				throws RuntimeException {
			// Sets the generic error text chosen by the feedback's mAction_confirm value and
			// leaves the shared unit untouched.
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};
	/**
	 * Request 210. Both the attack type and the alliance flag reach the parser, so the commander
	 * token is read when isAllianceWar is positive.
	 */
	public static BattleFeedback loadBattleInfo(String fightId,int attackType,int isAllianceWar)
	{
		String sendData = ContributeUtil.buildSendData(210, 
				LoginUtil.getAuthKey(), 
				KingdomUtil.getCurrentCity().CityPositionX,
				KingdomUtil.getCurrentCity().CityPositionY,
				fightId,isAllianceWar);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		BattleFeedback mFeedback = new BattleFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseBattleInfo,attackType,isAllianceWar);
		return mFeedback;
	}
	/**
	 * Request 211 also sends the round, troop type and two command choices. Only attackType
	 * reaches the parser, so it reads no commander token and sets isCommander to true.
	 */
	public static BattleFeedback fightCommand(String fightId, int attackType, int round,int troopType,int currentCommandChoice1,int currentCommandChoice2,int isAllianceWar)
	{
		String sendData = ContributeUtil.buildSendData(211, 
				LoginUtil.getAuthKey(), 
				KingdomUtil.getCurrentCity().CityPositionX,
				KingdomUtil.getCurrentCity().CityPositionY,
				fightId,round,troopType,currentCommandChoice1,currentCommandChoice2,isAllianceWar);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		BattleFeedback mFeedback = new BattleFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseBattleInfo,attackType);
		return mFeedback;
	}
}
