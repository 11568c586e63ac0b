/*
 * Builds an alliance up to the point where it can fight for a mine, takes one mine through attack,
 * reinforcement, recall and abandonment, checks the mine log, and ends by upgrading the alliance.
 * The setup donates coins, buys each resource and trains soldiers, because the later steps draw on
 * that stock.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A founder's alliance takes, guards, empties and abandons a mine, then rises a level, from the city's Alliance button. */
@RunWith(RobolectricTestRunner.class)
public class AllianceMinesTest {

	private static void assertShown(Device device, String text) {
		// Waits for the text to be shown before reading the screen, so messages that arrive later
		// are not missed.
		assertTrue(device.describe(), device.await(text).text().contains(text));
	}

	/**
	 * Troops leave for the mine and come back, the holder changes, the mine log tells each step, the refusals are told,
	 * and with the stock bought the upgrade raises the level.
	 */
	@Test
	public void anAllianceTakesReinforcesRecallsAndAbandonsAMineThenRisesALevel() {
		Device device = Device.signIn("43201").click("ButtonAlliance").click("ButtonCreateAlliance");
		device.type("edittext_create_alliance", "Ironmoor").click("activity_template_button_left").click("dialog_template_button_right");
		device.click("btnDonation").type("fieldCoinsQuantity", "20").click("activity_template_button_left").click("dialog_template_button_right");
		String[] resources = { "Wood", "Stone", "Iron", "Crop" };
		for (int i = 0; i < resources.length; i++) {
			// The resource list is scrolled to row i before the name is clicked, so the row is on
			// screen; each resource is bought in a quantity of 20000.
			device.click("btnBuyResource").await("listview_treasure").scroll("listview_treasure", i).click(resources[i]).type("edittext_treasurequantity", "20000");
			device.click("activity_template_button_left").click("dialog_template_button_right");
		}
		device.click("btnMilitary").waitFor(2).click("button_train_speedup_soliders");
		device.type("edittext_trainquantity", "100").click("activity_template_button_left").click("dialog_template_button_right");
		device.waitFor(300).back().click("btnMines");

		openMineOne(device).click("btnAttack").type("edittext_infantry_quantity", "90").click("activity_template_button_left");
		assertShown(device, "Attack sent.");
		device.click("dialog_template_button_right");
		openMineOne(device);
		assertShown(device, "Alliance: Ironmoor");
		// The first reinforcement, sent while the attack is still under way, is answered with the
		// war message; after waitFor(70) the same order is answered as a reinforcement.
		device.click("btnReinforce").type("edittext_infantry_quantity", "10").click("activity_template_button_left");
		assertShown(device, "The war has begun.");
		device.click("dialog_template_button_right").waitFor(70);
		device.click("btnReinforce").type("edittext_infantry_quantity", "10").click("activity_template_button_left");
		assertShown(device, "Reinforcements sent.");
		device.click("dialog_template_button_right");
		// Abandoning is refused while troops are in the mine, so they are recalled in full before
		// the second try.
		openMineOne(device).click("btnAbandon").click("dialog_template_button_left");
		assertShown(device, "Call back the troops first.");
		device.click("dialog_template_button_right").click("btnRecall").click("button_infantry_max").click("activity_template_button_left");
		assertShown(device, "Troops called back.");
		device.click("dialog_template_button_right");
		openMineOne(device).click("btnAbandon").click("dialog_template_button_left");
		assertShown(device, "Mine abandoned.");
		device.click("dialog_template_button_right");
		openMineOne(device);
		assertTrue(device.describe(), device.await("btnAttack").shows("btnAttack"));
		assertTrue(device.describe(), device.text().contains("Alliance: \n"));

		device.click("btnMineLog");
		assertShown(device, "Ironmoor abandoned the mine.");
		assertShown(device, "Lord43201 called back [12, 0, 0, 0].");
		assertShown(device, "Lord43201 reinforced the mine with [10, 0, 0, 0].");
		assertShown(device, "Ironmoor attacked with [90, 0, 0, 0] and took the mine from the garrison.");
		device.back().back().back();
		assertTrue(device.describe(), device.text().contains("Soldiers: \n12"));

		device.click("btnDonation").type("fieldMoneyQuantity", "2000").click("activity_template_button_left").click("dialog_template_button_right");
		// Money is the fifth row of the treasure list, so the list is scrolled to 4 before it is
		// picked.
		device.click("btnBuyResource").await("listview_treasure").scroll("listview_treasure", 4).click("Money").type("edittext_treasurequantity", "3000");
		device.click("activity_template_button_left").click("dialog_template_button_right");
		device.click("ButtonAllianceManagement").click("button_upgrade_alliance").click("activity_template_button_left");
		assertShown(device, "Alliance upgraded.");
		device.click("dialog_template_button_right");
		assertShown(device, "Level: 2");
	}

	/**
	 * Opens the first mine from the alliance map and returns the same device for chaining. The map
	 * is awaited before the tap at (40, 30), and the mine log button after it, so the caller's
	 * next click lands on the mine's screen.
	 */
	private static Device openMineOne(Device device) {
		device.await("viewAllianceMap");
		return device.tap("viewAllianceMap", 40, 30).await("btnMineLog");
	}
}
