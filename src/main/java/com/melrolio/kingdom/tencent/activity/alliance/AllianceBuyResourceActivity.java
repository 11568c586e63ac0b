/*
 * Spends the alliance's coins on wood, stone, iron, food or money. A row picked in the
 * AllianceBuyResourceAdapter list goes to setupItemViews, which fills in the title and icon and
 * sets the seek bar's range. It also chooses seekResourceAdapter or seekMoneyAdapter by the item's
 * type, and onStart first selects a wood entry built in code. Both adapters read
 * mSelectedTreasure, whose unit price turns the chosen amount into the coin cost shown. The left
 * button sends the type and amount through AllianceBuyResourceTask, and defaultFeedbackHandler
 * shows the reply and closes the screen.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.AllianceBuyResourceTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.SyncDatabaseUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Cabinet.Treasures;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.ISeekBarAdapter;
import com.melrolio.kingdom.views.KingdomSeekBar;

public class AllianceBuyResourceActivity extends ActivityTemplate implements View.OnClickListener {
    private static final String TAG = "AllianceBuyResourceActivity";

    public static final String TREASURETYPE = "treasuretype";
    public static final String TREASUREQUANTITY = "treasurequantity";

    private static final int CAT_RATE = 500;
    /**
     * Step sizes for the money and resource seek bars: each adapter's getOutValue rounds up to a
     * multiple of its unit, and setupResourceSeek rounds its cap down to a multiple of
     * RESOURCE_UNIT.
     */
    private static final int MONEY_UNIT = 2000;
    private static final int RESOURCE_UNIT = 20000;

    private TextView tvTreasureName = null;
    private TextView tvNeedCoin = null;
    private TextView tvMaxQuantity = null;
    private TextView tvUnitPrice = null;
    private EditText editTreasureQuantity = null;
    private ImageView imgTreasure = null;
    private KingdomSeekBar mSeekBarBuyQuantity;
    private int mCurrentRate = CAT_RATE;

    /**
     * Item now shown in the form, set only through setupItemViews; both adapters' onChange read
     * its unit price, and onLeftBtnClick reads its type for the request.
     */
    private Treasures mSelectedTreasure;


    /**
     * Handles the outcome of AllianceBuyResourceTask; only feedback type 273, the value
     * onLeftBtnClick hands to the task, is acted on, and any other type is ignored here.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {

        @Override
        public void onSuccess(int feedBackType, Feedback result) {

            switch (feedBackType) {
                case 273: {
                    // The server's message is shown first, and the activity closes with result
                    // code 196613 only after the user taps the dialog.
                    AllianceBuyResourceActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AllianceBuyResourceActivity.this.setResult(196613);
                            AllianceBuyResourceActivity.this.finish();
                        }
                    });
                    break;
                }

            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.treasure_buy, false);

        // Requests a sync of the treasures table before setupViews builds the list adapter that
        // queries it.
        SyncDatabaseUtil.execSyncTask(this, SyncDatabaseUtil.SyncDatabaseType.TREASURES_DATABASE);
        setupViews();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen resets the selection to this wood
        // entry, which is built here rather than read from the list; the views from onCreate
        // already exist by this point.
        setupItemViews(new Treasures(1001, getString(R.string.market_buy_default_wood), RESOURCE_UNIT, 0, new int[4]));
    }

    private void setupViews() {
        setTitleBarText(R.string.buy_treasure);
        tvTreasureName = (TextView) findViewById(R.id.textview_treasure_name);
        tvNeedCoin = (TextView) findViewById(R.id.textview_treasure_needcoin);
        tvMaxQuantity = (TextView) findViewById(R.id.textview_treasure_max_quantity);
        tvUnitPrice = (TextView) findViewById(R.id.textview_treasure_unit_price);
        editTreasureQuantity = (EditText) findViewById(R.id.edittext_treasurequantity);
        imgTreasure = (ImageView) findViewById(R.id.img_treasure_icon);

        mSeekBarBuyQuantity = (KingdomSeekBar) findViewById(R.id.SeekBarTreasureQuantity);

        // Starts with the resource adapter; setupItemViews swaps adapters later according to the
        // selected type.
        mSeekBarBuyQuantity.setAdapter(seekResourceAdapter);
        mSeekBarBuyQuantity.setSyncEditor(editTreasureQuantity);
        final AllianceBuyResourceAdapter adapter = new AllianceBuyResourceAdapter(this);
        final ListView mTreasureListView = (ListView) findViewById(R.id.listview_treasure);
        mTreasureListView.setAdapter(adapter);
        mTreasureListView.setItemsCanFocus(true);
        // A tap reads the Treasures object that AllianceBuyResourceAdapter.bindView stored as the
        // row's tag.
        mTreasureListView.setOnItemClickListener(onSelectedTreasure);
        mTreasureListView.requestFocusFromTouch();

    }

    /**
     * Resource types, as judged by MarketUtil.isResource, get a warehouse-capped range, and type
     * 1005 gets a money range. Any other type leaves the seek bar unchanged and shows a maximum of
     * 0.
     */
    public void setupItemViews(Treasures treasures) {
        mSelectedTreasure = treasures;
        tvTreasureName.setText(treasures.mTitle);
        imgTreasure.setImageResource(MarketUtil.getGoodsBigDrawableID(treasures.mType));

        int max = 0;

        KingdomLog.i("MarketUtil.isResource(treasures.mType): " + MarketUtil.isResource(treasures.mType));
        if (MarketUtil.isResource(treasures.mType)) {
            max = setupResourceSeek(treasures);
        } else if (treasures.mType == 1005) {
            max = setupMoneySeek(treasures);
        } else {
            KingdomLog.e("No such treasure type");
        }


        tvMaxQuantity.setText(String.format(getString(R.string.buy_treasure_quantity_total), max));
    }

    /**
     * Coins times the item's unit price gives the raw maximum. This is lowered to the free
     * warehouse space for the matching resource (1001 wood, 1002 stone, 1003 iron, 1004 food) and
     * floored at 0. Example: 3 coins at 20000 per coin give 60000; with capacity 100000 and 55000
     * wood held, 45000 is free, which rounds down to 40000.
     */
    private int setupResourceSeek(Treasures treasures) {
        int max;
        final int warehourseCapacity = AllianceUtil.getMyUnion().mCapacity;

        KingdomLog.d("AllianceUtil.getMyUnion().mCoin: " + AllianceUtil.getMyUnion().mCoin);
        max = AllianceUtil.getMyUnion().mCoin * treasures.mUnitPrice;
        if (treasures.mType == 1001 && (max > (warehourseCapacity - AllianceUtil.getMyUnion().mWood))) {

            max = warehourseCapacity - AllianceUtil.getMyUnion().mWood;
        } else if (treasures.mType == 1002 && (max > (warehourseCapacity - AllianceUtil.getMyUnion().mStone))) {
            max = warehourseCapacity - AllianceUtil.getMyUnion().mStone;
        } else if (treasures.mType == 1003 && (max > (warehourseCapacity - AllianceUtil.getMyUnion().mIron))) {

            max = warehourseCapacity - AllianceUtil.getMyUnion().mIron;
        } else if (treasures.mType == 1004 && (max > (warehourseCapacity - AllianceUtil.getMyUnion().mFood))) {

            max = warehourseCapacity - AllianceUtil.getMyUnion().mFood;
        }

        // Negative when the warehouse already holds more of that resource than its capacity.
        if (max < 0) {
            max = 0;
        }
        // Whole 20000 steps only, so seekResourceAdapter's rounding up cannot pass the cap.
        max = max / RESOURCE_UNIT * RESOURCE_UNIT;

        // Set again because setupMoneySeek may have swapped in the money adapter for a previously
        // selected item.
        mSeekBarBuyQuantity.setAdapter(seekResourceAdapter);
        mSeekBarBuyQuantity.setMax(max);

        tvUnitPrice.setText(String.format(getString(R.string.buy_treasure_unit_price_for_20k), 1));

        return max;
    }


    /**
     * The money range is coins times the unit price, with no warehouse cap and no rounding to
     * MONEY_UNIT.
     */
    private int setupMoneySeek(Treasures treasures) {

        KingdomLog.i("money price :" + treasures.mUnitPrice);
        int max = AllianceUtil.getMyUnion().mCoin * treasures.mUnitPrice;
        mSeekBarBuyQuantity.setAdapter(seekMoneyAdapter);
        mSeekBarBuyQuantity.setMax(max);
        tvUnitPrice.setText(String.format(getString(R.string.buy_treasure_unit_price_for_2k), 1));

        return max;
    }

    @Override
    public void onLeftBtnClick() {
        if (mSelectedTreasure != null) {
            int treasuerQuantity = mSeekBarBuyQuantity.getValue();
            // A zero amount sends nothing and only logs, and the progress bar is shown only when a
            // request actually goes out.
            if (treasuerQuantity > 0) {
                getProgressBar().show();
                // 273 is handed to the task and comes back as feedBackType in
                // defaultFeedbackHandler.onSuccess.
                new AllianceBuyResourceTask(defaultFeedbackHandler, 273).execute(
                        mSelectedTreasure.mType, treasuerQuantity);
            } else {
                KingdomLog.w("quantity should not be 0.");
            }
        }
    }


    protected AdapterView.OnItemClickListener onSelectedTreasure = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            setupItemViews((Treasures) v.getTag());
        }
    };

    /**
     * Range logic for resource items; onChange shows the coin cost as the amount divided by the
     * selected unit price.
     */
    private ISeekBarAdapter seekResourceAdapter = new ISeekBarAdapter() {

        public int getMinValue() {
            return 0;
        }

        @Override
        public int getInValue(int valueIn) {
            return valueIn;
        }

        @Override
        public int getOutValue(int valueOut) {
            // Rounds up to the next whole RESOURCE_UNIT: 30000 becomes 40000, 40000 stays 40000
            // and 0 stays 0.
            return (int) (Math.ceil(valueOut / (double) RESOURCE_UNIT) * RESOURCE_UNIT);
        }

        @Override
        public void onChange(int value) {
            // Coin cost of the chosen amount, for example 40000 at 20000 per coin shows 2.
            tvNeedCoin.setText(String.valueOf((int) Math.ceil(value / mSelectedTreasure.mUnitPrice)));
        }
    };

    /**
     * Same shape as seekResourceAdapter, but steps in MONEY_UNIT for the money item.
     */
    private ISeekBarAdapter seekMoneyAdapter = new ISeekBarAdapter() {

        public int getMinValue() {
            return 0;
        }

        @Override
        public int getInValue(int valueIn) {
            return valueIn;
        }

        @Override
        public int getOutValue(int valueOut) {
            // Rounds up to whole MONEY_UNIT steps: 2500 becomes 4000.
            return (int) (Math.ceil(valueOut / (double) MONEY_UNIT) * MONEY_UNIT);
        }

        @Override
        public void onChange(int value) {
            tvNeedCoin.setText(String.valueOf((int) Math.ceil(value / mSelectedTreasure.mUnitPrice)));
        }
    };

}
