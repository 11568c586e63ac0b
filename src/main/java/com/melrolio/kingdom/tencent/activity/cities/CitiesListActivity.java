/*
 * List of the player's cities, with per-row actions delivered through OnEnterCityClick: enter a
 * city, transport resources to it, or dispatch troops to it. For transport and dispatch, the
 * chosen id is stored in mSelectedID and a picker activity is started for a result.
 * onActivityResult then reads the amounts, looks up the city at that position in the adapter and
 * starts a background task. The task reports back to defaultFeedbackHandler with the code it was
 * given, 69 for transport and 70 for dispatch, and the handler shows the server message and
 * reloads.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.cities.DispatchToCityTask;
import com.melrolio.kingdom.ansytasks.cities.Transportask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MilitaryUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.CityUnit;

/**
 * 
 * 查看城池
 */
public class CitiesListActivity extends KingdomActivty implements
		View.OnClickListener, CitiesListAdapter.OnEnterCityClickListener {
	private static final int ACTIVITY_TRANSPORT = 5001;
	private static final int ACTIVITY_DISPATCH = 5002;

	private ListView mListCities = null;

	private CitiesListAdapter mCitiesListAdapter;

	/**
	 * Set by actions 2 and 3 and read in onActivityResult as the adapter position of the target
	 * city. It is -1 until then.
	 */
	private int mSelectedID = -1;

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities_list);
		mContext = this;
		this.setupViews();
	}

	private void setupViews() {

		mListCities = (ListView) findViewById(R.id.listview_cities);

		// Lets focusable views inside rows, such as the adapter's buttons, take focus.
		mListCities.setItemsCanFocus(true);
		mCitiesListAdapter = new CitiesListAdapter(this, this);
		mListCities.setAdapter(mCitiesListAdapter);

		Button btnClose = ((Button) findViewById(R.id.button_close));
		btnClose.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void OnEnterCityClick(int id, int action) {

		switch (action) {
		case 1:
			// Switches the current city, resets the fortify-initialised flag to false, requests a
			// reload with code 7 and closes this screen.
			KingdomUtil.setCurrentCity(id);
			MilitaryUtil.setHasInitFortify(false);
			KingdomUtil.reload(7);
			finish();
			break;
		case 2:
			mSelectedID = id;
			Intent i = new Intent(this, CitiesTransportActivity.class);
			startActivityForResult(i, ACTIVITY_TRANSPORT);
			break;
		case 3:
			mSelectedID = id;
			Intent i1 = new Intent(this, CitiesDispatchActivity.class);
			// Type 0 makes the picker cap each troop kind at the current city's totals.
			i1.putExtra(CitiesDispatchActivity.ACTIVITY_TYPE, 0);
			startActivityForResult(i1, ACTIVITY_DISPATCH);
			break;
		default:
			// Unknown actions just close the list.
			finish();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_TRANSPORT:
				int woodQuantity = resultIntent.getIntExtra(
						CitiesTransportActivity.WOOD_TRANSPORT, 0);
				int stoneQuantity = resultIntent.getIntExtra(
						CitiesTransportActivity.STONE_TRANSPORT, 0);
				int ironQuantity = resultIntent.getIntExtra(
						CitiesTransportActivity.IRON_TRANSPORT, 0);
				int cropQuantity = resultIntent.getIntExtra(
						CitiesTransportActivity.CROP_TRANSPORT, 0);

				// mSelectedID is used as the adapter position. The progress bar is shown before
				// the task starts, and the handler's case 69 matches the code passed here.
				CityUnit cu = (CityUnit) mCitiesListAdapter
						.getItem(mSelectedID);
				getProgressBar().show();
				new Transportask(defaultFeedbackHandler, 69).execute(
						cu.CityPositionX, cu.CityPositionY, woodQuantity,
						stoneQuantity, ironQuantity, cropQuantity);
				break;
			case ACTIVITY_DISPATCH:
				int infantryQuantity = resultIntent.getIntExtra(
						CitiesDispatchActivity.TROOP1_QUANTITY, 0);
				int cavalryQuantity = resultIntent.getIntExtra(
						CitiesDispatchActivity.TROOP2_QUANTITY, 0);
				int archerQuantity = resultIntent.getIntExtra(
						CitiesDispatchActivity.TROOP3_QUANTITY, 0);
				int catapultQuantity = resultIntent.getIntExtra(
						CitiesDispatchActivity.TROOP4_QUANTITY, 0);
				CityUnit cu1 = (CityUnit) mCitiesListAdapter
						.getItem(mSelectedID);
				getProgressBar().show();

				// Same flow as transport, but with code 70 and the counts returned by
				// CitiesDispatchActivity.
				new DispatchToCityTask(defaultFeedbackHandler, 70).execute(
						cu1.CityPositionX, cu1.CityPositionY, infantryQuantity,
						cavalryQuantity, archerQuantity, catapultQuantity);
				break;
			}
		}
	}

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {

			// Both codes show result.mErrorFeedback. When the message is tapped, they request
			// reload code 5 and close this screen. Other codes do nothing.
			switch (feedBackType) {
			case 69:
				CitiesListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						KingdomUtil.reload(5);
						CitiesListActivity.this.finish();
					}
				});
				break;
			case 70:
				CitiesListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						KingdomUtil.reload(5);
						CitiesListActivity.this.finish();
					}
				});

				break;
			default:
				break;
			}
		}
	};
}
