/*
 * A button with two modes: normal (upgrade) mode with gold text and speed-up mode with green text.
 * Each toggle sets the text, colour and click listener. The listener forwards the click and btnTAG
 * to the hosting Context, cast to IUpgradeListenter or ISpeedUpListener, and is attached only if
 * the context implements that interface. setValid dims the text through its alpha and enables or
 * disables the button, and clicks made while invalid are only logged.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;

public class KingdomToggleButton extends Button {
	
	public static final int BUTTON_NORMAL = 0;
	public static final int BUTTON_SPEEDUP = 1;
	/**
	 * setValid uses this as the text alpha for a valid button; 255 is fully opaque.
	 */
	public static final int BUTTON_NO_ESTABLISHED = 255;
	/**
	 * setValid uses this as the text alpha for an invalid button, about 37% of full opacity
	 * (95/255).
	 */
	public static final int BUTTON_ESTABLISHED = 95;
	private static final int NORMAL_COLOR = R.color.gold;
	private static final int SPEEDUP_COLOR = R.color.green;
	private Context mContext;
	private String normalText;
	private String speedUpText;
	/**
	 * Handed to the listener with every click, so one handler can tell several buttons apart.
	 */
	private int btnTAG = 0;
	private boolean isValid = true;

	private int currentButtonType = BUTTON_NORMAL;

	public void setBtnTAG(int val) {
		btnTAG = val;
	}

	public int getBtnTAG() {
		return btnTAG;
	}

	public OnClickListener upgradeClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (isValid) {
				((IUpgradeListenter) mContext).onUpgrade(
						KingdomToggleButton.this, btnTAG);
			} else {
				KingdomLog.d("Now btn is invalid.");
			}
		}
	};

	public OnClickListener speedUpClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (isValid) {
				((ISpeedUpListener) mContext).onSpeedUp(KingdomToggleButton.this,
						btnTAG);
			} else {
				KingdomLog.d("Now btn is invalid.");
			}
		}
	};

	public KingdomToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		normalText = getResources().getString(R.string.resource_upgrade);
		speedUpText = getResources().getString(R.string.resource_speedup);

		// A text given in the layout takes the place of the upgrade text.
		String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		
		if (null != text && "" != text) {
			this.setNormalText(text);
		}

		// Runs last so that a layout text stored just above is the one shown.
		toggleNormal();
	}

	public void toggleNormal() {
		setTextColor(mContext.getResources().getColor(NORMAL_COLOR));
		setText(normalText);
		currentButtonType = BUTTON_NORMAL;

		if (mContext instanceof IUpgradeListenter) {
			setOnClickListener(upgradeClickListener);
		}

		// setTextColor above reset the alpha to that of the gold colour, so the current validity
		// is applied again on top of it.
		setValid(isValid);
	}

	public void toggleSpeedUpButton() {
		setTextColor(mContext.getResources().getColor(SPEEDUP_COLOR));
		setText(speedUpText);
		currentButtonType = BUTTON_SPEEDUP;

		if (mContext instanceof ISpeedUpListener) {
			setOnClickListener(speedUpClickListener);
		}

		// Speed-up mode is always made valid, and because isValid stays true, a later toggleNormal
		// keeps the button enabled.
		setValid(true);
	}

	public void setNormalText(String str) {
		normalText = str;
	}

	public void setSpeedUpText(String str) {
		speedUpText = str;
	}

	public boolean isNormalButton() {
		return currentButtonType == BUTTON_NORMAL;
	}

	public boolean isSpeedUpButton() {
		return currentButtonType == BUTTON_SPEEDUP;
	}

	public void setValid(boolean isvalid) {
		isValid = isvalid;
		
		if (isValid) {
			// withAlpha keeps the RGB of the current colours, so this must run after the mode's
			// colour has been set.
			this.setTextColor(this.getTextColors().withAlpha(BUTTON_NO_ESTABLISHED));
		} else {
			this.setTextColor(this.getTextColors().withAlpha(BUTTON_ESTABLISHED));
		}

		setEnabled(isValid);
	}

	public boolean isValid() {
		return isValid;
	}
}
