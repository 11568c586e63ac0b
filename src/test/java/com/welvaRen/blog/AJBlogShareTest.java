/*
 * Sets the blog values on the platform singleton and launches each share screen. The editable one
 * shows the content and the exact screenshot bitmap, refuses blank text with a toast, then shares
 * and closes. The fixed one shows content and tag together and shares on send.
 */
package com.welvaRen.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrolio.kingdom.Device;
import com.welvaRen.AppleJuice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blog values and options: the microblog check, then the editable and the fixed share screens. */
@RunWith(RobolectricTestRunner.class)
public class AJBlogShareTest {

	@Test
	public void theShareScreensShowTheGamesContentAndPictureAndShareThem() {
		Device device = Device.signIn("37001");
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// A null tag here; the fixed screen below gets "#Kingdom".
		AppleJuice.GetInstance().setBlogValue(0, shot, "My city grows", null);
		AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJBlogEditShare);
		device.settle();
		assertTrue(device.top() instanceof AJBlogEditShare);
		// The content line is followed by a line reading 127.
		assertTrue(device.text().contains("My city grows\n127\n"));
		// The image view holds the same Bitmap instance that was passed in.
		assertEquals(shot, ((BitmapDrawable) ((ImageView) device.find("aj_blogShare_screenShotNarrowImage")).getDrawable()).getBitmap());
		device.type("aj_blogShare_blogContent_et", " ").click("aj_blogShare_sendButton");
		device.describe();
		assertEquals("Please write something to share", device.toast);
		device.type("aj_blogShare_blogContent_et", "My city grows fast").click("aj_blogShare_sendButton");
		device.describe();
		assertEquals("Shared", device.toast);
		assertTrue(!(device.top() instanceof AJBlogEditShare));

		AppleJuice.GetInstance().setBlogValue(1, shot, "Lord37001 won a battle", "#Kingdom");
		AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJBlogNoEditShare);
		device.settle();
		assertTrue(device.top() instanceof AJBlogNoEditShare);
		// Content and tag are joined by one space.
		assertTrue(device.text().contains("Lord37001 won a battle #Kingdom"));
		device.click("aj_blogShare_sendButton").describe();
		assertEquals("Shared", device.toast);
	}
}
