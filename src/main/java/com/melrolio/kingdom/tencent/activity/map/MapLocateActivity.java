/*
 * Lets the player locate a map spot either by coordinates or by user name, and returns the choice
 * to the calling screen as result extras. The left button tries coordinates first, then the user
 * name, and stays open with an error message when neither is valid. The right button returns
 * RESULT_CANCELED.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MapLocateActivity extends ActivityTemplate {
    public static final String TAG = "MapLocateActivity";
    public static final String LOCATE_TYPE = "locatetype";
    public static final int LOCATE_BY_POSITION = 1;
    public static final int LOCATE_BY_USER = 2;
    public static final String POSITION_X = "positionx";
    public static final String POSITION_Y = "positiony";
    public static final String POSITION_USER = "positionuser";
    /**
     * Upper bounds for the coordinates; valid values run inclusively from 0 to these limits.
     */
    private static final int RANGE_X = 600;
    private static final int RANGE_Y = 600;
    private EditText mTextPositionX;
    private EditText mTextPositionY;
    private EditText mTextUserName;
    private String expr="[a-zA-Z0-9|$|#]{1,10}";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.map_locate);
        setupViews();
    }

    private void setupViews() {
        setTitleBarText(R.string.map_locate_activity_title);
        mTextPositionX = (EditText) findViewById(R.id.edit_position_x);
        mTextPositionY = (EditText) findViewById(R.id.edit_position_y);
        mTextUserName = (EditText) findViewById(R.id.edit_username);
    }

    public void onLeftBtnClick() {
        // Coordinates win when both inputs are valid, so a filled-in user name is then ignored.
        if (isPositionInputValid()) {
            Intent i = new Intent();
            // LOCATE_TYPE tells the caller which of the extras below are present: POSITION_X and
            // POSITION_Y for a position, or POSITION_USER for a user name.
            i.putExtra(LOCATE_TYPE, LOCATE_BY_POSITION);
            i.putExtra(POSITION_X, Integer.valueOf(mTextPositionX.getText().toString()));
            i.putExtra(POSITION_Y, Integer.valueOf(mTextPositionY.getText().toString()));
            setResult(Activity.RESULT_OK, i);
            finish();
        } else if (isUserNameInputValid()) {
            Intent i = new Intent();
            i.putExtra(LOCATE_TYPE, LOCATE_BY_USER);
            i.putExtra(POSITION_USER, mTextUserName.getText().toString());
            setResult(Activity.RESULT_OK, i);
            finish();
        } else {
            // Reached when neither input passes; the activity is not finished, so the player can
            // correct the input.
            showMessage(getString(R.string.map_favorite_activity_new_spot_location_err));
            KingdomLog.i(TAG, "Input error.");
        }
    }

    public void onRightBtnClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private boolean isPositionInputValid() {
        boolean valid = false;
        String x = mTextPositionX.getText().toString();
        String y = mTextPositionY.getText().toString();
        // The length cap of 4 rejects long strings before range checking. For example, "600"
        // passes both checks, while "601" passes the length check but fails the range check.
        if (!x.equals("") && !y.toString().equals("") && x.length() <= 4 && y.length() <= 4) {
            // Parses each string through Utility.intWrapper with 0 as the fallback value.
            int px = Utility.intWrapper(x, 0);
            int py = Utility.intWrapper(y, 0);
            // Both ends are inclusive, so 0 and 600 are accepted and 601 or -1 are rejected.
            if (px >= 0 && px <= RANGE_X && py >= 0 && py <= RANGE_Y) valid = true;
        }
        return valid;
    }

    private boolean isUserNameInputValid() {
        // The name must be 1 to 10 characters long and also pass Utility.requiredNameValid on its
        // characters.
        return (mTextUserName.getText().length()>0 && mTextUserName.getText().length()<=10 && 
        		Utility.requiredNameValid(mTextUserName.getText().toString().toCharArray()));
    }
}
