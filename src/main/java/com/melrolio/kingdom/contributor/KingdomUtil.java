/*
 * Holds the game's shared state in static fields and fills it from server replies: one kingdom
 * object, a rank object, the index of the current city and the offset between local and server
 * clocks. Each load method builds a request from a numeric action code, the login auth key and any
 * arguments, submits it, and hands the returned token iterator to a parse handler. The handler
 * reads tokens strictly in order and writes them into the shared kingdom or into the current city.
 * City and task-queue parsing write through getCurrentCity(), so the kingdom info must have filled
 * the city list and the current index must point at a real city first. reload() turns bit flags
 * into background tasks that perform these loads.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.GetCityInfoTask;
import com.melrolio.kingdom.ansytasks.GetCityTaskQueueTask;
import com.melrolio.kingdom.ansytasks.GetKingdomInfoTask;
import com.melrolio.kingdom.ansytasks.hero.GetHeroInfoTask;
import com.melrolio.kingdom.contributor.contributor.feedback.ActionsListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.CityInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GeneralInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.SignalFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.ReloadFlagConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.AllianceWarUnit;
import com.melrolio.kingdom.unit.CityUnit;
import com.melrolio.kingdom.unit.FightQueueUnit;
import com.melrolio.kingdom.unit.FortifiedUnit;
import com.melrolio.kingdom.unit.KingdomUnit;
import com.melrolio.kingdom.unit.MyRankUnit;
import com.melrolio.kingdom.unit.OasisUnit;
import com.melrolio.kingdom.unit.StructureType;
import com.melrolio.kingdom.unit.StructureUnit;
import com.melrolio.kingdom.unit.TaskQueueUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the two constant interfaces only to inherit their constants into this class's scope;
 * every member is static and no instance state exists.
 */
public class KingdomUtil implements PhpConstants, ReloadFlagConstants {
	private static final String TAG = "KingdomUtil";
	public static boolean isLoadingKingdomInfo = false;
	public static boolean isLoadingCityInfo = false;
	public static boolean isLoadingTaskInfo = false;
	public static int GeneralCityX = -1;
	public static int GeneralCityY = -1;
	/**
	 * mServerTime holds the last server time in milliseconds, and mLocalTimeGap holds local minus
	 * server milliseconds, which getSystemTime subtracts from the local clock.
	 */
	private static long mServerTime, mLocalTimeGap;
	/**
	 * Set from the first token of the kingdom info reply and parsed on demand by
	 * getCurrentServerVerion.
	 */
	public static String mServerAppVersion;
	/**
	 * A single final instance that every parser mutates in place, so any reference to it or to its
	 * cities held elsewhere sees each reload without being refreshed.
	 */
	private static final KingdomUnit mKingdom = new KingdomUnit();
	private static final MyRankUnit myRank = new MyRankUnit();
	/**
	 * Index into the kingdom's city list. Index 0 is the one getGeneralCity returns, and the city,
	 * task-queue and signal requests all use the city at this index.
	 */
	private static int mCurrentCityIndex = 0;
	/**
	 * Stamped with local milliseconds at the end of each city info parse, giving the moment the
	 * current city's totals were last refreshed.
	 */
	public static long UpdateTime = -1; // update time for money and resource display
	public static boolean isAutoOpenFaceBook = true;
	public static boolean hasInitGeneralCity = false;
	public static boolean isAutoOpenBuzz = false;
	public static boolean isAutoOpenTwitter = false;
	public static boolean isAutoOpenServerPushService = true;
	public static String publicWebSitesOkString = null;
	/**
	 * Indexed by the Government building level read in parseCityInfo; its 21 entries cover levels
	 * 0 through 20, so level 10 gives 0.28.
	 */
	public static float[] ReduceTime = { 0, 0, 0.04f, 0.07f, 0.10f, 0.14f, 0.17f, 0.20f, 0.23f, 0.25f, 0.28f, 0.31f, 0.33f, 0.36f, 0.38f, 0.40f, 0.42f, 0.44f, 0.46f, 0.48f, 0.55f }; // 建造时间减 免百分率
	/**
	 * Holds the level 0 entry until the first city info parse replaces it with the value for the
	 * real Government level.
	 */
	public static float reduceRatio = ReduceTime[0]; // 初始话

	/**
	 * Does no bounds check; if getCity rejects the index, getCurrentCity later returns null, and
	 * any load that needs a current city then fails.
	 */
	public static synchronized void setCurrentCity(int currentCityIndex) {
		mCurrentCityIndex = currentCityIndex;
	}

