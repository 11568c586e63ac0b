/*
 * Tests a cropland field from start to finish. The field's upgrade screen is opened and confirmed,
 * and production is enhanced for 20 gold over 30 days. Once the upgrade task ends the level reads
 * 2, and a second enhance fails because the gold is spent.
 */
package com.melrolio.kingdom.tencent.activity.building;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.CROPLAND;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.open;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.screen;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A resource's fields, a field's upgrade and the production enhance. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsFactoryTest {

	@Test
	public void aFieldUpgradesAndItsProductionIsEnhancedForGoldWhileTheGoldLasts() {
		Device device = open(Device.signIn("71005"), CROPLAND);
		assertEquals("Level 1", text(device, "TextViewFactoryLevel1"));
		device.click("ButtonUpgrade1");
		assertEquals("ResourceUpgradeActivity", screen(device));
		// Left confirms the upgrade and right dismisses the result dialog, which leads back to
		// FactoryActivity.
		device.click("activity_template_button_left").click("dialog_template_button_right");
		assertEquals("FactoryActivity", screen(device));
		device.click("activity_template_button_left").click("20 gold: 30 days").click("activity_template_button_left");
		assertTrue(device.text().contains("Production enhanced."));
		device.click("dialog_template_button_right");
		String hint = text(device, "textView_enhance_production_hint");
		// 30 days is 720 hours, so a fresh countdown reads 720:00, or 719:59 once a second has
		// ticked. Both are accepted, and the hint text itself is the failure message.
		assertTrue(hint, hint.contains("719:59:") || hint.contains("720:00:"));
		// Waits, with 65 as the bound, for "Level 2" to appear, which gives the upgrade confirmed
		// earlier time to end.
		device.waitFor(65, "Level 2");
		assertEquals("Level 2", text(device, "TextViewFactoryLevel1"));
		// Zero gold after the 20-gold enhance is what makes the 1-gold option below end in "Not
		// enough gold."
		assertEquals(0, KingdomUtil.getKingdom().TotalGoldCoin);
		device.click("activity_template_button_left").click("1 gold: 24 hours").click("activity_template_button_left");
		assertTrue(device.text().contains("Not enough gold."));
	}
}
