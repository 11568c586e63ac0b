package com.welvaRen.api;

import java.util.HashMap;

public interface ILoginTipsServiceCallBack {
	/**
	 * tipInfo holds "tipId" and "rewardLevel" of the pressed tip.
	 */
	public void LoginTipPressed(HashMap<String, Object> tipInfo);
}
