/*
 * Holds the two update strategies: by time interval or forced.
 */
package com.welvaRen.network;

public class AJURLService {
	public enum UpdateStrategy {
		TIME_INTERVAL,
		FORCE_UPDATE
	}
}
