/*
 * Base for the market confirmation dialogs. It inflates market_confirm_dialog, reads the goods
 * details from the launching Intent's extras into protected fields, and fills the title bar and
 * the amount, unit price, total and submit date rows. Subclasses override setupViews and call
 * super first so the fields are loaded before they adjust the view. They also implement
 * onLeftBtnClick to send their own action.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public abstract class MarketConfirmActivity extends ActivityTemplate implements View.OnClickListener {
    
    /**
     * Extra keys shared by the launchers, these dialogs and the result Intents, so both sides must
     * use these constants.
     */
    public static final String GOODSTYPE = "Good type";
    public static final String AMOUNT = "Amount";
    public static final String UNIT_PRICE = "Unit Price";
    public static final String SUBMIT_DATE = "Submit date";    
    public static final String MARKET_INDEX = "market index";
    public static final String MARKET_TYPE = "market type";
    public static final String IS_ALLIANCE="is alliance";
    
    protected int mGoodsType;
    protected long mAmount;
    protected float mUnitPrice;
    protected String mSubmitDate;
    protected long mMarketIndex;
    protected int mMarketType;
    protected boolean mIsAlliance;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.market_confirm_dialog);
        // Runs after the layout is set, so findViewById inside setupViews finds the dialog's
        // views.
        setupViews();
    }

    protected void setupViews() {
        Intent i = getIntent();
        // Missing extras fall back to defaults: goods type and market type -1, amount 0, price 0,
        // index -1 and alliance false. The date falls back to null, which the row shows as the
        // text "null".
        mGoodsType = i.getIntExtra(GOODSTYPE, -1);
        mAmount = i.getLongExtra(AMOUNT, 0);
        mUnitPrice = i.getFloatExtra(UNIT_PRICE, 0);
        mSubmitDate = i.getStringExtra(SUBMIT_DATE);
        mMarketIndex = i.getLongExtra(MARKET_INDEX, -1);
        mMarketType = i.getIntExtra(MARKET_TYPE, -1);
        mIsAlliance = i.getBooleanExtra(IS_ALLIANCE, false);

        getTitleBar().setCompoundDrawablesWithIntrinsicBounds(MarketUtil.getGoodsDrawableID(mGoodsType), 0, 0, 0);
        // The total row multiplies the float price by the long amount, so a price of 1.5 and an
        // amount of 200 give 300, which Kingdom.doubleFormat then formats.
        getTitleBar().setText(MarketUtil.getGoodsName(mGoodsType));

        ((TextView) findViewById(R.id.textview_goods_amount)).setText(getString(R.string.market_amount) + mAmount);
        ((TextView) findViewById(R.id.textview_goods_unit_price)).setText(getString(R.string.market_unit_price)
                + Kingdom.doubleFormat(mUnitPrice));
        ((TextView) findViewById(R.id.textview_goods_total_price)).setText(getString(R.string.market_total_price)
                + Kingdom.doubleFormat(mUnitPrice * mAmount));
        ((TextView) findViewById(R.id.textview_goods_submit_date)).setText(getString(R.string.market_submit_date)
                + mSubmitDate);
    }

}
