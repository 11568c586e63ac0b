package com.melrolio.kingdom.tencent.activity;

/**
 * Resource identifiers of the application.
 */
public final class R {
    /** Animation resources */
    public static final class anim {
        public static final int alliance_bird=0x7f040000;
        public static final int alliance_bird_shadow=0x7f040001;
        public static final int alliance_flag=0x7f040002;
        public static final int alliance_mill=0x7f040003;
        public static final int alliance_news_fire=0x7f040004;
        public static final int alpha_animation=0x7f040005;
        public static final int hint_circle=0x7f040006;
        public static final int push_down_in=0x7f040007;
        public static final int push_down_out=0x7f040008;
        public static final int push_up_in=0x7f040009;
        public static final int push_up_out=0x7f04000a;
        public static final int wall_alpha=0x7f04000b;
    }

    /** Array resources */
    public static final class array {
        public static final int shop_hints_array=0x7f0a0006;
        public static final int shop_names_array=0x7f0a0005;
        public static final int task_aim_array=0x7f0a0001;
        public static final int task_description_array=0x7f0a0002;
        public static final int task_name_array=0x7f0a0000;
        public static final int tech_hints_array=0x7f0a0004;
        public static final int tech_names_array=0x7f0a0003;
    }

    /** Attribute resources */
    public static final class attr {
        public static final int background=0x7f010001;
        public static final int backgroundPadding=0x7f010002;
        public static final int backgroundPaddingBottom=0x7f010006;
        public static final int backgroundPaddingLeft=0x7f010003;
        public static final int backgroundPaddingRight=0x7f010005;
        public static final int backgroundPaddingTop=0x7f010004;
        public static final int melrolioCityBackground=0x7f010000;
        public static final int lineColor=0x7f010008;
        public static final int lineMode=0x7f010007;
        public static final int textColor=0x7f01000f;
        public static final int textSizeLarge=0x7f01000e;
        public static final int textSizeMedium=0x7f01000d;
        public static final int textSizeSmall=0x7f01000c;
        public static final int textSizeTiny=0x7f01000b;
        public static final int textTypeface=0x7f010009;
        public static final int textUpperCaseFont=0x7f01000a;
    }

    /** Color resources */
    public static final class color {
        public static final int aj_cell_color_selector=0x7f070011;
        public static final int aj_cell_detail_color_selector=0x7f070012;
        public static final int alpha_black=0x7f070010;
        public static final int black=0x7f070001;
        public static final int blue=0x7f07000e;
        public static final int bright_green=0x7f07000f;
        public static final int darkgreen=0x7f070000;
        public static final int darkred=0x7f070008;
        public static final int gold=0x7f070006;
        public static final int gray=0x7f07000b;
        public static final int green=0x7f070007;
        public static final int light_gold=0x7f07000c;
        public static final int navy_blue=0x7f07000a;
        public static final int purple=0x7f07000d;
        public static final int red=0x7f070009;
        public static final int strikethrough=0x7f070003;
        public static final int upgrade_speedup_text_color=0x7f070013;
        public static final int white=0x7f070002;
        public static final int yellow=0x7f070005;
        public static final int yellow_green=0x7f070004;
    }

    /** Dimension resources */
    public static final class dimen {
        public static final int button_minWidth=0x7f080000;
    }

