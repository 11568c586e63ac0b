package com.melrolio.kingdom.tencent.activity;

/**
 * Resource constants.
 */
public final class R {

	public static final class drawable {

		public static final int menuup_3 = 0x7f02016a;

		public static final int menuup_4 = 0x7f02016b;

		public static final int menuup_5 = 0x7f02016c;

		public static final int menuup_5_01 = 0x7f02016d;

		public static final int menuup_5_02 = 0x7f02016e;

		public static final int menuup_6 = 0x7f02016f;

		public static final int menuup_6_android = 0x7f020170;

		public static final int message = 0x7f020171;

		public static final int mill_back_01 = 0x7f020172;

		public static final int mill_back_02 = 0x7f020173;

		public static final int mill_back_03 = 0x7f020174;

		public static final int mill_back_04 = 0x7f020175;

		public static final int mill_back_05 = 0x7f020176;

		public static final int mill_back_06 = 0x7f020177;

		public static final int mill_back_07 = 0x7f020178;

		public static final int mill_back_08 = 0x7f020179;

		public static final int mill_back_09 = 0x7f02017a;

		public static final int mill_back_10 = 0x7f02017b;

		public static final int mill_back_11 = 0x7f02017c;

		public static final int mill_back_12 = 0x7f02017d;

		public static final int mill_back_13 = 0x7f02017e;

		public static final int mill_back_14 = 0x7f02017f;

		public static final int mill_back_15 = 0x7f020180;

		public static final int mill_back_16 = 0x7f020181;

		public static final int mill_back_17 = 0x7f020182;

		public static final int mill_back_18 = 0x7f020183;

		public static final int mill_back_19 = 0x7f020184;

		public static final int mill_back_20 = 0x7f020185;

		public static final int mill_back_21 = 0x7f020186;

		public static final int mill_back_22 = 0x7f020187;

		public static final int mill_back_23 = 0x7f020188;

		public static final int mill_back_24 = 0x7f020189;

		public static final int mill_back_25 = 0x7f02018a;

		public static final int mill_back_26 = 0x7f02018b;

		public static final int mill_back_27 = 0x7f02018c;

		public static final int mill_back_28 = 0x7f02018d;

		public static final int mill_back_29 = 0x7f02018e;

		public static final int mill_back_30 = 0x7f02018f;

		public static final int money24 = 0x7f020190;

		public static final int net_bad = 0x7f020191;

		public static final int net_ok = 0x7f020192;

		public static final int notice_read = 0x7f020193;

		public static final int notice_unread = 0x7f020194;

		public static final int oblate_button = 0x7f020195;

		public static final int page_down = 0x7f020196;

		public static final int page_up = 0x7f020197;

		public static final int person24 = 0x7f020198;

		public static final int rank_icon = 0x7f020199;

		public static final int register_tile_background = 0x7f02019a;

		public static final int resource_coin = 0x7f02019b;

		public static final int resource_consumption = 0x7f02019c;

		public static final int resource_crop = 0x7f02019d;

		public static final int resource_iron = 0x7f02019e;

		public static final int resource_man = 0x7f02019f;

		public static final int resource_money = 0x7f0201a0;

		public static final int resource_stone = 0x7f0201a1;

		public static final int resource_time = 0x7f0201a2;

		public static final int resource_wood = 0x7f0201a3;

		public static final int ring24 = 0x7f0201a4;

		public static final int round1 = 0x7f0201a5;

		public static final int round2 = 0x7f0201a6;

		public static final int round_rect_bg = 0x7f0201a7;

		public static final int s_eagle_back_01 = 0x7f0201a8;

		public static final int s_eagle_back_02 = 0x7f0201a9;

		public static final int s_eagle_back_03 = 0x7f0201aa;

		public static final int s_eagle_back_04 = 0x7f0201ab;

		public static final int s_eagle_back_05 = 0x7f0201ac;

		public static final int s_eagle_back_06 = 0x7f0201ad;

		public static final int s_eagle_back_07 = 0x7f0201ae;

		public static final int s_eagle_back_08 = 0x7f0201af;

		public static final int s_eagle_back_09 = 0x7f0201b0;

		public static final int s_eagle_back_10 = 0x7f0201b1;

		public static final int s_eagle_back_11 = 0x7f0201b2;

		public static final int s_eagle_back_12 = 0x7f0201b3;

