/*
 * Starts the app on a simulated device and checks what start-up leaves behind: the application
 * registered as the platform layer's context, the resource class name set, and the welcome screen
 * on top. It then gives the forum link a browser to open and checks that clicking it leaves the
 * welcome screen in place.
 */
package com.melrolio.kingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melrolio.kingdom.tencent.activity.WelcomeActivity;
import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJGlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theApplicationInitialisesThePlatformLayerAndShowsTheWelcomeScreen() {
		Device device = Device.start();
		assertSame(Kingdom.app, AppleJuice.GetInstance().GetContext());
		assertEquals("com.melrolio.kingdom.tencent.activity.R", AJGlobalInfo.game_R_className);
		assertEquals(WelcomeActivity.class, device.top().getClass());

		// the forum link opens in whatever browser the device has when the stock one is missing
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an intent that no activity answers fails, so the
		// resolve info added below is what lets the forum link's view intent go out.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://hlwg.gamebbs.qq.com")), browser);
		device.click("ButtonVistBBS");
		assertEquals(WelcomeActivity.class, device.top().getClass());
	}
}
