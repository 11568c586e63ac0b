package com.welvaRen.common;

import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the home page data of the signed-in user, in memory and in a file of the app.
 */
public class AJCacheManager {
	private static final String HOMEPAGE_FILE = "aj_homepage.cache";

	private static AJHomePageInfo s_homePageInfo = null;

	/**
	 * The saved data when it belongs to the signed-in user, else an empty record for that user.
	 */
	public static AJHomePageInfo GetHomePageInfo() {
		long uin = AppleJuice.GetInstance().m_Uin;
		if (s_homePageInfo == null) {
			s_homePageInfo = Load();
		}
		if (s_homePageInfo == null || s_homePageInfo.m_Uin != uin) {
			s_homePageInfo = new AJHomePageInfo();
			s_homePageInfo.m_Uin = uin;
		}
		return s_homePageInfo;
	}

	public static void SaveHomePageInfo() {
		if (s_homePageInfo == null) {
			return;
		}
		try (FileOutputStream fileOutput = new FileOutputStream(GetFile());
			 ObjectOutputStream output = new ObjectOutputStream(fileOutput)) {
			output.writeObject(s_homePageInfo);
		} catch (Exception e) {
			AJLog.e("AJCacheManager", "SaveHomePageInfo: " + e);
		}
	}

	private static AJHomePageInfo Load() {
		File file = GetFile();
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream fileInput = new FileInputStream(file);
			 ObjectInputStream input = new ObjectInputStream(fileInput)) {
			return (AJHomePageInfo) input.readObject();
		} catch (Exception e) {
			AJLog.e("AJCacheManager", "Load: " + e);
			return null;
		}
	}

	private static File GetFile() {
		return new File(AppleJuice.GetInstance().GetContext().getFilesDir(), HOMEPAGE_FILE);
	}
}
