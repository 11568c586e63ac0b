/*
 * Lets the player choose how much wood, stone, iron and food to send from the current city, and
 * returns the four amounts to the caller. Each resource has an EditText and a SeekBar kept in
 * step: typing moves the bar through textWatcher, and dragging writes the text through
 * onProgressChanged. The isScrolling flag stops text set by a drag from feeding back into the bar.
 * Capacity is the city's displayed population times TRANSPORT_PER_PERSON; after every change
 * updateTextViewSummary subtracts the four bar values and enables the submit button only while
 * capacity remains. The bars' values, not the typed text, are what gets returned.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.app.Activity;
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

public class CitiesTransportActivity extends ActivityTemplate implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Extra keys of the result Intent, each holding an int amount.
	 */
	public static String WOOD_TRANSPORT = "wood";
	public static String STONE_TRANSPORT = "stone";
	public static String IRON_TRANSPORT = "iron";
	public static String CROP_TRANSPORT = "crop";
	/**
	 * Carrying capacity per person: 10 people give 1600 units.
	 */
	private static final int TRANSPORT_PER_PERSON = 160;

	private EditText	mEdittext_wood_quantity;
	private EditText	mEdittext_stone_quantity;
	private EditText	mEdittext_iron_quantity;
	private EditText	mEdittext_crop_quantity;
	private TextView	mTvSummary;
	private SeekBar		mSeekbar_wood_quantity;
	private SeekBar		mSeekbar_stone_quantity;
	private SeekBar		mSeekbar_iron_quantity;
	private SeekBar		mSeekbar_crop_quantity;
	private int 		mTotalPerson,mTotalOverLoad;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, that is, while the user holds a
	 * seekbar.
	 */
	private boolean  	isScrolling=false;
	
    private TextWatcher textWatcher = new TextWatcher() {

    	@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
    		// During a drag, onProgressChanged sets the text, which lands here; skipping then
    		// keeps the bar from being set again from its own echoed value.
    		if(isScrolling == false) {
    			syncTextValue();
    			updateTextViewSummary();
    		}
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	
        }

        public void afterTextChanged(Editable s) {

        }
    };

	
	/*
	 * copies the typed quantities to the seekbars; not called while a seekbar
	 * is being dragged, to avoid a loop
	 */
	private void syncTextValue() {
		// SeekBar.setProgress clamps to 0..max, so typing 5000 when the city holds 3000 wood
		// leaves the bar at 3000 while the field still shows 5000.
		mSeekbar_wood_quantity.setProgress(Utility.intWrapper(mEdittext_wood_quantity.getText().toString(),0));
		mSeekbar_stone_quantity.setProgress(Utility.intWrapper(mEdittext_stone_quantity.getText().toString(),0));
		mSeekbar_iron_quantity.setProgress(Utility.intWrapper(mEdittext_iron_quantity.getText().toString(),0));
		mSeekbar_crop_quantity.setProgress(Utility.intWrapper(mEdittext_crop_quantity.getText().toString(),0));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.transport);
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.transport);

		findViewById(R.id.button_wood_max).setOnClickListener(this);
		findViewById(R.id.button_stone_max).setOnClickListener(this);
		findViewById(R.id.button_iron_max).setOnClickListener(this);
		findViewById(R.id.button_food_max).setOnClickListener(this);

		// Population and capacity are read once here; changes to the city while the screen is open
		// are not reflected.
		mTotalPerson = KingdomUtil.getCurrentCity().DisplayTotalPerson;
		mTotalOverLoad = mTotalPerson * TRANSPORT_PER_PERSON;

		mEdittext_wood_quantity = (EditText) findViewById(R.id.edittext_wood_quantity);
		mEdittext_wood_quantity.addTextChangedListener(textWatcher); //change the progress value when text changes

		mEdittext_stone_quantity = (EditText) findViewById(R.id.edittext_stone_quantity);
		mEdittext_stone_quantity.addTextChangedListener(textWatcher); //change the progress value when text changes

		mEdittext_iron_quantity = (EditText) findViewById(R.id.edittext_iron_quantity);
		mEdittext_iron_quantity.addTextChangedListener(textWatcher); //change the progress value when text changes

		mEdittext_crop_quantity = (EditText)findViewById(R.id.edittext_food_quantity);
		mEdittext_crop_quantity.addTextChangedListener(textWatcher); //change the progress value when text changes
		
		mSeekbar_wood_quantity = (SeekBar)findViewById(R.id.seekbar_wood_quantity);
		// Each bar's maximum is the city's displayed stock of that resource, which is also shown
		// beside it as text.
		mSeekbar_wood_quantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalWood);
		TextView tvWood = (TextView) findViewById(R.id.textview_wood);
		tvWood.setText(""+KingdomUtil.getCurrentCity().DisplayTotalWood);
		mSeekbar_wood_quantity.setOnSeekBarChangeListener(this);

		mSeekbar_stone_quantity = (SeekBar)findViewById(R.id.seekbar_stone_quantity);
		mSeekbar_stone_quantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalStone);
		TextView tvStone = (TextView) findViewById(R.id.textview_stone);
		tvStone.setText(""+KingdomUtil.getCurrentCity().DisplayTotalStone);
		mSeekbar_stone_quantity.setOnSeekBarChangeListener(this);

		mSeekbar_iron_quantity = (SeekBar)findViewById(R.id.seekbar_iron_quantity);
		mSeekbar_iron_quantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalIron);
		TextView tvIron = (TextView) findViewById(R.id.textview_iron);
		tvIron.setText(""+KingdomUtil.getCurrentCity().DisplayTotalIron);
		mSeekbar_iron_quantity.setOnSeekBarChangeListener(this);

		mSeekbar_crop_quantity = (SeekBar)findViewById(R.id.seekbar_food_quantity);
		mSeekbar_crop_quantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalFood);
		TextView tvCrop =(TextView) findViewById(R.id.textview_food);
		tvCrop.setText(""+KingdomUtil.getCurrentCity().DisplayTotalFood);
		mSeekbar_crop_quantity.setOnSeekBarChangeListener(this);

		mTvSummary = (TextView) findViewById(R.id.textview_summary);
		// Run once at setup, with all bars at 0, so the summary and the button state start out
		// consistent.
		updateTextViewSummary();
	}

	private void updateTextViewSummary() {
		// Uses the bars' progress, so clamped values count, not typed ones. E.g. capacity 1600
		// with 1000 wood and 600 stone leaves 0.
		int transportAvailable = mTotalOverLoad 
									- mSeekbar_wood_quantity.getProgress()
									- mSeekbar_stone_quantity.getProgress()
									- mSeekbar_iron_quantity.getProgress()
									- mSeekbar_crop_quantity.getProgress(); 
		mTvSummary.setText(
				String.format(
					getString(R.string.cities_activity_transport_summary),
					mTotalPerson,
					mTotalOverLoad,
					transportAvailable
				)
			);
		// Strictly positive: a load that exactly fills capacity, as in 1600 of 1600, shows red and
		// disables the submit button just like an overload.
		if (transportAvailable > 0) {
			mTvSummary.setTextColor(getResources().getColor(R.color.black));
			getLeftBtn().setValid(true);
		} else {
			mTvSummary.setTextColor(getResources().getColor(R.color.darkred));
			getLeftBtn().setValid(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own buttons first; ids not matched below only get the summary
		// update.
		super.onClick(v);
		switch(v.getId()){
			case R.id.button_wood_max:
				// Setting the text afterwards fires textWatcher, which sets the same progress
				// again; that call is not from the user, so onProgressChanged returns early.
				mSeekbar_wood_quantity.setProgress(mSeekbar_wood_quantity.getMax());
				mEdittext_wood_quantity.setText(String.valueOf(mSeekbar_wood_quantity.getMax()));
				break;
			case R.id.button_stone_max:
				mSeekbar_stone_quantity.setProgress(mSeekbar_stone_quantity.getMax());
				mEdittext_stone_quantity.setText(String.valueOf(mSeekbar_stone_quantity.getMax()));
				break;
			case R.id.button_iron_max:
				mSeekbar_iron_quantity.setProgress(mSeekbar_iron_quantity.getMax());
				mEdittext_iron_quantity.setText(String.valueOf(mSeekbar_iron_quantity.getMax()));
				break;
			case R.id.button_food_max:
				mSeekbar_crop_quantity.setProgress(mSeekbar_crop_quantity.getMax());
				mEdittext_crop_quantity.setText(String.valueOf(mSeekbar_crop_quantity.getMax()));
				break;
		}
		updateTextViewSummary();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
		// Programmatic changes, from syncTextValue or the max buttons, are ignored here, which
		// breaks the text-to-bar-to-text cycle.
		if(!fromUser) {
			return;
		}
		
		switch(seekBar.getId()){
			case R.id.seekbar_wood_quantity:
				// This setText reaches textWatcher, which skips syncing while isScrolling is true.
				mEdittext_wood_quantity.setText(""+process);
				break;
			case R.id.seekbar_stone_quantity:
				mEdittext_stone_quantity.setText(""+process);
				break;
			case R.id.seekbar_iron_quantity:
				mEdittext_iron_quantity.setText(""+process);
				break;
			case R.id.seekbar_food_quantity:
				mEdittext_crop_quantity.setText(""+process);
				break;
		}
		updateTextViewSummary();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isScrolling = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isScrolling = false;
	}

	@Override
	public void onLeftBtnClick() {
		// Submit selections
		Intent intent = new Intent();
		// The amounts sent are the bar positions, each between 0 and that resource's maximum.
		intent.putExtra(WOOD_TRANSPORT, mSeekbar_wood_quantity.getProgress());
		intent.putExtra(STONE_TRANSPORT, mSeekbar_stone_quantity.getProgress());
		intent.putExtra(IRON_TRANSPORT, mSeekbar_iron_quantity.getProgress());
		intent.putExtra(CROP_TRANSPORT, mSeekbar_crop_quantity.getProgress());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onRightBtnClick() {
		// No data is returned on cancel.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

}
