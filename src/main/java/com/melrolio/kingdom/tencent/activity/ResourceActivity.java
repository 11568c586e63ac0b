/*
 * Shows the current city's resource screen: setupViews reads the city from KingdomUtil and the
 * kingdom totals once, then fills the total and per-hour text views and sets the icon and colour
 * cues. Tapping one of the four enhance icons opens FactoryActivity for the matching structure
 * type, passed under the STRUCTURETYPE extra. The coin button opens BuyCoinsActivity, and the
 * title bar's left button leaves for BuyTreasureActivity. Values are written only during onCreate,
 * so changes made on the screens it opens show only when this activity is created again.
 */
package com.melrolio.kingdom.tencent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.building.FactoryActivity;
import com.melrolio.kingdom.tencent.activity.shop.BuyCoinsActivity;
import com.melrolio.kingdom.tencent.activity.treasure.BuyTreasureActivity;
import com.melrolio.kingdom.unit.CityUnit;
import com.melrolio.kingdom.unit.StructureType;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * 资源界面
 */
public class ResourceActivity extends ActivityTemplate implements View.OnClickListener {
    /** LOG_TAG*/
    public static final String LOG_TAG = "ResourceActivity";

    /**
     * Extra key under which onClick sends a StructureType ordinal to FactoryActivity; because it
     * is an ordinal, the value depends on the declaration order of StructureType.
     */
    public static final String STRUCTURETYPE = "structuretype";

    /** 石材升级*/
    private static final int ACTIVITY_STONEMINE_UPGRADE = 501;

    /** 铁升级*/
    private static final int ACTIVITY_IRONMINE_UPGRADE = 502;

    /** 农田升级*/
    private static final int ACTIVITY_CROPLAND_UPGRADE = 503;

    /** 木头升级*/
    private static final int ACTIVITY_LUMBERMILL_UPGRADE = 504;

    /** 购买神兵*/
    private static final int ACTIVITY_BUY_TREASURE = 701;

