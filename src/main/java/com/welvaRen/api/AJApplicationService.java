/*
 * Opens the application list as a page of its own in a new task, after setting the shared launch
 * option to the more-apps view. It then logs that option.
 */
package com.welvaRen.api;

import android.content.Intent;

import com.welvaRen.AppleJuice;
import com.welvaRen.application.AJApplicationList;
import com.welvaRen.common.AJOperationalLog;

/**
 * 对外提供的泛用户推广列表的类
 */
public class AJApplicationService {
	public static void  LaunchApplicationView() { 
		//1, 设置启动页
		AppleJuice.GetInstance().m_launchOption = AppleJuice.AJLaunchRootViewOption.AJMoreApp;
		//2, 使启动页生效
		Intent intent = new Intent();
		intent.setClass(AppleJuice.GetInstance().GetContext(), AJApplicationList.class);
		// Tells AJApplicationList to show only this page.
		intent.putExtra("singlePage", true);
		// Needed because the context passed to startActivity may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 在新的Task中启动该Activity
		AppleJuice.GetInstance().GetContext().startActivity(intent);
		
		AJOperationalLog.RecordLog(AppleJuice.GetInstance().m_launchOption);
	}
}
