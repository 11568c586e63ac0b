/*
 * Signs in as lord 5501, opens the ranking screen's prestige list and checks its text: Aldric
 * before Berengar, the player's own name present, and the list title plus the my-rank hint filled
 * with that name and rank 3.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import static org.junit.Assert.assertTrue;

import com.melrolio.kingdom.Device;
import com.melrolio.kingdom.tencent.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

	@Test
	public void thePrestigeListRanksTheLordsAndShowsMyRank() {
		Device device = Device.signIn("5501").click("ButtonRank").click("btnPrestige");
		String text = device.text();
		assertTrue(device.describe(), text.indexOf("Aldric") < text.indexOf("Berengar") && text.contains("Lord5501"));
		assertTrue(device.describe(), text.contains(device.top().getString(R.string.rank_list_activity_prestige))
				&& text.contains(device.top().getString(R.string.rank_activity_my_rank_hint, "Lord5501", 3)));
	}
}