		public static final int s_eagle_back_13 = 0x7f0201b4;

		public static final int s_eagle_back_14 = 0x7f0201b5;

		public static final int s_eagle_back_15 = 0x7f0201b6;

		public static final int s_eagle_back_16 = 0x7f0201b7;

		public static final int s_eagle_back_17 = 0x7f0201b8;

		public static final int s_eagle_back_18 = 0x7f0201b9;

		public static final int s_eagle_back_19 = 0x7f0201ba;

		public static final int s_eagle_back_20 = 0x7f0201bb;

		public static final int s_eagle_back_21 = 0x7f0201bc;

		public static final int s_eagle_back_22 = 0x7f0201bd;

		public static final int s_eagle_back_23 = 0x7f0201be;

		public static final int s_eagle_back_24 = 0x7f0201bf;

		public static final int s_eagle_back_25 = 0x7f0201c0;

		public static final int s_eagle_back_26 = 0x7f0201c1;

		public static final int s_eagle_back_27 = 0x7f0201c2;

		public static final int s_eagle_back_28 = 0x7f0201c3;

		public static final int s_eagle_back_29 = 0x7f0201c4;

		public static final int s_eagle_back_30 = 0x7f0201c5;

		public static final int scepter24 = 0x7f0201c6;

		public static final int seekbar_bg = 0x7f0201c7;

		public static final int seekbar_thumb = 0x7f0201c8;

		public static final int silverchest24 = 0x7f0201c9;

		public static final int single_line = 0x7f0201ca;

		public static final int skill_break_cranny = 0x7f0201cb;

		public static final int skill_convince = 0x7f0201cc;

		public static final int skill_heal = 0x7f0201cd;

		public static final int skill_hidden_attack = 0x7f0201ce;

		public static final int skill_unlock_chest = 0x7f0201cf;

		public static final int small_button = 0x7f0201d0;

		public static final int star0 = 0x7f0201d1;

		public static final int star1 = 0x7f0201d2;

		public static final int star_1 = 0x7f0201d3;

		public static final int star_1b = 0x7f0201d4;

		public static final int star_2 = 0x7f0201d5;

		public static final int star_2b = 0x7f0201d6;

		public static final int star_3 = 0x7f0201d7;

		public static final int star_3b = 0x7f0201d8;

		public static final int stone24 = 0x7f0201d9;

		public static final int support = 0x7f0201da;

		public static final int sword24 = 0x7f0201db;

		public static final int tab_button_background = 0x7f0201dc;

		public static final int time24 = 0x7f0201dd;

		public static final int title_bar_background = 0x7f0201de;

		public static final int tlogo = 0x7f0201df;

		public static final int trap = 0x7f0201e0;

		public static final int trap_building = 0x7f0201e1;

		public static final int trapturret1 = 0x7f0201e2;

		public static final int trapturret2 = 0x7f0201e3;

		public static final int treasure24 = 0x7f0201e4;

		public static final int treasure_armor = 0x7f0201e5;

		public static final int treasure_book = 0x7f0201e6;

		public static final int treasure_chest = 0x7f0201e7;

		public static final int treasure_crown = 0x7f0201e8;

		public static final int treasure_disc = 0x7f0201e9;

		public static final int treasure_empty = 0x7f0201ea;

		public static final int treasure_goldbar = 0x7f0201eb;

		public static final int treasure_golden = 0x7f0201ec;

		public static final int treasure_horse = 0x7f0201ed;

		public static final int treasure_key = 0x7f0201ee;

		public static final int treasure_ring = 0x7f0201ef;

		public static final int treasure_ruby = 0x7f0201f0;

		public static final int treasure_septer = 0x7f0201f1;

		public static final int treasure_silver = 0x7f0201f2;

		public static final int treasure_stone = 0x7f0201f3;

		public static final int treasure_sword = 0x7f0201f4;

		public static final int troop1 = 0x7f0201f5;

		public static final int troop1_big = 0x7f0201f6;

		public static final int troop1_login = 0x7f0201f7;

		public static final int troop1big = 0x7f0201f8;

		public static final int troop2 = 0x7f0201f9;

		public static final int troop2_big = 0x7f0201fa;

		public static final int troop2big = 0x7f0201fb;

		public static final int troop3 = 0x7f0201fc;

