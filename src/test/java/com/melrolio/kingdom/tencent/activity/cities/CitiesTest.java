package com.melrolio.kingdom.tencent.activity.cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.map.MapTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: the cities tab of CitiesActivty: transport from the current city to a second one, then switch to it. */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

	@Test
	public void transportLeavesTheCurrentCityAndEnterSwitchesToTheOther() {
		Device device = Device.signIn("71101");
		int[] home = MapTest.openMap(device);
		MapTest.locate(device, home[0] + 1, home[1] + 1).click("button_enter").click("Button_Entry_Create")
				.type("field_new_name", "Riverside").click("activity_template_button_left")
				.click("dialog_template_button_right").back();
		int wood = KingdomUtil.getCurrentCity().TotalWood;

		device.click("button_cities").click("button_transport").type("edittext_wood_quantity", "100")
				.click("activity_template_button_left");
		assertTrue(device.text().contains("Transport sent."));
		device.click("dialog_template_button_right");
		assertEquals(CityActivity.class, device.top().getClass());
		assertEquals(wood - 100, KingdomUtil.getCurrentCity().TotalWood);

		device.click("button_cities").click("button_enter");
		assertEquals(CityActivity.class, device.top().getClass());
		assertEquals("Riverside", KingdomUtil.getCurrentCity().CityTitle);
		assertTrue(device.text().contains("Riverside"));
	}
}
