// Stand-in for the Tapjoy offers library's TapjoyLog: there is nothing to log.
package com.tapjoy;

public class TapjoyLog {

	public static void enableLogging(boolean enable) {
	}
}
