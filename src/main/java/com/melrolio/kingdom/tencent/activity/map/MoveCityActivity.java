/*
 * Confirms moving the current city to a target coordinate and hands the target back to the caller
 * as the activity result. The "from" fields show the current city's position, and the "to" fields
 * are prefilled from CITY_TO_X and CITY_TO_Y in the starting intent. The left button checks that
 * the target lies within 1 to 600 on both axes. It then shows a confirm dialog with the cost and
 * the gold balance, and on confirm returns the target as RESULT_OK extras.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MoveCityActivity extends ActivityTemplate {
	private EditText fieldFromX;
	private EditText fieldFromY;
	private EditText fieldToX;
	private EditText fieldToY;
	public static final String CITY_TO_X = "citytox";
	public static final String CITY_TO_Y = "citytoy";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.map_move_city);
		setupView();
	}
	private void setupView() {
		setTitleBarText(R.string.move_city);
		getLeftBtn().setText(R.string.move_city);
		fieldFromX = (EditText) findViewById(R.id.field_from_x);
		fieldFromY = (EditText) findViewById(R.id.field_from_y);
		fieldToX = (EditText) findViewById(R.id.field_to_x);
		fieldToY = (EditText) findViewById(R.id.field_to_y);
		fieldFromX.setText(String.valueOf(KingdomUtil.getCurrentCity().CityPositionX));
		fieldFromY.setText(String.valueOf(KingdomUtil.getCurrentCity().CityPositionY));
		
		// Defaults to 0 when the caller passes no extras; 0 then fails the validation in
		// onLeftBtnClick.
		fieldToX.setText(String.valueOf(this.getIntent().getIntExtra(CITY_TO_X, 0)));
		fieldToY.setText(String.valueOf(this.getIntent().getIntExtra(CITY_TO_Y, 0)));
	}
	public void onLeftBtnClick() {
		//仅做校验，实际的在 callback中
		int toX;
		int toY;
		try {
			toX = Integer.parseInt(fieldToX.getText().toString());
			toY = Integer.parseInt(fieldToY.getText().toString());
		} catch (NumberFormatException e) {
			toX = 0;
			toY = 0;
		}
		// Unlike the locate screen, 0 is rejected here, so the valid range is 1 to 600 inclusive.
		if (toX > 0 && toX <= 600 && toY > 0 && toY <= 600) {
			// moving a main city (type 1) costs more
			int cost = KingdomUtil.getCurrentCity().CityType == 1 ? 40 : 20;
			// The arguments fill move_city_confirm in this order: city title, from X, from Y, to
			// X, to Y, cost, total gold. The string's placeholders must follow the same order.
			showConfirmDialog(
					String.format(
							getString(R.string.move_city_confirm),
							KingdomUtil.getCurrentCity().CityTitle,
							KingdomUtil.getCurrentCity().CityPositionX,
							KingdomUtil.getCurrentCity().CityPositionY, 
							toX,
							toY,
							cost,
							KingdomUtil.getKingdom().TotalGoldCoin
					),
					new View.OnClickListener(){
						public void onClick(View v) {
							Intent i = new Intent();
							// Re-parses the fields when the dialog is confirmed, rather than
							// reusing toX and toY.
							i.putExtra(CITY_TO_X, Integer.parseInt(fieldToX.getText().toString()));
							i.putExtra(CITY_TO_Y, Integer.parseInt(fieldToY.getText().toString()));
							setResult(Activity.RESULT_OK, i);
							finish();
						}
					}
			);
		} else if (toX <= 0 || toX > 600 || toY <= 0 || toY > 600) {
		    showMessage(
					String.format(
							getString(R.string.move_city_invalid),
							toX,
							toY
					)
			);
		}
		
	}
}
