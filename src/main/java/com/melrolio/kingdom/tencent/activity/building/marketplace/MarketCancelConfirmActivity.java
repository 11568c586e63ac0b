/*
 * Confirmation dialog for withdrawing one of the player's own sales. It reuses the shared goods
 * details and hides the city and buy confirmation text. On confirm it returns the market index and
 * type both as the activity result and as a CANCEL_MYSALES broadcast.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class MarketCancelConfirmActivity extends MarketConfirmActivity implements View.OnClickListener {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void setupViews() {
        super.setupViews();
        ((TextView) findViewById(R.id.textview_goods_city)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textview_goods_buy_confirm)).setVisibility(View.GONE);
    }
    
    @Override
    public void onLeftBtnClick() {
        // Unlike the buy dialog, no alliance flag is added, so receivers that read it get their
        // default.
        Intent i = new Intent("com.melrolio.kingdom.intent.action.CANCEL_MYSALES");
        i.putExtra(MARKET_INDEX, mMarketIndex);
        i.putExtra(MARKET_TYPE, mMarketType);
        setResult(RESULT_OK, i);
        finish();
        sendBroadcast(i);
    }
}
