/*
 * Shows the player's gold total and four VIP time packages as radio buttons in the coin selection
 * template, and records the coin price of the checked one. Each button gets a fixed id, and
 * onCheckedChanged maps that id to its price through setSelectedCoinPay. ManagementActivity starts
 * this screen for a result and reads the amount back as selectedcoinpay.
 */
package com.melrolio.kingdom.tencent.activity.management;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.CoinSelectionViewTemplate;

public class VIPTimeActivity extends CoinSelectionViewTemplate implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Ids given to the added radio buttons. They must differ from each other for onCheckedChanged
	 * to tell the choices apart.
	 */
	private final static int mRdBtnTenCoinsID = 0x1000010;
	private final static int mRdBtn30CoinsID  = 0x1000030;
	private final static int mRdBtn120CoinsID = 0x1000120;
	private final static int mRdBtn200CoinsID = 0x1000200;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.vip_time);
		setTotalCoins(KingdomUtil.getKingdom().TotalGoldCoin);
		setHint(getString(R.string.vip_time_activity_hint));
		
		addRadioButton(getString(R.string.ten_coins_for_1_week), mRdBtnTenCoinsID);
		addRadioButton(getString(R.string.thirty_coins_for_1_month), mRdBtn30CoinsID);
		addRadioButton(getString(R.string.one_hundred_20_coins_for_6_month), mRdBtn120CoinsID);
		addRadioButton(getString(R.string.two_hundreds_coins_for_1_year), mRdBtn200CoinsID);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Checking the second button, for example, sets 30. An id outside these four leaves the
		// earlier choice unchanged.
		if (mRdBtnTenCoinsID == checkedId) {
			setSelectedCoinPay(10);
			
		} else if (mRdBtn30CoinsID == checkedId) {
			setSelectedCoinPay(30);
			
		} else if (mRdBtn120CoinsID == checkedId) {
			setSelectedCoinPay(120);
			
		} else if (mRdBtn200CoinsID == checkedId) {
			setSelectedCoinPay(200);
		}
	}
}
