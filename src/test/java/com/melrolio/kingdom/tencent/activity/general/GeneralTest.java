/*
 * Tests the general's screen. Attribute points are spent and saved, skill upgrades are refused
 * once points run out, and a reset restores the base attack and all points.
 */
package com.melrolio.kingdom.tencent.activity.general;

import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The general's attribute points are added, saved and reset, and skills rise until the points run out. */
@RunWith(RobolectricTestRunner.class)
public class GeneralTest {

	@Test
	public void pointsAreSavedAndResetAndASkillBeyondThePointsIsRefused() {
		Device device = Device.signIn("83001").click("button_general");
		assertTrue(device.text().contains("Points left: 5"));
		device.click("button_add_attack_point").click("button_add_attack_point").click("button_save_point");
		// Two points saved raise attack from 20 to 22, and 5 minus 2 leaves 3 points.
		assertTrue(device.text().contains("Attack: 22+0"));
		assertTrue(device.text().contains("Points left: 3"));

		device.click("relativelayout_unlock_chest").click("button_upgrade_skill");
		assertTrue(device.text().contains("Points added."));
		device.click("dialog_template_button_right").click("button_upgrade_skill");
		// The second upgrade succeeds, and the third is refused, so the skill stays at level 2.
		device.click("dialog_template_button_right").click("button_upgrade_skill");
		assertTrue(device.text().contains("Not enough points."));
		device.click("dialog_template_button_right");
		assertTrue(device.text().contains("Skill level: 2"));
		device.click("activity_template_button_right");

		// Reset, confirmed with left, returns attack to 20 and all 5 points.
		device.click("button_reset_point").click("button_reset_attribute").click("dialog_template_button_left");
		assertTrue(device.text().contains("Points reset."));
		device.click("dialog_template_button_right");
		assertTrue(device.text().contains("Attack: 20+0"));
		assertTrue(device.text().contains("Points left: 5"));
	}
}
