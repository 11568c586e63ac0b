/*
 * Tests actions on map fields next to home, reached through MapTest. Each action reports its
 * result in a dialog. A hunt is refused with no troops and accepted with 3 infantry. A move to (0,
 * 0) is refused, a city name with '#' is refused and a plain one accepted, and a scout is sent.
 */
package com.melrolio.kingdom.tencent.activity.map;

import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterCityTest {

	/**
	 * A short wrapper around MapTest.locate, used to keep the calls below brief.
	 */
	private static Device locate(Device device, int x, int y) {
		return MapTest.locate(device, x, y);
	}

	@Test
	public void fieldActionsAreToldTheirResult() {
		Device device = Device.signIn("61002");
		int[] home = MapTest.openMap(device);
		// The hunt is sent with no troops entered, which produces the "Could not reinforce."
		// refusal.
		locate(device, home[0] + 1, home[1]).click("button_enter").click("Button_Entry_Hunt")
				.click("activity_template_button_left");
		assertTrue(device.text().contains("Could not reinforce."));
		device.click("dialog_template_button_right").type("edittext_infantry_quantity", "3")
				.click("activity_template_button_left");
		assertTrue(device.text().contains("Hunters sent."));
		device.click("dialog_template_button_right").click("button_map");

		// The x field is emptied, so the move target becomes (0, 0), which is refused.
		locate(device, home[0] + 1, home[1] + 1).click("button_enter").click("Button_Entry_Move").type("field_to_x", "")
				.click("activity_template_button_left");
		assertTrue(device.text().contains("Cannot move the city to (0, 0)."));
		device.click("dialog_template_button_right").back().click("Button_Entry_Create")
				.type("field_new_name", "New#town").click("activity_template_button_left");
		assertTrue(device.text().contains("The city name has special characters."));
		device.click("dialog_template_button_right").click("Button_Entry_Create").type("field_new_name", "Riverside")
				.click("activity_template_button_left");
		assertTrue(device.text().contains("City created."));
		device.click("dialog_template_button_right");
		// Locating the same field again shows the city just created there.
		locate(device, home[0] + 1, home[1] + 1);
		assertTrue(device.text().contains("City: Riverside"));
		locate(device, home[0] + 3, home[1] + 3).click("button_enter").click("Button_Entry_Scout");
		assertTrue(device.text().contains("Scouts sent."));
	}
}