    /** Drawable resources */
    public static final class drawable {
        public static final int activity_template_background=0x7f020000;
        public static final int addpoint=0x7f020001;
        public static final int admin=0x7f020002;
        public static final int aj_activity_menu_bg=0x7f020003;
        public static final int aj_activity_menu_normal_bg=0x7f020004;
        public static final int aj_activity_menu_pressed_bg=0x7f020005;
        public static final int aj_activity_menu_refresh=0x7f020006;
        public static final int aj_activity_navbar_bg=0x7f020007;
        public static final int aj_android_1=0x7f020008;
        public static final int aj_android_2=0x7f020009;
        public static final int aj_app_indexbg=0x7f02000a;
        public static final int aj_app_lbg=0x7f02000b;
        public static final int aj_app_pbg=0x7f02000c;
        public static final int aj_app_update=0x7f02000d;
        public static final int aj_arrow_left=0x7f02000e;
        public static final int aj_arrow_left_pressed=0x7f02000f;
        public static final int aj_arrow_left_selector=0x7f020010;
        public static final int aj_arrow_right=0x7f020011;
        public static final int aj_arrow_right_pressed=0x7f020012;
        public static final int aj_arrow_right_selector=0x7f020013;
        public static final int aj_avatar_bg=0x7f020014;
        public static final int aj_blog_contentbg=0x7f020015;
        public static final int aj_blog_imagepreview=0x7f020016;
        public static final int aj_blog_logo=0x7f020017;
        public static final int aj_blog_notext_contentbg=0x7f020018;
        public static final int aj_blog_shotsreen_previewbg=0x7f020019;
        public static final int aj_blogpreview_imagebg=0x7f02001a;
        public static final int aj_bottom_shadow=0x7f02001b;
        public static final int aj_button_submit=0x7f02001c;
        public static final int aj_button_submit_pressed=0x7f02001d;
        public static final int aj_cancel_button_normal=0x7f02001e;
        public static final int aj_cancel_button_pressed=0x7f02001f;
        public static final int aj_cancel_button_selector=0x7f020020;
        public static final int aj_center_menu_back=0x7f020021;
        public static final int aj_center_menu_go=0x7f020022;
        public static final int aj_center_menu_refresh=0x7f020023;
        public static final int aj_check=0x7f020024;
        public static final int aj_checkbox_checked=0x7f020025;
        public static final int aj_checkbox_unchecked=0x7f020026;
        public static final int aj_choice=0x7f020027;
        public static final int aj_choice_bg=0x7f020028;
        public static final int aj_default_avatar=0x7f020029;
        public static final int aj_detail_arrow=0x7f02002a;
        public static final int aj_detail_honor_box=0x7f02002b;
        public static final int aj_dialog_account_delete_normal=0x7f02002c;
        public static final int aj_dialog_account_delete_pressed=0x7f02002d;
        public static final int aj_dialog_account_delete_selector=0x7f02002e;
        public static final int aj_dialog_account_select=0x7f02002f;
        public static final int aj_dialog_accounts_bg_port=0x7f020030;
        public static final int aj_dialog_bottom_bg_port=0x7f020031;
        public static final int aj_dialog_confirm_content_bg=0x7f020032;
        public static final int aj_dialog_title_bg_port=0x7f020033;
        public static final int aj_down_cancel=0x7f020034;
        public static final int aj_down_pause=0x7f020035;
        public static final int aj_down_start=0x7f020036;
        public static final int aj_expand_normal=0x7f020037;
        public static final int aj_expand_pressed=0x7f020038;
        public static final int aj_expand_selector=0x7f020039;
        public static final int aj_friends=0x7f02003a;
        public static final int aj_friends_selected=0x7f02003b;
        public static final int aj_game=0x7f02003c;
        public static final int aj_game_info_download_downing=0x7f02003d;
        public static final int aj_game_info_download_normal=0x7f02003e;
        public static final int aj_game_info_download_pressed=0x7f02003f;
        public static final int aj_game_info_installed=0x7f020040;
        public static final int aj_game_selected=0x7f020041;
        public static final int aj_gameicon=0x7f020042;
        public static final int aj_gameicon_shadow=0x7f020043;
        public static final int aj_gameinstall_progress_background=0x7f020044;
        public static final int aj_gametopbutton=0x7f020045;
        public static final int aj_gametopbutton_pressed=0x7f020046;
        public static final int aj_gapimage=0x7f020047;
        public static final int aj_graybutton_bg=0x7f020048;
        public static final int aj_graybuttonpressed_bg=0x7f020049;
        public static final int aj_homepage=0x7f02004a;
        public static final int aj_homepage_bg=0x7f02004b;
        public static final int aj_homepage_progress_background=0x7f02004c;
        public static final int aj_homepage_selected=0x7f02004d;
        public static final int aj_honor_avatar=0x7f02004e;
        public static final int aj_honor_avatar_bg=0x7f02004f;
        public static final int aj_honor_compare_sectionbar_bg=0x7f020050;
        public static final int aj_honorcompare_bg_even=0x7f020051;
        public static final int aj_honorcompare_bg_odd=0x7f020052;
        public static final int aj_honorcompare_sel_bg_even=0x7f020053;
        public static final int aj_honorcompare_sel_bg_odd=0x7f020054;
        public static final int aj_imagebutton=0x7f020055;
        public static final int aj_imagebutton_pressed=0x7f020056;
        public static final int aj_invitation_bg=0x7f020057;
        public static final int aj_large_dash=0x7f020058;
        public static final int aj_list_down_bg_normal=0x7f020059;
        public static final int aj_list_down_bg_pressed=0x7f02005a;
        public static final int aj_list_down_bg_selector=0x7f02005b;
        public static final int aj_list_shadow_left_down=0x7f02005c;
        public static final int aj_list_shadow_left_up=0x7f02005d;
        public static final int aj_list_shadow_right_down=0x7f02005e;
        public static final int aj_list_shadow_right_up=0x7f02005f;
        public static final int aj_list_up_bg_normal=0x7f020060;
        public static final int aj_list_up_bg_pressed=0x7f020061;
        public static final int aj_list_up_bg_selector=0x7f020062;
        public static final int aj_lock_honor_box=0x7f020063;
        public static final int aj_login_bk=0x7f020064;
        public static final int aj_login_button_normal=0x7f020065;
        public static final int aj_login_button_nromal=0x7f020066;
        public static final int aj_login_button_pressed=0x7f020067;
        public static final int aj_login_button_selector=0x7f020068;
        public static final int aj_login_check=0x7f020069;
        public static final int aj_login_checked=0x7f02006a;
        public static final int aj_login_edittext_bk=0x7f02006b;
        public static final int aj_menu_back=0x7f02006c;
        public static final int aj_menu_bg=0x7f02006d;
        public static final int aj_menu_logout=0x7f02006e;
        public static final int aj_menu_manager=0x7f02006f;
        public static final int aj_menu_normal_bg=0x7f020070;
        public static final int aj_menu_pressed_bg=0x7f020071;
        public static final int aj_menu_refresh=0x7f020072;
        public static final int aj_navbar_bg=0x7f020073;
        public static final int aj_nosuggestion_button_selector=0x7f020074;
        public static final int aj_ok_button_normal=0x7f020075;
        public static final int aj_ok_button_pressed=0x7f020076;
        public static final int aj_ok_button_selector=0x7f020077;
        public static final int aj_point_selected=0x7f020078;
        public static final int aj_point_unselected=0x7f020079;
        public static final int aj_popupmenu_bg=0x7f02007a;
        public static final int aj_popupmenu_bottom=0x7f02007b;
        public static final int aj_popupmenu_top=0x7f02007c;
        public static final int aj_progress_bar=0x7f02007d;
        public static final int aj_progress_bg=0x7f02007e;
        public static final int aj_rank=0x7f02007f;
        public static final int aj_rank_selected=0x7f020080;
        public static final int aj_register_button_normal=0x7f020081;
        public static final int aj_register_button_pressed=0x7f020082;
        public static final int aj_register_button_selector=0x7f020083;
        public static final int aj_section_bar_bg=0x7f020084;
        public static final int aj_select_bk=0x7f020085;
        public static final int aj_selectbutton_left=0x7f020086;
        public static final int aj_selectbutton_right=0x7f020087;
        public static final int aj_selectbuttonpressed_left=0x7f020088;
        public static final int aj_selectbuttonpressed_right=0x7f020089;
        public static final int aj_shadow=0x7f02008a;
        public static final int aj_small_dash=0x7f02008b;
        public static final int aj_small_list_down_bg_normal=0x7f02008c;
        public static final int aj_small_list_down_bg_pressed=0x7f02008d;
        public static final int aj_small_list_down_bg_selector=0x7f02008e;
        public static final int aj_small_list_no_shadow_bg_normal=0x7f02008f;
        public static final int aj_small_list_no_shadow_bg_pressed=0x7f020090;
        public static final int aj_small_list_no_shadow_bg_selector=0x7f020091;
        public static final int aj_small_list_shadow_left_down=0x7f020092;
        public static final int aj_small_list_shadow_left_up=0x7f020093;
        public static final int aj_small_list_shadow_right_down=0x7f020094;
        public static final int aj_small_list_shadow_right_up=0x7f020095;
        public static final int aj_small_list_top_bg_normal=0x7f020096;
        public static final int aj_small_list_top_bg_selector=0x7f020097;
        public static final int aj_small_list_up_bg_normal=0x7f020098;
        public static final int aj_small_list_up_bg_pressed=0x7f020099;
        public static final int aj_small_list_up_bg_selector=0x7f02009a;
        public static final int aj_smalltitle_bg=0x7f02009b;
        public static final int aj_special_cell_bg_even=0x7f02009c;
        public static final int aj_special_cell_bg_odd=0x7f02009d;
        public static final int aj_tablebottom_shadow=0x7f02009e;
        public static final int aj_top_shadow=0x7f02009f;
        public static final int aj_unlock_honor_box=0x7f0200a0;
        public static final int aj_verificatetips=0x7f0200a1;
        public static final int alliance_event_btn_bg_1=0x7f0200a2;
        public static final int alliance_event_btn_bg_2=0x7f0200a3;
        public static final int alliance_event_btn_bg_3=0x7f0200a4;
        public static final int alliancemap=0x7f0200a5;
        public static final int armor24=0x7f0200a6;
        public static final int background_register=0x7f0200a7;
        public static final int background_welcome=0x7f0200a8;
        public static final int backwood=0x7f0200a9;
        public static final int backwood_sub_img=0x7f0200aa;
        public static final int battle_field=0x7f0200ab;
        public static final int black=0x7f020235;
        public static final int btn_action=0x7f0200ac;
        public static final int btn_alliance=0x7f0200ad;
        public static final int btn_chat=0x7f0200ae;
        public static final int btn_cities=0x7f0200af;
        public static final int btn_general=0x7f0200b0;
        public static final int btn_help=0x7f0200b1;
        public static final int btn_letter=0x7f0200b2;
        public static final int btn_management=0x7f0200b3;
        public static final int btn_map=0x7f0200b4;
        public static final int btn_rank=0x7f0200b5;
        public static final int btn_shop=0x7f0200b6;
        public static final int btn_task=0x7f0200b7;
        public static final int btn_treasure=0x7f0200b8;
        public static final int button=0x7f0200b9;
        public static final int button2=0x7f0200ba;
        public static final int button3=0x7f0200bb;
        public static final int button3_login=0x7f0200bc;
        public static final int button4=0x7f0200bd;
        public static final int button5=0x7f0200be;
        public static final int button_chain_bg=0x7f0200bf;
        public static final int buttoniron=0x7f0200c0;
        public static final int buttonls=0x7f0200c1;
        public static final int buzz_logo=0x7f0200c2;
        public static final int carbinet_block=0x7f0200c3;
        public static final int chat_deliver_background=0x7f0200c4;
        public static final int chat_importan_msg_background=0x7f0200c5;
        public static final int chat_tab_button_background=0x7f0200c6;
        public static final int chest24=0x7f0200c7;
        public static final int city_food_status_red=0x7f0200c8;
        public static final int city_food_status_yellow=0x7f0200c9;
        public static final int close2=0x7f0200ca;
        public static final int close3_1=0x7f0200cb;
        public static final int close3_2=0x7f0200cc;
        public static final int close3_3=0x7f0200cd;
        public static final int coin24=0x7f0200ce;
        public static final int consumption24=0x7f0200cf;
        public static final int cross=0x7f0200d0;
        public static final int crown=0x7f0200d1;
        public static final int crown24=0x7f0200d2;
        public static final int dialog480=0x7f0200d3;
        public static final int dialog_template_bg=0x7f0200d4;
        public static final int divider_horizontal_bright=0x7f0200d5;
        public static final int divider_horizontal_dark_opaque=0x7f0200d6;
        public static final int double_line=0x7f0200d7;
        public static final int down=0x7f0200d8;
        public static final int eagle_back_01=0x7f0200d9;
        public static final int eagle_back_02=0x7f0200da;
        public static final int eagle_back_03=0x7f0200db;
        public static final int eagle_back_04=0x7f0200dc;
        public static final int eagle_back_05=0x7f0200dd;
        public static final int eagle_back_06=0x7f0200de;
        public static final int eagle_back_07=0x7f0200df;
        public static final int eagle_back_08=0x7f0200e0;
        public static final int eagle_back_09=0x7f0200e1;
        public static final int eagle_back_10=0x7f0200e2;
        public static final int eagle_back_11=0x7f0200e3;
        public static final int eagle_back_12=0x7f0200e4;
        public static final int eagle_back_13=0x7f0200e5;
        public static final int eagle_back_14=0x7f0200e6;
        public static final int eagle_back_15=0x7f0200e7;
        public static final int eagle_back_16=0x7f0200e8;
        public static final int eagle_back_17=0x7f0200e9;
        public static final int eagle_back_18=0x7f0200ea;
        public static final int eagle_back_19=0x7f0200eb;
        public static final int eagle_back_20=0x7f0200ec;
        public static final int eagle_back_21=0x7f0200ed;
        public static final int eagle_back_22=0x7f0200ee;
        public static final int eagle_back_23=0x7f0200ef;
        public static final int eagle_back_24=0x7f0200f0;
        public static final int eagle_back_25=0x7f0200f1;
        public static final int eagle_back_26=0x7f0200f2;
        public static final int eagle_back_27=0x7f0200f3;
        public static final int eagle_back_28=0x7f0200f4;
        public static final int eagle_back_29=0x7f0200f5;
        public static final int eagle_back_30=0x7f0200f6;
        public static final int edit=0x7f0200f7;
        public static final int enhancestone24=0x7f0200f8;
        public static final int expert=0x7f0200f9;
        public static final int facebook_icon=0x7f0200fa;
        public static final int facebooklogin=0x7f0200fb;
        public static final int fire_back_01=0x7f0200fc;
        public static final int fire_back_02=0x7f0200fd;
        public static final int fire_back_03=0x7f0200fe;
        public static final int fire_back_04=0x7f0200ff;
        public static final int fire_back_05=0x7f020100;
        public static final int fire_back_06=0x7f020101;
        public static final int fire_back_07=0x7f020102;
        public static final int fire_back_08=0x7f020103;
        public static final int fire_back_09=0x7f020104;
        public static final int fire_back_10=0x7f020105;
        public static final int fire_back_11=0x7f020106;
        public static final int fire_back_12=0x7f020107;
        public static final int food24=0x7f020108;
        public static final int gemstone24=0x7f020109;
        public static final int gold24=0x7f02010a;
        public static final int goldenchest24=0x7f02010b;
        public static final int gray=0x7f02010c;
        public static final int green=0x7f02010d;
        public static final int guide_back=0x7f02010e;
        public static final int guide_girl=0x7f02010f;
        public static final int melrolio_notification=0x7f020110;
        public static final int hint_00=0x7f020111;
        public static final int hint_01=0x7f020112;
        public static final int hint_02=0x7f020113;
        public static final int hint_03=0x7f020114;
        public static final int hint_04=0x7f020115;
        public static final int hint_05=0x7f020116;
        public static final int hint_06=0x7f020117;
        public static final int hint_07=0x7f020118;
        public static final int hint_08=0x7f020119;
        public static final int hint_09=0x7f02011a;
        public static final int hint_10=0x7f02011b;
        public static final int hint_11=0x7f02011c;
        public static final int hint_12=0x7f02011d;
        public static final int hint_13=0x7f02011e;
        public static final int hint_14=0x7f02011f;
        public static final int hint_15=0x7f020120;
        public static final int hint_16=0x7f020121;
        public static final int hint_17=0x7f020122;
        public static final int hint_18=0x7f020123;
        public static final int hint_19=0x7f020124;
        public static final int hint_20=0x7f020125;
        public static final int hint_21=0x7f020126;
        public static final int hint_22=0x7f020127;
        public static final int hint_23=0x7f020128;
        public static final int hint_24=0x7f020129;
        public static final int hint_25=0x7f02012a;
        public static final int hint_26=0x7f02012b;
        public static final int hint_27=0x7f02012c;
        public static final int hint_28=0x7f02012d;
        public static final int hint_29=0x7f02012e;
        public static final int hint_arrow_e=0x7f02012f;
        public static final int hint_arrow_en=0x7f020130;
        public static final int hint_arrow_es=0x7f020131;
        public static final int hint_arrow_n=0x7f020132;
        public static final int hint_arrow_s=0x7f020133;
        public static final int hint_arrow_w=0x7f020134;
        public static final int hint_arrow_wn=0x7f020135;
        public static final int hint_arrow_ws=0x7f020136;
        public static final int hint_tip_checkout_button=0x7f020137;
        public static final int horse24=0x7f020138;
        public static final int ic_button_close=0x7f020139;
        public static final int ic_button_enchance=0x7f02013a;
        public static final int ic_kingdom_radio_button=0x7f02013b;
        public static final int ic_list_selector_bg=0x7f02013c;
        public static final int ic_shape_mine_map_depot_bg=0x7f02013d;
        public static final int ic_tab_background=0x7f02013e;
        public static final int ic_tab_button=0x7f02013f;
        public static final int icon=0x7f020140;
        public static final int iconnum1=0x7f020141;
        public static final int iconnum2=0x7f020142;
        public static final int iconnum_round=0x7f020143;
        public static final int inapppurchase=0x7f020144;
        public static final int iron24=0x7f020145;
        public static final int key24=0x7f020146;
        public static final int kingdom_banner_login=0x7f020147;
        public static final int kingdom_radio_chosed=0x7f020148;
        public static final int kingdom_radio_unchosed=0x7f020149;
        public static final int level_button_bg=0x7f02014a;
        public static final int logout=0x7f02014b;
        public static final int logout_button=0x7f02014c;
        public static final int logout_down=0x7f02014d;
        public static final int long_button_background=0x7f02014e;
        public static final int main_back=0x7f02014f;
        public static final int main_button_bg=0x7f020150;
        public static final int manual24=0x7f020151;
        public static final int map_border=0x7f020152;
        public static final int map_init_bg=0x7f020153;
        public static final int mapbox=0x7f020154;
        public static final int maptile0=0x7f020155;
        public static final int maptile1=0x7f020156;
        public static final int maptile2=0x7f020157;
        public static final int maptile3=0x7f020158;
        public static final int maptile4=0x7f020159;
        public static final int maptile5=0x7f02015a;
        public static final int maptile6=0x7f02015b;
        public static final int maptile7=0x7f02015c;
        public static final int maptile8=0x7f02015d;
        public static final int maptile9=0x7f02015e;
        public static final int mask120=0x7f02015f;
        public static final int medal24=0x7f020160;
        public static final int medal_01=0x7f020161;
        public static final int medal_02=0x7f020162;
        public static final int medal_03=0x7f020163;
        public static final int medal_04=0x7f020164;
        public static final int medal_05=0x7f020165;
        public static final int menu=0x7f020166;
        public static final int menuscript=0x7f020167;
        public static final int menuup_1=0x7f020168;
        public static final int menuup_2=0x7f020169;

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
        public static final int aj_customDialog_content_layout = 0x7f0c0045;
        public static final int aj_customDialog_okBt = 0x7f0c0046;
        public static final int aj_customDialog_okCancel = 0x7f0c0047;
        public static final int aj_customDialog_title = 0x7f0c0044;
        public static final int aj_dialog_account_ib_delete = 0x7f0c00c9;
        public static final int aj_dialog_account_iv_select = 0x7f0c00c8;
        public static final int aj_dialog_account_tv_account = 0x7f0c00ca;
        public static final int aj_friendList_cell = 0x7f0c0059;
        public static final int aj_friendList_cell_detailImage = 0x7f0c005c;
        public static final int aj_friend_profile_gamelist_ll_root = 0x7f0c0050;
        public static final int aj_friend_profile_info = 0x7f0c0058;
        public static final int aj_friend_profile_info_im_head = 0x7f0c0052;
        public static final int aj_friend_profile_info_ll_root = 0x7f0c0051;
        public static final int aj_friend_profile_info_rl_compare = 0x7f0c0056;
        public static final int aj_friend_profile_info_tv_compare = 0x7f0c0057;
        public static final int aj_friend_profile_info_tv_honor = 0x7f0c0055;
        public static final int aj_friend_profile_info_tv_level = 0x7f0c0054;
        public static final int aj_friend_profile_info_tv_name = 0x7f0c0053;
        public static final int aj_friend_profile_relativelayout_content = 0x7f0c004f;
        public static final int aj_friendlist_headimage = 0x7f0c005a;
        public static final int aj_friendlist_username = 0x7f0c005b;
        public static final int aj_friends_relativelayout = 0x7f0c005d;
        public static final int aj_gameFriends_cell = 0x7f0c0072;
        public static final int aj_gameFriends_cell_detailImage = 0x7f0c0075;
        public static final int aj_gameFriends_cell_headimage = 0x7f0c0073;
        public static final int aj_gameFriends_cell_lastPlay = 0x7f0c0076;
        public static final int aj_gameFriends_cell_username = 0x7f0c0074;
        public static final int aj_gameList = 0x7f0c005f;
        public static final int aj_gameManagerItem_deleBt = 0x7f0c0091;
        public static final int aj_gameManagerItem_gameIcon = 0x7f0c0090;
        public static final int aj_gameManagerItem_gameName = 0x7f0c0098;
        public static final int aj_gameManagerItem_gameStatus = 0x7f0c0099;
        public static final int aj_gameManagerItem_middleBt_continues = 0x7f0c0093;
        public static final int aj_gameManagerItem_middleBt_install = 0x7f0c0095;
        public static final int aj_gameManagerItem_middleBt_pause = 0x7f0c0094;
        public static final int aj_gameManagerItem_middleBt_unstall = 0x7f0c0096;
        public static final int aj_gameManagerItem_updateBt = 0x7f0c0097;
        public static final int aj_gameManagerList = 0x7f0c008f;
        public static final int aj_gameTopButton_Linearlayout = 0x7f0c006f;
        public static final int aj_gameTopButton_button = 0x7f0c0070;
        public static final int aj_gameTopButton_button1 = 0x7f0c0071;
        public static final int aj_game_relativelayout = 0x7f0c005e;
        public static final int aj_game_select_contentView = 0x7f0c006c;
        public static final int aj_game_select_template = 0x7f0c006e;
        public static final int aj_gameinfo_Button = 0x7f0c007e;
        public static final int aj_gameinfo_Introduction = 0x7f0c0089;
        public static final int aj_gameinfo_cancelState = 0x7f0c0085;
        public static final int aj_gameinfo_cancelStateBg_relativelayout = 0x7f0c0084;
        public static final int aj_gameinfo_compnyTextView = 0x7f0c007c;
        public static final int aj_gameinfo_downButton = 0x7f0c007f;
        public static final int aj_gameinfo_downProgress = 0x7f0c0086;
        public static final int aj_gameinfo_downState = 0x7f0c0083;
        public static final int aj_gameinfo_downStateBg_relativelayout = 0x7f0c0082;
        public static final int aj_gameinfo_down_relativelayout = 0x7f0c007d;
        public static final int aj_gameinfo_gameNameTextView = 0x7f0c007b;
        public static final int aj_gameinfo_hasInstallButton = 0x7f0c0081;
        public static final int aj_gameinfo_installButton = 0x7f0c0080;
        public static final int aj_gameinfo_leftImageIcon = 0x7f0c007a;
        public static final int aj_gameinfo_linearlayout = 0x7f0c0078;
        public static final int aj_gameinfo_progressBar = 0x7f0c0087;
        public static final int aj_gameinfo_relativelayout = 0x7f0c0079;
        public static final int aj_gameinfo_sc = 0x7f0c0077;
        public static final int aj_gameinfomiddle_linearlayout = 0x7f0c0088;
        public static final int aj_gamelist_cell = 0x7f0c008a;
        public static final int aj_gamelist_cell_companyName = 0x7f0c008e;
        public static final int aj_gamelist_cell_detail = 0x7f0c008c;
        public static final int aj_gamelist_cell_gameIcon = 0x7f0c008b;
        public static final int aj_gamelist_cell_gameName = 0x7f0c008d;
        public static final int aj_gamelistitemRelalayout = 0x7f0c0061;
        public static final int aj_gamelistitem_compnyTextView = 0x7f0c0067;
        public static final int aj_gamelistitem_gameNameTextView = 0x7f0c0066;
        public static final int aj_gamelistitem_gameStateTextView = 0x7f0c0065;
        public static final int aj_gamelistitem_leftImageIcon = 0x7f0c0063;
        public static final int aj_gamelistitem_noDataText = 0x7f0c0062;
        public static final int aj_gamelistitem_rightImageIcon = 0x7f0c0064;
        public static final int aj_gamelistitem_rootlayout = 0x7f0c0060;
        public static final int aj_homePage_content_linearlayout = 0x7f0c006d;
        public static final int aj_homePage_relativelayout = 0x7f0c009a;
        public static final int aj_homepage_sc = 0x7f0c009b;
        public static final int aj_honor_cell = 0x7f0c009d;
        public static final int aj_honor_cell_description = 0x7f0c00a4;
        public static final int aj_honor_cell_detailImage = 0x7f0c00a1;
        public static final int aj_honor_cell_logoImage = 0x7f0c009f;
        public static final int aj_honor_cell_name = 0x7f0c00a0;
        public static final int aj_honor_cell_negative = 0x7f0c00a3;
        public static final int aj_honor_cell_pointButton = 0x7f0c00a2;
        public static final int aj_honor_cell_pointButton2 = 0x7f0c00a5;
        public static final int aj_honor_cell_positive = 0x7f0c009e;
        public static final int aj_honor_compare_cell = 0x7f0c00a6;
        public static final int aj_honor_compare_cell_description = 0x7f0c00ac;
        public static final int aj_honor_compare_cell_name = 0x7f0c00a8;
        public static final int aj_honor_compare_cell_negative = 0x7f0c00ab;
        public static final int aj_honor_compare_cell_negative_pointButton1 = 0x7f0c00ad;
        public static final int aj_honor_compare_cell_negative_pointButton2 = 0x7f0c00ae;
        public static final int aj_honor_compare_cell_positive = 0x7f0c00a7;
        public static final int aj_honor_compare_cell_positive_pointButton1 = 0x7f0c00a9;
        public static final int aj_honor_compare_cell_positive_pointButton2 = 0x7f0c00aa;
        public static final int aj_honor_compare_section_bar = 0x7f0c00af;
        public static final int aj_honor_compare_section_bar_avatar1 = 0x7f0c00b1;
        public static final int aj_honor_compare_section_bar_avatar2 = 0x7f0c00b2;
        public static final int aj_honor_compare_section_bar_title = 0x7f0c00b0;
        public static final int aj_honor_relativelayout = 0x7f0c009c;
        public static final int aj_invitateContact_layout = 0x7f0c00b7;
        public static final int aj_invitateFriends_TopLayout = 0x7f0c00bc;
        public static final int aj_invitateFriends_batchButton = 0x7f0c00bf;
        public static final int aj_invitateFriends_batchTextView = 0x7f0c00c0;
        public static final int aj_invitateFriends_bottomLayout = 0x7f0c00b9;
        public static final int aj_invitateFriends_cancelButton = 0x7f0c00bb;
        public static final int aj_invitateFriends_invitateButton = 0x7f0c00ba;
        public static final int aj_invitateFriends_invitateTextView = 0x7f0c00bd;
        public static final int aj_invitateFriends_list = 0x7f0c00c1;
        public static final int aj_invitateFriends_rootLayout = 0x7f0c00b8;
        public static final int aj_invitateFriends_selectLayout = 0x7f0c00be;
        public static final int aj_invitatefriendsList_checkIcon = 0x7f0c00c3;
        public static final int aj_invitatefriendsList_friendsNameTextView = 0x7f0c00c4;
        public static final int aj_inviteFriend_cell = 0x7f0c00c5;
        public static final int aj_inviteFriend_cell_detailImage = 0x7f0c00c7;
        public static final int aj_inviteFriend_desc = 0x7f0c00c6;
        public static final int aj_listitem1 = 0x7f0c011c;
        public static final int aj_listitemRelalayout = 0x7f0c00c2;
        public static final int aj_listitem_leftImageIcon = 0x7f0c00cc;
        public static final int aj_listitem_rightImageIcon = 0x7f0c00cd;
        public static final int aj_listitem_textView = 0x7f0c00cb;
        public static final int aj_loading_maskView = 0x7f0c00cf;
        public static final int aj_loading_progress = 0x01010000;
        public static final int aj_loading_textMsg = 0x7f0c00ce;
        public static final int aj_loadmore_cell = 0x7f0c00d0;
        public static final int aj_loadmore_description = 0x7f0c00d1;
        public static final int aj_loadmore_progress = 0x01010001;
        public static final int aj_loginVerifycode_maskView = 0x7f0c00d5;
        public static final int aj_login_allRelativelayout = 0x7f0c00df;
        public static final int aj_login_autoLoginImage = 0x7f0c00e9;
        public static final int aj_login_buttonLinearlayout = 0x7f0c00ea;
        public static final int aj_login_checkBoxLinearlayout = 0x7f0c00e7;
        public static final int aj_login_editTextAreaRelativelayout = 0x7f0c00e2;
        public static final int aj_login_edit_account = 0x7f0c00e4;
        public static final int aj_login_edit_password = 0x7f0c00e6;
        public static final int aj_login_gapImage = 0x7f0c00e5;
        public static final int aj_login_ib_expend = 0x7f0c00e3;
        public static final int aj_login_loadinglayout = 0x7f0c00ec;
        public static final int aj_login_loginImage = 0x7f0c00dd;
        public static final int aj_login_loginRelativelayout = 0x7f0c00e1;
        public static final int aj_login_maskView = 0x7f0c00e0;
        public static final int aj_login_registImage = 0x7f0c00eb;
        public static final int aj_login_rememberPassImage = 0x7f0c00e8;
        public static final int aj_login_rl_account = 0x7f0c00ed;
        public static final int aj_logincheck_allLinearlayout = 0x7f0c00d4;
        public static final int aj_logincheck_checkEditText = 0x7f0c00dc;
        public static final int aj_logincheck_checkImageView = 0x7f0c00da;
        public static final int aj_logincheck_checkText = 0x7f0c00db;
        public static final int aj_logincheck_loadinglayout = 0x7f0c00de;
        public static final int aj_logincheck_loginLinearLayout = 0x7f0c00d7;
        public static final int aj_logincheck_middleLinearLayout = 0x7f0c00d9;
        public static final int aj_logincheck_progressBar = 0x7f0c00d6;
        public static final int aj_logincheck_showText = 0x7f0c00d8;
        public static final int aj_mainGameItem_friendValueTextView = 0x7f0c0104;
        public static final int aj_mainGameItem_friendsArrow = 0x7f0c0102;
        public static final int aj_mainGameItem_friendsGap = 0x7f0c0101;
        public static final int aj_mainGameItem_friendsRelayout = 0x7f0c0100;
        public static final int aj_mainGameItem_friendsTextView = 0x7f0c0103;
        public static final int aj_mainGameItem_gameIconImageView = 0x7f0c00f2;
        public static final int aj_mainGameItem_gameNameTextView = 0x7f0c00f4;
        public static final int aj_mainGameItem_gapImage = 0x7f0c00f5;
        public static final int aj_mainGameItem_honorArrow = 0x7f0c00f8;
        public static final int aj_mainGameItem_honorGap = 0x7f0c00f7;
        public static final int aj_mainGameItem_honorRelayout = 0x7f0c00f6;
        public static final int aj_mainGameItem_honorTextView = 0x7f0c00f9;
        public static final int aj_mainGameItem_honorValueTextView = 0x7f0c00fa;
        public static final int aj_mainGameItem_introductionRelativelayout = 0x7f0c00f1;
        public static final int aj_mainGameItem_invitateFriends_bt = 0x7f0c00f3;
        public static final int aj_mainGameItem_rankArrow = 0x7f0c00fd;
        public static final int aj_mainGameItem_rankGap = 0x7f0c00fc;
        public static final int aj_mainGameItem_rankRelayout = 0x7f0c00fb;
        public static final int aj_mainGameItem_rankTextView = 0x7f0c00fe;
        public static final int aj_mainGameItem_rankValueTextView = 0x7f0c00ff;
        public static final int aj_mainGametem_linearlayout = 0x7f0c00f0;
        public static final int aj_mainPage_relativelayout = 0x7f0c00ee;
        public static final int aj_mainPage_topNavBar = 0x7f0c00ef;
        public static final int aj_mainPersonItem_gapImage = 0x7f0c010a;
        public static final int aj_mainPersonItem_headIconImageView = 0x7f0c0107;
        public static final int aj_mainPersonItem_honorTextView = 0x7f0c0109;
        public static final int aj_mainPersonItem_levelTextView = 0x7f0c010b;
        public static final int aj_mainPersonItem_nameTextView = 0x7f0c0108;
        public static final int aj_mainPersonItem_perentLevelTextView = 0x7f0c010c;
        public static final int aj_mainPersonItem_progressBar = 0x7f0c010d;
        public static final int aj_mainPersonItem_relativeLayoutlayout = 0x7f0c0106;
        public static final int aj_mainpagelastplayed_rootlayout = 0x7f0c0105;
        public static final int aj_menu_back = 0x7f0c0415;
        public static final int aj_menu_group_login = 0x7f0c040a;
        public static final int aj_menu_logout = 0x7f0c0414;
        public static final int aj_menu_manager = 0x7f0c0413;
        public static final int aj_menu_refresh = 0x7f0c0412;
        public static final int aj_middleButton_layout = 0x7f0c0092;
        public static final int aj_navi_button = 0x7f0c010e;
        public static final int aj_popupMenu_cancel_button = 0x7f0c006b;
        public static final int aj_popupMenu_contentView = 0x7f0c0069;
        public static final int aj_popupMenu_ok_button = 0x7f0c006a;
        public static final int aj_popupMenu_title = 0x7f0c0068;
        public static final int aj_rank_bottom_bar = 0x7f0c010f;
        public static final int aj_rank_cell = 0x7f0c0113;
        public static final int aj_rank_cell_detailImage = 0x7f0c0118;
        public static final int aj_rank_cell_headimage = 0x7f0c0114;
        public static final int aj_rank_cell_order = 0x7f0c0115;
        public static final int aj_rank_cell_score = 0x7f0c0117;
        public static final int aj_rank_cell_username = 0x7f0c0116;
        public static final int aj_rank_choice_bg = 0x7f0c0119;
        public static final int aj_rank_gameName = 0x7f0c0111;
        public static final int aj_rank_rankValue = 0x7f0c0112;
        public static final int aj_select_listitem_rightImageIcon = 0x7f0c011b;
        public static final int aj_select_listitem_textView = 0x7f0c011a;
        public static final int aj_simpleListItem_leftImageIcon = 0x7f0c011f;
        public static final int aj_simpleListItem_rightImageIcon = 0x7f0c011e;
        public static final int aj_simpleListItem_textView = 0x7f0c011d;
        public static final int aj_topNavBar_layout = 0x7f0c0120;
        public static final int barracks_hint_relative = 0x7f0c01a0;
        public static final int battle_field = 0x7f0c01a9;
        public static final int browser = 0x7f0c01b2;
        public static final int btnAbandon = 0x7f0c018f;
        public static final int btnAchievement = 0x7f0c0330;
        public static final int btnAlliance = 0x7f0c0332;
        public static final int btnAttack = 0x7f0c018e;
        public static final int btnBuyResource = 0x7f0c0145;
        public static final int btnClose = 0x7f0c016d;
        public static final int btnDonation = 0x7f0c0147;
        public static final int btnDown = 0x7f0c016e;
        public static final int btnLogin = 0x7f0c037c;
        public static final int btnMarket = 0x7f0c0146;
        public static final int btnMilitary = 0x7f0c013b;
        public static final int btnMineLog = 0x7f0c0193;
        public static final int btnMines = 0x7f0c013c;
        public static final int btnOneStart = 0x7f0c0168;
        public static final int btnPrestige = 0x7f0c0333;
        public static final int btnRecall = 0x7f0c0191;
        public static final int btnReinforce = 0x7f0c0190;
        public static final int btnScout = 0x7f0c0192;
        public static final int btnTasksAchieve = 0x7f0c03aa;
        public static final int btnTasksTask = 0x7f0c03a9;
        public static final int btnThreeStart = 0x7f0c0166;
        public static final int btnTitle = 0x7f0c0331;
        public static final int btnTwoStart = 0x7f0c0167;
        public static final int btnUp = 0x7f0c016c;
        public static final int btn_create = 0x7f0c03a4;
        public static final int btn_google_buy = 0x7f0c032d;
        public static final int btn_papaya = 0x7f0c001d;
        public static final int btn_rename = 0x7f0c03a3;
        public static final int btn_tapjoy = 0x7f0c001c;
        public static final int build_trap = 0x7f0c0208;
        public static final int build_turret = 0x7f0c020f;
        public static final int button_add = 0x7f0c01b8;
        public static final int button_add_attack_point = 0x7f0c027f;
        public static final int button_add_defence_point = 0x7f0c0283;
        public static final int button_add_fortune_point = 0x7f0c0285;
        public static final int button_add_speed_point = 0x7f0c0281;
        public static final int button_add_vip_time = 0x7f0c02d1;
        public static final int button_approve = 0x7f0c03f4;
        public static final int button_archer_max = 0x7f0c0252;
        public static final int button_ask_to_join = 0x7f0c0174;
        public static final int button_block = 0x7f0c01b4;
        public static final int button_buy = 0x7f0c02fb;
        public static final int button_buy_coin = 0x7f0c0357;
        public static final int button_callback = 0x7f0c0327;
        public static final int button_cancel = 0x7f0c0305;
        public static final int button_catapult_max = 0x7f0c0256;
        public static final int button_cavalry_max = 0x7f0c024e;
        public static final int button_change_title = 0x7f0c031b;
        public static final int button_change_type = 0x7f0c02fe;
        public static final int button_cities = 0x7f0c0200;
        public static final int button_close = 0x7f0c01c6;
        public static final int button_contact_support = 0x7f0c02d4;
        public static final int button_daily_gift = 0x7f0c017f;
        public static final int button_deal = 0x7f0c03e4;
        public static final int button_decline = 0x7f0c03f3;
        public static final int button_delete = 0x7f0c031c;
        public static final int button_dismiss_alliance = 0x7f0c017e;
        public static final int button_dispatch = 0x7f0c01d8;
        public static final int button_earn_free_coins = 0x7f0c0373;
        public static final int button_enhance = 0x7f0c03e0;
        public static final int button_enter = 0x7f0c01d6;
        public static final int button_equip = 0x7f0c03e1;
        public static final int button_favorite_list = 0x7f0c02de;
        public static final int button_food_max = 0x7f0c03c9;
        public static final int button_friend = 0x7f0c01b3;
        public static final int button_friends_blocks = 0x7f0c02cd;
        public static final int button_game_center = 0x7f0c02d5;
        public static final int button_general = 0x7f0c01fb;
        public static final int button_goto = 0x7f0c02e6;
        public static final int button_hide_panel = 0x7f0c02df;
        public static final int button_infantry_max = 0x7f0c024a;
        public static final int button_info = 0x7f0c0376;
        public static final int button_invite = 0x7f0c02ae;
        public static final int button_invite_friends_to_game = 0x7f0c02d3;
        public static final int button_iron_max = 0x7f0c03c5;
        public static final int button_list = 0x7f0c03df;
        public static final int button_locate = 0x7f0c02dd;
        public static final int button_map = 0x7f0c01fe;
        public static final int button_member_ranking = 0x7f0c017d;
        public static final int button_modified_alliance_intro = 0x7f0c017c;
        public static final int button_news_detail = 0x7f0c0322;
        public static final int button_next = 0x7f0c0301;
        public static final int button_ok = 0x7f0c01ba;
        public static final int button_open_chest = 0x7f0c03e2;
        public static final int button_prev = 0x7f0c0300;
        public static final int button_refuse_war_12_hours = 0x7f0c02ce;
        public static final int button_refuse_war_5_days = 0x7f0c02cf;
        public static final int button_remove = 0x7f0c01b9;
        public static final int button_reset_attribute = 0x7f0c033e;
        public static final int button_reset_point = 0x7f0c0286;
        public static final int button_reset_skill = 0x7f0c033f;
        public static final int button_resign = 0x7f0c0328;
        public static final int button_save_point = 0x7f0c0289;
        public static final int button_scout_find_on_map = 0x7f0c02bc;
        public static final int button_select_from_the_contacts = 0x7f0c02ac;
        public static final int button_sell = 0x7f0c0312;
        public static final int button_sell_to_npc = 0x7f0c03e3;
        public static final int button_send = 0x7f0c01c5;
        public static final int button_send_alliance_letter = 0x7f0c017a;
        public static final int button_send_command = 0x7f0c0233;
        public static final int button_send_letter = 0x7f0c0319;
        public static final int button_shop = 0x7f0c01f8;
        public static final int button_show_panel = 0x7f0c02db;
        public static final int button_stone_max = 0x7f0c03c2;
        public static final int button_train_speedup_archers = 0x7f0c014f;
        public static final int button_train_speedup_catapults = 0x7f0c0152;
        public static final int button_train_speedup_horses = 0x7f0c014c;
        public static final int button_train_speedup_soliders = 0x7f0c0149;
        public static final int button_transport = 0x7f0c01d7;
        public static final int button_turn_on_hint = 0x7f0c02d7;
        public static final int button_unapproved_memeber = 0x7f0c017b;
        public static final int button_upgrade_alliance = 0x7f0c0180;
        public static final int button_upgrade_skill = 0x7f0c03f9;
        public static final int button_upgrade_speedup = 0x7f0c03ad;
        public static final int button_username = 0x7f0c01c7;
        public static final int button_withdraw = 0x7f0c0234;
        public static final int button_wood_max = 0x7f0c03bf;
        public static final int canceledlogin = 0x7f0c026f;
        public static final int center = 0x7f0c038a;
        public static final int change_type_panel = 0x7f0c02fc;
        public static final int cityBgLayout = 0x7f0c01db;
        public static final int cityLayout = 0x7f0c01ea;
        public static final int city_header_bar = 0x7f0c01df;
        public static final int close = 0x7f0c0277;
        public static final int closeBanner = 0x7f0c038b;
        public static final int commandview_archer = 0x7f0c01ac;
        public static final int commandview_catapult = 0x7f0c01ad;
        public static final int commandview_horse = 0x7f0c01ab;
        public static final int commandview_opposite_archer = 0x7f0c01a7;
        public static final int commandview_opposite_catapult = 0x7f0c01a8;
        public static final int commandview_opposite_horse = 0x7f0c01a6;
        public static final int commandview_opposite_solider = 0x7f0c01a5;
        public static final int commandview_solider = 0x7f0c01aa;
        public static final int containerAllianceMap = 0x7f0c0197;
        public static final int containerLayout = 0x7f0c001e;
        public static final int dialog_accounts_btn_cancel = 0x7f0c0048;
        public static final int dialog_accounts_lv_accounts = 0x7f0c004b;
        public static final int dialog_accounts_rl_root = 0x7f0c0049;
        public static final int dialog_accounts_tv_title = 0x7f0c004a;
        public static final int dialog_confirm_btn_cancel = 0x7f0c004e;
        public static final int dialog_confirm_btn_ok = 0x7f0c004d;
        public static final int dialog_confirm_tv_content = 0x7f0c004c;
        public static final int dialog_template_button_central = 0x7f0c0247;
        public static final int dialog_template_button_left = 0x7f0c0245;
        public static final int dialog_template_button_right = 0x7f0c0246;
        public static final int dialog_template_layout_root = 0x7f0c0243;
        public static final int dialog_template_main_box = 0x7f0c0244;
        public static final int double_line = 0x7f0c0304;
        public static final int double_line_01 = 0x7f0c000d;
        public static final int double_line_02 = 0x7f0c0010;
        public static final int edit_position_x = 0x7f0c02eb;
        public static final int edit_position_y = 0x7f0c02ec;
        public static final int edit_username = 0x7f0c02ed;
    }
    public static final class string {
        public static final int reset_skill_points_dialog=0x7f090124;
        public static final int reset_skill_points_mints=0x7f090126;
		public static final int resign=0x7f0900e5; 
        public static final int resign_sucessfully=0x7f0900e7; 
        public static final int resource=0x7f0900a3;
        public static final int resource_activity_upgrade_required_coins=0x7f0902e4;
        public static final int resource_apply=0x7f090384;
        public static final int resource_enhance_hint=0x7f090102;
        public static final int resource_food=0x7f09001f;
        public static final int resource_iron=0x7f090021;
        public static final int resource_point=0x7f0903d4;
        public static final int resource_point_=0x7f0903f0;
        public static final int resource_speedup=0x7f09002c;
        public static final int resource_stone=0x7f090024;
        public static final int resource_upgrade=0x7f090022;
        public static final int resource_upgrade_requires=0x7f09003c;
        public static final int resource_upgrade_upgrade=0x7f09010a;
        public static final int resource_wood=0x7f090025;
        public static final int restart=0x7f0903cf;
        public static final int restoring_transactions=0x7f09049d;
        public static final int retrieve_password=0x7f09000d;
        public static final int rewards=0x7f0900b4;
        public static final int save=0x7f09010c;

