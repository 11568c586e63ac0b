/*
 * Drives the platform sign-in from the welcome screen, first without a password and then in full,
 * into the city screen. It then logs out and returns to the sign-in to check what was saved. Every
 * step chains on the one Device, so the clicks run in the order a user would make them.
 */
package com.melrolio.kingdom.tencent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.welvaRen.AJLogin;
import com.welvaRen.api.AppleJuiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The platform's sign-in, then the game's login (102), lead to the city screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void anEmptyPasswordIsToldThenTheAccountSignsInToTheCityAndIsOfferedNextTime() {
		// Only the account is typed, so the login stays on the sign-in screen and a toast asks for
		// the password.
		Device device = Device.start().click("ButtonStartGame").type("aj_login_edit_account", "30001")
				.click("aj_login_loginImage");
		assertEquals(AJLogin.class, device.top().getClass());
		assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

		device.type("aj_login_edit_password", "secret").click("aj_login_rememberPassImage").click("aj_login_loginImage").enterCity();
		assertEquals(CityActivity.class, device.top().getClass());
		assertTrue(LoginUtil.getAuthKey().length() > 0);
		assertTrue(device.text().contains("Capital"));

		AppleJuiceService.Logout();
		device.settle().click("ButtonStartGame");
		assertEquals(AJLogin.class, device.top().getClass());
		assertEquals("30001", ((EditText) device.find("aj_login_edit_account")).getText().toString());
		// the saved account, picked from the list, brings back its own "Remember password"
		device.click("aj_login_rememberPassImage").click("aj_login_ib_expend").click("30001");
		assertTrue(((CheckBox) device.find("aj_login_rememberPassImage")).isChecked());
	}
}
