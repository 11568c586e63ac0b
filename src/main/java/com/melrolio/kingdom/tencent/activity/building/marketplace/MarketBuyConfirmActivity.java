/*
 * Buy confirmation dialog. On top of the shared details from MarketConfirmActivity, it shows the
 * buyer's name, either the alliance group or the current city, and marks the confirm button
 * invalid when the total price exceeds the funds available. Confirming returns the market index,
 * type and alliance flag.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;

public class MarketBuyConfirmActivity extends MarketConfirmActivity implements View.OnClickListener {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void setupViews() {
        super.setupViews();
        
        // The total is unit price times amount. For example, 2.5 × 40 = 100 is compared with the
        // alliance currency, or with the kingdom's TotalMoney below, so with 99 available the
        // button becomes invalid.
        if (mIsAlliance) {
            ((TextView) findViewById(R.id.textview_goods_city)).setText(AllianceUtil.getMyUnion().mGroupName);
            if (mUnitPrice * mAmount > AllianceUtil.getMyUnion().mCurrency) {
                getLeftBtn().setValid(false);
            }
        } else {
            ((TextView) findViewById(R.id.textview_goods_city)).setText(KingdomUtil.getCurrentCity().CityTitle);
            if (mUnitPrice * mAmount > KingdomUtil.getKingdom().TotalMoney) {
                getLeftBtn().setValid(false);
            }
        }
    }

    @Override
    public void onLeftBtnClick() {
        // The same Intent serves as the result for the caller's onActivityResult and as a
        // broadcast for any receiver of BUY_GOOD.
        Intent i = new Intent("com.melrolio.kingdom.intent.action.BUY_GOOD");
        i.putExtra(MARKET_INDEX, mMarketIndex);
        i.putExtra(MARKET_TYPE, mMarketType);
        i.putExtra(IS_ALLIANCE, mIsAlliance);
        setResult(RESULT_OK, i);
        finish();
        sendBroadcast(i);
    }

}
