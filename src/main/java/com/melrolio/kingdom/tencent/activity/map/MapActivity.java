/*
 * Shows a 7 by 7 window of map fields around a centre, plus a panel describing the field the user
 * selects. Every reload uses message id 17 and replies to feedBackHandler: start-up, a drag of the
 * map, a locate or favourite-list result, and a scout request. Each starts a GetMapListTask or
 * GetMapListByUserTask. The handler pushes the items into the map view and keeps the middle one as
 * mCentreItem. Drag moves are computed from mCentreItem, so none take effect until a first reply
 * has arrived. Selecting a field stores it for the enter button and fills the text views,
 * including a travel time from the player's current city.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolio.kingdom.ansytasks.map.GetMapListByUserTask;
import com.melrolio.kingdom.ansytasks.map.GetMapListTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.MapInfoFeedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.KingdomMapView;

public class MapActivity extends KingdomActivty implements
		KingdomMapView.OnMoveMapListener,
		KingdomMapView.OnSelectedFieldListener, View.OnClickListener {
	private static final String TAG = "KingdomActivty";

	/**
	 * Fields per side of the window; the centre index and the drag step of OnMoveMap are both
	 * derived from it.
	 */
	private static final int FILEDS_EACH_EDGE = 7;

	/**
	 * Largest coordinate on each axis; OnMoveMap clamps a new centre into 1..RANGE_X and
	 * 1..RANGE_Y.
	 */
	private static final int RANGE_X = 600;
	private static final int RANGE_Y = 600;

	// index of the middle field in the FILEDS_EACH_EDGE x FILEDS_EACH_EDGE grid
	private static final int CENTRE_POSITION = FILEDS_EACH_EDGE
			* FILEDS_EACH_EDGE / 2;

	public static final int GESTURE_MOVE_MSG = 65537;

	public int initCityX = 0;
	public int initCityY = 0;

	/**
	 * Request code shared by MapLocateActivity and MapFavoriteListActivity, because both return
	 * the same locatetype, positionx and positiony extras handled in onActivityResult.
	 */
	public static final int ACTIVITY_LOCATE_CITY_DIALOG = 501;
	public static final int ACTIVITY_ENTER_CITY_DIALOG = 502;
	public static final int ACTIVITY_SCOUT_FIND_ON_MAP = 503;
	/**
	 * Result code a child can return to make this activity finish as well.
	 */
	public static final int ACTIVITY_RESULT_NEED_GO_BACK = 1502;

	/**
	 * Extra key; when its int value equals ACTIVITY_SCOUT_FIND_ON_MAP, onCreate centres the map on
	 * the positionx and positiony extras.
	 */
	public static final String fromScoutFindOnMap = "SCOUT_FIND_ON_MAP";

	private KingdomMapView mMapView;

	private LinearLayout mInfoPanel;
	private LinearLayout mButtonPanel;
	private Button mButtonShow;
	private Button mButtonHide;

	private TextView mTextViewOwner;
	private TextView mTextViewPosition;
	private TextView mTextViewCityName;
	private TextView mTextViewCivilization;
	private TextView mTextViewAlliance;
	private TextView mTextViewDistance;

	private static final long DISTANCE_PER_UNIT = (long) 23000;
	/**
	 * Player's current city, read once in setupViews; calDistance measures every selected field
	 * from here.
	 */
	private int mMyCityX = 0;
	private int mMyCityY = 0;

	/**
	 * Middle item of the last successful reply; the base for drag moves and for the reload after
	 * the enter-city dialog.
	 */
	private MapListItem mCentreItem;
	/**
	 * Last field passed to OnSelectField; while it is null, onEnterCity only shows a toast.
	 */
	private MapListItem mSelectedFieldItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		setupViews();

		// setupViews has already requested the area around the player's city, so a scout request
		// below starts a second task and both replies pass through feedBackHandler, each resetting
		// mCentreItem.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		if (bundle.get(fromScoutFindOnMap) != null
				&& bundle.getInt(fromScoutFindOnMap) == ACTIVITY_SCOUT_FIND_ON_MAP) {
			moveMap(bundle.getInt("positionx", -1), bundle
					.getInt("positiony", -1));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled after recycling so a task reply handled after destruction is skipped by the
		// handler's mMapView check.
		mMapView.recycle();
		mMapView = null;
	}

	private void setupViews() {

		mMapView = (KingdomMapView) this.findViewById(R.id.grid_map);
		mMapView.setOnSelectFieldListener(this);
		mMapView.setOnMoveMapListener(this);

		Button btnLocate = (Button) findViewById(R.id.button_locate);
		btnLocate.setOnClickListener(this);

		Button btnFavoriteList = (Button) findViewById(R.id.button_favorite_list);
		btnFavoriteList.setOnClickListener(this);

		Button btnEnter = (Button) findViewById(R.id.button_enter);
		btnEnter.setOnClickListener(this);

		Button btnClose = (Button) findViewById(R.id.button_close);
		btnClose.setOnClickListener(this);

		mButtonShow = (Button) findViewById(R.id.button_show_panel);
		mButtonShow.setOnClickListener(this);

		mButtonHide = (Button) findViewById(R.id.button_hide_panel);
		mButtonHide.setOnClickListener(this);

		mTextViewOwner = (TextView) findViewById(R.id.TextViewOwner);
		mTextViewPosition = (TextView) findViewById(R.id.TextViewPosition);
		mTextViewCityName = (TextView) findViewById(R.id.TextViewCityName);
		mTextViewCivilization = (TextView) findViewById(R.id.TextViewCivilization);
		mTextViewAlliance = (TextView) findViewById(R.id.TextViewAlliance);
		mTextViewDistance = (TextView) findViewById(R.id.TextViewDistance);

		mInfoPanel = (LinearLayout) findViewById(R.id.map_info_panel);
		mButtonPanel = (LinearLayout) findViewById(R.id.map_button_panel);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		KingdomLog.i("dm.density:" + dm.densityDpi
				+ " DisplayMetrics.DENSITY_MEDIUM:"
				+ DisplayMetrics.DENSITY_MEDIUM);
		// At medium density or higher both panels stay visible and the toggle buttons are hidden;
		// below it only the info panel shows and the two toggle buttons swap it with the button
		// panel.
		if (dm.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) {
			mButtonShow.setVisibility(View.GONE);
			mButtonHide.setVisibility(View.GONE);
			mInfoPanel.setVisibility(View.VISIBLE);
			mButtonPanel.setVisibility(View.VISIBLE);
		} else {
			mButtonShow.setVisibility(View.VISIBLE);
			mButtonHide.setVisibility(View.VISIBLE);
			mInfoPanel.setVisibility(View.VISIBLE);
			mButtonPanel.setVisibility(View.GONE);
		}
		mMyCityX = KingdomUtil.getCurrentCity().CityPositionX;
		mMyCityY = KingdomUtil.getCurrentCity().CityPositionY;

		// The progress bar shown here is dismissed by feedBackHandler when the message 17 reply
		// arrives.
		getProgressBar().show();
		GetMapListTask currentCityTask = new GetMapListTask(feedBackHandler, 17);
		currentCityTask.execute(
				KingdomUtil.getCurrentCity().CityPositionX,
				KingdomUtil.getCurrentCity().CityPositionY
		);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_locate:
				onLocate();
				break;
			case R.id.button_enter:
				onEnterCity();
				break;
			case R.id.button_favorite_list:
				onShowFavorite();
				break;
			case R.id.button_close:
				this.finish();
				break;
			case R.id.button_show_panel:
				// Swaps the info panel for the button panel; button_hide_panel swaps them back.
				mInfoPanel.setVisibility(View.GONE);
				mButtonPanel.setVisibility(View.VISIBLE);
				break;
			case R.id.button_hide_panel:
				mButtonPanel.setVisibility(View.GONE);
				mInfoPanel.setVisibility(View.VISIBLE);
				break;
		}
	}
	private void onLocate() {
		Intent i = new Intent(this, MapLocateActivity.class);
		startActivityForResult(i, ACTIVITY_LOCATE_CITY_DIALOG);
	}
	private void onShowFavorite() {
		Intent i = new Intent(this, MapFavoriteListActivity.class);
		// Reuses the locate request code, so the favourite list's goto result is handled exactly
		// like a locate by coordinates.
		startActivityForResult(i, ACTIVITY_LOCATE_CITY_DIALOG);
	}
	private void onEnterCity() {
		if (mSelectedFieldItem != null) {
			EnterCityActivity.show(this, mSelectedFieldItem);
		} else {
			Toast.makeText(this, "Map fectch error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// Only RESULT_OK carries a destination; ACTIVITY_RESULT_NEED_GO_BACK from any child closes
		// the map too.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_LOCATE_CITY_DIALOG:
				int locateType = resultIntent.getIntExtra(
						"locatetype", -1);
				// locatetype 1 carries coordinates, 2 a user name passed to GetMapListByUserTask;
				// any other value is only logged.
				if (locateType == 1) {
					int positionX = resultIntent.getIntExtra(
							"positionx", -1);
					int positionY = resultIntent.getIntExtra(
							"positiony", -1);
					moveMap(positionX, positionY);
				} else if (locateType == 2) {
					KingdomLog.i(TAG, "LOCATE_BY_USER");
					String username = resultIntent.getCharSequenceExtra(
							"positionuser").toString();
					moveMap(username);
				} else {
					KingdomLog.e(TAG,
							"Return value of MapLocateActivity contains errors.");
				}
				break;
			case ACTIVITY_ENTER_CITY_DIALOG:
				// Refetches the area around the current centre after the city dialog returns;
				// relies on mCentreItem having been set by an earlier reply.
				moveMap(mCentreItem.getPositionX(), mCentreItem.getPositionY());
				break;
			default:
				break;
			}
		}else if (resultCode==ACTIVITY_RESULT_NEED_GO_BACK){
			finish();
		}
	}

	/**
	 * Turns the straight-line distance from the player's city into a time: 30 per unit divided by
	 * 1 + GeneralSpeed/100. The two extra terms are fixed at zero here. The result is truncated to
	 * long, multiplied by 1000 and passed to Utility.time2String. Example: from (10,10) to (13,14)
	 * the distance is 5; with GeneralSpeed 50 that gives 30*5/1.5 = 100, so 100000 is passed.
	 */
	private String calDistance(MapListItem item) {
		double dis = Math.sqrt((item.getPositionX() - mMyCityX)
				* (item.getPositionX() - mMyCityX)
				+ (item.getPositionY() - mMyCityY)
				* (item.getPositionY() - mMyCityY));
		int generalAddition = 0;
		int techLevel = 0;
		return Utility.time2String((long) (30.0 * dis / (1 + (float) (KingdomUtil
				.getKingdom().GeneralSpeed + generalAddition) / 100 + techLevel
				* 0.03f)) * 1000);
	}

	/**
	 * Receives replies from every map task started in this class; message 17 carries a
	 * MapInfoFeedback in msg.obj.
	 */
	public FeedBackHandler<MapInfoFeedback> feedBackHandler = new FeedBackHandler<MapInfoFeedback>() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 17:
					getProgressBar().dismiss();
					MapInfoFeedback result = (MapInfoFeedback) msg.obj;
					// A missing item list or a non-zero mAction_confirm counts as failure and
					// shows the error feedback, leaving the map and centre unchanged.
					if ((result == null) || result.mapItems == null
							|| result.mAction_confirm != 0) {
						showMessage(result.mErrorFeedback);
	            	} else if (mMapView != null) {
	            		mMapView.update(result.mapItems);
						// Index 24 (7*7/2) is the middle of the 49 returned items; later drags and
						// reloads start from it.
						mCentreItem = result.mapItems.get(CENTRE_POSITION);
	            	}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	public void moveMap(String username) {
		// An empty user name starts no request.
		if (!username.equals("")) {
			new GetMapListByUserTask(feedBackHandler, 17).execute(username);
		}
	}

	/**
	 * Requests the window centred on (x, y) without range checks; only OnMoveMap clamps
	 * coordinates before calling this.
	 */
	public void moveMap(int x, int y) {
		int centredX = x;
		int centredY = y;
		getProgressBar().show();
        new GetMapListTask(feedBackHandler, 17).execute(centredX, centredY);
	}

	@Override
	public void OnSelectField(MapListItem item) {
		if (item != null) {
			mSelectedFieldItem = item;
			mTextViewOwner
					.setText(String.format(
							getString(R.string.map_activity_city_owner),
							mSelectedFieldItem.getKingdomName()));
			mTextViewPosition
					.setText(String.format(
							getString(R.string.map_activity_city_position),
							mSelectedFieldItem.getPositionX(),
							mSelectedFieldItem.getPositionY()));
			mTextViewCityName
					.setText(String.format(
							getString(R.string.map_activity_city_name),
							mSelectedFieldItem.getCityTitle()));
			// City types 1 and 2 use the civilization string and every other type the
			// civilization-level string, both formatted with getCityLevel().
			if (mSelectedFieldItem.getCityType() == 1
					|| mSelectedFieldItem.getCityType() == 2) {
				mTextViewCivilization
						.setText(String
								.format(getString(R.string.map_activity_city_civilization),
										mSelectedFieldItem.getCityLevel()));
			} else {
				mTextViewCivilization
						.setText(String
								.format(getString(R.string.map_activity_city_civilization_level),
										mSelectedFieldItem.getCityLevel()));
			}
			mTextViewAlliance
					.setText(String.format(
							getString(R.string.map_activity_city_alliance),
							mSelectedFieldItem.getAllies()));
			mTextViewDistance.setText(String.format(
					getString(R.string.map_activity_city_distance),
					calDistance(mSelectedFieldItem)));
		} else {
			KingdomLog.i("Selected item was null.");
		}
	}

	@Override
	public void OnMoveMap(KingdomMapView.ORIENTATION o) {
		// UP adds 3 to y, DOWN subtracts 3, LEFT adds 3 to x, RIGHT subtracts 3; -FILEDS_EACH_EDGE
		// / 2 is (-7)/2 = -3 in Java.
		int dX = 0;
		int dY = 0;
		switch (o) {
		case UP:
			dY = FILEDS_EACH_EDGE / 2;
			break;
		case DOWN:
			dY = -FILEDS_EACH_EDGE / 2;
			break;
		case LEFT:
			dX = FILEDS_EACH_EDGE / 2;
			break;
		case RIGHT:
			dX = -FILEDS_EACH_EDGE / 2;
			break;
		default:
			break;
		}
		// Drags before the first reply are ignored. Example of clamping: a centre at (599, 10)
		// moved LEFT gives (602, 10), which becomes (600, 10).
		if (mCentreItem != null) {
			int newCentreX = mCentreItem.getPositionX() + dX;
			int newCentreY = mCentreItem.getPositionY() + dY;
			if (newCentreX < 1) {
				newCentreX = 1;
			}
			if (newCentreY < 1) {
				newCentreY = 1;
			}
			if (newCentreX > RANGE_X) {
				newCentreX = RANGE_X;
			}
			if (newCentreY > RANGE_Y) {
				newCentreY = RANGE_Y;
			}
			moveMap(newCentreX, newCentreY);
		} else {
			KingdomLog.e("mCentreItem is null.");
		}
	}

}
