/*
 * Opens AppleJuice's main view with the honour view as its root.
 */
package com.welvaRen.api;

import com.welvaRen.AppleJuice;

/**
 * 对外提供的荣誉界面的类
 */
public class AJHonorService {
	public static void LaunchHonorView() {
		AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJHonorView);
	}
}
