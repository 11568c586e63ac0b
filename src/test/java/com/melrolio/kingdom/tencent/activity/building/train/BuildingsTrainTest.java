/*
 * Trains infantry in the barracks. The maximum shown follows what the resources allow, and a
 * larger request is trained only up to that maximum. The test then opens the barracks upgrade,
 * returns, and waits until the city's infantry total has grown by the trained amount.
 */
package com.melrolio.kingdom.tencent.activity.building.train;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.BARRACKS;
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

/** The barracks, training and the barracks upgrade. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTrainTest {

	@Test
	public void theBarracksTrainsNoMoreThanTheResourcesAllowAndTheTroopsJoinWhenTrained() {
		Device device = open(Device.signIn("71006"), BARRACKS);
		// The infantry count is read first, so the final total can be checked as this value plus
		// 13.
		int infantry = KingdomUtil.getCurrentCity().TotalInfantry;
		device.click("button_train_speedup_soliders");
		assertEquals("Max 13", text(device, "textview_max_train"));
		// 500 is deliberately above the maximum of 13. The status below shows the order was cut to
		// 13.
		device.type("edittext_trainquantity", "500").click("activity_template_button_left");
		device.click("dialog_template_button_right");
		assertTrue(text(device, "textview_soliders_train_status").startsWith("Training: 13"));
		// On the training screen the left button leads to BarracksUpgradeActivity.
		device.click("activity_template_button_left");
		assertEquals("BarracksUpgradeActivity", screen(device));
		// Goes back and waits, with 400 as the bound, until the total shows exactly the 13 new
		// troops.
		device.back().waitFor(400, "Total: " + (infantry + 13));
		assertEquals("Total: " + (infantry + 13), text(device, "textview_solider_total"));
	}
}
