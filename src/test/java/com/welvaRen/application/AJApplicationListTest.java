package com.welvaRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More apps from the welcome screen: the version check, the grid, opening or downloading an app. */
@RunWith(RobolectricTestRunner.class)
public class AJApplicationListTest {

	/** Stands in for another game installed on the device. */
	public static class OtherGame extends Activity {
	}

	@Test
	public void moreAppsListsTheOtherGamesOpensAnInstalledOneAndOffersTheDownloadOfTheOthers() {
		Context context = RuntimeEnvironment.getApplication();
		ComponentName tankDuel = new ComponentName("stubs.games.tankduel", OtherGame.class.getName());
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(tankDuel);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(tankDuel, launcher);
		// the sign-in screen, opened and left first, has opened the layer's database
		Device device = Device.start().click("ButtonStartGame").click("aj_login_cancelButton").click("ButtonMoreApplications");
		String grid = device.text();
		assertTrue(grid.contains("Sky Garden") && grid.contains("Tank Duel"));
		assertFalse(grid.contains("Kingdom\n"));

		device.click("Tank Duel");
		assertTrue(device.top() instanceof OtherGame);
		device.back().click("Sky Garden").click("下载");
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:18010/apk/1002.apk", download.getDataString());

		// the second opening: the version has not changed, and the list, on top, says so
		device.back().click("ButtonMoreApplications");
		device.describe();
		assertEquals("您现在的应用已经是最新的了", device.toast);
		assertTrue(device.text().contains("Tank Duel"));
	}
}
