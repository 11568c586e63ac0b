/*
 * Tests the letter screens. Scout and battle reports open and show the players involved. A new
 * letter is refused without a receiver, and refused for an unknown one. Once delivered, it
 * survives a rotation, gets a reply whose subject carries the re prefix, and a report is deleted
 * from the long-press menu.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.tencent.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {

	@Test
	public void reportsAreReadAndALetterIsWrittenRepliedToAndDeleted() {
		Device device = Device.signIn("5401").click("ButtonLetter");
		device.click("Scouting Aldric");
		assertTrue(device.describe(), device.text().contains("Scouted Aldric at"));
		device.back().click("Battle at Berengar's capital");
		assertTrue(device.describe(), device.text().contains("Aldric") && device.text().contains("Berengar"));
		device.back().click("activity_template_button_left").type("edittext_mail_subject", "Grain")
				.type("edittext_mail_content", "Send grain").click("button_send");
		assertTrue(device.describe(), device.text().contains("Enter a receiver."));
		device.click("dialog_template_button_right").type("edittext_mail_receiver", "Nobody").click("button_send");
		assertTrue(device.describe(), device.text().contains("No player named Nobody."));
		// Lord5401 is accepted, and the letter then appears in this inbox under its subject,
		// Grain.
		device.click("dialog_template_button_right").type("edittext_mail_receiver", "Lord5401").click("button_send");
		assertTrue(device.describe(), device.text().contains("Letter sent."));
		device.click("dialog_template_button_right").back().click("ButtonLetter").click("Grain");
		assertTrue(device.describe(), device.text().contains("Send grain") && device.text().contains("Lord5401"));
		// the letter's own screen, from a long press on its text, keeps the letter when the device turns
		device.longPress("Send grain").rotate();
		assertTrue(device.describe(), device.text().contains("Send grain"));
		device.back();
		// Left on the letter opens a reply, and send posts it with no further typing.
		device.click("activity_template_button_left").click("button_send").click("dialog_template_button_right");
		// The expected subject is built from the re string resource plus the original subject, so
		// the check holds whatever that prefix reads.
		String reply = device.top().getString(R.string.re) + "Grain";
		device.back().back().click("ButtonLetter");
		assertTrue(device.describe(), device.text().contains(reply));
		// A long press on a report offers Delete, which removes it from the list.
		device.longPress("Hunt near your capital").click("Delete");
		assertFalse(device.describe(), device.text().contains("Hunt near your capital"));
	}
}
