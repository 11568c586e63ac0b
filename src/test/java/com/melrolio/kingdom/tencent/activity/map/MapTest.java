/*
 * Drives the map screen through the Device helper. openMap taps the map button and reads the
 * selected field's coordinates from the screen text, and locate fills the locate form's two
 * position fields and confirms. The test flings the grid, locates a neighbouring field and an
 * out-of-range one, then adds a favourite after a rejected x, jumps to it and removes it. Every
 * expected position is an offset from the coordinates openMap read, so the checks hold wherever
 * the capital lies.
 */
package com.melrolio.kingdom.tencent.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/** Signs in, opens the map and returns the capital's position, which the map selects first. */
	public static int[] openMap(Device device) {
		device.click("button_map");
		// The two groups capture the decimal x and y, so "Position: (12, 34)" yields {12, 34};
		// find takes the first match anywhere in the screen text.
		Matcher m = Pattern.compile("Position: \\((\\d+), (\\d+)\\)").matcher(device.text());
		assertTrue(device.describe(), m.find());
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) };
	}

	public static Device locate(Device device, int x, int y) {
		return device.click("button_locate").type("edit_position_x", String.valueOf(x))
				.type("edit_position_y", String.valueOf(y)).click("activity_template_button_left");
	}

	@Test
	public void aFlingAndLocateShowTheFieldAndAFavouriteIsKeptAndRemoved() {
		Device device = Device.signIn("61001");
		int[] home = openMap(device);
		assertTrue(device.text().contains("Capital"));
		// a finger's fling to the left brings the fields to the east into view
		device.fling("grid_map", 300, 200, 100, 200);
		// With the capital at (12, 34), the fling must leave (15, 34) selected.
		assertTrue(device.text().contains("Position: (" + (home[0] + 3) + ", " + home[1] + ")"));
		locate(device, home[0] + 1, home[1]);
		assertTrue(device.text().contains("City: Wood oasis"));
		assertTrue(device.text().contains("Position: (" + (home[0] + 1) + ", " + home[1] + ")"));
		locate(device, 700, 5);
		assertTrue(device.text().contains("Enter a valid position."));
		// The dialog's right button dismisses the error, and the template's right button leaves
		// the locate form.
		device.click("dialog_template_button_right").click("activity_template_button_right");

		device.click("button_favorite_list").click("button_add").type("textview_position_x", "601")
				.click("activity_template_button_left");
		assertTrue(device.text().contains("Enter a valid position."));
		device.click("dialog_template_button_right").type("textview_position_x", String.valueOf(home[0] + 2))
				.type("textview_position_y", String.valueOf(home[1] - 2)).type("textview_description", "food")
				.click("activity_template_button_left");
		assertEquals(MapFavoriteListActivity.class, device.top().getClass());
		assertTrue(device.text().contains("food"));
		device.click("food").click("button_goto");
		assertTrue(device.text().contains("City: Food oasis"));
		// Removal is confirmed with the dialog's left button; closing and reopening the list
		// rereads the favourites, where food must be gone.
		device.click("button_favorite_list").click("food").click("button_remove").click("dialog_template_button_left");
		device.click("button_close").click("button_favorite_list");
		assertFalse(device.text().contains("food"));
	}
}
