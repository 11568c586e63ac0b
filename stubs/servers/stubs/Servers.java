/*
 * Starts the stand-in servers on loopback, once for the JVM, for the start command and the tests, and points the
 * program's server addresses at them through the settings the code reads.
 */
package stubs;

public final class Servers {

	public static final int GAME_PORT = 18080;

	private Servers() {
	}

	public static synchronized void start() {
		if (System.getProperty("kingdom.passport") != null) {
			return;
		}
		GameServer.start(GAME_PORT);
		AJServers.start();
		System.setProperty("kingdom.passport", "http://127.0.0.1:" + GAME_PORT + "/passport");
		System.setProperty("kingdom.news", "http://127.0.0.1:" + GAME_PORT + "/news");
	}
}
