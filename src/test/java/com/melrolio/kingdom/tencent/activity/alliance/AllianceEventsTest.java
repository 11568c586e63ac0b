package com.melrolio.kingdom.tencent.activity.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alliance's events tabs and the alliance market, from the city's Alliance button. */
@RunWith(RobolectricTestRunner.class)
public class AllianceEventsTest {

	/**
	 * A founder donates money, finds his deeds among the events, buys wood for the alliance with its money, is told
	 * what the next level needs and that the alliance lacks it, and opens the invitation chooser.
	 */
	@Test
	public void theEventsListTheDeedsTheMarketBuysTheUpgradeIsRefusedAndTheInviteChooserOpens() {
		Device device = Device.signIn("42101").click("ButtonAlliance").click("ButtonCreateAlliance");
		device.type("edittext_create_alliance", "Emberfall").click("activity_template_button_left");
		device.click("dialog_template_button_right").click("btnDonation").type("fieldMoneyQuantity", "600");
		device.click("activity_template_button_left").click("dialog_template_button_right");

		device.click("ButtonAllianceEvents");
		assertTrue(device.describe(), device.text().contains("Lord42101 founded the alliance Emberfall."));
		device.click("btnOneStart");
		assertTrue(device.describe(), device.text().contains("Lord42101 donated 0 wood, 0 stone, 0 iron, 0 crop, 600 money"));
		assertFalse(device.text().contains("founded"));
		device.click("btnClose");

		device.click("btnMarket").click("button_buy").click("activity_template_button_left");
		assertTrue(device.describe(), device.await("dialog_template_button_right").text().contains("Trade submitted."));
		device.click("dialog_template_button_right").click("button_close");
		assertEquals("500", ((TextView) device.find("fieldAllianceResourceWood")).getText().toString());
		assertEquals("150", ((TextView) device.find("fieldAllianceResourceMoney")).getText().toString());

		device.click("ButtonAllianceManagement").click("button_upgrade_alliance");
		assertTrue(device.describe(), device.text().contains("Money: \n5000\nCoins: \n5\nPrestige: \n100\nCurrent level: \n1"));
		device.click("activity_template_button_left");
		assertTrue(device.describe(), device.await("dialog_template_button_right").text().contains("Not enough prestige."));
		device.click("dialog_template_button_right").back().back();

		device.click("activity_template_button_left");
		assertTrue(device.describe(), device.await("aj_customDialog_okBt").shows("aj_customDialog_okCancel"));
	}
}