        public static final int scout_find_on_map=0x7f0902c9;
        public static final int scout_letter_attack=0x7f0902d9;
        public static final int scout_letter_break_cranny_skill=0x7f0902e1;
        public static final int scout_letter_convince_skill=0x7f0902de;
        public static final int scout_letter_defence=0x7f0902da;
        public static final int scout_letter_fortune=0x7f0902db;
        public static final int scout_letter_heal_skill=0x7f0902dd;
        public static final int scout_letter_hiden_attack_skill=0x7f0902e0;
        public static final int scout_letter_prestige=0x7f0902dc;
        public static final int scout_letter_speed=0x7f0902d8;
        public static final int scout_letter_title=0x7f0902d7;
        public static final int scout_letter_unlock_chest_skill=0x7f0902df;
        public static final int scout_report=0x7f0900cd;

        public static final int scout_report_enhancement_level=0x7f09031d;
        public static final int scout_report_info=0x7f0902ca;
        public static final int scout_report_no_equipment=0x7f09031c;
        public static final int scout_successfully=0x7f09017d;
        public static final int second_secret_gift=0x7f0901f4;
        public static final int select=0x7f090460;
        public static final int select_from_the_contacts=0x7f09008d;
        public static final int sell_to_npc=0x7f09019b;
        public static final int send=0x7f090093;
        public static final int send_alliance_letter=0x7f0900a1;
        public static final int send_command=0x7f09007e;
        public static final int send_letter=0x7f09009a;
        public static final int send_letter_error_no_such_alliance_name=0x7f09020f;
        public static final int send_letter_error_no_such_user_name=0x7f090210;
        public static final int send_letter_error_normal=0x7f090212;
        public static final int send_letter_error_permission_denied=0x7f090211;
        public static final int send_letter_no_content=0x7f09020b;
        public static final int send_letter_no_receiver=0x7f09020c;
        public static final int send_letter_no_subject=0x7f09020a;
        public static final int send_letter_no_subject_receiver=0x7f09020d;
        public static final int send_letter_successfully=0x7f09020e;
        public static final int send_request_sucessfully=0x7f0900e2;
        public static final int sender_letter=0x7f0903dd;
        public static final int serect_gift_arrived=0x7f090209;
        public static final int server_achv_=0x7f09042e;
        public static final int server_maintains_in_time_announce=0x7f0903c9;
        public static final int server_maintains_ongoing_announce=0x7f0903ca;
        public static final int session_timeout=0x7f090363;
        public static final int shop_activity_shop=0x7f0901af;
        public static final int shop_activity_shop_description_base_pkg=0x7f0901b3;
        public static final int shop_activity_shop_description_medium_pkg=0x7f0901b4;
        public static final int shop_activity_shop_description_medium_pkg_02=0x7f0901b7;
        public static final int shop_activity_shop_description_mini_pkg=0x7f0901b6;
        public static final int shop_activity_shop_description_super_pkg=0x7f0901b5;
        public static final int shop_activity_shop_description_ultra_pkg=0x7f0901b8;
        public static final int shop_activity_shop_fail_paypallib=0x7f0902d0;
        public static final int shop_activity_shop_init_paypallib=0x7f0902cf;
        public static final int shop_activity_shop_purchase_quantity=0x7f0901b2;
        public static final int shop_activity_shop_successful=0x7f0902ce;
        public static final int shop_activity_shop_total_price=0x7f0901b1;
        public static final int shop_activity_shop_unit_price=0x7f0901b0;
        public static final int shorten_time=0x7f0900fe;
        public static final int shorten_time_error_cannot_shorten=0x7f090474;
        public static final int shorten_time_error_insufficient_coins=0x7f090100;
        public static final int shorten_time_error_invalid_coins=0x7f090101;
        public static final int shorten_time_successfully=0x7f0900ff;
        public static final int silo_robbed=0x7f090248;
        public static final int skill_level=0x7f090110;
        public static final int soilders=0x7f090246;
        public static final int sorry_something_wrong_in_purchase=0x7f090465;
        public static final int speed=0x7f09044d;
        public static final int speed_little=0x7f09027f;
        public static final int speedup=0x7f0903ce;
        public static final int speedup_activity_hint=0x7f09037e;
        public static final int start_game=0x7f090002;
        public static final int start_upgrading=0x7f090080;
        public static final int status=0x7f0900b3;
        public static final int stone=0x7f09001c;
        public static final int stop_time=0x7f090078;
        public static final int subject=0x7f0900c3;
        public static final int subject_here=0x7f09009b;
        public static final int submit_trade_sucessfully=0x7f090137;
        public static final int support=0x7f090182;
        public static final int support_empty_content=0x7f090440;
        public static final int support_help=0x7f090185;
        public static final int sure_to_apply=0x7f09047e;
        public static final int switch_server=0x7f090467;
        public static final int switch_server_title=0x7f09042c;
        public static final int sync_database_failed=0x7f090130;
        public static final int target=0x7f0900b2;
        public static final int task_activity_get_rewards=0x7f0901db;
        public static final int task_activity_new_account=0x7f090302;
        public static final int task_activity_rename_account=0x7f09022b;
        public static final int task_activity_rename_email_empty=0x7f09022f;
        public static final int task_activity_rename_email_incorrect=0x7f09022c;
        public static final int task_activity_rename_password_2long=0x7f090233;
        public static final int task_activity_rename_password_empty=0x7f09022e;
        public static final int task_activity_rename_password_special=0x7f090230;
        public static final int task_activity_rename_restart=0x7f090231;
        public static final int task_activity_rename_username_2long=0x7f090232;
        public static final int task_activity_rename_username_contains_sppecial=0x7f090234;
        public static final int task_activity_rename_username_empty=0x7f09022d;
        public static final int task_activity_task=0x7f0901d9;
        public static final int task_activity_task_attribute=0x7f09022a;
        public static final int task_activity_task_create=0x7f090301;
        public static final int task_activity_task_list=0x7f0901da;
        public static final int task_activity_task_name=0x7f0901dc;
        public static final int task_activity_task_prestige=0x7f0901de;
        public static final int task_activity_task_rename=0x7f090228;
        public static final int task_activity_task_required_prestige=0x7f0901df;
        public static final int task_activity_task_required_t_count=0x7f0901dd;
        public static final int task_activity_task_reward_list=0x7f0904e4;
        public static final int task_activity_task_skill=0x7f090229;
        public static final int task_list=0x7f0900b5;
        public static final int task_list_view_attacking=0x7f090307;
        public static final int task_list_view_being_attacked=0x7f090308;
        public static final int task_list_view_dispatch=0x7f0902b6;
        public static final int task_list_view_to_alliance_attack=0x7f090289;
        public static final int task_list_view_to_attack=0x7f090287;
        public static final int task_list_view_to_be_attack=0x7f090288;
        public static final int task_list_view_training_archer=0x7f09023a;
        public static final int task_list_view_training_catapult=0x7f09023d;
        public static final int task_list_view_training_cavalry=0x7f09023b;
        public static final int task_list_view_training_infantry=0x7f09023c;
        public static final int task_list_view_transport=0x7f0902b7;
        public static final int task_list_view_upgrading_tech=0x7f09023e;
        public static final int task_queue_task_detail_unknown=0x7f0902f0;
        public static final int tech_activity_speedup=0x7f0901c3;
        public static final int tech_activity_upgrade=0x7f0901c2;
        public static final int tech_attack_skill=0x7f09005a;
        public static final int tech_attack_skill_hint=0x7f09005b;
        public static final int tech_center=0x7f090048;
        public static final int tech_defensive_skill=0x7f09005c;
        public static final int tech_defensive_skill_hint=0x7f09005d;
        public static final int tech_digging=0x7f090047;
        public static final int tech_digging_hint=0x7f09004a;
        public static final int tech_marching_skill=0x7f090058;
        public static final int tech_marching_skill_hint=0x7f090059;
        public static final int tech_planting=0x7f09004e;
        public static final int tech_planting_hint=0x7f09004f;
        public static final int tech_scout_skill=0x7f090052;
        public static final int tech_scout_skill_hint=0x7f090053;
        public static final int tech_shooting_skill=0x7f090050;
        public static final int tech_shooting_skill_hint=0x7f090051;
        public static final int tech_smelting=0x7f09004c;
        public static final int tech_smelting_hint=0x7f09004d;
        public static final int tech_traps_research=0x7f090056;
        public static final int tech_traps_research_hint=0x7f090057;
        public static final int tech_turrects_research=0x7f090054;
        public static final int tech_turrects_research_hint=0x7f090055;
        public static final int tech_upgrade_error_toplevel=0x7f0901ef;
        public static final int tech_upgrade_success=0x7f0901ee;
        public static final int tech_woodcutting=0x7f090049;
        public static final int tech_woodcutting_hint=0x7f09004b;
        public static final int ten_coins_for_1_week=0x7f090062;
        public static final int ten_coins_for_instant_finish=0x7f0900fd;
        public static final int tencent_sms_invitation=0x7f0904e0;
        public static final int tencent_sms_invitation_success=0x7f0904e1;
        public static final int thanks_for_contact=0x7f090184;
        public static final int third_secret_gift=0x7f0901f5;
        public static final int thirty_coins_for_1_month=0x7f090063;
        public static final int tips=0x7f0902aa;
        public static final int title=0x7f09041d;
        public static final int to=0x7f090092;
        public static final int to_attack=0x7f090071;
        public static final int to_be_attack=0x7f090073;
        public static final int to_hunt=0x7f09006c;
        public static final int to_member=0x7f090098;
        public static final int to_vice=0x7f090097;
        public static final int total_capacity=0x7f090367;
        public static final int total_person=0x7f0900dc;
        public static final int total_price=0x7f090179;
        public static final int total_price_cap=0x7f090273;
        public static final int trade_successfully=0x7f09037c;
        public static final int train=0x7f090044;
        public static final int train_quantity=0x7f090046;
        public static final int trains=0x7f09044b;
        public static final int transport=0x7f090070;
        public static final int transport_error_can_not_transport_here=0x7f0900e0;
        public static final int transport_error_no_so_many_resource=0x7f0900e1;
        public static final int transport_sucessfully=0x7f090392;
        public static final int trap=0x7f0900bc;
        public static final int trap_turret_upgrade_error_tech=0x7f090081;
        public static final int treasure=0x7f090066;
        public static final int treasure_activity_chest=0x7f090251;
        public static final int treasure_activity_key=0x7f09024f;
        public static final int treasure_activity_open=0x7f090250;
        public static final int treasure_activity_open_chest_failed=0x7f090290;
        public static final int treasure_activity_quantity=0x7f090252;
        public static final int treasure_attack=0x7f09019d;
        public static final int treasure_buy_error_package_full=0x7f0901a3;
        public static final int treasure_defence=0x7f09019e;
        public static final int treasure_detail_activity_wanna_takeoff=0x7f090206;
        public static final int treasure_detail_sell_to_npc_msg=0x7f090217;
        public static final int treasure_enhance_attack_plus=0x7f09037d;
        public static final int treasure_enhance_attribute_plus=0x7f09039a;
        public static final int treasure_enhance_current_level=0x7f09030d;
        public static final int treasure_enhance_defence_plus=0x7f090398;
        public static final int treasure_enhance_enhance_to_level=0x7f09030e;
        public static final int treasure_enhance_enhanced_level=0x7f09030f;
        public static final int treasure_enhance_fortune_plus=0x7f0903b1;
        public static final int treasure_enhance_probability=0x7f09039c;
        public static final int treasure_enhance_required_stone=0x7f09030c;
        public static final int treasure_enhance_speed_plus=0x7f090396;
        public static final int treasure_enhance_treasure_confirm_continue_0=0x7f0903c5;
        public static final int treasure_enhance_treasure_confirm_continue_1=0x7f0903c6;
        public static final int treasure_enhance_treasure_enhancement=0x7f090310;
        public static final int treasure_enhance_treasure_name=0x7f09030b;
        public static final int treasure_equip_error_alread_equiped=0x7f0901a2;
        public static final int treasure_equip_succesfully=0x7f0901a1;
        public static final int treasure_equipment=0x7f0901a0;
        public static final int treasure_fortune=0x7f090387;
        public static final int treasure_npc_price=0x7f09019f;
        public static final int treasure_open_box_hint=0x7f09039b;
        public static final int treasure_open_gold_box_confirm=0x7f09031b;
        public static final int treasure_open_silver_box_confirm=0x7f09031a;
        public static final int treasure_sell_error_quantity=0x7f0901ec;
        public static final int treasure_sell_successfully=0x7f0901ed;
        public static final int treasure_speed=0x7f09019c;
        public static final int try_login_again=0x7f090131;
        public static final int turn=0x7f0900bd;
        public static final int turn_off_guide_ok=0x7f0903e4;
        public static final int turn_on_guide=0x7f0903ba;
        public static final int turn_on_guide_ok=0x7f090436;
        public static final int turn_on_hint=0x7f0904d5;
        public static final int turn_on_news_board=0x7f090449;
        public static final int turret=0x7f0900bf;
        public static final int tutorial_opened=0x7f0904d6;
        public static final int twenty_coins_for_30_days=0x7f090061;
        public static final int twitter=0x7f0902cc;
        public static final int twitter_tips=0x7f0902cd;
        public static final int twitterconnect=0x7f0902ae;
        public static final int two_coins_for_1h=0x7f0900fb;
        public static final int two_hundreds_coins_for_1_year=0x7f090064;
        public static final int u_r_here=0x7f0900d9;
        public static final int unapproved_member=0x7f090415;
        public static final int unapproved_members=0x7f09009e;
        public static final int uncompleted=0x7f09019a;
        public static final int unit_price=0x7f090178;
        public static final int unit_price_cap=0x7f090274;
        public static final int unit_price_coin=0x7f0903fa;
        public static final int unlock_chest=0x7f09010e;
        public static final int unlock_chest_skill=0x7f09010f;
        public static final int unlock_chest_skill_mints=0x7f090114;
        public static final int unnamed=0x7f0903cd;
        public static final int upgrade=0x7f09041c;
        public static final int upgrade_alliance=0x7f090358;
        public static final int upgrade_error_exceed_limit=0x7f0900ee;
        public static final int upgrade_error_insufficient_money=0x7f0900ea;
        public static final int upgrade_error_insufficient_people=0x7f0903bc;
        public static final int upgrade_error_insufficient_resource=0x7f0900ec;
        public static final int upgrade_error_top_level=0x7f0900ed;
        public static final int upgrade_error_upgrading=0x7f0900eb;
        public static final int upgrade_requires_skill_points=0x7f090111;
        public static final int upgrade_skill=0x7f090113;
        public static final int upgrade_sucessfully=0x7f0900e9;
        public static final int username=0x7f090491;
        public static final int username_already_used=0x7f090134;
        public static final int vip_settings=0x7f09002d;
        public static final int vip_time=0x7f090029;
        public static final int vip_time_activity_hint=0x7f0902e5;
        public static final int viscount_1st=0x7f0902a4;
        public static final int viscount_2nd=0x7f0902a3;
        public static final int viscount_3rd=0x7f0902a2;
        public static final int visit_haypicom=0x7f090005;
        public static final int wait=0x7f09007a;
        public static final int waiting=0x7f0903d2;
        public static final int war_report=0x7f0900ca;
        public static final int war_report_alliance=0x7f09044f;
        public static final int war_report_alliance_battle_info=0x7f0904a9;
        public static final int war_report_attacker=0x7f0902b9;
        public static final int war_report_defender=0x7f0902ba;
        public static final int war_report_final_result=0x7f0902c4;
        public static final int war_report_final_result_break=0x7f0902c8;
        public static final int war_report_final_result_cured=0x7f0902c7;
        public static final int war_report_final_result_despoil_result=0x7f0902c6;
        public static final int war_report_final_result_info=0x7f0902c5;
        public static final int war_report_fortify_info=0x7f0902c0;
        public static final int war_report_fotify_vs_troop_info=0x7f0902c2;
        public static final int war_report_point=0x7f0902b8;
        public static final int war_report_troop_info=0x7f0902bd;
        public static final int war_report_troop_info_backward=0x7f0902bf;
        public static final int war_report_troop_info_forward=0x7f0902be;
        public static final int war_report_troop_info_wait=0x7f0902bc;
        public static final int war_report_troop_vs_fotify_info=0x7f0902c3;
        public static final int war_report_troop_vs_troop_info=0x7f0902c1;
        public static final int war_report_turn=0x7f0902bb;
        public static final int war_report_user_battle_info=0x7f0904a8;
        public static final int warehouse=0x7f09002a;
        public static final int warehouse_full_error=0x7f090213;
        public static final int warehouse_hint=0x7f09003e;
        public static final int warn=0x7f0903ed;
        public static final int webview_activity_contact_support=0x7f090255;
        public static final int webview_activity_generate_map=0x7f090256;
        public static final int webview_activity_reset_password=0x7f090253;
        public static final int webview_activity_retrieve_password=0x7f090257;
        public static final int webview_activity_step_by_step=0x7f090254;
        public static final int welcome=0x7f090006;
        public static final int withdraw=0x7f09007c;
        public static final int wood=0x7f090019;
        public static final int write=0x7f0900be;
        public static final int write_a_review=0x7f0903db;
        public static final int write_alliance_mail=0x7f09009f;
        public static final int write_mail=0x7f090099;
        public static final int write_mail_activity_all=0x7f0901c5;
        public static final int wrong_city=0x7f090386;
        public static final int wrong_treasure=0x7f09013a;
        public static final int wrong_user=0x7f090139;
        public static final int you_harvested=0x7f0900ce;
        public static final int you_have=0x7f09005e;
        public static final int you_have_coins=0x7f0903ab;
        public static final int your_alliance_have_coins=0x7f090434;
        public static final int zone_payment_init=0x7f09032d;
        public static final int zone_payment_pay_with_zone=0x7f09032c;
    }
    public static final class style {
        public static final int Animation=0x7f060004;
        public static final int DetailsLabel=0x7f06002c;
        public static final int DetailsLabel_Large=0x7f06002f;
        public static final int DetailsLabel_Medium=0x7f06002e;
        public static final int DetailsLabel_Small=0x7f06002d;
        public static final int MyTheme=0x7f060003;
        public static final int Theme_MelrolioFullsrceen=0x7f06002a;
        public static final int Theme_MelrolioFullsrceenDialog=0x7f06002b;
        public static final int Transparent=0x7f060002;
        public static final int aj_style_gameinstall_progress=0x7f060001;
        public static final int aj_style_homepage_progress=0x7f060000;
        public static final int barracks_panel_tablerow_first=0x7f060024;
        public static final int barracks_panel_tablerow_second=0x7f060027;
        public static final int barracks_panel_troop_icon=0x7f060025;
        public static final int barracks_panel_troop_toggle_btn=0x7f060028;
        public static final int barracks_panel_troop_total=0x7f060026;
        public static final int barracks_panel_troop_train_status=0x7f060029;
        public static final int common_button_style=0x7f06001e;
        public static final int double_line=0x7f06001d;
        public static final int kingdom_man_panel_btn_style=0x7f060023;
        public static final int kingdom_man_panel_deliver_style=0x7f060022;
        public static final int kingdom_man_panel_tablerow=0x7f060021;
        public static final int main_btnblock=0x7f060005;
        public static final int main_btnicon=0x7f060006;
        public static final int main_btntext_01=0x7f060007;
        public static final int main_btntext_02=0x7f060008;
        public static final int mainbuilding_panel_resource_icon=0x7f060010;
        public static final int mainbuilding_panel_text=0x7f06000f;
        public static final int resource_panel_col_enhance=0x7f06000d;
        public static final int resource_panel_col_hr=0x7f06000e;
        public static final int resource_panel_col_icon=0x7f06000a;
        public static final int resource_panel_col_output=0x7f06000c;
        public static final int resource_panel_col_total=0x7f06000b;
        public static final int resource_panel_icon=0x7f06001f;
        public static final int resource_panel_lefttime_style=0x7f060020;
        public static final int resource_panel_tablerow=0x7f060009;
        public static final int single_line=0x7f06001c;
        public static final int text_button=0x7f060012;
        public static final int text_h1=0x7f060014;
        public static final int text_h2=0x7f060015;
        public static final int text_h3=0x7f060016;
        public static final int text_h4=0x7f060017;
        public static final int text_h5=0x7f060018;
        public static final int text_h6=0x7f060019;
        public static final int text_h7=0x7f06001a;
        public static final int text_h8=0x7f06001b;
        public static final int text_regular=0x7f060011;
        public static final int text_title=0x7f060013;
    }
    public static final class styleable {
        public static final int[] MelrolioCityView={
            0x7f010000
        };
        public static final int MelrolioCityView_melrolioCityBackground=0;
        public static final int[] Notepad={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int Notepad_background=0;
        public static final int Notepad_backgroundPadding=1;
        public static final int Notepad_backgroundPaddingBottom=5;
        public static final int Notepad_backgroundPaddingLeft=2;
        public static final int Notepad_backgroundPaddingRight=4;
        public static final int Notepad_backgroundPaddingTop=3;
        public static final int Notepad_lineColor=7;
        public static final int Notepad_lineMode=6;
        public static final int Notepad_textColor=14;
        public static final int Notepad_textSizeLarge=13;
        public static final int Notepad_textSizeMedium=12;
        public static final int Notepad_textSizeSmall=11;
        public static final int Notepad_textSizeTiny=10;
        public static final int Notepad_textTypeface=8;
        public static final int Notepad_textUpperCaseFont=9;
    }
}
