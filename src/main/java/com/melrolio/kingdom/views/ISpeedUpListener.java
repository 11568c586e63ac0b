/*
 * Callback given a KingdomToggleButton and a queue ID for a speed-up request.
 */
package com.melrolio.kingdom.views;

public interface ISpeedUpListener {
	public void onSpeedUp(KingdomToggleButton button, int queueID);
}
