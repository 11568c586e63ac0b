/*
 * Builds one instance on the first GetInstance and reads the meta-data only then; later calls
 * return the same values. If the lookup fails, for example with no context yet, the error is
 * logged and the host stays null and the port 0 for the instance's life.
 */
package com.welvaRen;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welvaRen.tools.AJLog;

/**
 * The layer's version and the config server address. The address is a setting: the meta-data
 * "AJConfigHost" and "AJConfigPort" of the application in the manifest.
 */
public class AJConfig {
	private static final String VERSION = "1.0.0";

	private static AJConfig m_instance = null;

	private String m_configHost = null;
	private int m_configPort = 0;

	public static AJConfig GetInstance() {
		if (m_instance == null) {
			m_instance = new AJConfig();
		}
		return m_instance;
	}

	private AJConfig() {
		Bundle metaData = GetMetaData();
		if (metaData != null) {
			m_configHost = metaData.getString("AJConfigHost");
			// A missing host key leaves null and a missing port key leaves 0.
			m_configPort = metaData.getInt("AJConfigPort", 0);
		}
	}

	/**
	 * Returns null on any failure; ApplicationInfo.metaData is also null when the application
	 * declares no meta-data, which the constructor's null check covers.
	 */
	static Bundle GetMetaData() {
		try {
			ApplicationInfo info = AppleJuice.GetInstance().GetContext().getPackageManager()
					.getApplicationInfo(AppleJuice.GetInstance().GetContext().getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (Exception e) {
			AJLog.e("AJConfig", "GetMetaData: " + e);
			return null;
		}
	}

	public String GetVersion() {
		return VERSION;
	}

	public String GetConfigHost() {
		return m_configHost;
	}

	public int GetConfigPort() {
		return m_configPort;
	}
}
