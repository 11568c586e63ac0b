/*
 * Fetches the server configuration once per process and acts on the result. UpdateConfig records
 * the auth or login endpoint in effect, then asks AJConfigConnService to fetch a new
 * configuration. On success, GetConfigSuccess loads the bytes into AJDynamicConfig, persists every
 * field through AJTools.saveInfo and compares the followed endpoint with the recorded one. An
 * unchanged endpoint is handled like a failed fetch; a changed one resets the auth state or
 * reconnects and logs in. The same "AJConfig" store also keeps the last tag the user selected.
 */
package com.welvaRen.manager.config;

import com.welvaRen.AJDynamicConfig;
import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJConfigConnService;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJTools;

public class AJConfigManager implements IConfigCallBack {

    /**
     * Created lazily by the first GetInstance call and returned by every later one; the
     * constructor is private, so this is the only instance.
     */
    private static AJConfigManager m_instance = null;
    /**
     * Each KEY_ constant is a key in the "AJConfig" store written by AJTools.saveInfo; changing
     * one strands values already saved under the old key.
     */
    public static final String KEY_GAME_ID = "gameId";//游戏id
    public static final String KEY_CONFIG_VERSION = "configVersion";//配置版本号
    public static final String KEY_AUTH_HOST = "authHost";//验证服务器地址
    public static final String KEY_AUTH_PORT = "authPort";//验证服务器端口
    public static final String KEY_LOGIN_HOST = "loginHost";//登录服务器地址
    public static final String KEY_LOGIN_PORT = "loginPort";//登录服务器端口
    public static final String KEY_LOG_HOST = "logHost";//日志服务器地址
    public static final String KEY_LOG_PORT = "logPort";//日志服务器端口
    public static final String KEY_LOG_INTERVAL = "logInterval";//日志发送的时间间隔
    public static final String KEY_LOG_LEVEL = "logLevel";//日志上报等级
    public static final String KEY_LOG_LASTUSERSELECTED = "lastUserSelected"; //用户最后选中的标签

    public static final String KEY_MOREAPP_HOST = "moreAppHost";
    public static final String KEY_MOREAPP_PORT = "moreAppPort";
    public static final String KEY_AD_HOST = "adHost";
    public static final String KEY_AD_PORT = "adPort";
    public static final String KEY_ACTIVITY_HOST = "activityHost";
    public static final String KEY_ACTIVITY_PORT = "activityPort";

    /**
     * Endpoint snapshot taken by UpdateConfig before the request; ConfigUpdated compares the
     * freshly loaded endpoint with it to decide whether the update achieved anything.
     */
    private String m_oldHost;
    private int m_oldPort;
    /**
     * Chooses both which endpoint is snapshotted and what ConfigUpdated and GetConfigFailed do;
     * None leads to no follow-up in either.
     */
    private AJConfigFollowState m_followState;

    public enum AJConfigFollowState {
        Auth, Login, None
    }

    private AJConfigConnService m_configConnService = new AJConfigConnService();

    public static AJConfigManager GetInstance() {
        if (m_instance == null) {
            m_instance = new AJConfigManager();
        }
        return m_instance;
    }

    /**
     * Only reports network availability; it does not consult m_isUpdated, so UpdateConfig's own
     * guard still applies.
     */
    public static boolean IsNeedUpdateConfig() {
        return AJTools.IsNetworkAvailable();
    }

    //是否已经更新过配置文件
    private boolean m_isUpdated;

    private AJConfigManager() {
        // Registering here routes the connection service's results back to GetConfigSuccess and
        // GetConfigFailed.
        m_configConnService.SetCallBack(this);
        m_isUpdated = false;
    }

    public boolean IsUpdated() {
        return m_isUpdated;
    }

    public void SetUpdated(boolean isUpdated) {
        m_isUpdated = isUpdated;
    }

    /**
     * Runs at most once until SetUpdated(false) clears the flag that GetConfigSuccess sets; a
     * failed fetch leaves it false, so a later call tries again.
     */
    public void UpdateConfig(AJConfigFollowState followState) {
        //如果没有更新过,则更新配置文件
        if (m_isUpdated == false) {
            m_followState = followState;

            if (m_followState == AJConfigFollowState.Auth) {
                m_oldHost = AJDynamicConfig.GetInstance().GetAuthHost();
                m_oldPort = AJDynamicConfig.GetInstance().GetAuthPort();
            } else if (m_followState == AJConfigFollowState.Login) {
                m_oldHost = AJDynamicConfig.GetInstance().GetLoginHost();
                m_oldPort = AJDynamicConfig.GetInstance().GetLoginPort();
            } else {
                // The empty snapshot for None is never compared, since ConfigUpdated ignores that
                // state.
                m_oldHost = "";
                m_oldPort = 0;
            }
            // The connection service starts a request only when it is neither connected nor
            // connecting.
            m_configConnService.UpdateConfigFile();
        }
    }

