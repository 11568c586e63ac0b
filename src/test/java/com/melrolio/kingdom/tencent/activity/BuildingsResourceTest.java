/*
 * Signs in, opens the resource overview from the city's title bar and checks its figures against
 * the current city, then follows three of its buttons, going back to the overview before each next
 * one.
 */
package com.melrolio.kingdom.tencent.activity;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.screen;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.text;
import static org.junit.Assert.assertEquals;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.unit.CityUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource overview, opened from the city screen's resource bar. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsResourceTest {

	@Test
	public void theResourceOverviewShowsTheCitysStockAndOutputAndLeadsOn() {
		Device device = Device.signIn("71001").click("TLTitleBar");
		CityUnit city = KingdomUtil.getCurrentCity();
		// Each figure is shown after a leading space, so every expected string starts with one;
		// wood is shown over 2500.
		assertEquals(" " + city.DisplayTotalWood + "/2500", text(device, "textview_wood_total"));
		assertEquals(" " + city.FoodProductionPerHour, text(device, "textview_food_output"));
		assertEquals(" 20", text(device, "textview_coin_total"));
		device.click("imageview_food_enhance");
		assertEquals("Cropland", text(device, "activity_template_title_bar"));
		// back() returns to the overview, so each button is pressed from the same screen.
		device.back().click("button_buy_coin");
		assertEquals("BuyCoinsActivity", screen(device));
		device.back().click("activity_template_button_left");
		assertEquals("BuyTreasureActivity", screen(device));
	}
}
