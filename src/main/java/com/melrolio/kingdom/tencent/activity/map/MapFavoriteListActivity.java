/*
 * Lists saved favourite spots and lets the user add, remove or jump to one. Tapping a row reads
 * the FavoriteSpot that the adapter stored as the row's tag and makes it the current spot, whose
 * description is shown below the list. Goto returns locatetype 1 with the spot's coordinates as
 * RESULT_OK, the shape MapActivity handles for its locate request code. Add hands over to
 * MapAddFavoriteSpot, forwarding the eventual result, and finishes this activity.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.KingdomMap;
import com.melrolio.kingdom.tencent.provider.KingdomMap.FavoriteSpot;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MapFavoriteListActivity extends ActivityTemplate implements
		View.OnClickListener {

	private MapFavoriteListAdapter adapter;

	private FavoriteSpot currentSpot = null;

	private TextView mTextDescription;

	private Button mBtnAdd;
	private Button mBtnRemove;
	private Button mBtnGoto;
	private Button mBtnClose;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.map_favorite_list, false);
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.map_favorite_activity_title);
		// Navigation uses the layout's own buttons, so the title-bar buttons are hidden and
		// onLeftBtnClick does nothing.
		getLeftBtn().setVisibility(View.INVISIBLE);
		getRightBtn().setVisibility(View.INVISIBLE);
		mTextDescription = (TextView) findViewById(R.id.textview_spot_description);
		mBtnAdd = (Button) findViewById(R.id.button_add);
		mBtnAdd.setOnClickListener(this);
		mBtnRemove = (Button) findViewById(R.id.button_remove);
		mBtnRemove.setOnClickListener(this);
		mBtnGoto = (Button) findViewById(R.id.button_goto);
		mBtnGoto.setOnClickListener(this);
		mBtnClose = (Button) findViewById(R.id.button_close);
		mBtnClose.setOnClickListener(this);
		adapter = new MapFavoriteListAdapter(this);
		ListView view = (ListView) findViewById(R.id.listview_map_favorite);
		view.setAdapter(adapter);
		view.setItemsCanFocus(true);
		view.setOnItemClickListener(onSelectedSpot);
		view.requestFocusFromTouch();
	}

	protected AdapterView.OnItemClickListener onSelectedSpot = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The adapter sets each row view's tag to its FavoriteSpot in both newView and
			// bindView.
			FavoriteSpot spot = (FavoriteSpot) arg1.getTag();
			setCurrentSpot(spot);
		}
	};

	/**
	 * Passing null clears the selection and the description, after which remove and goto do
	 * nothing.
	 */
	public void setCurrentSpot(FavoriteSpot spot) {
		currentSpot = spot;
		if (spot != null) {
			mTextDescription.setText(spot.mDescription);
		} else {
			mTextDescription.setText("");
		}
	}

	public FavoriteSpot getCurrentSpot() {
		return currentSpot;
	}

	@Override
	public void onLeftBtnClick() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_add:
			Intent i = new Intent(this, MapAddFavoriteSpot.class);
			i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(i);
			finish();
			break;
		case R.id.button_remove:
			removeSpot(getCurrentSpot());
			break;
		case R.id.button_goto:
			// Without a selection goto does nothing and the activity stays open.
			if (getCurrentSpot() != null) {
				Intent j = new Intent();
				j.putExtra("locatetype", 1);
				j.putExtra("positionx", getCurrentSpot().mPositionX);
				j.putExtra("positiony", getCurrentSpot().mPositionY);
				setResult(RESULT_OK, j);
				finish();
			}
			break;
		case R.id.button_close:
			this.finish();
			break;
		}
	}

	private void removeSpot(final FavoriteSpot spot) {
		if (spot == null) {
			return;
		}
		// Deletes by the spot's _id only after confirmation; the refresh and the clearing of the
		// selection happen only when a row was actually deleted.
		showConfirmDialog(getString(R.string.map_favorite_activity_confirm_delete),
				new View.OnClickListener() {
					public void onClick(View arg0) {
						int count = getContentResolver().delete(
								KingdomMap.FavoriteSpot.CONTENT_URI,
								"_id=" + spot.mID, null);
						if (count != 0) {
							adapter.notifyDataSetChanged();
							setCurrentSpot(null);
						}
					}

				});
	}

}