    /** 木头的总量*/
    private TextView mTextViewWood;
    /** 石材的总量*/
    private TextView mTextViewStone;
    /** 铁的总量*/
    private TextView mTextViewIron;
    /** 食物的总量*/
    private TextView mTextViewFood;
    /** 人口的总量*/
    private TextView mTextViewPeople;
    /** 银币的总量*/
    private TextView mTextViewMoney;
    /** 元宝的总量*/
    private TextView mTextViewCoin;
    /** 木头的产量*/
    private TextView mTextViewWoodProduction;
    /** 石材的产量*/
    private TextView mTextViewStoneProduction;
    /** 铁的产量*/
    private TextView mTextViewIronProduction;
    /** 食物的产量*/
    private TextView mTextViewFoodProduction;
    /** 人口的产量*/
    private TextView mTextViewPersonProduction;
    /** 银币的产量*/
    private TextView mTextViewMoneyProduction;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The layout id goes to the template's onCreate, and setupViews runs afterwards because it
        // looks every view up by id.
        super.onCreate(savedInstanceState, R.layout.resource);
        setTitleBarText(R.string.resource);
        setLeftBtnText(R.string.buy_resource);
        setupViews();
    }

    private void setupViews() {
        // All city-specific figures below come from this one snapshot of the current city; the
        // money, coin and money-per-hour values come from KingdomUtil.getKingdom() instead.
        CityUnit currentCity = KingdomUtil.getCurrentCity();

        Button buttonBuyCoins = (Button) findViewById(R.id.button_buy_coin);
        buttonBuyCoins.setOnClickListener(this);

        ImageView imgViewWood = (ImageView) findViewById(R.id.imageview_wood_enhance);
        imgViewWood.setOnClickListener(this);

        ImageView imgViewIron = (ImageView) findViewById(R.id.imageview_iron_enhance);
        imgViewIron.setOnClickListener(this);

        ImageView imgViewFood = (ImageView) findViewById(R.id.imageview_food_enhance);
        imgViewFood.setOnClickListener(this);

        ImageView imgViewStone = (ImageView) findViewById(R.id.imageview_stone_enhance);
        imgViewStone.setOnClickListener(this);

        // Slots 0 to 3 of ProduceEndTime are read as wood, stone, iron and food. Any slot with a
        // positive end time swaps that icon to star0; otherwise the layout's own image stays.
        if (currentCity.ProduceEndTime[0] > 0) imgViewWood.setImageResource(R.drawable.star0);
        if (currentCity.ProduceEndTime[1] > 0) imgViewStone.setImageResource(R.drawable.star0);
        if (currentCity.ProduceEndTime[2] > 0) imgViewIron.setImageResource(R.drawable.star0);
        if (currentCity.ProduceEndTime[3] > 0) imgViewFood.setImageResource(R.drawable.star0);

        // Logs both time arrays for the same four slots; it has no effect on what is shown.
        for (int i = 0 ; i < 4; i++) {
            KingdomLog.i(LOG_TAG, "ProduceEndDisplayTime[" + i + "]:" + currentCity.ProduceEndDisplayTime[i]);
            KingdomLog.i(LOG_TAG, "ProduceEndTime[" + i + "]:" + currentCity.ProduceEndTime[i]);
        }

        //资源总量
        mTextViewWood = (TextView) findViewById(R.id.textview_wood_total);
        mTextViewStone = (TextView) findViewById(R.id.textview_stone_total);
        mTextViewIron = (TextView) findViewById(R.id.textview_iron_total);
        mTextViewFood = (TextView) findViewById(R.id.textview_food_total);
        mTextViewPeople = (TextView) findViewById(R.id.textview_person_total);
        mTextViewMoney = (TextView) findViewById(R.id.textview_money_total);
        mTextViewCoin = (TextView) findViewById(R.id.textview_coin_total);

        //资源产量
        mTextViewWoodProduction = (TextView) findViewById(R.id.textview_wood_output);
        mTextViewStoneProduction = (TextView) findViewById(R.id.textview_stone_output);
        mTextViewIronProduction = (TextView) findViewById(R.id.textview_iron_output);
        mTextViewFoodProduction = (TextView) findViewById(R.id.textview_food_output);
        mTextViewPersonProduction = (TextView) findViewById(R.id.textview_person_output);
        mTextViewMoneyProduction = (TextView) findViewById(R.id.textview_money_output);

        //资源总量
        mTextViewWood.setText(getResourceFormatStr(currentCity.DisplayTotalWood, currentCity.TotalCapacity));
        mTextViewWood.invalidate();
        mTextViewStone.setText(getResourceFormatStr(currentCity.DisplayTotalStone, currentCity.TotalCapacity));
        mTextViewStone.invalidate();
        mTextViewIron.setText(getResourceFormatStr(currentCity.DisplayTotalIron, currentCity.TotalCapacity));
        mTextViewIron.invalidate();
        mTextViewFood.setText(getResourceFormatStr(currentCity.DisplayTotalFood, currentCity.TotalCapacity));
        mTextViewFood.invalidate();
        mTextViewPeople.setText(getResourceFormatStr(currentCity.DisplayTotalPerson, currentCity.CurrentLevelPersonMaxQuantity));
        mTextViewPeople.invalidate();
        // The cast to long drops any fractional part before display, and the leading space matches
        // the other value strings.
        mTextViewMoney.setText(" " + (long)KingdomUtil.getKingdom().DisplayTotalMoney);
        mTextViewCoin.setText(" " + KingdomUtil.getKingdom().TotalGoldCoin);

        //资源产量
        mTextViewWoodProduction.setText(" " + currentCity.WoodProductionPerHour);
        mTextViewStoneProduction.setText(" " + currentCity.StoneProductionPerHour);
        mTextViewIronProduction.setText(" " + currentCity.IronProductionPerHour);
        mTextViewFoodProduction.setText(" " + currentCity.FoodProductionPerHour);
        mTextViewPersonProduction.setText(" " + currentCity.PersonProductionPerHour);
        mTextViewMoneyProduction.setText(" " + KingdomUtil.getKingdom().MoneyProductionPerHour);

        // Food is the only output that changes colour: a negative hourly figure is red and zero or
        // more is black. Both branches set the colour, so a view never keeps a stale one.
        if (currentCity.FoodProductionPerHour < 0) {
            mTextViewFoodProduction.setTextColor(getResources().getColor(R.color.red));
        } else {
            mTextViewFoodProduction.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Builds the " value/max" label. For example, value 120 and max 500 give " 120/500". No range
     * check is made, so a value above max is shown as given.
     */
    private String getResourceFormatStr(int value, int max) {
        return " " + value + "/" + max;
    }

    @Override
    public void onClick(View v) {
        // The template gets the click first; each icon then maps to its own structure type and
        // request code.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
        case R.id.imageview_wood_enhance:
            intent = new Intent(ResourceActivity.this, FactoryActivity.class);
            intent.putExtra(STRUCTURETYPE, StructureType.WoodFactory.ordinal());
            startActivityForResult(intent, ACTIVITY_LUMBERMILL_UPGRADE);
            break;
        case R.id.imageview_stone_enhance:
            intent = new Intent(ResourceActivity.this, FactoryActivity.class);
            intent.putExtra(STRUCTURETYPE, StructureType.StoneFactory.ordinal());
            startActivityForResult(intent, ACTIVITY_STONEMINE_UPGRADE);
            break;
        case R.id.imageview_iron_enhance:
            intent = new Intent(ResourceActivity.this, FactoryActivity.class);
            intent.putExtra(STRUCTURETYPE, StructureType.IronFactory.ordinal());
            startActivityForResult(intent, ACTIVITY_IRONMINE_UPGRADE);
            break;
        case R.id.imageview_food_enhance:
            intent = new Intent(ResourceActivity.this, FactoryActivity.class);
            intent.putExtra(STRUCTURETYPE, StructureType.FoodFactory.ordinal());
            startActivityForResult(intent, ACTIVITY_CROPLAND_UPGRADE);
            break;
        case R.id.button_buy_coin:
            intent = new Intent(ResourceActivity.this, BuyCoinsActivity.class);
            // Opens the coin shop with a literal request code rather than one of the named
            // constants.
            startActivityForResult(intent, 521);
            break;

        // Any other view id that reaches this listener closes the screen.
        default:
             finish();
             break;
        }

    }

    @Override
    public void onLeftBtnClick() {
        // Starts the treasure shop and finishes this screen, so going back from that shop does not
        // return here.
        Intent intent = new Intent(ResourceActivity.this, BuyTreasureActivity.class);
        startActivity(intent);
        finish();
    }
}
