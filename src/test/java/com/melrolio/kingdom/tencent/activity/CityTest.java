package com.melrolio.kingdom.tencent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.KingdomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city screen shows what the server holds for the city, and its menu leads on. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

	@Test
	public void theCityShowsItsResourcesAndAnnouncementAndItsMenuLeadsOn() {
		Device device = Device.signIn("31001");
		String text = device.text();
		assertTrue(text.contains(String.valueOf(KingdomUtil.getCurrentCity().TotalWood)));
		assertTrue(text.contains("The realm is open"));
		device.click("ButtonRank");
		assertEquals("RankActivity", device.top().getClass().getSimpleName());
	}
}
