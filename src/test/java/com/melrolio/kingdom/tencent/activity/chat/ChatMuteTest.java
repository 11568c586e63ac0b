/*
 * Tests chat moderation in one session. An alliance message sent before the player has an alliance
 * does not show, but one sent after founding an alliance does. An admin's mute from the world chat
 * is then announced to everyone. A message sent during the hour-long mute never appears, while one
 * sent after the hour does.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMuteTest {

	@Test
	public void allianceChatNeedsAnAllianceAndAnAdminsMuteIsToldToTheWorldAndHoldsSendsForAnHour() {
		// Puts the signed-in id on the stubs' admin list, so the long press below offers Mute.
		// ChatTest depends on the opposite case.
		System.setProperty("stubs.admins", "5320");
		Device device = Device.signIn("5320").click("ButtonChat").await("The realm is open. Welcome, lords!");
		// This message is sent before any alliance exists and must not appear later.
		device.click("Alliance").type("edittext_message_content", "anyone here").click("button_send").click("button_close");
		device.click("ButtonAlliance").click("ButtonCreateAlliance").type("edittext_create_alliance", "Emberfall")
				.click("activity_template_button_left").click("dialog_template_button_right").back();
		device.click("ButtonChat").await("Alliance").click("Alliance").type("edittext_message_content", "anyone now")
				.click("button_send").await("anyone now");
		assertTrue(device.describe(), device.shows("anyone now") && !device.shows("anyone here"));

		device.click("World").type("edittext_message_content", "hello all").click("button_send").await("hello all");
		// The long press on the player's own message opens the menu, and Mute is applied to that
		// message's sender.
		device.longPress("hello all").click("Mute").await("Lord5320 has been muted.");
		String notice = "Lord5320 is muted for an hour for breaking the rules of the chat.";
		device.click("dialog_template_button_right").await(notice);
		assertTrue(device.describe(), device.shows(notice));
		// 3601 is one step past the 3600 seconds of an hour, so the next send falls after the
		// mute.
		device.type("edittext_message_content", "still here").click("button_send").waitFor(3601);
		device.type("edittext_message_content", "back again").click("button_send").await("back again");
		// The message held by the mute never appears, and the one sent after it does.
		assertTrue(device.describe(), device.shows("back again") && !device.shows("still here"));
	}
}
