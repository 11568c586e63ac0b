/*
 * Integer command numbers for the profile, game info, ranking, reward, tips, social, more-app, ad
 * and activity protocols. Where a response constant is shown, it is its request value plus one
 * (1212/1213, 1000/1001, 20001/20002, 20003/20004, 30001/30002, 50001/50002), and every request
 * value is even. As public static final int values they are compile-time constants copied into the
 * classes that use them, so a changed value takes effect only once those classes are recompiled.
 */
package com.welvaRen.network;

/**
 * 服务器命令号
 */
public class AJCmdIDs {
    /** 获取信息网络包 */
    public static final int CRS_CMD_CRSSERVICE = 100;
    /** 用户信息获取请求 */
    public static final int IGAMEPLUS_GET_PROFILE_REQ = 1100;

    /**
     * 游戏基本信息获取请求
     **/
    public static final int IGAMEPLUS_GET_APPINFO_REQ = 1300;
    /**
     * 游戏标签列表获取
     **/
    public static final int IGAMEPLUS_GET_TAG_REQ = 1306;
    /**
     * 获取所有游戏列表请求包
     **/
    public static final int IGAMEPLUS_GET_ALLAPP_REQ = 1308;

    /**
     * 升荣誉请求
     **/
    public static final int IGAMEPLUS_ADD_HONOR_EVENT_REQ = 1404;

    /**
     * 批量获取用户请求：1208
     */
    public static final int IGAME_PLUS_GET_BATCH_USER_REQ = 1208;
    /**
     * 获取游戏的贴士链接列表:1204
     */
    public static final int IGAME_PLUS_GET_GAME_LINKS_REQ = 1204;
    /**
     * 获取用户身份请求：1212
     */
    public static final int IGAME_PLUS_GET_USER_IDENTITY_REQ = 1212;
    /**
     * 获取用户身份回应：1213
     */
    public static final int IGAME_PLUS_GET_USER_IDENTITY_RES = 1213;
    /**
     * 跨服务器服务请求:1000
     */
    public static final int CROSS_SERVICE_REQ_LOGINEREA = 1000;
    /**
     * 跨服务器服务回复:1001
     */
    public static final int CROSS_SERVICE_RES_LOGINEREA = 1001;

    /**
     * 更多应用网络命令包
     **/
    public static final int CS_GET_MOREAPP_REQ = 20001;
    /**
     * Reply to CS_GET_MOREAPP_REQ, one above it.
     */
    public static final int CS_GET_MOREAPP_RES = 20002;
    /**
     * Version query for the more-app list, continuing the 2000x sequence after its request and
     * reply pair.
     */
    public static final int CS_GET_MOREAPP_VER_REQ = 20003;
    /**
     * Reply to CS_GET_MOREAPP_VER_REQ.
     */
    public static final int CS_GET_MOREAPP_VER_RES = 20004;

    /**
     * 广告网络命令包
     **/
    public static final int CS_GET_AD_REQ = 30001;
    /**
     * Reply to CS_GET_AD_REQ.
     */
    public static final int CS_GET_AD_RES = 30002;

    /**
     * 活动网络命令包
     **/
    public static final int CS_GET_ACTIVITY_REQ = 50001;
    /**
     * Reply to CS_GET_ACTIVITY_REQ.
     */
    public static final int CS_GET_ACTIVITY_RES = 50002;

    /**
     * 获取奖池金额
     **/
    public static final int IGAMEPLUS_GET_BALANCE_REQ = 1500;

    /**
     * 领取奖金1
     **/
    public static final int IGAMEPLUS_PRE_WITHDRAW_REQ = 1502;

    /**
     * 领取奖金2
     **/
    public static final int IGAMEPLUS_WITHDRAW_CONFIRM_REQ = 1504;

    /**
     * 游戏好友排行榜
     **/
    public static final int IGAMEPLUS_GET_FRIEND_RANK_REQ = 1316;

    /**
     * 获取排行榜配置
     **/
    public static final int IGAMEPLUS_GET_RANK_CFG_REQ = 1310;

    /**
     * 获取排行榜
     **/
    public static final int IGAMEPLUS_GET_RANK_REQ = 1312;

    /**
     * 设置排行榜
     **/
    public static final int IGAMEPLUS_SET_RANK_REQ = 1314;

    /***
     * 查询总排名
     */
    public static final int IGAMEPLUS_GET_TOTAL_RANK_REQ = 1320;
    /**
     * Two above IGAMEPLUS_GET_TOTAL_RANK_REQ, keeping request numbers even; no constant here uses
     * 1321.
     */
    public static final int IGAMEPLUS_GET_TOP_TOTAL_RANK_REQ = 1322;
    //用于获取SDK相关信息和鉴权信息
    public static final int IGAMEPLUS_GET_GAMEINFO_REQ = 1408;
    /**
     * 获取小贴士列表请求
     */
    public static final int IGAMEPLUS_GET_TIPS_REQ = 1104;
    /**
     * 发送小贴士请求
     */
    public static final int IGAMEPLUS_SEND_TIPS_REQ = 1106;

    /**
     * 获取Twitter Status
     */
    public static final int IGAMEPLUS_GET_TWITTER_STATUS_REQ = 1600;

    /**
     * Send Twitter
     */
    public static final int IGAMEPLUS_SEND_TWITTER_REQ = 1602;

    /**
     * Twitter Follow
     */
    public static final int IGAMEPLUS_ADD_TWITTER_ATTE_REQ = 1604;

    /**
     * Twitter Upload Pic
     */
    public static final int IGAMEPLUS_UPLOAD_PIC_REQ = 1606;

    /**
     * 获取游戏好友列表请求：1210
     */
    public static final int IGAME_PLUS_GET_GAME_FRIEND_REQ = 1210;
    /**
     * 获取荣誉排行list请求：1400
     */
    public static final int IGAMEPLUS_GET_HONOR_RANK_FRIEND_REQ = 1400;
    /**
     * 获取荣誉事件包请求：1402
     */
    public static final int IGAMEPLUS_GET_HONOR_EVENT_REQ = 1402;
}
