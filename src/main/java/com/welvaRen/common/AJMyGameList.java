package com.welvaRen.common;

import com.welvaRen.ui.AJGame;

/**
 * The signed-in user's own game list, kept by the game pages.
 */
public class AJMyGameList {
	private static AJMyGameList sInstance = null;

	public static AJMyGameList GetInstance() {
		if (sInstance == null) {
			sInstance = new AJMyGameList();
		}
		return sInstance;
	}

	/**
	 * Forgets the list, so the next page that needs it asks the server again.
	 */
	public void Reset() {
		AJGame.m_myGameaJTBaseGameInfo = null;
	}
}
