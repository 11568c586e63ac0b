/*
 * Integer codes from 501 upward name the city screens and upgrade views. Because this is an
 * interface, every field is implicitly public static final, so code can read them by static import
 * or by implementing it.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

public interface CityActivityConstants {
	/**
	 * Codes 501 to 509 are the building and technology upgrade views, and codes from 510 on are
	 * the other city screens.
	 */
	int ACTIVITY_STONEMINE_UPGRADE = 501;
	int ACTIVITY_IRONMINE_UPGRADE = 502;
	int ACTIVITY_CROPLAND_UPGRADE = 503;
	int ACTIVITY_LUMBERMILL_UPGRADE = 504;
	int ACTIVITY_WAREHOUSE_UPGRADE = 505;
	int ACTIVITY_CRANNY_UPGRADE = 506;
	int ACTIVITY_MAINBUILDING_UPGRADE = 507;
	int ACTIVITY_BARRACKS_UPGRADE = 508;
	int ACTIVITY_TECHNOLOGY_UPGRADE = 509;
	int ACTIVITY_MARKET = 510;
	int ACTIVITY_MENU_TREASURE = 511;
	int ACTIVITY_MAP = 512;
	int ACTIVITY_CHAT = 513;
	int ACTIVITY_MENU_RANK = 514;
	int ACTIVITY_CITY_GUARD=515;
	int ACTIVITY_CITY_RESOURCE = 516;
	int ACTIVITY_ALLIANCE = 517;
	int ACTIVITY_TASK = 518;
	int ACTIVITY_CITIES_LIST = 519;
	int ACTIVITY_GENERAL = 520;		//武将屋
	int ACTIVITY_SHOP = 521;
	int ACTIVITY_ALLIANCE_MINE=522;
	int ACTIVITY_BATTLE_FIELD=522;
}
