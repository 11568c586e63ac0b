package com.melrolio.kingdom.tencent.activity.letter;

/**
 * @ClassName: LetterConstants
 * @Description: Constants used for Letter
 */
public interface LetterConstants {
	/**
	 * mType values are switched on in LettersListActivity.onViewLetter. System, player and trade
	 * letters share one view.
	 */
	int LETTER_TYPE_PLAYER_LETTER = 0;
	int LETTER_TYPE_SYSTEM_LETTER = 1;
	int LETTER_TYPE_WAR_REPORT = 2;
	int LETTER_TYPE_SCOUT_REPORT = 3;
	int LETTER_TYPE_HUNT_REPORT = 4;
	int LETTER_TYPE_TRADE_REPORT = 5;
}
