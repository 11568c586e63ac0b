/*
 * Shows the details of one map tile and offers only the actions that fit its type code and camp. A
 * caller passes the tile through the static show method, which stores it before it launches this
 * screen, so onCreate finishes at once when nothing was stored. Some buttons start a background
 * task directly. Others open a chooser screen, and onActivityResult turns that screen's OK result
 * into a task. Every task gets the shared feedback handler and a numeric type, and that number
 * comes back in onSuccess. There the handler reloads kingdom data, shows the server message and
 * closes this screen with a result code for its caller.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.ScoutCityTask;
import com.melrolio.kingdom.ansytasks.cities.CallbackTask;
import com.melrolio.kingdom.ansytasks.cities.DispatchToCityTask;
import com.melrolio.kingdom.ansytasks.cities.ResignTask;
import com.melrolio.kingdom.ansytasks.cities.Transportask;
import com.melrolio.kingdom.ansytasks.map.CreateCityTask;
import com.melrolio.kingdom.ansytasks.map.HuntTask;
import com.melrolio.kingdom.ansytasks.map.MoveCityTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.cities.CitiesDispatchActivity;
import com.melrolio.kingdom.tencent.activity.cities.CitiesTransportActivity;
import com.melrolio.kingdom.tencent.activity.letter.WriteMailActivity;
import com.melrolio.kingdom.unit.CityUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

public class EnterCityActivity extends ActivityTemplate implements View.OnClickListener {

    /**
     * The tile being shown. It is static so that show can hand it over without intent extras, and
     * nothing here clears it after the screen closes.
     */
    static MapListItem mCityItem;
    private static final String TAG = "EnterCityActivity";
    /**
     * Request codes for the screens started from here; onActivityResult matches each result
     * against these values.
     */
    private static final int ACTIVITY_DISPATCH = 5002;
    private static final int ACTIVITY_CREATE_CITY = 5003;
    private static final int ACTIVITY_MOVE_CITY = 5004;
    private static final int ACTIVITY_HUNT = 5005;
    private static final int ACTIVITY_OCCUPY = 5006;
    private static final int ACTIVITY_ATTACK = 5007;
    private static final int ACTIVITY_TRANSPORT = 5008;

    private TextView mTextViewOwner;
    private TextView mTextViewPosition;
    private TextView mTextViewCityName;
    private TextView mTextViewCivilization;
    private TextView mTextViewAlliance;

    private Button mButtonEnter;
    private Button mButtonDispatch;
    private Button mButtonTransport;
    private Button mButtonCallBack;
    private Button mButtonResign;
    private Button mButtonSendLetter;
    private Button mButtonScout;
    private Button mButtonAttack;
    private Button mButtonAddFavorite;
    private Button mButtonCreateCity;
    private Button mButtonMoveCity;
    private Button mButtonOccupy;
    private Button mButtonHunt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState, R.layout.enter_city);
	// Only a launch that went through show has a tile, and every view setup below reads mCityItem.
	if (mCityItem == null) {
	    finish();
	    return;
	}
	setupViews();
    }

    private void setupViews() {
	// The left title-bar button is hidden because onLeftBtnClick does nothing on this screen.
	getLeftBtn().setVisibility(View.INVISIBLE);
	mTextViewOwner = (TextView) findViewById(R.id.TextViewOwner);
	mTextViewPosition = (TextView) findViewById(R.id.TextViewPosition);
	mTextViewCityName = (TextView) findViewById(R.id.TextViewCityName);
	mTextViewCivilization = (TextView) findViewById(R.id.TextViewCivilization);
	mTextViewAlliance = (TextView) findViewById(R.id.TextViewAlliance);
	// Runs before the labels are filled; it binds the buttons and decides which ones are visible
	// from the tile's type and camp.
	showButtons();
	if (mCityItem != null) {
	    mTextViewOwner.setText(String.format(getString(R.string.map_enter_activity_owner),
		    mCityItem.getKingdomName()));
	    mTextViewPosition.setText(String.format(getString(R.string.map_enter_activity_position),
		    mCityItem.getPositionX(), mCityItem.getPositionY()));
	    mTextViewCityName.setText(String.format(getString(R.string.map_enter_activity_name),
		    mCityItem.getCityTitle()));
	    mTextViewCivilization.setText(String.format(
		    getString(R.string.map_enter_activity_civilization), mCityItem.getCityLevel()));
	    mTextViewAlliance.setText(String.format(getString(R.string.map_enter_activity_alliance),
		    mCityItem.getAllies()));
	}
	// Type codes 0 to 7 give the titles empty field, main city, branch city, fortified point and
	// the four oasis kinds; any other code leaves the title as it was.
	switch (mCityItem.getCityType()) {
	case 0:
	    setTitleBarText(R.string.map_enter_activity_empty_field);
	    break;
	case 1:
	    setTitleBarText(R.string.map_enter_activity_main_city);
	    break;
	case 2:
	    setTitleBarText(R.string.map_enter_activity_branch_city);
	    break;
	case 3:
	    setTitleBarText(R.string.map_enter_activity_fortified_point);
	    break;
	case 4:
	    setTitleBarText(R.string.map_enter_activity_oasis_wood);
	    break;
	case 5:
	    setTitleBarText(R.string.map_enter_activity_oasis_stone);
	    break;
	case 6:
	    setTitleBarText(R.string.map_enter_activity_oasis_iron);
	    break;
	case 7:
	    setTitleBarText(R.string.map_enter_activity_oasis_food);
	    break;
	}
    }

    /**
     * Stores the tile statically and starts this screen for a result with request code 502. The
     * context must be an Activity, or the cast throws.
     */
    public static void show(Context context, MapListItem item) {
	Intent intent = new Intent(context, EnterCityActivity.class);
	mCityItem = item;
	((Activity) context).startActivityForResult(intent, 502);
    }

    /**
     * Binds every action button to this activity's onClick, then shows only those that fit the
     * tile. Every handled type code starts from hideAllBtns, so no layout default stays visible. A
     * code outside 0 to 7 keeps the layout's own visibility.
     */
    private void showButtons() {
	mButtonEnter = (Button) findViewById(R.id.Button_Entry_Enter);
	mButtonEnter.setOnClickListener(this);
	mButtonDispatch = (Button) findViewById(R.id.Button_Entry_Dispatch);
	mButtonDispatch.setOnClickListener(this);
	mButtonTransport = (Button) findViewById(R.id.Button_Entry_Transport);
	mButtonTransport.setOnClickListener(this);
	mButtonCallBack = (Button) findViewById(R.id.Button_Entry_CallBack);
	mButtonCallBack.setOnClickListener(this);
	mButtonResign = (Button) findViewById(R.id.Button_Entry_Resign);
	mButtonResign.setOnClickListener(this);
	mButtonSendLetter = (Button) findViewById(R.id.Button_Entry_SendLetter);
	mButtonSendLetter.setOnClickListener(this);
	mButtonScout = (Button) findViewById(R.id.Button_Entry_Scout);
	mButtonScout.setOnClickListener(this);
	mButtonAttack = (Button) findViewById(R.id.Button_Entry_Attack);
	mButtonAttack.setOnClickListener(this);
	mButtonAddFavorite = (Button) findViewById(R.id.Button_Entry_Add_Favorite);
	mButtonAddFavorite.setOnClickListener(this);
	mButtonCreateCity = (Button) findViewById(R.id.Button_Entry_Create);
	mButtonCreateCity.setOnClickListener(this);
	mButtonMoveCity = (Button) findViewById(R.id.Button_Entry_Move);
	mButtonMoveCity.setOnClickListener(this);
	mButtonOccupy = (Button) findViewById(R.id.Button_Entry_Occupy);
	mButtonOccupy.setOnClickListener(this);
	mButtonHunt = (Button) findViewById(R.id.Button_Entry_Hunt);
	mButtonHunt.setOnClickListener(this);
	switch (mCityItem.getCityType()) {
	// An empty field offers only Add Favorite, Create City and Move City.
	case 0: // empty field
	    hideAllBtns();
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	    mButtonCreateCity.setVisibility(View.VISIBLE);
	    mButtonMoveCity.setVisibility(View.VISIBLE);
	    break;
	case 1: // main city
	    setMainCityView(mCityItem.getCamp());
	    break;
	case 2: // branch city
	    setBranchCityView(mCityItem.getCamp());
	    break;
	case 3: // fortified point
	    setFortificationView(mCityItem.getCamp());
	    break;
	case 4: // wood
	case 5: // stone
	case 6: // iron
	case 7: // food
	    setOsisView(mCityItem.getCamp());
	    break;
	}
    }

    // Camp 1 is the player's own, camp 2 an allied one; anything else is foreign.
    private void setOsisView(int camp){
        hideAllBtns();
	// The camp is read from the tile itself; the camp argument that showButtons passes holds the
	// same value.
	if (mCityItem.getCamp() == 1){
	    mButtonDispatch.setVisibility(View.VISIBLE);
	    mButtonHunt.setVisibility(View.VISIBLE);
	    mButtonCallBack.setVisibility(View.VISIBLE);
	    mButtonResign.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	    
	}else if (mCityItem.getCamp() == 2){
	    mButtonScout.setVisibility(View.VISIBLE);
	    mButtonHunt.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	}else{
	    // For a foreign oasis, Hunt is added only when getKingdomName returns an empty string.
	    // Scout, Occupy and Add Favorite show either way.
	    if (mCityItem.getKingdomName().equals("")){
		mButtonHunt.setVisibility(View.VISIBLE);
	    }
	    mButtonScout.setVisibility(View.VISIBLE);
	    mButtonOccupy.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	}
    }
    
    /**
     * Same camp split as for an oasis but without Hunt. Own: Dispatch, Call Back, Resign and Add
     * Favorite. Allied: Scout and Add Favorite. Foreign: Occupy added.
     */
    private void setFortificationView(int camp){
	hideAllBtns();
	if (mCityItem.getCamp() == 1){
	    mButtonDispatch.setVisibility(View.VISIBLE);
	    mButtonCallBack.setVisibility(View.VISIBLE);
	    mButtonResign.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	    
	}else if (mCityItem.getCamp() == 2){
	    mButtonScout.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	}else{
	    mButtonScout.setVisibility(View.VISIBLE);
	    mButtonOccupy.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	}
	
    }
    
    private void setBranchCityView(int camp){
        hideAllBtns();
        // A branch city at the same coordinates as KingdomUtil.getCurrentCity() keeps every button
        // hidden.
        if ( KingdomUtil.getCurrentCity().CityPositionX == mCityItem.getPositionX()
	    		&& KingdomUtil.getCurrentCity().CityPositionY == mCityItem.getPositionY()){
		    // The current city itself offers no actions.
		} else {
		    // Own branch cities show Enter, Dispatch and Transport. Allied ones show Send Letter,
		    // Scout and Add Favorite, and foreign ones also show Attack.
		    if (mCityItem.getCamp() == 1) {
			mButtonEnter.setVisibility(View.VISIBLE);
			mButtonDispatch.setVisibility(View.VISIBLE);
			mButtonTransport.setVisibility(View.VISIBLE);
		    } else if (mCityItem.getCamp() == 2) {
			mButtonSendLetter.setVisibility(View.VISIBLE);
			mButtonScout.setVisibility(View.VISIBLE);
			mButtonAddFavorite.setVisibility(View.VISIBLE);
		    } else {
			mButtonSendLetter.setVisibility(View.VISIBLE);
			mButtonScout.setVisibility(View.VISIBLE);
			mButtonAttack.setVisibility(View.VISIBLE);
			mButtonAddFavorite.setVisibility(View.VISIBLE);
		    }
		}
    }
    
    /**
     * Unlike a branch city, there is no current-city check here, and an own main city offers only
     * Enter.
     */
    private void setMainCityView(int camp) {
	hideAllBtns();
	if (mCityItem.getCamp() == 1) {
	    mButtonEnter.setVisibility(View.VISIBLE);
	} else if (mCityItem.getCamp() == 2) {
	    mButtonSendLetter.setVisibility(View.VISIBLE);
	    mButtonScout.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	} else {
	    KingdomLog.i("visi:" + mButtonEnter.getVisibility());
	    mButtonSendLetter.setVisibility(View.VISIBLE);
	    mButtonScout.setVisibility(View.VISIBLE);
	    mButtonAttack.setVisibility(View.VISIBLE);
	    mButtonAddFavorite.setVisibility(View.VISIBLE);
	}
    }
    
    /**
     * GONE rather than INVISIBLE, so hidden buttons take no layout space. Each view method calls
     * this first and then reveals its own set.
     */
    private void hideAllBtns() {
	mButtonEnter.setVisibility(View.GONE);
	mButtonDispatch.setVisibility(View.GONE);
	mButtonTransport.setVisibility(View.GONE);
	mButtonCallBack.setVisibility(View.GONE);
	mButtonResign.setVisibility(View.GONE);
	mButtonSendLetter.setVisibility(View.GONE);
	mButtonScout.setVisibility(View.GONE);
	mButtonAttack.setVisibility(View.GONE);
	mButtonAddFavorite.setVisibility(View.GONE);
	mButtonCreateCity.setVisibility(View.GONE);
	mButtonMoveCity.setVisibility(View.GONE);
	mButtonOccupy.setVisibility(View.GONE);
	mButtonHunt.setVisibility(View.GONE);
    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onClick(View v) {
	// ActivityTemplate sees the click first; then the view id picks the action.
	super.onClick(v);
	switch (v.getId()) {
	case R.id.Button_Entry_Enter:
	    // Finds the tile in the kingdom's city list by coordinates, and the loop position becomes
	    // the current-city index. For example, a match on the third city gives setCurrentCity(2).
	    // If no city matches, nothing changes and the screen stays open.
	    int index = 0;
	    for (CityUnit u: KingdomUtil.getKingdom().getCityList()){
		if (u.CityPositionX == mCityItem.getPositionX()
    			&& u.CityPositionY == mCityItem.getPositionY()){
		    KingdomUtil.setCurrentCity(index);
		    KingdomUtil.reload(7);
			setResult(1502);
			finish();
		    // This leaves only the for loop; the break after the loop ends the case.
		    break;
		}
		index++;
	    }
	    break;
	case R.id.Button_Entry_Hunt:
	    // Every troop chooser is the same CitiesDispatchActivity, told apart by activity_type: 1
	    // here, 0 for Dispatch, 2 for Occupy and 3 for Attack.
	    Intent intent = new Intent(this, CitiesDispatchActivity.class);
	    intent.putExtra("activity_type", 1);
	    startActivityForResult(intent, ACTIVITY_HUNT);
	    break;
	case R.id.Button_Entry_CallBack:
	    // Call Back and Resign need no chooser. They send the tile coordinates at once, and the
	    // progress bar stays up until onSuccess dismisses it.
	    getProgressBar().show();
	    new CallbackTask(defaultFeedbackHandler, 145).execute(mCityItem
		    .getPositionX(), mCityItem.getPositionY());
	    break;
	case R.id.Button_Entry_Resign:
	    getProgressBar().show();
	    new ResignTask(defaultFeedbackHandler, 146).execute(mCityItem
		    .getPositionX(), mCityItem.getPositionY());
	    break;
	case R.id.Button_Entry_Dispatch:
	    // Dispatch uses the ACTIVITY_OCCUPY request code, so its result also reaches
	    // onDispatchRequest.
	    intent = new Intent(this, CitiesDispatchActivity.class);
	    intent.putExtra("activity_type", 0);
	    startActivityForResult(intent, ACTIVITY_OCCUPY);
	    break;
	case R.id.Button_Entry_Transport:
	    intent = new Intent(this, CitiesTransportActivity.class);
	    startActivityForResult(intent, ACTIVITY_TRANSPORT);
	    break;
	case R.id.Button_Entry_Scout:
	    onScout();
	    break;
	case R.id.Button_Entry_SendLetter:
	    // The letter screen starts without a result and this screen finishes right away with no
	    // setResult, so its caller receives RESULT_CANCELED.
	    intent = new Intent(this, WriteMailActivity.class);
	    intent.putExtra("receiver", mCityItem.getKingdomName());
	    startActivity(intent);
	    finish();
	    break;
	case R.id.Button_Entry_Attack:
	    intent = new Intent(this, CitiesDispatchActivity.class);
	    intent.putExtra("activity_type", 3);
	    startActivityForResult(intent, ACTIVITY_ATTACK);
	    break;
	case R.id.Button_Entry_Create:
	    // The chosen name comes back in onActivityResult under CreateCityActivity.CITY_NAME.
	    startActivityForResult(new Intent(this, CreateCityActivity.class), ACTIVITY_CREATE_CITY);
	    break;
	case R.id.Button_Entry_Move:
	    intent = new Intent(this, MoveCityActivity.class);
	    // The tile coordinates go out under citytox and citytoy, the same keys onMoveCity reads
	    // from the returned intent.
	    intent.putExtra("citytox", mCityItem.getPositionX());
	    intent.putExtra("citytoy", mCityItem.getPositionY());
	    startActivityForResult(intent, ACTIVITY_MOVE_CITY);
	    break;
	case R.id.Button_Entry_Occupy:
	    intent = new Intent(this, CitiesDispatchActivity.class);
	    intent.putExtra("activity_type", 2);
	    startActivityForResult(intent, ACTIVITY_OCCUPY);
	    break;
	case R.id.Button_Entry_Add_Favorite:
	    // Opens the favourite screen for this tile and closes this one, again without a result.
	    onShowFavorite(mCityItem.getPositionX(), mCityItem.getPositionY());
	    break;
	default:
	    KingdomLog.w(TAG, "No such button");
	    break;
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
	super.onActivityResult(requestCode, resultCode, resultIntent);
	// Any result other than RESULT_OK is ignored, so backing out of a chooser sends nothing.
	if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case ACTIVITY_DISPATCH:
	        onDispatchRequest(resultIntent);
	        break;
	    case ACTIVITY_CREATE_CITY:
		onCreateCity(resultIntent);
		break;
	    case ACTIVITY_MOVE_CITY:
		onMoveCity(resultIntent);
		break;
	    case ACTIVITY_HUNT:
	        onHunt(resultIntent);
	        break;
	    // Occupy and attack results both go to onDispatchRequest, so they send the same
	    // DispatchToCityTask with feedback type 16 as a dispatch.
	    case ACTIVITY_OCCUPY:
	        onDispatchRequest(resultIntent);
	        break;    
	    case ACTIVITY_ATTACK:
	        onDispatchRequest(resultIntent);
	        break;    
	    case ACTIVITY_TRANSPORT:
	        onTransportRequest(resultIntent);
	        break;
	    default:
		KingdomLog.w(TAG, "Invalid request code.");
	    }
	}
    }

    /**
     * Each resource amount defaults to 0 when its key is missing. The task receives x, y, wood,
     * stone, iron and crop in that order.
     */
    private void onTransportRequest(Intent resultIntent) {
	int woodQuantity = resultIntent.getIntExtra(CitiesTransportActivity.WOOD_TRANSPORT, 0);
	int stoneQuantity = resultIntent.getIntExtra(CitiesTransportActivity.STONE_TRANSPORT, 0);
	int ironQuantity = resultIntent.getIntExtra(CitiesTransportActivity.IRON_TRANSPORT, 0);
	int cropQuantity = resultIntent.getIntExtra(CitiesTransportActivity.CROP_TRANSPORT, 0);
	getProgressBar().show();
	new Transportask(defaultFeedbackHandler, 69).execute(mCityItem.getPositionX(),
		mCityItem.getPositionY(), woodQuantity, stoneQuantity, ironQuantity, cropQuantity);
    }

    /**
     * Each troop count defaults to 0 when the chooser leaves its key out. The task receives x, y,
     * infantry, cavalry, archer and catapult in that order.
     */
    private void onDispatchRequest(Intent resultIntent) {
	int infantryQuantity = resultIntent.getIntExtra("infantry_quantity", 0);
	int cavalryQuantity = resultIntent.getIntExtra("cavalry_quantity", 0);
	int archerQuantity = resultIntent.getIntExtra("archer_quantity", 0);
	int catapultQuantity = resultIntent.getIntExtra("catapult_quantity", 0);
	getProgressBar().show();
	new DispatchToCityTask(defaultFeedbackHandler, 16).execute(
		mCityItem.getPositionX(), mCityItem.getPositionY(), infantryQuantity, cavalryQuantity,
		archerQuantity, catapultQuantity);
    }
    
    private void onShowFavorite(int x, int y) {
	KingdomLog.i(TAG, "On show favorite.");
	Intent i = new Intent(this, MapAddFavoriteSpot.class);	
	i.putExtra("positionx", x);
	i.putExtra("positiony", y);
	startActivity(i);
	finish();
    }

    /**
     * The tile's coordinates become the site of the new city, named by the text CreateCityActivity
     * returned.
     */
    private void onCreateCity(Intent resultIntent) {
	String cityName = resultIntent.getStringExtra(CreateCityActivity.CITY_NAME);
	getProgressBar().show();
	new CreateCityTask(defaultFeedbackHandler, 135).execute(
		mCityItem.getPositionX(), mCityItem.getPositionY(), cityName);
    }

    private void onMoveCity(Intent resultIntent) {
	// The destination comes from the returned intent and falls back to 0,0 if absent. The source
	// is the current city's position, not the tile's.
	int toX = resultIntent.getIntExtra("citytox", 0);
	int toY = resultIntent.getIntExtra("citytoy", 0);
	getProgressBar().show();
	new MoveCityTask(defaultFeedbackHandler, 136).execute(
		KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY, toX,
		toY);
    }

    /**
     * Scouting needs only the tile coordinates, so it starts at once with feedback type 84.
     */
    private void onScout() {
	getProgressBar().show();
	new ScoutCityTask(defaultFeedbackHandler, 84).execute(mCityItem
		.getPositionX(), mCityItem.getPositionY());
    }

    /**
     * Reads the same troop extras as onDispatchRequest but sends them as a HuntTask with feedback
     * type 137.
     */
    private void onHunt(Intent resultIntent) {
	int infantryQuantity = resultIntent.getIntExtra("infantry_quantity", 0);
	int cavalryQuantity = resultIntent.getIntExtra("cavalry_quantity", 0);
	int archerQuantity = resultIntent.getIntExtra("archer_quantity", 0);
	int catapultQuantity = resultIntent.getIntExtra("catapult_quantity", 0);
	getProgressBar().show();
	new HuntTask(defaultFeedbackHandler, 137).execute(mCityItem.getPositionX(),
		mCityItem.getPositionY(), infantryQuantity, cavalryQuantity, archerQuantity,
		catapultQuantity);
    }

    /**
     * Shared by every task started here. The number each task was built with arrives as
     * feedBackType and picks the reload argument and the result code. In each handled case, the
     * screen closes only when the server message is dismissed.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
	    this, this) {

	@Override
	public void onSuccess(int feedBackType, Feedback result) {
	    // Dismissed before the switch, so a feedback type with no case still clears the progress
	    // bar.
	    EnterCityActivity.this.getProgressBar().dismiss();
	    switch (feedBackType) {
	        case 16: // dispatch
	            KingdomUtil.reload(5);
	            EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
                        @Override
                        public void onClick(View arg0) {
                            // 1502 is the same code the Enter button sets, so the caller of show
                            // sees every completed action the same way.
                            EnterCityActivity.this.setResult(1502);
                            EnterCityActivity.this.finish();
                        }});
	            break;    
		case 69: // transport
		    KingdomUtil.reload(5);
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
		        @Override
			public void onClick(View arg0) {
		            EnterCityActivity.this.setResult(1502);
		            EnterCityActivity.this.finish();
			}
		    });
		    break;
		// Scout reloads nothing and, like create city, closes with RESULT_OK instead of 1502.
		case 84: // scout
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    EnterCityActivity.this.setResult(RESULT_OK);
			    EnterCityActivity.this.finish();
			}
		    });
		    break;
		case 135: // create city
		    KingdomUtil.reload(1);
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    EnterCityActivity.this.setResult(RESULT_OK);
			    EnterCityActivity.this.finish();
			}
		    });
		    break;
		case 136: // move city
		    KingdomUtil.reload(3);
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    EnterCityActivity.this.setResult(1502);
			    EnterCityActivity.this.finish();
			}
		    });
		    break;
		case 137: // hunt
		    KingdomUtil.reload(1);
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
		        @Override
			public void onClick(View arg0) {
		            EnterCityActivity.this.setResult(1502);
		            EnterCityActivity.this.finish();
			}
		    });
		    break;
		case 145: // call back
		    KingdomUtil.reload(5);
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
		        @Override
			public void onClick(View arg0) {
		            EnterCityActivity.this.setResult(1502);
		            EnterCityActivity.this.finish();
			}
		    });
		    break;
		case 146: // resign
		    KingdomUtil.reload(1);
		    EnterCityActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
		        @Override
			public void onClick(View arg0) {
		            EnterCityActivity.this.setResult(1502);
		            EnterCityActivity.this.finish();
			}
		    });
		    break;
	    }
	        
	}
    };

}
