/*
 * Screen for training soldiers of one troop type, built from Intent extras: costs, level, base
 * time and unit stats are read and shown, then used to derive how many units the current city can
 * afford. A KingdomSeekBar synced with an EditText picks the quantity, capped at that maximum. The
 * left button starts a TrainNewSoldierTask. Its feedback shows a message whose close button
 * reloads data, returns RESULT_OK and finishes.
 */
package com.melrolio.kingdom.tencent.activity.building.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.TrainNewSoldierTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.KingdomSeekBar;

public class TrainActivity extends ActivityTemplate {
	public static final String TRAINQUANTITY = "trainquantity";
	public static final String TRAINETYPE = "traintype";
	private int mTrainType = -1;
	private EditText mEditTextTrainQuantity; // 训练数量;
	private KingdomSeekBar mSeekBarTrainQuantity;

	/**
	 * Largest trainable count, set in initView; onLeftBtnClick clamps the typed quantity to it.
	 */
	private int max = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, R.layout.train);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();

		setTitleBarText(R.string.train);

		// A missing extra gives 0, the first troop type; values outside 0 to 3 leave the title bar
		// without an icon.
		mTrainType = intent.getIntExtra(TRAINETYPE, 0);

		switch (mTrainType) {
		case 0:
			getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.troop1, 0);
			break;
		case 1:
			getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.troop2, 0);
			break;
		case 2:
			getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.troop3, 0);
			break;
		case 3:
			getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.troop4, 0);
			break;
		default:
			break;
		}

		int wood = intent.getIntExtra("wood", 0);
		int stone = intent.getIntExtra("stone", 0);
		int iron = intent.getIntExtra("iron", 0);
		int food = intent.getIntExtra("crop", 0);
		int person = intent.getIntExtra("person", 0);
		int level = intent.getIntExtra("current_level", 0);
		// Base time from the extra, scaled by 1000 in long arithmetic.
		long needTime = intent.getLongExtra("time", 0) * 1000L;

		// Each level cuts time by 4 percent. Time 100 at level 5 gives a factor of about 0.8, so
		// about 80000. The compound assignment casts the double product back to long, truncating
		// it.
		needTime *= (double) (1 - (level * (float) 0.04));

		((TextView) findViewById(R.id.TextViewWood)).setText(" " + wood);
		((TextView) findViewById(R.id.TextViewStone)).setText(" " + stone);
		((TextView) findViewById(R.id.TextViewIron)).setText(" " + iron);
		((TextView) findViewById(R.id.TextViewFood)).setText(" " + food);
		((TextView) findViewById(R.id.TextViewPeople)).setText(" " + person);
		((TextView) findViewById(R.id.TextViewTime)).setText(" "
				+ Utility.time2String(needTime));

		((TextView) findViewById(R.id.TextViewLife)).setText(getString(R.string.life)
			+ intent.getIntExtra("Life: ", 0));
		((TextView) findViewById(R.id.TextViewAttack)).setText(getString(R.string.attack_little)
				+ intent.getIntExtra("Attack: ", 0));
		((TextView) findViewById(R.id.TextViewDefense)).setText(getString(R.string.defense)
				+ intent.getIntExtra("Defense: ", 0));
		((TextView) findViewById(R.id.TextViewRange)).setText(getString(R.string.range)
				+ intent.getIntExtra("Range: ", 0));
		((TextView) findViewById(R.id.TextViewSpeed)).setText(getString(R.string.speed_little)
				+ intent.getIntExtra("Speed: ", 0));
		((TextView) findViewById(R.id.TextViewOverload)).setText(getString(R.string.overload)
				+ intent.getIntExtra("Overload: ", 0));
		((TextView) findViewById(R.id.TextViewCropConsumption)).setText(getString(R.string.crop_consumption)
				+ intent.getIntExtra("Crop Consumption: ", 0));

		mSeekBarTrainQuantity = (KingdomSeekBar) findViewById(R.id.SeekBarTrainQuantity);
		mEditTextTrainQuantity = (EditText) findViewById(R.id.edittext_trainquantity);

		// Max is computed only when all five city totals are non-zero; any zero total leaves it at
		// 0, so nothing can be trained.
		if (KingdomUtil.getCurrentCity().DisplayTotalWood != 0
				&& KingdomUtil.getCurrentCity().DisplayTotalStone != 0
				&& KingdomUtil.getCurrentCity().DisplayTotalIron != 0
				&& KingdomUtil.getCurrentCity().DisplayTotalFood != 0
				&& KingdomUtil.getCurrentCity().DisplayTotalPerson != 0) {

			// Integer division gives how many units each resource covers, and the smallest wins.
			// Wood 1000/50 = 20, stone 600/30 = 20, iron 300/40 = 7, food 900/10 = 90 and people
			// 100/1 = 100 give max 7.
			max = Math.min(KingdomUtil.getCurrentCity().DisplayTotalWood
					/ wood, KingdomUtil.getCurrentCity().DisplayTotalStone
					/ stone);
			max = Math.min(
					max,
					Math.min(
							KingdomUtil.getCurrentCity().DisplayTotalIron
									/ iron,
							KingdomUtil.getCurrentCity().DisplayTotalFood
									/ food));
			max = Math.min(max, KingdomUtil.getCurrentCity().DisplayTotalPerson
					/ person);
		} else {
			max = 0;
		}

		((TextView) findViewById(R.id.textview_max_train)).setText(getString(R.string.max)
				+ " " + max);

		// A max of 0 is shown in red.
		if (max <= 0) {
			((TextView) findViewById(R.id.textview_max_train)).setTextColor(getResources().getColor(R.color.red));
		}

		// Links the seek bar to the edit text and bounds it with max.
		mSeekBarTrainQuantity.setSyncEditor(mEditTextTrainQuantity);
		mSeekBarTrainQuantity.setMax(max);

	}

	@Override
	public void onLeftBtnClick() {

		// intWrapper is given 0 as its fallback value.
		int trainTotal = Utility.intWrapper(mEditTextTrainQuantity.getText()
				.toString(), 0);

		// The edit text can hold a number above max, so it is clamped here.
		if (trainTotal > max) {

			trainTotal = max;
		}

		if (trainTotal > 0) {// 训练数量大于0,才允许训练

			{
				getProgressBar().show();

				// Feedback type 18 is the value onSuccess switches on; the task gets the troop
				// type and the count.
				new TrainNewSoldierTask(defaultFeedbackHandler, 18)
						.execute(mTrainType, trainTotal);

			}
		}

	}

	/**
	 * Only feedback type 18 is handled. It shows result.mErrorFeedback in a message whose close
	 * button runs onCloseDialogListener.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 18:
				TrainActivity.this.showMessage(result.mErrorFeedback, onCloseDialogListener);
				break;

			default:
				break;
			}
		}
	};

	public View.OnClickListener onCloseDialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// After the message is dismissed, reload(5) runs, RESULT_OK goes back to the launching
			// activity, and this screen finishes.
			KingdomUtil.reload(5);

			TrainActivity.this.setResult(Activity.RESULT_OK);
			finish();
		}
	};

}
