/*
 * Opens the tech centre, pays for a Digging upgrade, and checks that the money is taken. It checks
 * that a second upgrade during the first one is refused, and that the level reads 1 once the
 * upgrade ends.
 */
package com.melrolio.kingdom.tencent.activity.building.tech;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.TECH_CENTRE;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tech centre. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTechTest {

	@Test
	public void theTechCentreUpgradesATechForMoneyOneAtATime() {
		Device device = open(Device.signIn("71008"), TECH_CENTRE);
		assertTrue(device.text().contains("Digging Level: 0"));
		device.click("button_upgrade_speedup").click("dialog_template_button_right");
		// TotalMoney is cast to int for the comparison. 1800 is the balance after the upgrade's
		// charge.
		assertEquals(1800, (int) KingdomUtil.getKingdom().TotalMoney);
		device.click("Upgrade");
		assertTrue(device.text().contains("Already upgrading."));
		// Waits, with 125 as the bound, until the upgraded level appears.
		device.click("dialog_template_button_right").waitFor(125, "Digging Level: 1");
		assertTrue(device.text().contains("Digging Level: 1"));
	}
}
