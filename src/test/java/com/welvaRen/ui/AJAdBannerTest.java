/*
 * Checks an ad banner from launch to close: it is built for the top activity and added to its
 * content view. It turns visible once the device settles, with two ads in its flipper. Clicking
 * the shown ad starts a VIEW intent for an apk link, and the banner leaves its parent on
 * closeBanner with the id it was launched with.
 */
package com.welvaRen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.melrolio.kingdom.Device;
import com.welvaRen.AppleJuice;
import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.tools.AJTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A banner on a game screen shows the ads the ad server serves, opens one when tapped, and closes. */
@RunWith(RobolectricTestRunner.class)
public class AJAdBannerTest {

	@Test
	public void theBannerShowsTheServedAdsOpensTheirLinkAndCloses() {
		Device device = Device.start();
		Activity screen = device.top();
		View banner = AppleJuice.GetInstance().lauchBanner(screen, screen, 320, 50, 0L, AppleJuiceService.GetGameID(), 7L);
		((ViewGroup) screen.findViewById(android.R.id.content)).addView(banner);
		assertEquals(View.GONE, banner.getVisibility());
		device.settle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		ViewFlipper ads = (ViewFlipper) banner.findViewById(AJTools.GetIDByName("aj_banner_fliper"));
		assertEquals(2, ads.getChildCount());
		ads.getCurrentView().performClick();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The pattern accepts 1002 or 1003, so the check holds whichever of the two ads the
		// flipper shows first.
		assertEquals(true, link.getDataString().matches("http://127.0.0.1:18010/apk/100[23].apk"));

		// 8 differs from the last argument given to lauchBanner, so the banner must stay attached
		// until closeBanner(7).
		AppleJuice.GetInstance().closeBanner(8L);
		assertEquals(screen.findViewById(android.R.id.content), banner.getParent());
		AppleJuice.GetInstance().closeBanner(7L);
		assertNull(banner.getParent());
	}
}
