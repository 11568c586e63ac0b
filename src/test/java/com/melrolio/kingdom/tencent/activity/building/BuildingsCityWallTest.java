/*
 * Runs the city wall screen as a user would: it opens the wall from the city picture, builds a
 * trap on the first grid slot and starts its upgrade. It then checks that a turret on the second
 * slot is refused for lack of resources.
 */
package com.melrolio.kingdom.tencent.activity.building;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.CITY_WALL;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.open;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city wall's traps and turrets. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsCityWallTest {

	@Test
	public void theCityWallBuildsATrapOnAnEmptySlotAndUpgradesItWhileTheResourcesLast() {
		Device device = open(Device.signIn("71009"), CITY_WALL);
		device.click("build_trap").click("dialog_template_button_right").waitFor(50);
		GridView grid = (GridView) device.find("grid_map");
		// performItemClick with child 0 and position 0 stands in for a tap on the first cell of
		// the map grid. The same grid reference is reused for the second cell further down.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(device.settle().text().contains("Trap level 1"));
		device.click("activity_template_button_left");
		assertTrue(device.text().contains("Upgrade started."));
		device.click("dialog_template_button_right");
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The turret is tried after the trap's upgrade has already been paid for, so the expected
		// result here is the refusal, not a build.
		device.settle().click("build_turret");
		assertTrue(device.text().contains("Not enough resources."));
	}
}
