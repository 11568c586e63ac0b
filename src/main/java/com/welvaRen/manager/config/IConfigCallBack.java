package com.welvaRen.manager.config;

import com.welvaRen.network.AJBufferStream;

/**
 * Told by AJConfigConnService how the config request ended.
 */
public interface IConfigCallBack {
	public void GetConfigSuccess(AJBufferStream buffer);

	public void GetConfigFailed();
}
