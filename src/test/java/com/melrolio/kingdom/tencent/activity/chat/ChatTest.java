/*
 * Tests the friends and blocks lists, then the chat. A block is added; an unknown name and a
 * duplicate are refused; a friend is added and the block removed. A private message goes to that
 * friend with its rude word masked, and a second send straight after it is told to wait. Finally,
 * the user's long-press menu is checked, and the recipient picker sets who a private message goes
 * to.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void friendsAndBlocksAreKeptAndAMessageIsMaskedShownInItsChannelAndTheNextMustWaitAndThePickerChoosesTheRecipient() {
		Device device = Device.signIn("5302").click("button_general").click("activity_template_button_left")
				.click("button_friends_blocks");
		// Aldric is blocked first. Adding him as a friend further down is then refused with
		// "already", because he is on a list.
		device.click("button_block").click("button_add").type("editview_input", "Aldric").click("dialog_template_button_left");
		assertTrue(device.describe(), device.text().contains("Aldric"));
		device.click("button_friend").click("button_add").type("editview_input", "Nobody").click("dialog_template_button_left");
		assertTrue(device.describe(), device.text().contains("Invalid name."));
		device.click("dialog_template_button_right").click("button_add").type("editview_input", "Aldric")
				.click("dialog_template_button_left");
		assertTrue(device.describe(), device.text().contains("already"));
		device.click("dialog_template_button_right").click("button_add").type("editview_input", "Berengar")
				.click("dialog_template_button_left");
		assertTrue(device.describe(), device.text().contains("Berengar"));
		// button_remove with left confirming empties the block list, so Aldric is no longer shown.
		device.click("button_block").click("button_remove").click("dialog_template_button_left");
		assertFalse(device.describe(), device.text().contains("Aldric"));

		device.back().back().click("ButtonChat").await("The realm is open.");
		assertTrue(device.describe(), device.text().contains("The realm is open."));
		// The private message goes to Berengar, the friend just added, and the rude word comes
		// back as asterisks of the same length.
		device.click("Private").type("edittext_message_content", "what the fuck").click("button_send");
		assertTrue(device.describe(), device.text().contains("Berengar") && device.text().contains("what the ****"));
		// This send comes straight after the private one, in a different channel, and is refused
		// with a wait notice.
		device.click("World").type("edittext_message_content", "again").click("button_send");
		assertTrue(device.describe(), device.text().contains("wait"));

		device.click("dialog_template_button_right").longPress("The realm is open. Welcome, lords!");
		// With no admin property set, the long-press menu offers Block but not Mute.
		assertTrue(device.describe(), device.shows("Block") && !device.shows("Mute"));
		// Inside the picker, Aldric is added and then picked, and OK puts his name on
		// button_username.
		device.click("dialog_template_button_central").click("Private").click("button_username").click("button_add")
				.type("editview_input", "Aldric").click("dialog_template_button_left").click("Aldric").click("button_ok");
		assertEquals(device.describe(), "Aldric", ((TextView) device.find("button_username")).getText().toString());
	}
}
