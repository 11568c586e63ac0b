package com.welvaRen.api;

import java.util.HashMap;

/**
 * Registered through AppleJuiceService.SetDelegate; only one is held at a time.
 */
public interface IAppleJuiceCallBack {
	public void AppleJuiceLogout();

	public void AppleJuiceException(HashMap<String, Object> exceptionInfo);

	public void AppleJuiceActivityWillDisappear();

	public void AppleJuiceActivityWillAppear();
}
