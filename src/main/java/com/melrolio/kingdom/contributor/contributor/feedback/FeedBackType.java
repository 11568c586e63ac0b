/*
 * Integer codes that tag each kind of feedback, kept as public static final ints in a final class
 * that has no state or methods. They are compile-time constants, so Java copies their values into
 * every class that reads them, and changing a value means recompiling those classes. Declaration
 * order does not follow numeric order. Several pairs share one value, so some codes do not
 * identify a single kind on their own.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

public final class FeedBackType {
	/**
	 * This is the lowest code. No constant here uses 0, so a zero int never equals any of them.
	 */
	public static final int FEED_BACK_LOAD_KINGDOM_INFO              = 1;

	public static final int FEED_BACK_LOAD_CITY_INFO                 = 2;
	public static final int FEED_BACK_RELOAD_CITY_INFO               = 3;	
	public static final int FEED_BACK_SHORTEN_TIME                   = 4;	
	public static final int FEED_BACK_GET_CITY_TASK_QUEUE            = 5;	
	public static final int FEED_BACK_GET_CHAT_SERVER                = 6;
	public static final int FEED_BACK_GET_SIGNAL                     = 7;
	/**
	 * From here on the codes are out of order. Search the whole class for a number before giving
	 * it to a new constant, because values such as 145 to 151 already appear twice.
	 */
	public static final int FEED_BACK_RESOURCE_ENHANCE_PRODUCTION    = 20;
	public static final int FEED_BACK_REFRESH_ALLIANCE_LIST_INFO     = 21;
	public static final int FEED_BACK_GET_ALLIANCE_LIST_INFO         = 22;
	public static final int FEED_BACK_REGISTER                       = 23;
	public static final int FEED_BACK_LOGIN_CITY                     = 24;
	public static final int FEED_BACK_AUTO_SETUP                     = 25;
	/**
	 * Written in hexadecimal, every value in this class ends in a digit from 0 to 9. The values
	 * fall in runs that start at multiples of 16, for example 48 to 55 here, and 64 to 73 further
	 * down.
	 */
	public static final int FEED_BACK_GET_ALLIANCE_EVENTS_LIST       = 48;
	public static final int FEED_BACK_GET_ALLIANCE_INFO              = 49;
	public static final int FEED_BACK_GET_ALLIANCE_LIST              = 50;
	public static final int FEED_BACK_ASK_TO_JOIN                    = 51;
	public static final int FEED_BACK_DISMISS_ALLIANCE               = 52;
	public static final int FEED_BACK_MANAGE_ALLIANCE                = 53;
	/**
	 * 67 is declared before 65 and 66, so list position says nothing about the value.
	 */
	public static final int FEED_BACK_GAMETASK_GET_TASK              = 67;
	public static final int FEED_BACK_GAMETASK_GET_DAILY_GIFT        = 65;
	public static final int FEED_BACK_GAMETASK_GET_REWARD            = 66;
	public static final int FEED_BACK_DISPATCH_TO_CITY               = 16;
	public static final int FEED_BACK_TRAIN_NEW_SOLDIER              = 18;
	public static final int FEED_BACK_UPDATE_RESOURCE                = 19;
	public static final int FEED_BACK_GET_MAP_INFO                   = 17;
	public static final int FEED_BACK_CITIES_ENTER_CITY              = 68;
	public static final int FEED_BACK_CITIES_TRANSPORT               = 69;
	public static final int FEED_BACK_CITIES_DISPATCH                = 70;
	public static final int FEED_BACK_CITIES_CALLBACK                = 71;
	public static final int FEED_BACK_CITIES_RESIGN                  = 72;
	/**
	 * 73 closes the 64 to 73 run. Its first member, FEED_BACK_LETTER_GET_LETTERS at 64, is
	 * declared far below.
	 */
	public static final int FEED_BACK_UPGRADE_BUILDING				 = 73;
	public static final int FEED_BACK_GET_ALLIANCE_MEMBERS_LIST      = 41;
	public static final int FEED_BACK_ADD_PROTECTION_TIME            = 40;
	public static final int FEED_BACK_ADD_VIP_TIME                   = 39;
	/**
	 * This run, 32 to 41, is declared in descending order, with 36 and 37 placed after 32.
	 */
	public static final int FEED_BACK_UPGRADE_TECH					 = 38;
	public static final int FEED_BACK_BUY_TREASURE					 = 35;
	public static final int FEED_BACK_UPGRADE_GUARD					 = 34;
	public static final int FEED_BACK_GET_GUARD_INFO				 = 33;
	public static final int FEED_BACK_AUTO_REGISTER                  = 32;
	public static final int FEED_BACK_GET_SHOP_PRODUCTS_INFO		 = 36;
	public static final int FEED_BACK_GET_TECH_INFO					 = 37;
	/**
	 * The 80 to 85 run is split across the file: 80, 82 and 83 are just below, and 84 and 85 come
	 * later.
	 */
	public static final int FEED_BACK_SYNC_DATABASE                  = 81;
	public static final int FEED_BACK_CHAT_SEND_MSG                  = 97;
	public static final int FEED_BACK_CHAT_QUERY_ALL_MSG             = 98;
	public static final int FEED_BACK_CHAT_QUERY_IMPORTANT_MSG       = 99;
	public static final int FEED_BACK_CHAT_QUERY_TOP_CHAT_MSG        = 100;
	public static final int FEED_BACK_CHAT_QUERY_FRIEND_LIST         = 101;
	public static final int FEED_BACK_CHAT_ADD_TO_FRIEND_LIST        = 102;
	public static final int FEED_BACK_CHAT_REMOVE_FROM_FRIEND_LIST   = 103;
	public static final int FEED_BACK_CHAT_QUERY_BLOCK_LIST          = 104;
	public static final int FEED_BACK_CHAT_ADD_TO_BLOCK_LIST         = 105;
	public static final int FEED_BACK_GET_CHAT_VERSION               = 96;
	public static final int FEED_BACK_GUARD_PRICE                	 = 83;
	public static final int FEED_BACK_SELL_GOODS               	 	 = 82;
	/**
	 * 128 begins the 128 to 137 run, which continues with the market entries at 129 and 130 and
	 * the hero and city entries from 131.
	 */
	public static final int FEED_BACK_BUY_GOODS               	 	 = 128;
	public static final int FEED_BACK_HERO_INFO                      = 80;

	public static final int FEED_BACK_CHAT_REMOVE_FROM_BLOCK_LIST    = 112;
	public static final int FEED_BACK_HERO_TAKE_OFF                  = 113;
	public static final int FEED_BACK_HERO_EQUIP                     = 114;
	public static final int FEED_BACK_HERO_RESET_POINTS              = 115;

	public static final int FEED_BACK_SELL_TO_NPC                    = 116;
	public static final int FEED_BACK_POST_MAIL                      = 117;	

	public static final int FEED_BACK_CHECK_SECRET_GIFT              = 118;
	public static final int FEED_BACK_GET_SECRET_GIFT                = 119;
	public static final int FEED_BACK_RENAME                         = 120;	
	public static final int FEED_BACK_INVITE_FRIENDS                 = 121;
	
	public static final int FEED_BACK_HERO_UPGRADE_SKILL             = 131;
	public static final int FEED_BACK_HERO_SAVE_POINTS               = 132;
	public static final int FEED_BACK_GET_ACTION_LIST                = 133;
	public static final int FEED_BACK_CALL_BACK_BEFORE_BATTLE        = 134;
	public static final int FEED_BACK_CREATE_NEW_CITY                = 135;

	public static final int FEED_BACK_MOVE_CITY                      = 136;
	public static final int FEED_BACK_HUNT                           = 137;
	
	public static final int FEED_BACK_SCOUT							 = 84;
	public static final int FEED_BACK_COMPELTE_SHOP					 = 85;
	public static final int FEED_BACK_MARKET_QUERY_GOODS			 = 54;
	public static final int FEED_BACK_MARKET_QUERY_MYSALES			 = 129;
	public static final int FEED_BACK_MARKET_CANCEL_MYSALES			 = 130;
	public static final int FEED_BACK_RANK_QUERY_SCORES				 = 55;
	/**
	 * 149 is also the value of FEED_BACK_SEND_BATTLE_COMMAND, so an equality test on 149 cannot
	 * tell these two apart.
	 */
	public static final int FEED_BACK_DISPLAY_PUBLIC_WEBSITES_INFO   = 149;

	
	
	
	public static final int FEED_BACK_AFTER_SEND_QUERY_ALL_MSG       = 152;
	public static final int FEED_BACK_OPEN_CHEST					 = 144;
	/**
	 * 147 is also FEED_BACK_GET_MY_RANK.
	 */
	public static final int FEED_BACK_HARVEST					 	 = 147;
	/**
	 * 146 is also FEED_BACK_FACEBOOKMSG.
	 */
	public static final int FEED_BACK_RESIGN					 	 = 146;
	/**
	 * 150 is also FEED_BACK_DERIVE_BUZZ_OATH_URL_INFO.
	 */
	public static final int FEED_BACK_WITHDRAW_FROM_BATTLE		 	 = 150;
	/**
	 * Both this constant and the next one are 148. One switch cannot use both as case labels,
	 * because duplicate labels do not compile.
	 */
	public static final int FEED_BACK_GET_GENERAL_CITY_INFO			 = 148;
	public static final int FEED_BACK_GET_BATTLE_INFO				 = 148;
	public static final int FEED_BACK_SEND_BATTLE_COMMAND			 = 149;

	/**
	 * 145 is also FEED_BACK_FACEBOOKUPDATE.
	 */
	public static final int FEED_BACK_CALL_BACK     	             = 145;
	
	/**
	 * 151 is also FEED_BACK_DERIVE_TWITTER_OATH_URL_INFO.
	 */
	public static final int FEED_BACK_CREATE_ALLIANCE                = 151;
	public static final int FEED_BACK_MODIFIED_ALLIANCE_INTRO        = 153;
	public static final int FEED_BACK_GET_MY_RANK                    = 147;
	
	public static final int FEED_BACK_DERIVE_BUZZ_OATH_URL_INFO      = 150;
	public static final int FEED_BACK_DERIVE_TWITTER_OATH_URL_INFO   = 151;
	public static final int FEED_BACK_FACEBOOKUPDATE                 = 145;
	public static final int FEED_BACK_FACEBOOKMSG                    = 146;
	
	/**
	 * 259 sits inside the 256 to 265 run, between FEED_BACK_GET_IGNORE_LIST at 258 and
	 * FEED_BACK_ENHANCE_CITY_LOYALTY at 260.
	 */
	public static final int FEED_BACK_PUSH_SERVIEC_CONNECT           = 259;
	
	public static final int FEED_BACK_LETTER_GET_LETTERS             = 64;
	public static final int FEED_BACK_LETTER_REMOVE_LETTER           = 256;
	public static final int FEED_BACK_GET_FRIEND_LIST                = 257;
	public static final int FEED_BACK_GET_IGNORE_LIST                = 258;

	
	/**
	 * This run is declared in descending order, 262 down to 260.
	 */
	public static final int FEED_BACK_CREATE_NEW_ACCOUNT             = 262;
	public static final int FEED_BACK_MUTE_SOMEBODY             	 = 261;
	public static final int FEED_BACK_ENHANCE_CITY_LOYALTY           = 260;

	public static final int FEED_BACK_ENHANCE_TREASURE               = 263;

	public static final int FEED_BACK_ALLIANCE_DONATE                = 264;
	public static final int FEED_BACK_ALLIANCE_TRAIN                 = 265;
	
	public static final int FEED_BACK_ALLIANCE_BUY_TREASURE          = 273;
	public static final int FEED_BACK_ALLIANCE_QUERY_TRAIN_QUEUE     = 272;
	
	public static final int FEED_BACK_ALLIANCE_GET_DAILY_GIFT        = 274;
	public static final int FEED_BACK_ALLIANCE_GET_TROPHY            = 275;
	public static final int FEED_BACK_ALLIANCE_GET_MINES_INFO        = 276;
	public static final int FEED_BACK_ALLIANCE_ATTACK_MINE           = 277;
	public static final int FEED_BACK_ALLIANCE_REINFORCE_MINE        = 278;
	public static final int FEED_BACK_ALLIANCE_RECALL_MINE           = 279;
	public static final int FEED_BACK_ALLIANCE_ABANDON_MINE          = 280;
	/**
	 * 289 is declared before 288, and 281 follows later.
	 */
	public static final int FEED_BACK_ALLIANCE_GET_MINES_INFO_AND_ALLIANCE_INFO = 289;
	public static final int FEED_BACK_ALLIANCE_UPGRADE_ALLIANCE      = 288;
	public static final int FEED_BACK_ALLIANCE_SCOUT_MINE            = 290;
	
	public static final int FEED_BACK_ALLIANCE_GET_MINE_LOG          = 281;
	
	
	public static final int FEED_BACK_CHAT_ANNOUNCE_PUNISH           = 292;
	
	/**
	 * 293 is the highest code. In the 288 run, 291 is still unused.
	 */
	public static final int FEED_BACK_LOGIN_TENCENT                  = 293;
	
		
}
