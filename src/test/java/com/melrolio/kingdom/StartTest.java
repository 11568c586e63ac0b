package com.melrolio.kingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melrolio.kingdom.tencent.activity.WelcomeActivity;
import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJGlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theApplicationInitialisesThePlatformLayerAndShowsTheWelcomeScreen() {
		Device device = Device.start();
		assertSame(Kingdom.app, AppleJuice.GetInstance().GetContext());
		assertEquals("com.melrolio.kingdom.tencent.activity.R", AJGlobalInfo.game_R_className);
		assertEquals(WelcomeActivity.class, device.top().getClass());
	}
}
