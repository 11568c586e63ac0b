/*
 * Holds one game's id, icon URL, publisher trade text and install state. The id starts at 0 and
 * the strings start as null until they are set.
 */
package com.welvaRen.tools;

/**
 * One row of the game list.
 */
public class AJGameModel {
	private long m_gameId = 0L;
	private String m_gameIconUrl = null;
	private String m_gamePubTrade = null;
	private String m_installState = null;

	public void setGameId(long gameId) {
		m_gameId = gameId;
	}

	public long getGameId() {
		return m_gameId;
	}

	public void setGameIconUrl(String gameIconUrl) {
		m_gameIconUrl = gameIconUrl;
	}

	public String getGameIconUrl() {
		return m_gameIconUrl;
	}

	public void setGamePubTrade(String gamePubTrade) {
		m_gamePubTrade = gamePubTrade;
	}

	public String getInstallState() {
		return m_installState;
	}
}
