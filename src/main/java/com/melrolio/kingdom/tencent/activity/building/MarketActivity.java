package com.melrolio.kingdom.tencent.activity.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketBuyList;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketMyList;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketSellList;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * The market's front screen: buy, sell and my sales, each opened as a screen of its own, so that
 * the buy list's goods tabs get the results of the confirm screens they start.
 */
public class MarketActivity extends ActivityTemplate {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.market);
		setTitleBarText(R.string.main_scence_construction_name_marketplace);
		getLeftBtn().setVisibility(View.INVISIBLE);
		findViewById(R.id.button_market_buy).setOnClickListener(this);
		findViewById(R.id.button_market_sell).setOnClickListener(this);
		findViewById(R.id.button_market_my_sales).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_market_buy:
			startActivity(new Intent(this, MarketBuyList.class));
			break;
		case R.id.button_market_sell:
			startActivity(new Intent(this, MarketSellList.class));
			break;
		case R.id.button_market_my_sales:
			startActivity(new Intent(this, MarketMyList.class));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
	}
}
