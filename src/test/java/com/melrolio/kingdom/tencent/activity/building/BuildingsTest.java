/*
 * Runs the main building, cranny and warehouse in one session. Two upgrades are started, and a
 * third one at the same time is refused. The main building reaches level 2 when its task ends, and
 * loyalty is then raised for gold. After that, the loyalty button is no longer offered.
 */
package com.melrolio.kingdom.tencent.activity.building;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.CRANNY;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.MAIN_BUILDING;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.WAREHOUSE;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.open;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main building, warehouse and cranny. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {

	@Test
	public void depotUpgradesRaiseTheLevelWhenTheirTasksEndAThirdAtOnceIsRefusedAndLoyaltyIsRaisedForGold() {
		Device device = open(Device.signIn("71003"), MAIN_BUILDING);
		// Wood is read before the upgrade, so the cost of 240 can be checked as a difference and
		// not as a fixed total.
		int wood = KingdomUtil.getCurrentCity().TotalWood;
		device.click("activity_template_button_left").click("dialog_template_button_right");
		assertEquals(wood - 240, KingdomUtil.getCurrentCity().TotalWood);
		// While the upgrade runs, the left button of the same screen changes to a speed-up.
		assertEquals("Speed up", text(device, "activity_template_button_left"));
		device.back();
		open(device, CRANNY).click("activity_template_button_left").click("dialog_template_button_right").back();
		// The main building and cranny upgrades are both running, so this third request hits the
		// limit.
		open(device, WAREHOUSE).click("activity_template_button_left");
		assertTrue(device.text().contains("Upgrade limit reached."));
		device.click("dialog_template_button_right").back();
		// Reopens the main building and waits, with 125 as the bound, until its upgrade finishes
		// and "Level 2" shows.
		open(device, MAIN_BUILDING).waitFor(125, "Level 2");
		assertTrue(device.text().contains("Level 2"));
		assertTrue(device.text().contains("30 people per hour"));
		assertTrue(device.text().contains("City loyalty: 80"));
		device.click("Button_Loyalty_Enhance").click("dialog_template_button_left").await("Loyalty raised.");
		assertTrue(device.text().contains("Loyalty raised."));
		device.click("dialog_template_button_right");
		// Loyalty goes from the 80 shown above to 100, and gold is checked as the absolute amount
		// left after the purchase.
		assertEquals(100, KingdomUtil.getCurrentCity().Loyalty);
		assertEquals(15, KingdomUtil.getKingdom().TotalGoldCoin);
		open(device, CRANNY);
		assertTrue(device.text().contains("Capacity: 500"));
		device.back();
		open(device, MAIN_BUILDING);
		// At full loyalty the enhance button is hidden, which is why shows() is false here.
		assertFalse(device.shows("Button_Loyalty_Enhance"));
	}
}
