/*
 * Callback given a KingdomToggleButton and an entity ID for an upgrade request.
 */
package com.melrolio.kingdom.views;

public interface IUpgradeListenter {
	public void onUpgrade(KingdomToggleButton button, int entityID);
}