    /**
     * 保存用户最后选择的标签文本
     */
    public void SaveUserLastSelectedTag() {
        // Persists the AJUserConfig config file value under lastUserSelected in the same
        // "AJConfig" store as the server configuration.
        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOG_LASTUSERSELECTED, AJUserConfig.getInstance().getConfigFile());
    }

    /**
     * 加载用户最后选择的标签文本
     *
     * @return 读取到的选择标签的数据
     */
    public String loadUserLastSelectedTag() {
        return AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOG_LASTUSERSELECTED);
    }

    /**
     * Must run after AJDynamicConfig.Init so the persisted values are the new ones; numbers are
     * stored as decimal strings, e.g. a port of 8080 as "8080".
     */
    private void SaveConfig() {
        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_GAME_ID,
                String.valueOf(AJDynamicConfig.GetInstance().GetGameId()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_CONFIG_VERSION,
                String.valueOf(AJDynamicConfig.GetInstance().GetConfigVersion()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_AUTH_HOST,
                AJDynamicConfig.GetInstance().GetAuthHost());

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_AUTH_PORT,
                String.valueOf(AJDynamicConfig.GetInstance().GetAuthPort()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOGIN_HOST,
                AJDynamicConfig.GetInstance().GetLoginHost());

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOGIN_PORT,
                String.valueOf(AJDynamicConfig.GetInstance().GetLoginPort()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOG_HOST,
                AJDynamicConfig.GetInstance().GetLogHost());

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOG_PORT,
                String.valueOf(AJDynamicConfig.GetInstance().GetLogPort()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOG_LEVEL,
                String.valueOf(AJDynamicConfig.GetInstance().GetLogLevel()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_LOG_INTERVAL,
                String.valueOf(AJDynamicConfig.GetInstance().GetLogInterval()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_MOREAPP_HOST,
                String.valueOf(AJDynamicConfig.GetInstance().getMoreAppHost()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_MOREAPP_PORT,
                String.valueOf(AJDynamicConfig.GetInstance().getMoreAppPort()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_AD_HOST,
                String.valueOf(AJDynamicConfig.GetInstance().getAdHost()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_AD_PORT,
                String.valueOf(AJDynamicConfig.GetInstance().getAdPort()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_ACTIVITY_HOST,
                String.valueOf(AJDynamicConfig.GetInstance().getActivityHost()));

        AJTools.saveInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", KEY_ACTIVITY_PORT,
                String.valueOf(AJDynamicConfig.GetInstance().getActivityPort()));

        AJLog.d("AJConfigManager", "m_followState = " + m_followState);
    }

    /**
     * Example: following Login with snapshot host h and port 8000, a new config still at h:8000
     * counts as a failure, while h:8001 opens the tconnd connection there and logs in. For Auth, a
     * changed endpoint resets the auth state to None.
     */
    private void ConfigUpdated() {
        if (m_followState == AJConfigFollowState.Auth) {
            if (m_oldHost.equals(AJDynamicConfig.GetInstance().GetAuthHost())
                    && m_oldPort == AJDynamicConfig.GetInstance().GetAuthPort()) {
                GetConfigFailed();
            } else {
                AppleJuice.GetInstance().SetAuthState(AppleJuice.AJAuthState.AJAuthStateNone);
            }
        } else if (m_followState == AJConfigFollowState.Login) {
            if (m_oldHost.equals(AJDynamicConfig.GetInstance().GetLoginHost())
                    && m_oldPort == AJDynamicConfig.GetInstance().GetLoginPort()) {
                GetConfigFailed();
            } else {
                AJTconndService.GetInstance().Open(AJDynamicConfig.GetInstance().GetLoginHost(),
                        AJDynamicConfig.GetInstance().GetLoginPort());
                AJTconndService.GetInstance().Login();
            }
        }
    }

    @Override
    public void GetConfigSuccess(AJBufferStream buffer) {
        // Set before parsing, so later UpdateConfig calls are skipped even when ConfigUpdated then
        // reports failure for an unchanged endpoint.
        SetUpdated(true);

        // Offset 16 holds the config length and the config bytes start at 18; AJConfigConnService
        // has already checked that the length is positive and fits in the packet.
        buffer.SetPosition(16);
        short sConfigSize = buffer.ReadShort();
        byte[] byteConfig = new byte[sConfigSize];
        buffer.ReadBytes(byteConfig, 0, sConfigSize);

        AJDynamicConfig.GetInstance().Init(byteConfig);

        SaveConfig();

        // Must follow Init, because the comparison and follow-up read the newly loaded
        // AJDynamicConfig values.
        ConfigUpdated();
    }

    @Override
    public void GetConfigFailed() {
        // A failure while following Auth takes no action here; a failure while following Login
        // puts the login state back to connecting and passes the fixed error code to the tconnd
        // service.
        if (m_followState == AJConfigFollowState.Auth) {
        } else if (m_followState == AJConfigFollowState.Login) {
            AppleJuice.GetInstance().SetLoginState(AppleJuice.AJLoginState.AJLoginStateConnecting);

            // report error
            AJTconndService.GetInstance().ErrorHandle(10027010);
        }
    }

}
