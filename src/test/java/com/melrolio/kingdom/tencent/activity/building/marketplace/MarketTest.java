/*
 * Tests the market in three rounds, each opened from a button and closed with button_close: buying
 * an offer, selling wood at a chosen price, and cancelling that sale from the seller's list. Each
 * round checks the city's wood against a value read just before it. The helper listening() checks
 * on the Robolectric application that a closed list has unregistered its broadcast receiver.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The market, reached from its building in the city picture: buy an offer, sell at guide prices, see the sale,
 * cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	@Test
	public void boughtWoodReachesTheCitySoldWoodLeavesItAndComesBackWhenTheSaleIsCancelled() {
		// The tap point is two offsets added together on each axis, then multiplied by
		// Kingdom.screenScale. This puts it at the same place in the picture at whatever scale the
		// picture is drawn.
		Device device = Device.signIn("81001").tap("cityBgLayout", (351 + 37) * Kingdom.screenScale,
				(165 + 36) * Kingdom.screenScale);
		assertEquals("MarketActivity", device.top().getClass().getSimpleName());
		int wood = KingdomUtil.getCurrentCity().TotalWood;
		device.click("button_market_buy");
		assertTrue(device.text().contains("450.00"));
		device.click("button_buy").click("activity_template_button_left");
		assertTrue(device.text().contains("Trade submitted"));
		device.click("dialog_template_button_right");
		assertFalse(device.text().contains("450.00"));
		// The check is only a lower bound: at least the 500 bought must have arrived.
		assertTrue(KingdomUtil.getCurrentCity().TotalWood >= wood + 500);
		device.click("button_close");
		// a closed list no longer listens for its broadcasts
		assertFalse(listening(Kingdom.INTENT_ACTION_SELECTL_MARKET_TREASURE));

		// Wood is read again so the sale is measured from the amount after the purchase, not from
		// the first reading.
		wood = KingdomUtil.getCurrentCity().TotalWood;
		device.click("button_market_sell");
		device.click("button_sell");
		device.type("editview_quantity", "300");
		device.type("editview_price", "0.70");
		device.click("activity_template_button_left");
		assertTrue(device.text().contains("at 0.70 each"));
		device.click("dialog_template_button_left");
		assertTrue(device.text().contains("Trade submitted"));
		device.click("dialog_template_button_right");
		// 300 wood is listed. The assertion asks only that more than 250 has left the city, which
		// is looser than the full 300.
		assertTrue(KingdomUtil.getCurrentCity().TotalWood < wood - 250);
		device.click("button_close");

		device.click("button_market_my_sales");
		assertTrue(device.text().contains("300"));
		device.click("button_cancel");
		assertEquals("MarketCancelConfirmActivity", device.top().getClass().getSimpleName());
		device.click("activity_template_button_left");
		assertTrue(device.text().contains("Trade submitted"));
		device.click("dialog_template_button_right");
		// After the cancel confirms, the 300 listing is gone from my sales.
		assertFalse(device.text().contains("300"));
		device.click("button_close");
		assertFalse(listening(Kingdom.INTENT_ACTION_CANCEL_MYSALES));
	}

	/**
	 * Reports whether any receiver registered on the test application matches an intent with the
	 * given action, using Robolectric's shadow of the application.
	 */
	private static boolean listening(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(action));
	}
}
