/*
 * On construction the panel reads the saved step, shows that entry of hintText, and posts step
 * times 1000 to the hintHandler of a CityActivity it creates itself. When the checkbox is checked,
 * the next button posts a fixed message and resets the saved step to 0. Otherwise it moves one
 * step forward, and after the last of the seven entries it wraps and stores "N" in the flag.
 * Ticking the checkbox stores "N" and unticking it stores "Y". saveHintStep, setIfHint, getIfHint
 * and getIfHintDefY are static and reach preferences through Kingdom.app, so they work without a
 * view instance.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.R;

/**
 * Tutorial tip panel that steps through hintText. The current step and the show-hints flag persist
 * in the "melrolio_hint" preferences.
 */
public class MelrolioTipRelativeLayout extends RelativeLayout {

	/**
	 * data hintName
	 */
	public static final String hintName = "melrolio_hint";
	/**
	 * data hintIndex
	 */
	public static final String hintIndex = "hint_index";
	/**
	 * data isHint
	 */
	public static final String isHintKey = "hint_if";
	/**
	 * hintStepIndex
	 */
	public static int index = 0;

	/**
	 * hint信息
	 */
	public int[] hintText = { R.string.guide_cropland_1, R.string.guide_cropland_4, R.string.guide_warehouse_1,
			R.string.guide_reward_1, R.string.guide_train_1, R.string.guide_hunt_1, R.string.guide_general_1 };

	/**
	 * message
	 */
	private int what = 0;

	/**
	 * 文字
	 */
	public TextView hintTipTextView = null;

	/**
	 * 按钮
	 */
	private Button hintTipNextButton = null;

	/**
	 * checkBox
	 */
	public CheckBox hintShowNextCheckBox = null;

	/***
	 * 城池activity
	 */
	CityActivity cityActivity = null;

	/**
	 * 上下文
	 */
	private Context context = null;

	public MelrolioTipRelativeLayout(Context context) {
		super(context);
		this.context = context;
		cityActivity = new CityActivity();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.hint_anim_tip, this, true);

		hintTipNextButton = (Button) this.findViewById(R.id.hint_tip_next_button);
		hintTipTextView = (TextView) this.findViewById(R.id.hint_tip_msg_textview);
		hintShowNextCheckBox = (CheckBox) this.findViewById(R.id.hint_tip_isShowNext_checkbox);
		// Its background is made partly see-through below: alpha 160 of 255, about 63% opaque.
		final RelativeLayout tipRelativeLayout = (RelativeLayout) this.findViewById(R.id.hint_tip_linearlayout);

		// 设置布局透明度
		tipRelativeLayout.getBackground().setAlpha(160);

		// 刷新布局颜色
		tipRelativeLayout.invalidate();

		// 事件绑定
		if (getIfHintDefN().equals("N")) {
			// With no stored flag, getIfHintDefN() returns "N", leaving the box unselected.
			hintShowNextCheckBox.setSelected(false);
		} else if (getIfHintDefN().equals("Y")) {
			hintShowNextCheckBox.setSelected(true);
		}
		hintTipNextButton.setOnClickListener(btnListener);
		hintShowNextCheckBox.setOnCheckedChangeListener(checkBoxListener);

		// index is static, so every instance shares and overwrites it. The saved value must be 0
		// to 6, or the array lookup throws.
		index = getHintStep();
		hintTipTextView.setText(hintText[index]);
		// Example: saved step 2 shows hintText[2] and posts message 2000; step 0 posts 0.
		what = index * 1000;
		// The message is posted even for step 0, unlike the next button, which never posts 0.
		cityActivity.hintHandler.sendEmptyMessage(what);
	}

	/********************************************************************************************************************
	 * 描述：保存当前hint步骤
	 * 
	 * @param index
	 ********************************************************************************************************************/
	public static void saveHintStep(int index) {
		// Each commit() writes synchronously. The key is removed and committed before the new
		// value is put and committed.
		SharedPreferences mPrefs = Kingdom.app.getSharedPreferences(hintName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.remove(hintIndex);
		editor.commit();
		editor.putInt(hintIndex, index);
		editor.commit();
	}

	/********************************************************************************************************************
	 * 描述：得到当前hint步骤index
	 * 
	 * @return
	 ********************************************************************************************************************/
	public int getHintStep() {
		// Reads through this view's context rather than Kingdom.app; with nothing saved, the step
		// is 0.
		SharedPreferences mPrefs = context.getSharedPreferences(hintName, Context.MODE_PRIVATE);
		return mPrefs.getInt(hintIndex, 0);
	}

	/********************************************************************************************************************
	 * 描述：保存是否hint，hint弹窗
	 * 
	 * @param hint
	 ********************************************************************************************************************/
	public static void setIfHint(String hint) {
		// This class only writes "Y" and "N"; any other string would match neither branch of the
		// constructor's check.
		SharedPreferences mPrefs = Kingdom.app.getSharedPreferences(hintName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.remove(isHintKey);
		editor.commit();
		editor.putString(isHintKey, hint);
		editor.commit();
	}

	/********************************************************************************************************************
	 * 描述：得到是否hint，hint弹窗
	 * 
	 * @return
	 ********************************************************************************************************************/
	public static String getIfHint() {
		SharedPreferences mPrefs = Kingdom.app.getSharedPreferences(hintName, Context.MODE_PRIVATE);
		// Returns null when no flag has been stored; getIfHintDefY and getIfHintDefN differ only
		// in that default.
		return mPrefs.getString(isHintKey, null);

	}

	/********************************************************************************************************************
	 * 描述：得到是否hint，hint弹窗默认值
	 * 
	 * @return
	 ********************************************************************************************************************/
	public static String getIfHintDefY() {
		SharedPreferences mPrefs = Kingdom.app.getSharedPreferences(hintName, Context.MODE_PRIVATE);
		return mPrefs.getString(isHintKey, "Y");

	}

	/********************************************************************************************************************
	 * 描述：得到是否hint，hint弹窗默认值
	 * 
	 * @return
	 ********************************************************************************************************************/
	public String getIfHintDefN() {
		// Non-static, unlike the other flag readers, though it also reads through Kingdom.app.
		SharedPreferences mPrefs = Kingdom.app.getSharedPreferences(hintName, Context.MODE_PRIVATE);
		return mPrefs.getString(isHintKey, "N");

	}

	/**
	 * tipButton事件
	 */
	private OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// When checked, the displayed text and the static index stay as they are while the
			// saved step becomes 0.
			if (hintShowNextCheckBox.isChecked()) {
				cityActivity.hintHandler.sendEmptyMessage(3149842);
				saveHintStep(0);
			} else {
				index++;
				// Example with seven entries: index 3 becomes 4, is saved, and posts 4000; index 6
				// wraps to 0.
				index = index % (hintText.length);
				hintTipTextView.setText(hintText[index]);
				saveHintStep(index);
				what = index * 1000;
				// Wrapping to step 0 stores "N" and posts the two fixed messages in this order
				// instead of message 0.
				if (what == 0) {
					setIfHint("N");
					cityActivity.hintHandler.sendEmptyMessage(3149842);
					cityActivity.hintHandler.sendEmptyMessage(3149841);
				} else {
					cityActivity.hintHandler.sendEmptyMessage(what);
				}
			}

		}
	};

	/**
	 * tipCheckBox事件
	 */
	private CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				setIfHint("N");
			} else {
				setIfHint("Y");
			}
		}
	};

}
