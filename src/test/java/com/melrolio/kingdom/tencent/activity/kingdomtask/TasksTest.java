/*
 * Tests the task list in one session. Rewards are claimed until the warehouse cap forces a
 * confirm, and an unfinished task is refused. The daily gift can be taken only once, and the
 * achievements screen opens. The kingdom is renamed after an empty name and a name that is too
 * long are both refused. After the rename the app returns to the welcome screen, and the general
 * shows the new name.
 */
package com.melrolio.kingdom.tencent.activity.kingdomtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task list, rewards, the daily gift, renaming and the achievements. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

	/**
	 * Opens the task with the given label and claims it with the left button. It returns the
	 * device so callers can chain the result dialog.
	 */
	private static Device claim(Device device, String task) {
		return device.click(task).click("activity_template_button_left");
	}

	@Test
	public void rewardsUpToTheWarehouseAfterAskingTheDailyGiftAchievementsAndRenaming() {
		Device device = Device.signIn("42001").click("ButtonTask");
		claim(device, "Task 1: Lumber mill");
		assertTrue(device.text().contains("Get reward"));
		device.click("dialog_template_button_right");
		// The int values are widened to double, so a delta of 5 lets wood be anywhere from 1095 to
		// 1105.
		assertEquals(1100, KingdomUtil.getCurrentCity().TotalWood, 5);
		assertFalse(device.text().contains("Task 1:"));
		claim(device, "Task 2: Stone mine").click("dialog_template_button_right");
		claim(device, "Task 3: Iron mine");
		// This reward would go past the warehouse capacity, so a warning comes first. Once it is
		// accepted, wood sits at exactly 2500.
		assertTrue(device.text().contains("The warehouse is full."));
		device.click("dialog_template_button_left").click("dialog_template_button_right");
		assertEquals(2500, KingdomUtil.getCurrentCity().TotalWood);
		claim(device, "Task 6: Main building");
		assertTrue(device.text().contains("This task is not completed yet."));
		device.click("dialog_template_button_right").click("activity_template_button_left");
		// The first request for the daily gift succeeds, and a second request is refused below.
		assertTrue(device.text().contains("You got today's gift."));
		device.click("dialog_template_button_right").click("activity_template_button_left");
		assertTrue(device.text().contains("Today's gift has been taken."));
		device.click("dialog_template_button_right").click("btnTasksAchieve");
		assertEquals("AJHonorActivity", device.top().getClass().getSimpleName());
		device.back().click("Task 5: Kingdom name").click("btn_rename").click("activity_template_button_left");
		assertTrue(device.text().contains("Enter a name."));
		// A name this long is refused by length.
		device.click("dialog_template_button_right").type("account_haypikingdom", "Lord42002ThisNameIsFarTooLongToUse");
		device.click("activity_template_button_left");
		assertTrue(device.text().contains("The name is too long."));
		device.click("dialog_template_button_right").type("account_haypikingdom", "Alpha42002");
		device.click("activity_template_button_left");
		assertTrue(device.text().contains("Renamed."));
		// After a rename the app returns to the welcome screen, and starting the game again is
		// needed to see the change.
		device.click("dialog_template_button_right");
		for (int i = 0; i < 2 && "AJLoginTipsActivity".equals(device.top().getClass().getSimpleName()); i++) {
			// the game centre's tip, opened over the welcome screen at sign-in, may still lie over it
			device.back();
		}
		assertEquals("WelcomeActivity", device.top().getClass().getSimpleName());
		// enterCity is chained after start, and the general's screen then shows the new name.
		device.click("ButtonStartGame").enterCity().click("button_general");
		assertTrue(device.text().contains("Name: Alpha42002"));
	}
}
