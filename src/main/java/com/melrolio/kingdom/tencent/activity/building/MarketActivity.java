package com.melrolio.kingdom.tencent.activity.building;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketBuyList;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketMyList;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketSellList;

/**
 * The market's front screen: a tab host with the buy, sell and my-sales tabs. The buy tab is a tab
 * host of its own (one tab per kind of goods). A close button in any tab closes the whole market.
 */
public class MarketActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabHost tabHost = getTabHost();
		tabHost.setBackgroundResource(R.drawable.activity_template_background);

		tabHost.addTab(tabHost.newTabSpec("buy")
				.setIndicator(getString(R.string.market_activity_buy))
				.setContent(new Intent(this, MarketBuyList.class)));

		tabHost.addTab(tabHost.newTabSpec("sell")
				.setIndicator(getString(R.string.market_activity_sell))
				.setContent(new Intent(this, MarketSellList.class)));

		tabHost.addTab(tabHost.newTabSpec("mysales")
				.setIndicator(getString(R.string.market_activity_my_sales))
				.setContent(new Intent(this, MarketMyList.class)));
	}
}
