/*
 * Checks that the city's shop button and the title bar's buy-coin button both open the pay screen,
 * whose web address ends with the platform's channel id. Help loads one page and its left button
 * another. The product list, started directly, shows its gold packs.
 */
package com.melrolio.kingdom.tencent.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.tencent.activity.R;
import com.welvaRen.api.AppleJuiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying gold, help and the shop's product list. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Reads, through Robolectric's WebView shadow, the last address loaded into the top screen's
	 * WebView with the given id.
	 */
	private static String page(Device device, int webView) {
		return shadowOf((WebView) device.top().findViewById(webView)).getLastLoadedUrl();
	}

	@Test
	public void thePayPageWithTheChannelHelpAndTheProductList() {
		Device device = Device.signIn("43001").click("button_shop");
		assertEquals("BuyCoinsActivity", device.top().getClass().getSimpleName());
		assertTrue(page(device, R.id.aj_buycoins_webview).endsWith("&channelid=" + AppleJuiceService.GetChannelID()));
		device.back().click("TLTitleBar").click("button_buy_coin");
		assertEquals("BuyCoinsActivity", device.top().getClass().getSimpleName());
		// After the second pay screen, two backs are needed before the help button is reached.
		device.back().back().click("ButtonHelp");
		assertTrue(device.text().contains("Step by step"));
		assertEquals("http://sy.qq.com/hlwg/data/", page(device, R.id.WebView01));
		device.click("activity_template_button_left");
		assertEquals("http://hlwg.gamebbs.qq.com", page(device, R.id.WebView01));
		device.back();
		// nothing in the program opens this screen (its Shop and buy-coin buttons open BuyCoinsActivity): it is opened directly
		device.top().startActivity(new Intent(device.top(), ShopListActivty.class));
		device.settle();
		assertTrue(device.text().contains("Small gold pack"));
		assertTrue(device.text().contains("Medium gold pack"));
		device.click("button_earn_free_coins");
		// The free-coins button leaves the product list on top.
		assertEquals("ShopListActivty", device.top().getClass().getSimpleName());
	}
}
