/*
 * Troop picker for dispatch-style actions, with a seek bar, an editable number field and a label
 * showing the maximum for each of four troop kinds. The launching intent's activity_type chooses
 * the title and where the maxima come from: the current city for types 0 to 3, or intent extras
 * for types 4 to 6. Dragging a bar writes its field, and any field edit pushes all four fields
 * back into the bars. Confirming returns the four bar progresses as result extras with RESULT_OK,
 * and cancelling returns RESULT_CANCELED.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * 驻防部队 转移部队
 * 
 */
public class CitiesDispatchActivity extends ActivityTemplate implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Intent extra key for the action type. A missing key gives -1, which gets the default title
	 * and no maxima.
	 */
	public static final String ACTIVITY_TYPE = "activity_type";

	private SeekBar seekTroopQuantity1;
	private SeekBar seekTroopQuantity2;
	private SeekBar seekTroopQuantity3;
	private SeekBar seekTroopQuantity4;

	private TextView labelTroopQuantity1;
	private TextView labelTroopQuantity2;
	private TextView labelTroopQuantity3;
	private TextView labelTroopQuantity4;

	private EditText fieldTroopQuantity1;
	private EditText fieldTroopQuantity2;
	private EditText fieldTroopQuantity3;
	private EditText fieldTroopQuantity4;

	/**
	 * Read by the text watcher; while it is true, field edits are not copied into the seek bars.
	 */
	private boolean isScrolling = false;

	/**
	 * Result extra keys for the chosen counts, read back by callers such as CitiesListActivity.
	 */
	public static final String TROOP1_QUANTITY = "infantry_quantity";

	public static final String TROOP2_QUANTITY = "cavalry_quantity";

	public static final String TROOP3_QUANTITY = "archer_quantity";

	public static final String TROOP4_QUANTITY = "catapult_quantity";

	/**
	 * Intent extra keys for the maxima, used only for types 4 to 6. A missing key yields 0.
	 */
	public static final String TROOP1_MAX_QUANTITY = "infantry_max_quantity";

	public static final String TROOP2_MAX_QUANTITY = "cavalry_max_quantity";

	public static final String TROOP3_MAX_QUANTITY = "archer_max_quantity";

	public static final String TROOP4_MAX_QUANTITY = "catapult_max_quantity";

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// Any field change resyncs all four bars. The bars' own setProgress calls arrive with
			// fromUser false, so onProgressChanged does not write the fields back and no loop
			// forms.
			if (!isScrolling)
				syncTextValue();

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// do nothing
		}

		@Override
		public void afterTextChanged(Editable v) {
			// do nothing
		}
	};

	/**
	 * Copies each field into its bar through Utility.intWrapper with a fallback of 0.
	 * SeekBar.setProgress clamps to 0..max, so typing 500 with a max of 200 leaves the bar at 200
	 * while the field still shows 500. The bar value is what gets returned.
	 */
	private void syncTextValue() {
		seekTroopQuantity1.setProgress(Utility.intWrapper(fieldTroopQuantity1
				.getText().toString(), 0));
		seekTroopQuantity2.setProgress(Utility.intWrapper(fieldTroopQuantity2
				.getText().toString(), 0));
		seekTroopQuantity3.setProgress(Utility.intWrapper(fieldTroopQuantity3
				.getText().toString(), 0));
		seekTroopQuantity4.setProgress(Utility.intWrapper(fieldTroopQuantity4
				.getText().toString(), 0));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.dispatch);
		setupViews();
	}

	private void setupViews() {
		int type = getIntent().getIntExtra(ACTIVITY_TYPE, -1);

		findViewById(R.id.button_infantry_max).setOnClickListener(this);
		findViewById(R.id.button_cavalry_max).setOnClickListener(this);
		findViewById(R.id.button_archer_max).setOnClickListener(this);
		findViewById(R.id.button_catapult_max).setOnClickListener(this);

		// Watchers are attached before the seek bars are looked up. This order works only because
		// no field text changes until setMax runs below.
		fieldTroopQuantity1 = (EditText) findViewById(R.id.edittext_infantry_quantity);
		fieldTroopQuantity1.addTextChangedListener(textWatcher);
		fieldTroopQuantity2 = (EditText) findViewById(R.id.edittext_cavalry_quantity);
		fieldTroopQuantity2.addTextChangedListener(textWatcher);
		fieldTroopQuantity3 = (EditText) findViewById(R.id.edittext_archer_quantity);
		fieldTroopQuantity3.addTextChangedListener(textWatcher);
		fieldTroopQuantity4 = (EditText) findViewById(R.id.edittext_catapult_quantity);
		fieldTroopQuantity4.addTextChangedListener(textWatcher);

		seekTroopQuantity1 = (SeekBar) findViewById(R.id.seekbar_infantry_quantity);
		labelTroopQuantity1 = (TextView) findViewById(R.id.textview_infantry);
		seekTroopQuantity1.setOnSeekBarChangeListener(this);
		seekTroopQuantity2 = (SeekBar) findViewById(R.id.seekbar_cavalry_quantity);
		labelTroopQuantity2 = (TextView) findViewById(R.id.textview_cavalry);
		seekTroopQuantity3 = (SeekBar) findViewById(R.id.seekbar_archer_quantity);
		labelTroopQuantity3 = (TextView) findViewById(R.id.textview_archer);
		seekTroopQuantity2.setOnSeekBarChangeListener(this);
		seekTroopQuantity4 = (SeekBar) findViewById(R.id.seekbar_catapult_quantity);
		labelTroopQuantity4 = (TextView) findViewById(R.id.textview_catapult);
		seekTroopQuantity3.setOnSeekBarChangeListener(this);
		seekTroopQuantity4.setOnSeekBarChangeListener(this);

		switch (type) {
		case 0:
			setTitleBarText(getString(R.string.dispatch));
			break;
		case 1:
			// 打雉鸡
			setTitleBarText(getString(R.string.dispatch_activity_hunt));
			break;
		case 2:
			// 占领
			setTitleBarText(getString(R.string.dispatch_activity_occupy));
			break;
		case 3:
			// 攻击
			setTitleBarText(getString(R.string.dispatch_activity_attack));
			break;
		case 4:
			// 打资源点
			setTitleBarText(getString(R.string.dispatch_activity_attack_mine));
			break;
		case 5:
			setTitleBarText(getString(R.string.dispatch_activity_reinforce_mine));
			break;
		case 6:
			// 召回部队
			setTitleBarText(getString(R.string.dispatch_activity_recall));
			break;
		default:
			setTitleBarText(getString(R.string.dispatch));
		}
		// Types 0 to 3 cap each bar at the current city's totals, and types 4 to 6 take the caps
		// from the intent. Other types leave the bars at their layout defaults.
		if (type == 0 || type == 1 || type == 2 || type == 3) {

			setMax(KingdomUtil.getCurrentCity().TotalInfantry,
					KingdomUtil.getCurrentCity().TotalCavalry,
					KingdomUtil.getCurrentCity().TotalArcher,
					KingdomUtil.getCurrentCity().TotalSiegeEngine);
		} else if (type == 4 || type == 5 || type == 6) {
			int troopMax1 = getIntent().getIntExtra(TROOP1_MAX_QUANTITY, 0);
			int troopMax2 = getIntent().getIntExtra(TROOP2_MAX_QUANTITY, 0);
			int troopMax3 = getIntent().getIntExtra(TROOP3_MAX_QUANTITY, 0);
			int troopMax4 = getIntent().getIntExtra(TROOP4_MAX_QUANTITY, 0);
			setMax(troopMax1, troopMax2, troopMax3, troopMax4);

		}

	}

	/**
	 * Sets each bar's cap, shows it in the label and resets the field to 0. Each setText fires the
	 * watcher, which syncs all four bars from whatever the fields hold at that moment, so after
	 * the last call every bar is 0.
	 */
	private void setMax(int troop1, int troop2, int troop3, int troop4) {
		seekTroopQuantity1.setMax(troop1);
		labelTroopQuantity1.setText(String.valueOf(troop1));
		fieldTroopQuantity1.setText(String.valueOf(0));
		seekTroopQuantity2.setMax(troop2);
		labelTroopQuantity2.setText(String.valueOf(troop2));
		fieldTroopQuantity2.setText(String.valueOf(0));
		seekTroopQuantity3.setMax(troop3);
		labelTroopQuantity3.setText(String.valueOf(troop3));
		fieldTroopQuantity3.setText(String.valueOf(0));
		seekTroopQuantity4.setMax(troop4);
		labelTroopQuantity4.setText(String.valueOf(troop4));
		fieldTroopQuantity4.setText(String.valueOf(0));
	}

	@Override
	public void onClick(View v) {
		// Base template click handling runs first for every view.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.button_infantry_max:
			// Sets the bar to its cap and mirrors the cap into the field. The watcher sync that
			// follows sets the same value again.
			seekTroopQuantity1.setProgress(seekTroopQuantity1.getMax());
			fieldTroopQuantity1.setText(String
					.valueOf(seekTroopQuantity1.getMax()));
			break;
		case R.id.button_cavalry_max:
			seekTroopQuantity2.setProgress(seekTroopQuantity2.getMax());
			fieldTroopQuantity2.setText(String
					.valueOf(seekTroopQuantity2.getMax()));
			break;
		case R.id.button_archer_max:
			seekTroopQuantity3.setProgress(seekTroopQuantity3.getMax());
			fieldTroopQuantity3.setText(String
					.valueOf(seekTroopQuantity3.getMax()));
			break;
		case R.id.button_catapult_max:
			seekTroopQuantity4.setProgress(seekTroopQuantity4.getMax());
			fieldTroopQuantity4.setText(String
					.valueOf(seekTroopQuantity4.getMax()));
			break;
		default:
			break;
		}

	}

	@Override
	public void onProgressChanged(SeekBar arg0, int process, boolean fromUser) {
		// Only user drags update the field; programmatic progress changes are ignored here.
		if (fromUser) {
			switch (arg0.getId()) {
			case R.id.seekbar_infantry_quantity:
				fieldTroopQuantity1.setText("" + process);
				break;
			case R.id.seekbar_cavalry_quantity:
				fieldTroopQuantity2.setText("" + process);
				break;
			case R.id.seekbar_archer_quantity:
				fieldTroopQuantity3.setText("" + process);
				break;
			case R.id.seekbar_catapult_quantity:
				fieldTroopQuantity4.setText("" + process);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onLeftBtnClick() {
		// Counts come from the bars rather than the fields, so clamped values are what get
		// returned.
		int quantity1 = seekTroopQuantity1.getProgress();
		int quantity2 = seekTroopQuantity2.getProgress();
		int quantity3 = seekTroopQuantity3.getProgress();
		int quantity4 = seekTroopQuantity4.getProgress();

		// At least one troop kind must be above zero. Otherwise an error message is shown and the
		// screen stays open.
		if (quantity1 < 1 && quantity2 < 1 && quantity3 < 1 && quantity4 < 1) {
			showMessage(getString(R.string.alliance_mine_activity_reinforce_error));
		} else {
			// 确定
			Intent intent = new Intent();

			intent.putExtra(TROOP1_QUANTITY, quantity1);// 步兵
			intent.putExtra(TROOP2_QUANTITY, quantity2);// 骑兵
			intent.putExtra(TROOP3_QUANTITY, quantity3);// 弓兵
			intent.putExtra(TROOP4_QUANTITY, quantity4);// 投石车
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onRightBtnClick() {
		// 取消
		setResult(RESULT_CANCELED);
		finish();
		
	}

}