		public static final int troop3_big = 0x7f0201fd;

		public static final int troop3big = 0x7f0201fe;

		public static final int troop4 = 0x7f0201ff;

		public static final int troop4_big = 0x7f020200;

		public static final int troop4big = 0x7f020201;

		public static final int troop5 = 0x7f020202;

		public static final int troop6 = 0x7f020203;

		public static final int troop_action_backward = 0x7f020204;

		public static final int troop_action_forward = 0x7f020205;

		public static final int troop_action_wait = 0x7f020206;

		public static final int troopdir1 = 0x7f020207;

		public static final int troopdir2 = 0x7f020208;

		public static final int troopdir3 = 0x7f020209;

		public static final int turret = 0x7f02020a;

		public static final int turret_building = 0x7f02020b;

		public static final int tweetbutton = 0x7f02020c;

		public static final int ty_back_00 = 0x7f02020d;

		public static final int ty_back_01 = 0x7f02020e;

		public static final int ty_back_02 = 0x7f02020f;

		public static final int ty_back_03 = 0x7f020210;

		public static final int ty_back_04 = 0x7f020211;

		public static final int ty_back_05 = 0x7f020212;

		public static final int ty_back_06 = 0x7f020213;

		public static final int ty_back_07 = 0x7f020214;

		public static final int ty_back_08 = 0x7f020215;

		public static final int ty_back_09 = 0x7f020216;

		public static final int ty_back_10 = 0x7f020217;

		public static final int ty_back_11 = 0x7f020218;

		public static final int ty_back_12 = 0x7f020219;

		public static final int ty_back_13 = 0x7f02021a;

		public static final int ty_back_14 = 0x7f02021b;

		public static final int ty_back_15 = 0x7f02021c;

		public static final int ty_back_16 = 0x7f02021d;

		public static final int ty_back_17 = 0x7f02021e;

		public static final int ty_back_18 = 0x7f02021f;

		public static final int ty_back_19 = 0x7f020220;

		public static final int ty_back_20 = 0x7f020221;

		public static final int ty_back_21 = 0x7f020222;

		public static final int ty_back_22 = 0x7f020223;

		public static final int ty_back_23 = 0x7f020224;

		public static final int ty_back_24 = 0x7f020225;

		public static final int up = 0x7f020226;

		public static final int user_type_admin = 0x7f020227;

		public static final int user_type_crown = 0x7f020228;

		public static final int user_type_expert = 0x7f020229;

		public static final int user_type_support = 0x7f02022a;

		public static final int user_type_vip = 0x7f02022b;

		public static final int vip = 0x7f02022c;

		public static final int wait = 0x7f02022d;

		public static final int welcome_bg_chain = 0x7f02022e;

		public static final int welcome_logo = 0x7f02022f;

		public static final int weocolme_logo_tencent = 0x7f020230;

		public static final int white = 0x7f020234;

		public static final int wood24 = 0x7f020231;

		public static final int wood_bg = 0x7f020232;

		public static final int yellow = 0x7f020233;

	}

	public static final class id {

		public static final int ButtonAction = 0x7f0c000b;

		public static final int ButtonAlliance = 0x7f0c01ef;

		public static final int ButtonAllianceEvents = 0x7f0c012c;

		public static final int ButtonAllianceList = 0x7f0c0132;

		public static final int ButtonAllianceManagement = 0x7f0c012e;

		public static final int ButtonAnnouncement = 0x7f0c012b;

		public static final int ButtonAskToJoinAlliance = 0x7f0c0134;

		public static final int ButtonChat = 0x7f0c01ed;

		public static final int ButtonClose = 0x7f0c0001;

		public static final int ButtonCreateAlliance = 0x7f0c0133;

		public static final int ButtonHelp = 0x7f0c01f4;

		public static final int ButtonInviteFriendsToAlliance = 0x7f0c0135;

		public static final int ButtonInviteFriendsToAllianceed = 0x7f0c012d;

		public static final int ButtonLetter = 0x7f0c0205;

		public static final int ButtonLogin = 0x7f0c0000;

		public static final int ButtonMemebersList = 0x7f0c012a;

		public static final int ButtonMoreApplications = 0x7f0c0401;

		public static final int ButtonPVPLogin = 0x7f0c0003;

		public static final int ButtonPVPStart = 0x7f0c0002;

