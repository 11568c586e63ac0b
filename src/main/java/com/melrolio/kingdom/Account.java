/*
 * Holds a user's auth key and an action URL, each with a getter and setter, plus a username that
 * this class exposes only through a getter.
 */
package com.melrolio.kingdom;

public class Account {
	
	private String mUsername;
	private String mUserAuthKey;
	private String mAction_url;
	
	public Account() {
		
	}
	/**
	 * A null key leaves the field at its default null, which gives the same result as the
	 * no-argument constructor.
	 */
	public Account(String userAuthKey) {
		if (userAuthKey != null) {
			mUserAuthKey = userAuthKey;
		}
	}
	
	public void setUserAuthKey(String userAuthKey) {
		this.mUserAuthKey = userAuthKey;
	}
	
	public String getUserAuthKey() {
		return mUserAuthKey;
	}
	
	public String getUserName() {
		return mUsername;
	}
	
	public String getActionUrl() {
		return mAction_url;
	}
	public void setActionUrl(String action_Url) {
		this.mAction_url = action_Url;
	}
	
	@Override
	public String toString() {
		return "Account [mUsername=" + mUsername + ", mUserAuthKey="
				+ mUserAuthKey + ", mAction_url=" + mAction_url + "]";
	}
	
}
