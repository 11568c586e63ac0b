/*
 * Checks the activity service on a signed-in device. The update check reports a new activity to
 * the delegate once. The centre screen loads the configured activity address with the display size
 * appended; when the user config asks for sign-on, it loads a jump address carrying the user
 * number, a hex key and the activity address.
 */
package com.welvaRen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melrolio.kingdom.Device;
import com.welvaRen.AJUserConfig;
import com.welvaRen.ui.AJCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The activity server's update check and the activity centre, with and without the sign-on jump. */
@RunWith(RobolectricTestRunner.class)
public class AJActivityServiceTest {

	private static String centreUrl(Device device) {
		assertTrue(device.top() instanceof AJCenterActivity);
		return shadowOf((WebView) device.find("aj_center_web_view")).getLastLoadedUrl();
	}

	@Test
	public void theUpdateCheckTellsANewActivityOnceAndTheCentreOpensOnItsAddress() throws Exception {
		Device device = Device.signIn("35001");
		final List<Boolean> updates = new ArrayList<Boolean>();
		AJActivityService.SetDeleget(new IActivityServiceCallBack() {
			public void ActivityUpdate(boolean hasNewActivity) {
				updates.add(hasNewActivity);
			}
		});
		AJActivityService.IsActivityUpdate();
		device.settle();
		AJActivityService.IsActivityUpdate();
		device.settle();
		assertEquals(Arrays.asList(true, false), updates);

		String activityUrl = AJUserConfig.getInstance().getActivityURL();
		String size = "aj_width=" + RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels
				+ "&aj_height=" + RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		AJActivityService.LaunchCenterView();
		device.settle();
		assertEquals(activityUrl + (activityUrl.contains("?") ? "&" : "?") + size, centreUrl(device));
		device.back();

		// The flag is private, so reflection sets it on the shared instance, and the finally block
		// puts false back so later tests see it unset.
		Field needLogin = AJUserConfig.class.getDeclaredField("m_actNeedLogin");
		needLogin.setAccessible(true);
		needLogin.set(AJUserConfig.getInstance(), true);
		try {
			AJActivityService.LaunchCenterView();
			device.settle();
			StringBuilder key = new StringBuilder();
			// The expected key is the lowercase hex of the UTF-8 bytes, two digits per byte.
			for (byte b : "WEB:35001".getBytes("UTF-8")) {
				key.append(String.format("%02x", b));
			}
			assertTrue(centreUrl(device).contains("clientuin=35001&clientkey=" + key + "&u1=" + activityUrl + "&" + size));
		} finally {
			needLogin.set(AJUserConfig.getInstance(), false);
		}
	}
}
