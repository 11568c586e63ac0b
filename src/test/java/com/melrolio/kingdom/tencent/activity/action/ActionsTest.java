/*
 * Sends an attack to the field next to the home city, then follows it through the action list, the
 * battle screen and a withdrawal. The march speed is set through a system property before sign-in
 * and cleared after the test.
 */
package com.melrolio.kingdom.tencent.activity.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.BattleUtil;
import com.melrolio.kingdom.tencent.activity.map.MapTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

	@After
	public void normalPace() {
		// Cleared after each test, so later tests in the same JVM march at the usual speed.
		System.clearProperty("gameserver.secondsPerField");
	}

	@Test
	public void anAttackMarchesCountsDownFightsAndIsCommandedAndWithdrawn() throws Exception {
		System.setProperty("gameserver.secondsPerField", "8");
		Device device = Device.signIn("63001");
		int[] home = MapTest.openMap(device);
		// home holds the city's two coordinates, so home[0] + 1 is the next field along the first
		// axis; both troop types are sent at their maximum.
		MapTest.locate(device, home[0] + 1, home[1]).click("button_enter").click("Button_Entry_Occupy")
				.click("button_infantry_max").click("button_cavalry_max").click("activity_template_button_left");
		assertTrue(device.text().contains("Request sent."));
		device.click("dialog_template_button_right").click("ButtonAction");
		String list = device.text();
		assertTrue(list, list.contains("[" + home[0] + "," + home[1] + "] -> [" + (home[0] + 1) + "," + home[1] + "]"));
		assertTrue(list, list.contains("Attack") && list.contains("Call back"));
		// At 8 seconds per field, with one field to cover, the countdown must read between 0:00:01
		// and 0:00:08.
		assertTrue(list, list.matches("(?s).*0:00:0[1-8].*"));

		// Sleeping for the whole march time lets the troops arrive before the list is checked for
		// Attacking.
		Thread.sleep(8000);
		device.waitFor(9, "Attacking");
		assertTrue(device.describe(), device.text().contains("Attacking"));
		device.click("ButtonAction");
		assertEquals(BattleActivity.class, device.top().getClass());
		assertTrue(device.describe(), device.text().matches("(?s).*Round \\d+.*"));
		device.click("commandview_horse").click("RadioButtonActionWait").click("RadioButtonTargetHorse")
				.click("button_send_command");
		assertEquals(BattleActivity.class, device.top().getClass());
		assertEquals(CommandActivity.DIRECTION_WAIT, BattleUtil.getBattleUnit().MyTroopDirection[1]);
		assertEquals(CommandActivity.TROOP_CAVALRY, BattleUtil.getBattleUnit().MyTroopTarget[1]);
		device.click("commandview_horse").click("button_withdraw").click("dialog_template_button_left");
		assertTrue(device.text().contains("Troops called back."));
	}
}
