/*
 * Thin ActivityTemplate subclass that passes onCreate through unchanged and ignores left-button
 * clicks.
 */
package com.melrolio.kingdom.views;

import android.os.Bundle;

public abstract class ListViewTemplate extends ActivityTemplate {

	@Override
	public void onCreate(Bundle savedInstanceState, int subLayoutResource) {
		super.onCreate(savedInstanceState, subLayoutResource);
	}

	@Override
	public void onLeftBtnClick() {
	}

}
