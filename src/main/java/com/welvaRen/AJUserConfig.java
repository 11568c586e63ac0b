package com.welvaRen;

import android.os.Bundle;

/**
 * The game's settings for the layer, read from the application's meta-data in the manifest:
 * "AJChannelId" (int), "AJConfigFile" ("test", "dev" or "release"), "AJOrientation"
 * ("portrait" or "landscape"), "AJActivityURL", "AJActNeedLogin" (boolean) and "AJGameId", the game's id on
 * the platform, which it hands to AppleJuice.m_gameID.
 */
public class AJUserConfig {
	private static AJUserConfig m_instance = null;

	private int m_channelId = 0;
	private String m_configFile = "release";
	private String m_orientation = "portrait";
	private String m_activityURL = "";
	private boolean m_actNeedLogin = false;

	public static AJUserConfig getInstance() {
		if (m_instance == null) {
			m_instance = new AJUserConfig();
		}
		return m_instance;
	}

	private AJUserConfig() {
		Bundle metaData = AJConfig.GetMetaData();
		if (metaData != null) {
			m_channelId = metaData.getInt("AJChannelId", m_channelId);
			m_configFile = metaData.getString("AJConfigFile", m_configFile);
			m_orientation = metaData.getString("AJOrientation", m_orientation);
			m_activityURL = metaData.getString("AJActivityURL", m_activityURL);
			m_actNeedLogin = metaData.getBoolean("AJActNeedLogin", m_actNeedLogin);
			AppleJuice.GetInstance().m_gameID = metaData.getInt("AJGameId");
		}
	}

	public int getChannelId() {
		return m_channelId;
	}

	public String getConfigFile() {
		return m_configFile;
	}

	public String getOrientation() {
		return m_orientation;
	}

	public String getActivityURL() {
		return m_activityURL;
	}

	public boolean isActNeedLogin() {
		return m_actNeedLogin;
	}
}
