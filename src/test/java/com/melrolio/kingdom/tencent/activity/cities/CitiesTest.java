/*
 * Tests the cities screen in three stages. First an adjacent oasis is occupied with all troops,
 * and the test waits for it to appear in the kingdom's oasis list. Its garrison is called home and
 * compared with the city's infantry, and the oasis is then given up. Next a second city is
 * founded, and 100 wood is sent to it while the load and available figures are checked. Finally
 * the game switches into that city.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.map.MapTest;
import com.melrolio.kingdom.unit.OasisUnit;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tabs of CitiesActivty: an oasis won in battle shows in the oases tab, its garrison is called back home and
 * the oasis resigned; then a transport from the current city to a second one, and a switch to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

	@Test
	public void anOasisIsCalledBackAndResignedAndTransportLeavesTheCityAndEnterSwitches() {
		Device device = Device.signIn("71101");
		int[] home = MapTest.openMap(device);
		// The oasis label is its type followed by its coordinates, one step along x from home, as
		// the oases tab writes it.
		String oasis = "Wood[" + (home[0] + 1) + "," + home[1] + "]";
		// Max infantry and max cavalry send every troop of both kinds to occupy the oasis.
		MapTest.locate(device, home[0] + 1, home[1]).click("button_enter").click("Button_Entry_Occupy")
				.click("button_infantry_max").click("button_cavalry_max").click("activity_template_button_left")
				.click("dialog_template_button_right");
		// The loop checks this same list object each time, so it can only end early if the list is
		// filled in place. It tries at most 30 times, with a wait of 10 each time.
		List<OasisUnit> oases = KingdomUtil.getKingdom().getOasisList();
		for (int i = 0; i < 30 && oases.isEmpty(); i++) {
			device.waitFor(10);
		}
		device.click("button_cities").click("Oases");
		assertTrue(device.text(), device.text().contains(oasis));
		// Element 0 of the garrison is the figure later compared with the city's infantry.
		int garrison = oases.get(0).TotalTroop[0];
		device.click("button_callback");
		assertTrue(device.text().contains("Troops called back."));
		device.click("dialog_template_button_right");
		// All infantry left home, so once they are back the city's count should equal the garrison
		// exactly. The loop tries at most 10 times.
		for (int i = 0; i < 10 && KingdomUtil.getCurrentCity().TotalInfantry != garrison; i++) {
			device.waitFor(10);
		}
		// Without this check, a garrison of zero would pass trivially against a city with no
		// infantry.
		assertTrue(garrison > 0);
		assertEquals(garrison, KingdomUtil.getCurrentCity().TotalInfantry);
		device.click("button_cities").click("Oases").click("button_resign").click("dialog_template_button_left");
		assertTrue(device.text().contains("Given up."));
		device.click("dialog_template_button_right").click("button_cities").click("Oases");
		assertFalse(device.text().contains(oasis));
		device.back().click("button_map");

		// The new city is founded one step along both axes from home, next to the oasis tile.
		MapTest.locate(device, home[0] + 1, home[1] + 1).click("button_enter").click("Button_Entry_Create")
				.type("field_new_name", "Riverside").click("activity_template_button_left")
				.click("dialog_template_button_right").back();
		int wood = KingdomUtil.getCurrentCity().TotalWood;

		device.click("button_cities").click("button_transport").type("edittext_wood_quantity", "100");
		// The load is read from the screen, and Available must be that load minus the 100 typed.
		// For example, a load of 1000 gives "Available: 900".
		Matcher load = Pattern.compile("Load: (\\d+)").matcher(device.text());
		assertTrue(load.find());
		assertTrue(device.text().contains("Available: " + (Integer.parseInt(load.group(1)) - 100)));
		device.click("activity_template_button_left");
		assertTrue(device.text().contains("Transport sent."));
		device.click("dialog_template_button_right");
		assertEquals(CityActivity.class, device.top().getClass());
		// The wood leaves the sending city as soon as the transport is confirmed.
		assertEquals(wood - 100, KingdomUtil.getCurrentCity().TotalWood);

		// Entering from the cities list makes Riverside the current city, checked through both
		// KingdomUtil and the screen text.
		device.click("button_cities").click("button_enter");
		assertEquals(CityActivity.class, device.top().getClass());
		assertEquals("Riverside", KingdomUtil.getCurrentCity().CityTitle);
		assertTrue(device.text().contains("Riverside"));
	}
}
