/*
 * Told when a request finishes, with its results in a string-keyed map.
 */
package com.welvaRen.network;

import java.util.HashMap;

public interface IRequestCallBack {
	void RequestFinished(HashMap<String, Object> retMap);
}
