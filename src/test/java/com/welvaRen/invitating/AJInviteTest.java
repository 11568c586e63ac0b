/*
 * Opens the invite chooser from the general's management screen and tests two ways. SMS to
 * contacts is checked through the composer intent and a message written to SmsStore. Tips to
 * friends is checked through the tip delegate and the friend list's counters. choose opens the
 * chooser and confirms a way; tapRow taps a friend's list row at its centre.
 */
package com.welvaRen.invitating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melrolio.kingdom.Device;
import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.api.IInviteServiceCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.SmsStore;

/** The management screen's invite button, the chooser, SMS to contacts and tips to friends. */
@RunWith(RobolectricTestRunner.class)
public class AJInviteTest {

	/** Opens the chooser from the management screen and picks one way. */
	private static Device choose(Device device, String way) {
		return device.click("button_invite_friends_to_game").click(way).click("aj_customDialog_okBt");
	}

	/** A finger's tap on the friend's row of the list. */
	private static Device tapRow(Device device, String friend) {
		View row = device.find(friend);
		// Climbs from the view holding the name to the list's direct child, the row. getX and getY
		// are then in the list's coordinates, so a row at y 120 and 60 high is tapped at y 150.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return device.tap("aj_invitateFriends_list", row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
	}

	@Test
	public void smsToContactsReachesTheGameAndTipsToFriendsAreSentCountedAndLowerTodaysInvites() {
		Device device = Device.signIn("33001").click("button_general").click("activity_template_button_left");
		choose(device, "通讯录短信邀请");
		// peek leaves the intent in the started queue rather than taking it.
		Intent composer = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, composer.getAction());
		String text = composer.getStringExtra("sms_body");
		assertEquals("33001 invites you to play with them in the kingdom of Lord33001.", text);
		// the user sends it from the messaging app and comes back: the sent message carries the kingdom's name
		SmsStore.Send(RuntimeEnvironment.getApplication(), "5550100", text);
		device.settle().back().await("Invitation sent.");
		assertTrue(device.text().contains("Invitation sent."));
		device.back();

		final int[] counted = { -1 };
		choose(device, "QQ Tips邀请");
		final IInviteServiceCallBack game = AJInviteFriendsService.GetTipDelegate();
		// Wraps the game's delegate to record invitedNum and still pass the result on; the
		// one-element array lets the anonymous class write the count.
		AJInviteFriendsService.SetTipDelegate(new IInviteServiceCallBack() {
			public void InviteServiceSuccess(HashMap<String, Object> info) {
				counted[0] = (Integer) info.get("invitedNum");
				game.InviteServiceSuccess(info);
			}
		});
		// The header reads ten invites left today and none selected.
		assertTrue(device.text().contains("今日您还可以邀请10次/当前已经选择了0位好友"));
		device.click("aj_invitateFriends_invitateButton").describe();
		assertEquals("对不起,您尚未选择任何要邀请的好友", device.toast);
		tapRow(tapRow(device, "Alice"), "Bob");
		assertTrue(device.text().contains("当前已经选择了2位好友"));
		device.click("aj_invitateFriends_invitateButton");
		assertEquals(2, counted[0]);
		// Ten invites left today minus the two sent gives 8, and the selection returns to none.
		assertTrue(device.text().contains("今日您还可以邀请8次/当前已经选择了0位好友"));
	}
}