		public static final int ButtonQuitAlliance = 0x7f0c012f;

		public static final int ButtonRank = 0x7f0c01f6;

		public static final int ButtonRetrivePassword = 0x7f0c0004;

		public static final int ButtonStartGame = 0x7f0c03fe;

		public static final int ButtonTask = 0x7f0c01f2;

		public static final int ButtonTreasure = 0x7f0c0203;

		public static final int ButtonUpgrade1 = 0x7f0c035d;

		public static final int ButtonUpgrade2 = 0x7f0c0362;

		public static final int ButtonUpgrade3 = 0x7f0c0367;

		public static final int ButtonUpgrade4 = 0x7f0c036c;

		public static final int ButtonVisitHaypicom = 0x7f0c0400;

		public static final int ButtonVistBBS = 0x7f0c03ff;

		public static final int Button_Close = 0x7f0c01a4;

		public static final int Button_Entry_Add_Favorite = 0x7f0c026d;

		public static final int Button_Entry_Attack = 0x7f0c0269;

		public static final int Button_Entry_CallBack = 0x7f0c0263;

		public static final int Button_Entry_Create = 0x7f0c026a;

		public static final int Button_Entry_Dispatch = 0x7f0c0265;

		public static final int Button_Entry_Enter = 0x7f0c0261;

		public static final int Button_Entry_Hunt = 0x7f0c0262;

		public static final int Button_Entry_Move = 0x7f0c026b;

		public static final int Button_Entry_Occupy = 0x7f0c026c;

		public static final int Button_Entry_Resign = 0x7f0c0264;

		public static final int Button_Entry_Scout = 0x7f0c0267;

		public static final int Button_Entry_SendLetter = 0x7f0c0268;

		public static final int Button_Entry_Transport = 0x7f0c0266;

		public static final int Button_Kingdom_Management = 0x7f0c02c9;

		public static final int Button_Loyalty_Enhance = 0x7f0c02cc;

		public static final int CoinSelectGroup = 0x7f0c0225;

		public static final int ExtendInfoPanel = 0x7f0c0237;

		public static final int FeaturedAppProgressBar = 0x7f0c0390;

		public static final int FeaturedAppWebView = 0x7f0c038f;

		public static final int Gallery01 = 0x7f0c01da;

		public static final int Img_qq_game_center = 0x7f0c01e1;

		public static final int ItemText = 0x7f0c02ea;

		public static final int LinearLayout01 = 0x7f0c038d;

		public static final int OfferProgressBar = 0x7f0c0392;

		public static final int RadioButtonActionBackward = 0x7f0c022b;

		public static final int RadioButtonActionForward = 0x7f0c0229;

		public static final int RadioButtonActionWait = 0x7f0c022a;

		public static final int RadioButtonTargetArcher = 0x7f0c022f;

		public static final int RadioButtonTargetCatapult = 0x7f0c0230;

		public static final int RadioButtonTargetHorse = 0x7f0c022e;

		public static final int RadioButtonTargetSolider = 0x7f0c022d;

		public static final int RadioGroupAction = 0x7f0c0228;

		public static final int RadioGroupTarget = 0x7f0c022c;

		public static final int RelativeLayout01 = 0x7f0c038e;

		public static final int SeekBarTrainQuantity = 0x7f0c03bd;

		public static final int SeekBarTreasureQuantity = 0x7f0c03d1;

		public static final int StructureHint = 0x7f0c0221;

		public static final int TLBottomBar = 0x7f0c01eb;

		public static final int TLTitleBar = 0x7f0c01e2;

		public static final int TextViewActionStatus = 0x7f0c000c;

		public static final int TextViewAlliance = 0x7f0c025b;

		public static final int TextViewArchers = 0x7f0c0013;

		public static final int TextViewAttack = 0x7f0c03b4;

		public static final int TextViewCatapults = 0x7f0c0014;

		public static final int TextViewCityLoyalty = 0x7f0c02ca;

		public static final int TextViewCityName = 0x7f0c01e0;

		public static final int TextViewCivilization = 0x7f0c025a;

		public static final int TextViewCoin = 0x7f0c01e9;

		public static final int TextViewCropConsumption = 0x7f0c03b9;

		public static final int TextViewDefense = 0x7f0c03b5;

		public static final int TextViewDepotCurrentLevel = 0x7f0c0239;

