/*
 * Activity on the template layout that lets the user pick a coin payment from radio buttons.
 * Subclasses call setTotalCoins, setHint and addRadioButton to fill the screen and track the
 * choice through setSelectedCoinPay. The left button returns the selection as an Intent extra with
 * RESULT_OK, and the right button returns RESULT_CANCELED.
 */
package com.melrolio.kingdom.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;

public class CoinSelectionViewTemplate extends ActivityTemplate implements RadioGroup.OnCheckedChangeListener
{
	private RadioGroup	radioGroup;
	
	/**
	 * -1 marks a value not yet set; setTotalCoins replaces it.
	 */
	private int			mTotalConis			= -1;
	
	/**
	 * Stays -1 unless a subclass calls setSelectedCoinPay, since onCheckedChanged here does
	 * nothing.
	 */
	private int			mSelectedCoinPay	= -1;
	
	/**
	 * Extra key the caller reads back from the result Intent.
	 */
	public final static String	SELECTEDCOINPAY	= "selectedcoinpay";
	
	protected Intent			returnIntent	= new Intent();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Uses the scrolling default template, so the content sits in the scroll box.
		super.onCreate(savedInstanceState, R.layout.coinselection);
		radioGroup = (RadioGroup) findViewById(R.id.CoinSelectGroup);
		radioGroup.setOnCheckedChangeListener(this);
	}
	
	/**
	 * More than one coin uses the plural word; 0 or 1 uses the singular, and 0 also disables the
	 * left button. A negative total only logs and leaves the text as it was.
	 */
	public final void setTotalCoins(int totalCoins)
	{
		mTotalConis = totalCoins;
		TextView txTotalCoin = (TextView) findViewById(R.id.textview_total_coin);
		if (mTotalConis > 1)
		{
			// The format string is built by joining two resources around "%1$d", which
			// String.format fills with the total.
			String strCoins = getString(R.string.you_have) + " %1$d " + getString(R.string.coins_selection_conis);
			txTotalCoin.setText(String.format(strCoins, mTotalConis));
		}
		else if (mTotalConis == 0 || mTotalConis == 1)
		{
			String strCoins = getString(R.string.you_have) + " %1$d " + getString(R.string.coin);
			txTotalCoin.setText(String.format(strCoins, mTotalConis));
			if (mTotalConis == 0)
			{
				getLeftBtn().setValid(false);
			}
		}
		else
		{
			KingdomLog.i("Kingdom", "Sam, there are some thing worry at coin");
		}
	}
	
	public final void setSelectedCoinPay(int selectedCoinPay)
	{
		mSelectedCoinPay = selectedCoinPay;
	}
	
	public final int getSelectedCoinPay()
	{
		return mSelectedCoinPay;
	}
	
	public final void setHint(String strHint, int drawableID)
	{
		TextView txHint = (TextView) findViewById(R.id.textview_coinselection_hint);
		txHint.setCompoundDrawablesWithIntrinsicBounds(drawableID, 0, 0, 0);
		txHint.setText(strHint);
	}
	
	public final void setHint(String strHint)
	{
		TextView txHint = (TextView) findViewById(R.id.textview_coinselection_hint);
		txHint.setText(strHint);
	}
	
	public final RadioGroup getRadioGroup()
	{
		return radioGroup;
	}
	
	/**
	 * The caller chooses the id and gets the same value back; ids should be unique in the group,
	 * because RadioGroup tracks the checked button by id.
	 */
	public final int addRadioButton(String text, int id)
	{
		RadioButton rb = new RadioButton(this);
		rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rb.setText(text);
		rb.setId(id);
		rb.setPadding(60, 0, 0, 10);
		rb.setTextAppearance(this, R.style.text_h2);
		getRadioGroup().addView(rb);
		return rb.getId();
	}
	
	public void onLeftBtnClick()
	{
		// Sends -1 when no selection was ever set.
		returnIntent.putExtra(SELECTEDCOINPAY, mSelectedCoinPay);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
	
	public void onRightBtnClick()
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Empty, so checking a button changes nothing until a subclass overrides this, usually to call
	 * setSelectedCoinPay.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Subclasses override this to react to the selection
	}
	
	
}