	/**
	 * Returns null when the kingdom or its city list is missing, or when getCity throws
	 * IllegalArgumentException for the stored index; that exception is only logged.
	 */
	public static CityUnit getCurrentCity() {
		CityUnit city = null;
		if (getKingdom() != null && getKingdom().getCityList() != null) {
			try {
				city = getKingdom().getCity(mCurrentCityIndex);
			} catch (IllegalArgumentException e) {
				KingdomLog.i(e.toString());
				city = null;
			}
		}
		return city;
	}

	/**
	 * Takes the city at index 0 directly, with none of the null and index guards that
	 * getCurrentCity applies.
	 */
	public static CityUnit getGeneralCity() {
		return getKingdom().getCity(0);
	}

	/**
	 * Parses the general kingdom reply in a fixed order: version, name, money, gold, server time,
	 * titles, then counted blocks of cities, oases and fortifications, then VIP, member state and
	 * refuse-war time. Each section is guarded by hasNext, so a shorter reply simply stops early,
	 * but tokens inside a counted block are read without checks.
	 */
	private static IParseHandler<GeneralInfoFeedback> parseKingdomInfo = new IParseHandler<GeneralInfoFeedback>() {
		@Override
		public void parse(Iterator<String> itors, GeneralInfoFeedback feedback, Object... params) throws RuntimeException {
			if (itors.hasNext()) { // Version
				mServerAppVersion = itors.next();
			}
			if (itors.hasNext()) { // KingdomName
				getKingdom().KingdomName = itors.next();
			}
			if (itors.hasNext()) { // TotalMoney
				// Money arrives as a decimal string and is truncated rather than rounded, so
				// "1234.7" is stored as 1234.
				getKingdom().TotalMoney = Double.valueOf(itors.next()).intValue();
			}
			if (itors.hasNext()) { // TotalGoldCoin
				getKingdom().TotalGoldCoin = Integer.valueOf(itors.next());
			}
			if (itors.hasNext()) { // ServerTime
				// The server sends seconds, and the clock offset is kept in milliseconds; a value
				// of 1500 therefore becomes 1,500,000 ms.
				feedback.mServerTime = Long.valueOf(itors.next());
				KingdomUtil.setSystemTime(feedback.mServerTime * 1000);
			}
			if (itors.hasNext()) { // UnionTitle
				getKingdom().UnionTitle = itors.next();
			}
			if (itors.hasNext()) { // UnionTitle waiting for admin approval
				String unprovedUnionTitle = itors.next();
				// Either "#" or null means no title is awaiting approval; both are stored as the
				// empty string so later reads never see the marker.
				if (!"#".equals(unprovedUnionTitle) && unprovedUnionTitle != null) {
					KingdomUtil.getKingdom().mUnprovedUnionTitle = unprovedUnionTitle;
				} else {
					KingdomUtil.getKingdom().mUnprovedUnionTitle = "";
				}
			}
			if (itors.hasNext()) { // City Unit
				// The count is followed by exactly 13 tokens per city, read in the order assigned
				// below.
				getKingdom().mTotalCityNum = Integer.valueOf(itors.next());
				CityUnit newcity;
				for (int i = 0; i < getKingdom().mTotalCityNum; i++) {
					// Existing entries are updated in place so held references stay valid; if the
					// count shrinks, entries beyond it are left in the list untouched.
					try { // reuse the existing city or append a new one
						newcity = getKingdom().getCity(i);
					} catch (IllegalArgumentException e) {
						newcity = new CityUnit();
						// Only the append is done under the list's lock; the field writes below
						// lock the unit itself so readers never see a half-filled city.
						synchronized (getKingdom().getCityList()) {
							getKingdom().getCityList().add(newcity);
						}
					}
					synchronized (newcity) {
						newcity.CityPositionX = Integer.valueOf(itors.next());
						newcity.CityPositionY = Integer.valueOf(itors.next());
						newcity.Loyalty = Integer.valueOf(itors.next()); // Loyalty
						newcity.CityTitle = itors.next(); // CityTitle
						newcity.TotalPerson = Integer.valueOf(itors.next()); // TotalPerson
						newcity.TotalWood = Integer.valueOf(itors.next()); // TotalWood
						newcity.TotalStone = Integer.valueOf(itors.next()); // TotalStone
						newcity.TotalIron = Integer.valueOf(itors.next()); // TotalIron
						newcity.TotalFood = Integer.valueOf(itors.next()); // TotalFood
						newcity.TotalInfantry = Integer.valueOf(itors.next()); // TotalInfantry
						newcity.TotalCavalry = Integer.valueOf(itors.next()); // TotalCavalry
						newcity.TotalArcher = Integer.valueOf(itors.next()); // TotalArcher
						newcity.TotalSiegeEngine = Integer.valueOf(itors.next()); // TotalSiegeEngine
					}
				}
			}
			// Each oasis takes ten tokens: position, type, level, output, four troop counts and
			// the owning city string.
			if (itors.hasNext()) { // Oasis Unit
				getKingdom().mTotalOasisNum = Integer.valueOf(itors.next());
				OasisUnit newOasis;
				for (int i = 0; i < getKingdom().mTotalOasisNum; i++) {
					try { // reuse the existing oasis or append a new one
						newOasis = getKingdom().getOasis(i);
					} catch (IllegalArgumentException e) {
						newOasis = new OasisUnit();
						synchronized (getKingdom().getOasisList()) {
							getKingdom().getOasisList().add(newOasis);
						}
					}
					synchronized (newOasis) {
						newOasis.CityPositionX = Integer.valueOf(itors.next());
						newOasis.CityPositionY = Integer.valueOf(itors.next());
						newOasis.Type = Integer.valueOf(itors.next());
						newOasis.Level = Integer.valueOf(itors.next());
						newOasis.Output = Integer.valueOf(itors.next());
						for (int j = 0; j < 4; j++) {
							newOasis.TotalTroop[j] = Integer.valueOf(itors.next());
						}
						newOasis.OwnCity = itors.next();
					}
				}
			}
			if (itors.hasNext()) { // fortify Unit
				getKingdom().mTotalFortifiedNum = Integer.valueOf(itors.next());

				FortifiedUnit newFortified;
				// Cleared before the loop because it is rebuilt as a sum; two fortifications with
				// outputs 30 and 45 give 75.
				getKingdom().MoneyProductionPerHour = 0;
				for (int i = 0; i < getKingdom().mTotalFortifiedNum; i++) {
					try {
						newFortified = getKingdom().getFortify(i);
					} catch (IllegalArgumentException e) {
						newFortified = new FortifiedUnit();
						synchronized (getKingdom().getFortifyList()) {
							getKingdom().getFortifyList().add(newFortified);
						}
					}
					synchronized (newFortified) {
						newFortified.CityPositionX = Integer.valueOf(itors.next());
						newFortified.CityPositionY = Integer.valueOf(itors.next());
						newFortified.Loyalty = Integer.valueOf(itors.next());
						newFortified.Level = Integer.valueOf(itors.next());
						newFortified.Output = Integer.valueOf(itors.next());
						getKingdom().MoneyProductionPerHour += newFortified.Output;
						for (int j = 0; j < 4; j++) {
							newFortified.TotalTroop[j] = Integer.valueOf(itors.next());
						}
					}
				}
			}
			if (itors.hasNext()) { // Vip information
				KingdomUtil.getKingdom().VipEndTime = Long.valueOf(itors.next()); // VipEndTime
			}
			if (itors.hasNext()) { // member state
				getKingdom().MemberState = Integer.valueOf(itors.next());
				KingdomLog.i("KingdomUtil.getKingdom().MemberState:" + KingdomUtil.getKingdom().MemberState);
				// Any nonzero state marks the kingdom as VIP, and states 2, 4 and 5 also set one
				// role flag each. State 4, for example, yields isVIP 1 plus isExpert. None of
				// these flags is cleared here when the state changes.
				if (getKingdom().MemberState != 0) {
					getKingdom().isVIP = 1;
				}
				if (getKingdom().MemberState == 2) {
					getKingdom().isAdmin = true;
				} else if (getKingdom().MemberState == 3) {
					// state 3 sets no flag
				} else if (getKingdom().MemberState == 4) {
					getKingdom().isExpert = true;
				} else if (getKingdom().MemberState == 5) {
					getKingdom().isSupport = true;
				}
			}
			if (itors.hasNext()) { // refuse war end time
				getKingdom().RefuseWarEndTime = Long.valueOf(itors.next());
			}

			// Copies the fresh totals into the display fields of the current city, so the shown
			// amounts restart from the server's values.
			getCurrentCity().DisplayTotalWood = getCurrentCity().TotalWood;
			getCurrentCity().DisplayTotalFood = getCurrentCity().TotalFood;
			getCurrentCity().DisplayTotalIron = getCurrentCity().TotalIron;
			getCurrentCity().DisplayTotalStone = getCurrentCity().TotalStone;
			getCurrentCity().DisplayTotalPerson = getCurrentCity().TotalPerson;

		}

		@Override
		public void handleErrors(Iterator<String> itors, GeneralInfoFeedback feedback, Object... params) throws RuntimeException {
			// Ignores the remaining tokens and reports the generic unknown-error text for the
			// action that was confirmed.
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	/**
	 * Parses the city detail reply into the current city, whatever coordinates were requested. No
	 * hasNext checks are made, so a reply shorter than the fixed layout ends the parse with the
	 * iterator's NoSuchElementException. Structures fill slots 1 to 5 and then four slots each at
	 * 11, 21, 31 and 41.
	 */
	private static IParseHandler<CityInfoFeedback> parseCityInfo = new IParseHandler<CityInfoFeedback>() {
		@Override
		synchronized public void parse(Iterator<String> itors, CityInfoFeedback feedback, Object... params) throws RuntimeException {
			StructureUnit su;
			// Barback
			su = getCurrentCity().getStructure(5);
			su.Type = StructureType.Barback;
			su.Title = "Barback";
			su.CurrentLevel = Integer.valueOf(itors.next());
			su.NeedTime = Long.valueOf(itors.next());
			su.NeedResource[4] = Integer.valueOf(itors.next());
			su.NeedResource[0] = Integer.valueOf(itors.next());
			su.NeedResource[1] = Integer.valueOf(itors.next());
			su.NeedResource[2] = Integer.valueOf(itors.next());
			su.NeedResource[3] = Integer.valueOf(itors.next());

			getCurrentCity().TotalInfantry = Integer.valueOf(itors.next()); // Infantry
			getCurrentCity().TotalCavalry = Integer.valueOf(itors.next());// Cavalry
			getCurrentCity().TotalArcher = Integer.valueOf(itors.next()); // Archer
			getCurrentCity().TotalSiegeEngine = Integer.valueOf(itors.next()); // Siege engine

			// Goverment
			su = getCurrentCity().getStructure(1);
			su.Type = StructureType.Government;
			su.Title = "Goverment";
			su.CurrentLevel = Integer.valueOf(itors.next());
			// The reduction ratio follows the Government level just read; level 5 gives 0.14.
			reduceRatio = ReduceTime[su.CurrentLevel]; // 减免ratio

			getCurrentCity().GetTimeTotalPerson = Integer.valueOf(itors.next()).intValue(); // GetTimeTotalPerson
			getCurrentCity().PersonGenerateTime = Integer.valueOf(itors.next()); // PersonGenerateTime
			su.CurrentLevelPersonGenerateQuantity = Integer.valueOf(itors.next());
			getCurrentCity().PersonProductionPerHour = su.CurrentLevelPersonGenerateQuantity; // 每小时 人口
			su.NextLevelPersonGenerateQuantity = Integer.valueOf(itors.next());
			getCurrentCity().CurrentLevelPersonMaxQuantity = Integer.valueOf(itors.next());// CurrentLevelPersonMaxQuantity

			// Next level(include: NeedTime | MoneyRequired | WoodRequired
			// |StoneRequired |IronRequired| FoodRequired )
			su.NeedTime = Long.valueOf(itors.next());
			su.NeedResource[4] = Integer.valueOf(itors.next());
			su.NeedResource[0] = Integer.valueOf(itors.next());
			su.NeedResource[1] = Integer.valueOf(itors.next());
			su.NeedResource[2] = Integer.valueOf(itors.next());
			su.NeedResource[3] = Integer.valueOf(itors.next());

			// Storage
			su = getCurrentCity().getStructure(2);
			su.Type = StructureType.Storage;
			su.Title = "Storage";
			su.CurrentLevel = Integer.valueOf(itors.next());
			su.CurrentLevelCapacity = Integer.valueOf(itors.next());
			su.NextLevelCapacity = Integer.valueOf(itors.next());
			su.NeedTime = Long.valueOf(itors.next());
			su.NeedResource[4] = Integer.valueOf(itors.next());
			su.NeedResource[0] = Integer.valueOf(itors.next());
			su.NeedResource[1] = Integer.valueOf(itors.next());
			su.NeedResource[2] = Integer.valueOf(itors.next());
			su.NeedResource[3] = Integer.valueOf(itors.next());
			// The city's capacity is taken from the Storage level's current capacity only.
			getCurrentCity().TotalCapacity = su.CurrentLevelCapacity;

			// ReserveStructure
			su = getCurrentCity().getStructure(3);
			su.Type = StructureType.ReserveStructure;
			su.Title = "Storage";
			su.CurrentLevel = Integer.valueOf(itors.next());
			su.CurrentLevelCapacity = Integer.valueOf(itors.next());
			su.NextLevelCapacity = Integer.valueOf(itors.next());
			su.NeedTime = Long.valueOf(itors.next());
			su.NeedResource[4] = Integer.valueOf(itors.next());
			su.NeedResource[0] = Integer.valueOf(itors.next());
			su.NeedResource[1] = Integer.valueOf(itors.next());
			su.NeedResource[2] = Integer.valueOf(itors.next());
			su.NeedResource[3] = Integer.valueOf(itors.next());

			// Market
			su = getCurrentCity().getStructure(4);
			su.Type = StructureType.Market;
			su.Title = "Market";
			su.CurrentLevel = Integer.valueOf(itors.next());
			su.CurrentLevelCapacity = Integer.valueOf(itors.next());
			su.NextLevelCapacity = Integer.valueOf(itors.next());
			su.NeedTime = Long.valueOf(itors.next());
			su.NeedResource[4] = Integer.valueOf(itors.next());
			su.NeedResource[0] = Integer.valueOf(itors.next());
			su.NeedResource[1] = Integer.valueOf(itors.next());
			su.NeedResource[2] = Integer.valueOf(itors.next());
			su.NeedResource[3] = Integer.valueOf(itors.next());

			// Technology
			su = new StructureUnit();
			su.Type = StructureType.Technology;
			su.Title = "Technology";

			// Woodcutter
			getCurrentCity().GetTimeTotalWood = Integer.valueOf(itors.next()).intValue(); // GetTimeTotalWood
			getCurrentCity().WoodProductionTime = Integer.valueOf(itors.next()); // WoodProductionTime
			getCurrentCity().WoodProductionPerHour = Integer.valueOf(itors.next()); // WoodProductionPerHour
			// Four woodcutter slots, 11 to 14, titled with the localised wood name and a number
			// from 1 to 4; the stone, iron and food loops follow the same pattern at 21, 31 and
			// 41.
			for (int i = 0; i < 4; i++) {
				su = getCurrentCity().getStructure(11 + i);
				su.Type = StructureType.WoodFactory;
				su.Title = Kingdom.app.getString(R.string.resource_wood) + " " + (i + 1);
				su.CurrentLevel = Integer.valueOf(itors.next());

				// Both branches consume eight tokens after the level; at level 20 only the third,
				// the current output, is kept. This keeps every later field aligned with the
				// reply.
				if (su.CurrentLevel < 20) {
					su.NeedTime = Long.valueOf(itors.next());
					su.NeedResource[4] = Integer.valueOf(itors.next());
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					su.NextLevelOutput = Integer.valueOf(itors.next());
					su.NeedResource[0] = Integer.valueOf(itors.next());
					su.NeedResource[1] = Integer.valueOf(itors.next());
					su.NeedResource[2] = Integer.valueOf(itors.next());
					su.NeedResource[3] = Integer.valueOf(itors.next());
				} else {
					// at max level only the current output is read, the rest is skipped
					itors.next();
					itors.next();
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					itors.next();
					itors.next();
					itors.next();
					itors.next();
					itors.next();
				}
			}
			// StoneProduction
			getCurrentCity().GetTimeTotalStone = Integer.valueOf(itors.next()).intValue();// GetTimeTotalStone
			getCurrentCity().StoneProductionTime = Integer.valueOf(itors.next());// StoneProductionTime
			getCurrentCity().StoneProductionPerHour = Integer.valueOf(itors.next());// StoneProductionPerHour
			for (int i = 0; i < 4; i++) {
				su = getCurrentCity().getStructure(21 + i);
				su.Type = StructureType.StoneFactory;
				su.Title = Kingdom.app.getString(R.string.resource_stone) + " " + (i + 1);
				su.CurrentLevel = Integer.valueOf(itors.next());

				if (su.CurrentLevel < 20) {
					su.NeedTime = Long.valueOf(itors.next());
					su.NeedResource[4] = Integer.valueOf(itors.next());
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					su.NextLevelOutput = Integer.valueOf(itors.next());
					su.NeedResource[0] = Integer.valueOf(itors.next());
					su.NeedResource[1] = Integer.valueOf(itors.next());
					su.NeedResource[2] = Integer.valueOf(itors.next());
					su.NeedResource[3] = Integer.valueOf(itors.next());
				} else {
					// at max level only the current output is read, the rest is skipped
					itors.next();
					itors.next();
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					itors.next();
					itors.next();
					itors.next();
					itors.next();
					itors.next();
				}
			}

			// IronProduction
			getCurrentCity().GetTimeTotalIron = Integer.valueOf(itors.next()).intValue();// GetTimeTotalIron
			getCurrentCity().IronProductionTime = Integer.valueOf(itors.next());// IronProductionTime
			getCurrentCity().IronProductionPerHour = Integer.valueOf(itors.next());// IronProductionPerHour

			for (int i = 0; i < 4; i++) {
				su = getCurrentCity().getStructure(31 + i);
				su.Type = StructureType.IronFactory;
				su.Title = Kingdom.app.getString(R.string.main_scence_construction_name_iron_mine) + " " + (i + 1);
				su.CurrentLevel = Integer.valueOf(itors.next());

				if (su.CurrentLevel < 20) {
					su.NeedTime = Long.valueOf(itors.next());
					su.NeedResource[4] = Integer.valueOf(itors.next());
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					su.NextLevelOutput = Integer.valueOf(itors.next());
					su.NeedResource[0] = Integer.valueOf(itors.next());
					su.NeedResource[1] = Integer.valueOf(itors.next());
					su.NeedResource[2] = Integer.valueOf(itors.next());
					su.NeedResource[3] = Integer.valueOf(itors.next());
				} else {
					// at max level only the current output is read, the rest is skipped
					itors.next();
					itors.next();
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					itors.next();
					itors.next();
					itors.next();
					itors.next();
					itors.next();
				}

			}
			// FoodProduction
			getCurrentCity().GetTimeTotalFood = Integer.valueOf(itors.next()).intValue();// GetTimeTotalFood
			getCurrentCity().FoodProductionTime = Integer.valueOf(itors.next());// FoodProductionTime
			getCurrentCity().FoodProductionPerHour = Integer.valueOf(itors.next()); // FoodProductionPerHour
			for (int i = 0; i < 4; i++) {
				su = getCurrentCity().getStructure(41 + i);
				su.Type = StructureType.FoodFactory;
				su.Title = Kingdom.app.getString(R.string.resource_food) + " " + (i + 1);
				su.CurrentLevel = Integer.valueOf(itors.next());

				if (su.CurrentLevel < 20) {
					su.NeedTime = Long.valueOf(itors.next());
					su.NeedResource[4] = Integer.valueOf(itors.next());
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					su.NextLevelOutput = Integer.valueOf(itors.next());
					su.NeedResource[0] = Integer.valueOf(itors.next());
					su.NeedResource[1] = Integer.valueOf(itors.next());
					su.NeedResource[2] = Integer.valueOf(itors.next());
					su.NeedResource[3] = Integer.valueOf(itors.next());
				} else {
					// at max level only the current output is read, the rest is skipped
					itors.next();
					itors.next();
					su.CurrentLevelOutput = Integer.valueOf(itors.next());
					itors.next();
					itors.next();
					itors.next();
					itors.next();
					itors.next();
				}
			}
			// Reads four production end times and zeroes the matching display times so they are
			// recomputed from the new values.
			for (int i = 0; i < 4; i++) {
				getCurrentCity().ProduceEndTime[i] = Long.valueOf(itors.next());
				getCurrentCity().ProduceEndDisplayTime[i] = 0;
			}
			UpdateTime = System.currentTimeMillis();
		}

		@Override
		public void handleErrors(Iterator<String> itors, CityInfoFeedback feedback, Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	/**
	 * Returns null rather than throwing when no current city exists.
	 */
	public static ArrayList<TaskQueueUnit> getCurrentCityTaskQueues() {
		return (getCurrentCity() != null ? getCurrentCity().getTaskUnitList() : null);
	}

	/**
	 * Rebuilds the current city's task queue. It reads a task count followed by five tokens per
	 * task (type, start, end, count and id), stores each task by its type, and then applies
	 * optional detail types matched by task id.
	 */
	private static IParseHandler<Feedback> parseCityTaskQueue = new IParseHandler<Feedback>() {
		@Override
		synchronized public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
			getCurrentCity().resetTaskList();
			int totalTask = Integer.valueOf(itors.next());
			int TaskType;
			long StartTime, EndTime;
			int Count;
			String TaskId;
			TaskQueueUnit tq;
			for (int i = 0; i < totalTask; i++) {
				int SendUpdateRequest = 0;
				TaskType = Integer.valueOf(itors.next());
				StartTime = Long.valueOf(itors.next());
				EndTime = Long.valueOf(itors.next());
				Count = Integer.valueOf(itors.next());
				TaskId = itors.next();
				tq = new TaskQueueUnit(SendUpdateRequest, TaskType, StartTime, EndTime, Count, TaskId);
				getCurrentCity().setTaskUnit(TaskType, tq);
			}
			// A missing or unparsable detail count falls back to 0, which skips the detail
			// section.
			int detailCount = Utility.intWrapper(itors.next(), 0);
			for (int i = 0; i < detailCount; i++) {
				String actionID = itors.next();
				boolean isFound = false;
				// Only the first task whose id matches receives the detail type.
				for (TaskQueueUnit u : getCurrentCity().getTaskUnitList()) {
					if (u.TaskID.equals(actionID)) {
						u.DetailType = Utility.intWrapper(itors.next(), 0);
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					// The detail token is still consumed when no task matches, so the next pair
					// stays aligned.
					itors.next();
				}
			}
			// add a waiting task for every alliance war troop in the fight queue
			ActionsListFeedback actionsListFeedback = ActionUtil.requestActionsList();
			ArrayList<FightQueueUnit> fightQueueUnitList = actionsListFeedback.mFightQueue;
			for (FightQueueUnit fightQueueUnit : fightQueueUnitList) {
				AllianceWarUnit allianceWarUnit = fightQueueUnit.getAllianceWarUnit();
				if (allianceWarUnit != null) {
					tq = new TaskQueueUnit(0, 160, KingdomUtil.getSystemTime() / 1000, allianceWarUnit.getStartTime() / 1000, 1, "");
					KingdomUtil.getCurrentCity().setTaskUnit(160, tq);
				}
			}
			// Runs only after the queue has been rebuilt, so the tech and fortify upgrade states
			// are recomputed against the new tasks.
			TechUtil.resetTechUpgradeStatus();
			MilitaryUtil.resetFortifyUpgradeStatus();
		}
		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
			feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
		}
	};

	/**
	 * Action 202 carries only the auth key. The returned feedback holds the parsed server time and
	 * any error text, while the data itself lands in the shared kingdom.
	 */
	public static GeneralInfoFeedback loadKingdomInfo() throws RuntimeException {
		String sendData = ContributeUtil.buildSendData(202, LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		GeneralInfoFeedback mFeedback = new GeneralInfoFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseKingdomInfo);
		return mFeedback;
	}

	/**
	 * Returns null without any request when city is null.
	 */
	public static CityInfoFeedback loadCurrentCityInformation(CityUnit city) throws RuntimeException {
		CityInfoFeedback mCityInfoFeedback = null;
		if (city != null) {
			mCityInfoFeedback = loadCurrentCityInformation(city.CityPositionX, city.CityPositionY);
		}
		return mCityInfoFeedback;
	}

	/**
	 * The check runs before the request is sent, because the parser writes into getCurrentCity();
	 * x and y should therefore be the current city's coordinates, or another city's data will
	 * overwrite it.
	 */
	public static CityInfoFeedback loadCurrentCityInformation(int x, int y) throws RuntimeException {
		if (getCurrentCity() == null) {
			throw new RuntimeException("Current city unit has not been initiate.");
		}

		String sendData = ContributeUtil.buildSendData(203, LoginUtil.getAuthKey(), x, y);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		CityInfoFeedback mFeedback = new CityInfoFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseCityInfo);
		return mFeedback;
	}

	/**
	 * Action 248 is sent with the current city's coordinates, and the parse replaces that city's
	 * whole task list.
	 */
	public static Feedback loadCurrentCityTaskQueueFeedback() throws RuntimeException {
		String sendData = ContributeUtil.buildSendData(248, LoginUtil.getAuthKey(), getCurrentCity().CityPositionX,
				getCurrentCity().CityPositionY);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseCityTaskQueue);
		return mFeedback;
	}

	/**
	 * Parses a city signal. An empty first token means there is no signal and nothing is set;
	 * otherwise four more tokens follow: message, still-exists flag, and lock start and end times,
	 * read as doubles.
	 */
	private static IParseHandler<SignalFeedback> parseGameSignal = new IParseHandler<SignalFeedback>() {

		@Override
		public void parse(Iterator<String> itors, SignalFeedback feedback,Object...params)throws RuntimeException {
			if (itors.hasNext()) { // 0.signal
				String strSignal = itors.next();
				if (strSignal.compareTo("") != 0) {
					int signal = Integer.valueOf(strSignal);
					feedback.setSignal(signal);
					feedback.setMsg(itors.next());
					int SignalStillExistFlag = Integer.valueOf(itors.next());
					feedback.setSignalStillExistFlag(SignalStillExistFlag);
					double lockTimeStart = Double.valueOf(itors.next());
					feedback.setLockTimeStart(lockTimeStart);
					double lockTimeEnd = Double.valueOf(itors.next());
					feedback.setLockTimeEnd(lockTimeEnd);
				}
			}
		}

		@Override
		public void handleErrors(Iterator<String> itors, SignalFeedback feedback, Object... params) throws RuntimeException {
			if (itors.hasNext()) { // 0.signal
				// Unlike the other handlers, this one uses the server's own first token as the
				// error text.
				feedback.mErrorFeedback = itors.next();
			}
		}

	};

	/**
	 * Action 239 with the current city's coordinates; firstime is passed through unchanged as the
	 * last argument.
	 */
	public static SignalFeedback getCurrentCitySignalFeedback(int firstime) {
		String sendData = ContributeUtil.buildSendData(239, LoginUtil.getAuthKey(), getCurrentCity().CityPositionX,
				getCurrentCity().CityPositionY,
firstime);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		SignalFeedback mFeedback = new SignalFeedback();
		ContributeUtil.parseContent(mFeedback, itors, parseGameSignal);
		return mFeedback;
	}

	public static KingdomUnit getKingdom() {
		return mKingdom;
	}

	public static MyRankUnit getMyRank() {
		return myRank;
	}

	/**
	 * Returns -1 until a kingdom info reply has set the version; a non-numeric version makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static int getCurrentServerVerion() {
		return (mServerAppVersion != null ? Integer.valueOf(mServerAppVersion) : -1);
	}

	/**
	 * Expects milliseconds. If the local clock reads 10,000 when the server reports 7,000, the gap
	 * is 3,000, and a later local time of 12,000 makes getSystemTime return 9,000.
	 */
	public static void setSystemTime(long serverTime) {
		mServerTime = serverTime;
		mLocalTimeGap = System.currentTimeMillis() - mServerTime;
	}

	public static long getSystemTime() {
		return System.currentTimeMillis() - mLocalTimeGap;
	}

	public static long getSystemTimeGap() {
		return mLocalTimeGap;
	}

	/**
	 * Same as the two-argument form with no feedback handler.
	 */
	public static void reload(int flags) {
		reload(flags, null);
	}

	/**
	 * Bit 0 loads kingdom info, bit 1 loads city info for the current city, bit 2 loads the task
	 * queue and bit 5 loads hero info; bits 3 and 4 are ignored here. Flags of 7 start three
	 * tasks, and 0x21 starts the kingdom and hero loads.
	 */
	public static void reload(int flags, FeedBackHandler<? extends Feedback> handler) {
		if (((flags >> 0) & 1) == 1) {
			new GetKingdomInfoTask(handler, 1).execute();
		}
		if (((flags >> 1) & 1) == 1) {
			new GetCityInfoTask(handler, 2).execute(getCurrentCity());
		}
		if (((flags >> 2) & 1) == 1) {
			KingdomLog.i("reload task queue");
			new GetCityTaskQueueTask(handler, 5).execute();
		}
		if (((flags >> 5) & 1) == 1) {
			KingdomLog.i("reload hero");
			new GetHeroInfoTask(handler, 80).execute();
		}
	}
	/**
	 * Rounds half up to two decimal places.
	 */
	public static double formate(double data) {
		return formate(data, 2);
	}

	/**
	 * BigDecimal(double) keeps the exact binary value, so 2.675, stored as slightly less than
	 * that, rounds to 2.67 and not 2.68; a negative median rounds to tens, hundreds and so on.
	 */
	public static double formate(double data, int median) {
		BigDecimal bg = new BigDecimal(data);
		return bg.setScale(median, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
