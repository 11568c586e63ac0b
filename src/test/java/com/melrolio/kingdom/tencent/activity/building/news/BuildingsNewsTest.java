/*
 * Opens the news centre from the city picture and checks that both news items are listed. It
 * checks that their countdown starts with the app's "to end" text, and that the detail screen
 * loads the story into its WebView.
 */
package com.melrolio.kingdom.tencent.activity.building.news;

import static com.melrolio.kingdom.tencent.activity.building.CityPicture.NEWS_CENTRE;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.open;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.screen;
import static com.melrolio.kingdom.tencent.activity.building.CityPicture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.tencent.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news centre and a news detail. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsNewsTest {

	@Test
	public void theNewsCentreListsTheNewsWithCountdownsAndShowsADetail() {
		Device device = open(Device.signIn("71002"), NEWS_CENTRE);
		assertTrue(device.text().contains("The realm is open"));
		assertTrue(device.text().contains("A new kingdom"));
		// The prefix comes from the news_to_end_time string resource through the top activity, so
		// the check follows whatever text that resource holds.
		assertTrue(text(device, "textview_news_countdown").startsWith(device.top().getString(R.string.news_to_end_time)));
		device.click("button_news_detail");
		assertEquals("NewsDetailActivity", screen(device));
		// The detail is loaded into a WebView as data, so the headline is looked for in the
		// shadow's last loaded data, not in any view text.
		assertTrue(shadowOf((WebView) device.top().findViewById(R.id.webView_news_detailt)).getLastLoadData().data.contains("The realm is open"));
	}
}
