/*
 * Buys a treasure for gold, found in the shop list by its type, then opens the first item of the
 * inventory grid, equips it and checks the general's attack. pick clicks a row through the
 * AdapterView as a tap would and lets the device settle.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.melrolio.kingdom.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Treasures bought for gold fill the inventory, and one equipped shows on the general. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

	@Test
	public void aSwordBoughtForGoldAndEquippedAddsToTheGeneralsAttack() {
		Device device = Device.signIn("82001").click("ButtonTreasure").click("activity_template_button_left");
		pick(device, "listview_treasure", 31);
		device.type("edittext_treasurequantity", "1").click("activity_template_button_left");
		assertTrue(device.text().contains("Bought for 5 gold."));
		device.click("dialog_template_button_right");

		device.click("ButtonTreasure");
		pick(device, "treasure_grid", 0);
		assertEquals("TreausureDetailsActivity", device.top().getClass().getSimpleName());
		device.click("button_equip");
		assertTrue(device.text().contains("Equipped."));
		device.click("dialog_template_button_right");
		device.click("activity_template_button_right").click("button_general");
		assertTrue(device.text().contains("Attack: 20+3"));
	}

	/** Clicks the list or grid item at the given position, or the list's treasure of the given type. */
	private static void pick(Device device, String list, int typeOrPosition) {
		AdapterView<?> view = (AdapterView<?>) device.find(list);
		ListAdapter adapter = (ListAdapter) view.getAdapter();
		int position = typeOrPosition;
		// A row's type column is compared only while the items are Cursors, as a cursor adapter
		// returns them. The last matching row wins. If none matches, or the items are not Cursors,
		// the argument is used as the position itself, as for the grid's 0.
		for (int i = 0; i < adapter.getCount() && adapter.getItem(i) instanceof Cursor; i++) {
			Cursor c = (Cursor) adapter.getItem(i);
			if (c.getInt(c.getColumnIndexOrThrow("type")) == typeOrPosition) {
				position = i;
			}
		}
		view.performItemClick(adapter.getView(position, null, view), position, adapter.getItemId(position));
		device.settle();
	}
}