		public static final int TextViewDepotCurrentLevelCapactiy = 0x7f0c023a;

		public static final int TextViewDepotNextLevelCapactiy = 0x7f0c023b;

		public static final int TextViewDistance = 0x7f0c025c;

		public static final int TextViewFactoryLeftTime1 = 0x7f0c035b;

		public static final int TextViewFactoryLeftTime2 = 0x7f0c0361;

		public static final int TextViewFactoryLeftTime3 = 0x7f0c0366;

		public static final int TextViewFactoryLeftTime4 = 0x7f0c036b;

		public static final int TextViewFactoryLevel1 = 0x7f0c0359;

		public static final int TextViewFactoryLevel2 = 0x7f0c035f;

		public static final int TextViewFactoryLevel3 = 0x7f0c0364;

		public static final int TextViewFactoryLevel4 = 0x7f0c0369;

		public static final int TextViewFactoryOuptput1 = 0x7f0c035a;

		public static final int TextViewFactoryOuptput2 = 0x7f0c0360;

		public static final int TextViewFactoryOuptput3 = 0x7f0c0365;

		public static final int TextViewFactoryOuptput4 = 0x7f0c036a;

		public static final int TextViewFood = 0x7f0c01e6;

		public static final int TextViewFromTo = 0x7f0c000f;

		public static final int TextViewHorses = 0x7f0c0012;

		public static final int TextViewIron = 0x7f0c01e5;

		public static final int TextViewLife = 0x7f0c03b3;

		public static final int TextViewMoney = 0x7f0c01e8;

		public static final int TextViewNeedCoins = 0x7f0c023f;

		public static final int TextViewNeedTime = 0x7f0c023e;

		public static final int TextViewOverload = 0x7f0c03b8;

		public static final int TextViewOwner = 0x7f0c0258;

		public static final int TextViewPeople = 0x7f0c01e7;

		public static final int TextViewPerson = 0x7f0c023d;

		public static final int TextViewPosition = 0x7f0c0259;

		public static final int TextViewRange = 0x7f0c03b6;

		public static final int TextViewSoldiers = 0x7f0c0011;

		public static final int TextViewSpeed = 0x7f0c03b7;

		public static final int TextViewStone = 0x7f0c01e4;

		public static final int TextViewTime = 0x7f0c03b2;

		public static final int TextViewTimeCounter = 0x7f0c0240;

		public static final int TextViewTimer = 0x7f0c000e;

		public static final int TextViewTroop1 = 0x7f0c025d;

		public static final int TextViewTroop2 = 0x7f0c025e;

		public static final int TextViewTroop3 = 0x7f0c025f;

		public static final int TextViewTroop4 = 0x7f0c0260;

		public static final int TextViewWood = 0x7f0c01e3;

		public static final int TextView_Trap_Food = 0x7f0c020c;

		public static final int TextView_Trap_Iron = 0x7f0c020b;

		public static final int TextView_Trap_People = 0x7f0c020d;

		public static final int TextView_Trap_Stone = 0x7f0c020a;

		public static final int TextView_Trap_Time = 0x7f0c020e;

		public static final int TextView_Trap_Wood = 0x7f0c0209;

		public static final int TextView_Turret_Food = 0x7f0c0213;

		public static final int TextView_Turret_Iron = 0x7f0c0212;

		public static final int TextView_Turret_People = 0x7f0c0214;

		public static final int TextView_Turret_Stone = 0x7f0c0211;

		public static final int TextView_Turret_Time = 0x7f0c0215;

		public static final int TextView_Turret_Wood = 0x7f0c0210;

		public static final int TextView_Upgrade_Food = 0x7f0c021d;

		public static final int TextView_Upgrade_Iron = 0x7f0c021c;

		public static final int TextView_Upgrade_People = 0x7f0c021e;

		public static final int TextView_Upgrade_Stone = 0x7f0c021b;

		public static final int TextView_Upgrade_Time = 0x7f0c021f;

		public static final int TextView_Upgrade_Wood = 0x7f0c021a;

		public static final int UpgradingTime = 0x7f0c0222;

		public static final int WebView01 = 0x7f0c02a3;

		public static final int account_haypikingdom = 0x7f0c0006;

		public static final int account_referral = 0x7f0c0007;

		public static final int activity_template_button_central = 0x7f0c019e;

