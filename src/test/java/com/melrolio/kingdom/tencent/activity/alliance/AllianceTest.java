/*
 * Walks one lord through the alliance screens in a single test: joining a listed alliance and
 * leaving it, founding one, managing members, donating, training soldiers and scouting a mine.
 * Each part starts from the screen the previous one left, so the order of the steps matters.
 * Unlike the mines test, assertShown reads the screen at once without waiting.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alliance screens, from the city's Alliance button, against the stand-in server's alliances. */
@RunWith(RobolectricTestRunner.class)
public class AllianceTest {

	private static void assertShown(Device device, String text) {
		// Passes describe() as the failure message, so a failed check shows what was on screen.
		assertTrue(device.describe(), device.text().contains(text));
	}

	/** One lord, as a user would go: joins the listed alliance and quits it, then founds and runs his own. */
	@Test
	public void aLordJoinsAndQuitsAnAllianceThenFoundsAndRunsHisOwn() {
		Device device = Device.signIn("41001").click("ButtonAlliance").click("ButtonAllianceList");
		assertShown(device, "Northwatch");
		device.click("button_ask_to_join");
		assertShown(device, "Request to join sent.");
		// The right title button leaves the alliance screens; after waitFor(12) the Alliance
		// button is pressed again and the membership shows.
		device.click("dialog_template_button_right").back().click("activity_template_button_right").waitFor(12);
		device.click("ButtonAlliance");
		assertShown(device, "Alliance: Northwatch");
		device.click("ButtonQuitAlliance").click("dialog_template_button_left");
		assertShown(device, "You left the alliance.");
		device.click("dialog_template_button_right");
		assertShown(device, "You are not in an alliance.");
		assertFalse(device.text().contains("Donate"));

		device.click("ButtonCreateAlliance").click("activity_template_button_left");
		// An empty name is refused, "Twelve chars" has twelve characters and is refused as too
		// long, and the eight-character "Duskhold" is accepted.
		assertShown(device, "Invalid alliance name.");
		device.click("dialog_template_button_right").click("ButtonCreateAlliance");
		device.type("edittext_create_alliance", "Twelve chars").click("activity_template_button_left");
		assertShown(device, "The alliance name is too long.");
		device.click("dialog_template_button_right").click("ButtonCreateAlliance");
		device.type("edittext_create_alliance", "Duskhold").click("activity_template_button_left");
		assertShown(device, "Alliance created.");
		device.click("dialog_template_button_right");
		assertShown(device, "Alliance: Duskhold");
		// A new alliance already has one applicant waiting, who is approved below and then appears
		// in the member ranking.
		assertShown(device, "Awaiting approval: 1");

		device.click("ButtonAllianceManagement").click("button_unapproved_memeber").click("button_approve");
		assertShown(device, "Member approved.");
		device.click("dialog_template_button_right").click("button_member_ranking");
		assertShown(device, "Lord Wanderer");
		device.back().click("button_dismiss_alliance").click("dialog_template_button_left");
		// Dismissal is refused while the approved member remains.
		assertShown(device, "Remove all members first.");
		device.click("dialog_template_button_right").back();

		device.click("btnDonation").click("activity_template_button_left");
		// A donation with every field empty is refused; then the four resources are given 700 each
		// and coins 10.
		assertShown(device, "Donate at least one.");
		device.click("dialog_template_button_right");
		for (String field : new String[] { "fieldWoodQuantity", "fieldStoneQuantity", "fieldIronQuantity", "fieldFoodQuantity" }) {
			device.type(field, "700");
		}
		device.type("fieldCoinsQuantity", "10").click("activity_template_button_left");
		assertShown(device, "Donation made.");
		device.click("dialog_template_button_right");
		assertEquals("700", ((TextView) device.find("fieldAllianceResourceWood")).getText().toString());
		assertShown(device, "My contribution: 128");

		device.click("btnMilitary").waitFor(2).click("button_train_speedup_soliders");
		device.type("edittext_trainquantity", "10").click("activity_template_button_left");
		assertShown(device, "Training started.");
		device.click("dialog_template_button_right").waitFor(1);
		assertShown(device, "Training: 10");
		// The speed-up option is picked by its label, and the total is read after waitFor(1) so
		// that the finished training shows.
		device.click("button_train_speedup_soliders").click("5 gold: finish now").click("activity_template_button_left");
		assertShown(device, "Sped up.");
		device.click("dialog_template_button_right").waitFor(1);
		assertShown(device, "Total: 10");

		device.back().click("btnMines");
		View map = device.find("viewAllianceMap");
		// The tap point is (50, 37) on a 400 by 400 grid scaled to the map's size; on an 800 by
		// 800 view it lands at (100, 74).
		device.tap("viewAllianceMap", 50f * map.getWidth() / 400, 37f * map.getHeight() / 400);
		assertShown(device, "Mine: Mine 1");
		device.click("btnScout");
		assertShown(device, "Scout sent.");
		device.click("dialog_template_button_right").click("btnMineLog");
		assertShown(device, "Duskhold scouted the mine");
	}
}
