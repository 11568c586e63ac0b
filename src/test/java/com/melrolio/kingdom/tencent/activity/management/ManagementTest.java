/*
 * Opens the management screen from the general's screen after dismissing the sign-in tip. It
 * checks the server and version lines and buys a week of VIP for 10 gold. It then checks that 12
 * hours of war refusal is refused with the remaining gold, that the tutorial can be switched back
 * on, and that the invite and game centre buttons open their own screens.
 */
package com.melrolio.kingdom.tencent.activity.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.views.MelrolioTipRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The management screen, reached from the general's screen. */
@RunWith(RobolectricTestRunner.class)
public class ManagementTest {

	@Test
	public void vipTimeRefuseWarTutorialInviteAndGameCentre() {
		// The tip is dismissed by ticking its checkbox and pressing next before the general button
		// is reached.
		Device device = Device.signIn("41001").click("hint_tip_isShowNext_checkbox").click("hint_tip_next_button")
				.click("button_general").click("activity_template_button_left");
		assertEquals("ManagementActivity", device.top().getClass().getSimpleName());
		assertTrue(device.text().contains("Server 1"));
		assertTrue(device.text().contains("Version 1.0"));
		device.click("button_add_vip_time").click("10 gold: 1 week").click("activity_template_button_left");
		assertTrue(device.text().contains("VIP time added."));
		device.click("dialog_template_button_right");
		assertTrue(device.text().contains("VIP ends in"));
		assertEquals(10, KingdomUtil.getKingdom().TotalGoldCoin);
		// The 10 gold left after the VIP week are shown in the confirm, and left then fails with
		// "Not enough gold."
		device.click("button_refuse_war_12_hours");
		assertTrue(device.text().contains("You have 10 gold."));
		device.click("dialog_template_button_left");
		assertTrue(device.text().contains("Not enough gold."));
		device.click("dialog_template_button_right");
		assertTrue(device.text().contains("No war protection"));
		device.click("button_turn_on_hint");
		assertTrue(device.text().contains("The tutorial is on again."));
		// The tutorial switch is read back as "Y" from MelrolioTipRelativeLayout's static state.
		assertEquals("Y", MelrolioTipRelativeLayout.getIfHint());
		device.click("dialog_template_button_right").click("button_invite_friends_to_game");
		assertTrue(device.text().contains("QQ Tips"));
		// back returns from the invite tip before the game centre is opened.
		device.back().click("button_game_center");
		assertEquals("AJHomePage", device.top().getClass().getSimpleName());
	}
}
