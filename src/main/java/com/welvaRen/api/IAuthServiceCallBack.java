package com.welvaRen.api;

import java.util.HashMap;

/**
 * Registered through AJAuthService.SetDelegate; only one is held at a time.
 */
public interface IAuthServiceCallBack {

	/**
	 * 回调函数 - 当验证成功后返回结果
	 * 
	 * @param appId  		验证成功的appId
	 * @param authInfo		验证成功后返回的信息
	 */
	public void AuthServiceSuccess(long appId, HashMap<String, Object> authInfo);
	/**
	 * 回调函数 - 当验证取消后返回的结果
	 */
	public void AuthServiceCancelled();
}
