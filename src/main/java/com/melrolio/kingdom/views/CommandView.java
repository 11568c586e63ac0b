/*
 * Shows one squad's battle state: troop icon, troop count, action arrow and target icon. setInfo()
 * must come first to set the squad index and camp. updateButton() then reads that index's slot
 * from the BattleUnit's My* arrays for SELF and Your* arrays for OPPONENT. It hides every child
 * when the count is zero or less; otherwise it shows them and picks drawables from the static
 * arrays that setupView() fills.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.BattleUnit;

/**
 * A small view which indicate the information of a squad
 */
public class CommandView extends LinearLayout {
	private static final String TAG = "CommandView";

	public enum CAMP {
		SELF, OPPONENT
	}

	CAMP mCamp;
	/**
	 * The squad index of the unit which the view represents for.
	 */
	int mType = -1;

	Context mContext;

	private ImageView imgTrooop;

	private TextView tvCount;

	private ImageView imgAction;

	private ImageView imgTarget;

	/**
	 * Shared by all instances and overwritten by each setupView(). The self array holds the same
	 * three drawables as the opponent array, in reverse order.
	 */
	private static Drawable[] mDirectionSelfDrawable = new Drawable[3];
	private static Drawable[] mDirectionOpponentDrawable = new Drawable[3];
	/**
	 * Indexed by squad index 0 to 3, and used both for this view's own troop icon and for the
	 * target icon.
	 */
	private static Drawable[] mTroopDrawable = new Drawable[4];

	public CommandView(Context context) {
		super(context);
		mContext = context;
		setupView();
	}

	public CommandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupView();
	}

	private void setupView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.battle_command_button_view, this);

		imgTrooop = (ImageView) findViewById(R.id.imageview_troop_type);
		tvCount = (TextView) findViewById(R.id.textview_count);
		imgAction = (ImageView) findViewById(R.id.imageview_action);
		imgTarget = (ImageView) findViewById(R.id.imageview_fight_target);

		mDirectionOpponentDrawable[0] = getResources().getDrawable(R.drawable.troop_action_forward);
		mDirectionOpponentDrawable[1] = getResources().getDrawable(R.drawable.troop_action_wait);
		mDirectionOpponentDrawable[2] = getResources().getDrawable(R.drawable.troop_action_backward);
		// Reversal example: direction 1 shows troop_action_backward for SELF but
		// troop_action_forward for OPPONENT, while direction 2 shows troop_action_wait for both.
		mDirectionSelfDrawable[2] = mDirectionOpponentDrawable[0];
		mDirectionSelfDrawable[1] = mDirectionOpponentDrawable[1];
		mDirectionSelfDrawable[0] = mDirectionOpponentDrawable[2];

		mTroopDrawable[0] = getResources().getDrawable(R.drawable.troop1);
		mTroopDrawable[1] = getResources().getDrawable(R.drawable.troop2);
		mTroopDrawable[2] = getResources().getDrawable(R.drawable.troop3);
		mTroopDrawable[3] = getResources().getDrawable(R.drawable.troop4);
	}

	/**
	 * Only types 0 to 3 change the icon. Any other type is still stored, and updateButton() will
	 * then log an error and return without touching the view.
	 */
	public void setInfo(int type, CAMP camp) {
		mType = type;
		mCamp = camp;
		if (mType >= 0 && mType < 4) {
			imgTrooop.setImageDrawable(mTroopDrawable[mType]);
		}
	}

	public void updateButton(BattleUnit battleUnit) {
		if (battleUnit == null) {
			KingdomLog.w(TAG, "battle unit could not be null");
			return;
		}

		if (mType < 0 || mType >= 4) {
			KingdomLog.e("Attack type of battle unit was not correct.");
			return;
		}

		int count = 0;
		if (mCamp == CAMP.SELF) {
			count = battleUnit.MyTroopCount[mType];
		} else {
			count = battleUnit.YourTroopCount[mType];
		}

		if (count <= 0) {
			disappear();
			return;
		} else {
			appear();
		}

		int direction = -1;
		int target = -1;

		KingdomLog.i(TAG, "self direction:" + battleUnit.MyTroopDirection[mType]);

		// A null camp matches neither branch here, so direction stays -1 and the range check below
		// logs and returns.
		if (mCamp == CAMP.SELF) {
			tvCount.setText(String.valueOf(battleUnit.MyTroopCount[mType]));
			direction = battleUnit.MyTroopDirection[mType];
			target = battleUnit.MyTroopTarget[mType];
		} else if (mCamp == CAMP.OPPONENT) {
			tvCount.setText(String.valueOf(battleUnit.YourTroopCount[mType]));
			direction = battleUnit.YourTroopDirection[mType];
			target = battleUnit.YourTroopTarget[mType];
		}

		// Direction must be 1 to 3 and target 0 to 3. On failure the count text is already set and
		// the children are visible, so the action and target images keep whatever drawables they
		// had before.
		if (direction <= 0 || direction >= 4 || target < 0 || target >= 4) {
			KingdomLog.e(TAG, String.format("direction or target error.direction:%1$d,target:%2$d", direction, target));
			return;
		}

		if (mCamp == CAMP.SELF) {
			// Direction is one-based, so direction 3 maps to index 2.
			imgAction.setImageDrawable(mDirectionSelfDrawable[direction - 1]);
		} else {
			imgAction.setImageDrawable(mDirectionOpponentDrawable[direction - 1]);
		}
		imgAction.setAdjustViewBounds(true);

		imgTarget.setImageDrawable(mTroopDrawable[target]);
		imgTarget.setAdjustViewBounds(true);
	}

	private void disappear() {
		imgTrooop.setVisibility(View.INVISIBLE);
		tvCount.setVisibility(View.INVISIBLE);
		imgAction.setVisibility(View.INVISIBLE);
		imgTarget.setVisibility(View.INVISIBLE);
	}

	private void appear() {

		imgTrooop.setVisibility(View.VISIBLE);
		tvCount.setVisibility(View.VISIBLE);
		imgAction.setVisibility(View.VISIBLE);
		imgTarget.setVisibility(View.VISIBLE);
	}
}
