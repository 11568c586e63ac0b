package com.welvaRen.invitating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melrolio.kingdom.Device;
import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.api.IInviteContactPeopleCallBack;
import com.welvaRen.api.IInviteServiceCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.SmsStore;

/** J33: the management screen's invite button, the chooser, SMS to contacts and tips to friends. */
@RunWith(RobolectricTestRunner.class)
public class AJInviteTest {

	private final int[] counted = { -1 };

	/** Signs in, opens the chooser from the management screen and picks one way. */
	private Device choose(String account, String way) {
		Device device = Device.start();
		AppleJuiceService.Logout();
		device.settle().click("ButtonStartGame").type("aj_login_edit_account", account)
				.type("aj_login_edit_password", "secret").click("aj_login_loginImage");
		if (device.text().contains("确定")) {
			device.click("button2");
		}
		device.click("button_general").click("activity_template_button_left").click("button_invite_friends_to_game");
		return tap(device, way).click("aj_customDialog_okBt");
	}

	/** A finger's tap on the view: it reaches the touch listeners and the clickable row under it. */
	static Device tap(Device device, String name) {
		View view = device.find(name);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		return device.settle();
	}

	@Test
	public void smsToContactsCountsTheSentInvitationsThatCarryTheKingdomsName() {
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		Device device = choose("33001", "通讯录短信邀请");
		final IInviteContactPeopleCallBack game = AJInviteFriendsService.GetSmsDelegate();
		AJInviteFriendsService.SetSmsDelegate(new IInviteContactPeopleCallBack() {
			public void InviteServiceSuccess(int num) {
				counted[0] = num;
				game.InviteServiceSuccess(num);
			}
		});
		Intent composer = shadowOf(device.top()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, composer.getAction());
		String text = composer.getStringExtra("sms_body");
		assertEquals("33001 invites you to play with them in the kingdom of Lord33001.", text);
		SmsStore.Send(RuntimeEnvironment.getApplication(), "5550100", text);
		device.settle().back();
		assertEquals(1, counted[0]);
	}

	@Test
	public void tipsToFriendsSendsTheChosenCountsThemAndLowersTodaysInvites() {
		Device device = choose("33002", "QQ Tips邀请");
		final IInviteServiceCallBack game = AJInviteFriendsService.GetTipDelegate();
		AJInviteFriendsService.SetTipDelegate(new IInviteServiceCallBack() {
			public void InviteServiceSuccess(HashMap<String, Object> info) {
				counted[0] = (Integer) info.get("invitedNum");
				game.InviteServiceSuccess(info);
			}
		});
		assertTrue(device.text().contains("今日您还可以邀请10次/当前已经选择了0位好友"));
		tap(device, "aj_invitateFriends_invitateButton");
		assertEquals("对不起,您尚未选择任何要邀请的好友", device.describe().replaceAll("(?s).*\\(toast\\) ", "").trim());
		tap(tap(device, "Alice"), "Bob");
		assertTrue(device.text().contains("当前已经选择了2位好友"));
		tap(device, "aj_invitateFriends_invitateButton");
		assertEquals(2, counted[0]);
		assertTrue(device.text().contains("今日您还可以邀请8次/当前已经选择了0位好友"));
	}
}
