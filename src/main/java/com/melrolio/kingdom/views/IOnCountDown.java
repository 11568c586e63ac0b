package com.melrolio.kingdom.views;

/**
 * 倒计时结束的监听
 * 
 */
public interface IOnCountDown {
	/**
	 * 倒计时结束，回调
	 * 
	 * @param ID
	 *            倒计时ID
	 */
	public void onCountDown(int ID);
}
