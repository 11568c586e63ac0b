/*
 * Holds the single login-tips callback; each SetDelegate replaces it, and null clears it.
 */
package com.welvaRen.api;

/**
 * 对外提供的登录小贴士回调的类
 */
public class AJLoginTipsService {
	private static ILoginTipsServiceCallBack m_delegate = null;

	public static void SetDelegate(ILoginTipsServiceCallBack delegate) {
		m_delegate = delegate;
	}

	public static ILoginTipsServiceCallBack GetDelegate() {
		return m_delegate;
	}
}