		public static final int activity_template_button_close = 0x7f0c02c7;

		public static final int activity_template_button_down = 0x7f0c02c8;

		public static final int activity_template_button_left = 0x7f0c0009;

		public static final int activity_template_button_right = 0x7f0c001b;

		public static final int activity_template_button_up = 0x7f0c02c6;

		public static final int activity_template_leftBtn_relative = 0x7f0c001a;

		public static final int activity_template_main_box = 0x7f0c0018;

		public static final int activity_template_relative_layout = 0x7f0c0016;

		public static final int activity_template_root = 0x7f0c0015;

		public static final int activity_template_scroll_main_box = 0x7f0c0019;

		public static final int activity_template_title_bar = 0x7f0c0017;

		public static final int aj_IntroductionItem_layout = 0x7f0c00b3;

		public static final int aj_IntroductionItem_leftTextView = 0x7f0c00b4;

		public static final int aj_IntroductionItem_rightImageIcon = 0x7f0c00b5;

		public static final int aj_IntroductionItem_rightTextView = 0x7f0c00b6;

		public static final int aj_activity_menu_refresh = 0x7f0c040b;

		public static final int aj_appIcon = 0x7f0c0022;

		public static final int aj_appIcon_shadow = 0x7f0c0021;

		public static final int aj_appIcon_updataIcon = 0x7f0c0023;

		public static final int aj_appIndex_Layout = 0x7f0c0020;

		public static final int aj_appText = 0x7f0c0024;

		public static final int aj_application_indexLayout = 0x7f0c0027;

		public static final int aj_application_layout = 0x7f0c0028;

		public static final int aj_application_loadingLayout = 0x7f0c0029;

		public static final int aj_application_rootLayout = 0x7f0c0025;

		public static final int aj_application_titleLayout = 0x7f0c0026;

		public static final int aj_autologin_allRelativelayout = 0x7f0c00d2;

		public static final int aj_autologin_loadinglayout = 0x7f0c00d3;

		public static final int aj_banner_fliper = 0x7f0c001f;

		public static final int aj_blogEditShare_TopLayout = 0x7f0c002b;

		public static final int aj_blogEditShare_blogTextView = 0x7f0c002c;

		public static final int aj_blogEditShare_layout = 0x7f0c002a;

		public static final int aj_blogNoEditShare_layout = 0x7f0c0032;

		public static final int aj_blogShare_blogContent_et = 0x7f0c0030;

		public static final int aj_blogShare_blogContent_tv = 0x7f0c0033;

		public static final int aj_blogShare_imageLayout = 0x7f0c002d;

		public static final int aj_blogShare_leftWordCount_textView = 0x7f0c002f;

		public static final int aj_blogShare_screenShotImage = 0x7f0c0031;

		public static final int aj_blogShare_screenShotNarrowImage = 0x7f0c002e;

		public static final int aj_blogShare_screenShotNarrowLayout = 0x7f0c0034;

		public static final int aj_bottomBar_Linearlayout = 0x7f0c0035;

		public static final int aj_bottomBar_friendsImage = 0x7f0c003a;

		public static final int aj_bottomBar_friendsSelectedBg = 0x7f0c0039;

		public static final int aj_bottomBar_friendsText = 0x7f0c003b;

		public static final int aj_bottomBar_gameImage = 0x7f0c003d;

		public static final int aj_bottomBar_gameSelectedBg = 0x7f0c003c;

		public static final int aj_bottomBar_gameText = 0x7f0c003e;

		public static final int aj_bottomBar_homePageImage = 0x7f0c0037;

		public static final int aj_bottomBar_homePageSelectedBg = 0x7f0c0036;

		public static final int aj_bottomBar_homePageText = 0x7f0c0038;

		public static final int aj_bottomBar_rankImage = 0x7f0c0040;

		public static final int aj_bottomBar_rankSelectedBg = 0x7f0c003f;

		public static final int aj_bottomBar_rankText = 0x7f0c0041;

		public static final int aj_buycoins_webview = 0x7f0c0042;

		public static final int aj_center_menu_exit = 0x7f0c040c;

		public static final int aj_center_menu_go = 0x7f0c040e;

		public static final int aj_center_menu_refresh = 0x7f0c040d;

		public static final int aj_center_web_view = 0x7f0c0043;
	}
}
