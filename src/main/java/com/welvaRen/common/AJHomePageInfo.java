/*
 * Plain serializable record of home page fields: the user's profile and level, the game being
 * played with its honours and rank, and a list of games.
 */
package com.welvaRen.common;

import com.welvaRen.network.protocol.TBaseGameInfo;

import java.io.Serializable;

/**
 * What the centre home page shows, kept between visits by AJCacheManager.
 */
public class AJHomePageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * AJCacheManager discards saved data whose m_Uin differs from the signed-in user.
	 */
	public long m_Uin = 0L;
	public String m_headIconURL = null;
	public String m_userName = null;
	public int m_totalHonors = 0;
	public int m_level = 0;
	public int m_expValue = 0;
	public int m_totalExpValue = 0;

	public long nowPlayingId = 0L;
	public String m_playGameName = null;
	public String m_playGameURL = null;
	public int m_playGameHonors = 0;
	public int m_playGameTotalHonors = 0;
	public int m_rank = 0;
	public int m_numFriends = 0;
	public String m_rankName = null;

	public TBaseGameInfo[] astGameInfoArray = null;
}
