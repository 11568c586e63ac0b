package com.melrolio.kingdom.tencent.activity.building;

import android.widget.TextView;

import com.melrolio.kingdom.Device;

/** Opens a building as a user does: a tap on the city picture where the building stands (the picture's own plan). */
public final class CityPicture {

	public static final int[] NEWS_CENTRE = { 59, 70 }, MAIN_BUILDING = { 120, 180 }, BARRACKS = { 140, 300 },
			CROPLAND = { 265, 60 }, TECH_CENTRE = { 265, 150 }, CRANNY = { 275, 310 }, WAREHOUSE = { 370, 290 },
			CITY_WALL = { 450, 300 };

	private CityPicture() {
	}

	public static Device open(Device device, int[] building) {
		return device.tap("cityBgLayout", building[0], building[1]);
	}

	public static String text(Device device, String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	public static String screen(Device device) {
		return device.top().getClass().getSimpleName();
	}
}
