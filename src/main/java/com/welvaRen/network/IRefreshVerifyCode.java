/*
 * Callbacks for refreshing a verify code: start, success with picture bytes, failure.
 */
package com.welvaRen.network;

public interface IRefreshVerifyCode {
	void Refresh();

	void RefreshSuccess(byte[] picture);

	void RefreshFailed();
}
