/*
 * Starts upgrades in the city picture, opened through CityPicture's helpers, and spends gold to
 * shorten them. Ten gold finishes the main building at once, five shortens the cranny, and a
 * second ten-gold request then fails. Each upgrade is started with the template's left button and
 * confirmed with the dialog's right one.
 */
package com.melrolio.kingdom.tencent.activity.task;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.CRANNY;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.MAIN_BUILDING;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.open;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Speeding up a building's task. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsSpeedUpTest {

	@Test
	public void aSpeedUpShortensTheTaskForGoldAndTooLittleGoldIsTold() {
		Device device = open(Device.signIn("71007"), CRANNY);
		device.click("activity_template_button_left").click("dialog_template_button_right").back();
		open(device, MAIN_BUILDING).click("activity_template_button_left").click("dialog_template_button_right");
		device.click("activity_template_button_left");
		assertEquals("SpeedUpTaskActivity", screen(device));
		// The option is picked by its label, then confirmed with the left button and the dialog's
		// right one.
		device.click("10 gold: finish now").click("activity_template_button_left").click("dialog_template_button_right");
		assertTrue(device.text().contains("Level 2"));
		device.waitFor(11);
		// Ten gold remains after the first speed-up; the cranny's five below leaves five, fewer
		// than the ten the last request needs.
		assertEquals(10, KingdomUtil.getKingdom().TotalGoldCoin);
		device.back();
		open(device, CRANNY).click("activity_template_button_left").click("5 gold: 5 hours").click("activity_template_button_left");
		device.click("dialog_template_button_right");
		assertTrue(device.text().contains("Capacity: 500"));
		device.back();
		open(device, MAIN_BUILDING).click("activity_template_button_left").click("dialog_template_button_right");
		device.click("activity_template_button_left").click("10 gold: finish now").click("activity_template_button_left");
		assertTrue(device.text().contains("Not enough gold."));
	}
}
