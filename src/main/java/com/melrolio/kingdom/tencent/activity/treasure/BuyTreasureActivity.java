/*
 * Lets the player spend gold coins on resources, money or treasures by choosing an item from a
 * list and a quantity on a seek bar. Each choice goes through setupItemViews, which picks one of
 * three seek modes. Each mode sets the bar's maximum from the kingdom's TotalGoldCoin and installs
 * an adapter whose onChange shows the coin cost. mSelectedTreasure and mCurrentRate are shared
 * between the setup methods and those adapters, so a setup must run before the bar reports
 * changes. The left button checks treasure slots, then runs BuyTreasureTask, whose feedback of
 * type 35 shows the returned message and closes the screen.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.market.BuyTreasureTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.SyncDatabaseUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.ISeekBarAdapter;
import com.melrolio.kingdom.views.KingdomSeekBar;

/**
 * @brief The activity of buy treasure.
 */
public class BuyTreasureActivity extends ActivityTemplate implements
        View.OnClickListener {

    private static final String    TAG                = "BuyTreasureActivity";
    public static final String     TREASUREQUANTITY   = "treasurequantity";
    public static final String     TREASURETYPE       = "treasuretype";
    /**
     * Resource amounts are bought in steps of RESOURCE_UNIT and money in steps of MONEY_UNIT;
     * CAT_RATE is the default divisor that turns a treasure's mUnitPrice into its coin price per
     * piece.
     */
    private static final int       RESOURCE_UNIT      = 20000;
    private static final int       MONEY_UNIT         = 2000;
    private static final int       TREASURE_UNIT      = 1;
    private static final int       CAT_RATE           = 500;
    public static final int        ACTIVITY_BUY_TREASURE = 801;
    private TextView               tvTreasureName     = null;
    private TextView               tvNeedCoin         = null;
    private TextView               tvMaxQuantity      = null;
    private TextView               tvUnitPrice        = null;
    private EditText               editTreasureQuantity = null;
    private ImageView              imgTreasure        = null;
    private KingdomSeekBar         mSeekBarBuyQuantity;

    private int                    mMax               = 0;
    private boolean                isChangingText     = false;
    /**
     * Set by setupTreasureSeek and read by seekTreasureAdapter.onChange; it is CAT_RATE except for
     * types 96 to 98, which use MONEY_UNIT.
     */
    private int                    mCurrentRate       = CAT_RATE;
    /**
     * The item the seek adapters price against; it is null until setupItemViews first runs, and
     * onLeftBtnClick does nothing while it is null.
     */
    private Cabinet.Treasures      mSelectedTreasure;

    /**
     * @brief The default feed back handler.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
            this, this) {

        @Override
        public void onSuccess(int feedBackType, Feedback result) {

            // Only type 35, the one BuyTreasureTask is started with, is handled; the screen stays
            // open until the player dismisses the dialog, whose click reloads with 33 and
            // finishes.
            switch (feedBackType) {
            case 35:
                BuyTreasureActivity.this.showMessage(result.mErrorFeedback,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                KingdomUtil.reload(33);
                                BuyTreasureActivity.this.finish();
                            }

                        });

                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.treasure_buy, false);

        SyncDatabaseUtil
                .execSyncTask(this,
                        SyncDatabaseUtil.SyncDatabaseType.TREASURES_DATABASE);

        // setupViews must run before onStart's setupItemViews, which writes into the views found
        // here.
        setupViews();
    }

    @Override
    public void onStart() {
        // Runs on every start, not only the first, so coming back to this screen resets the
        // selection to wood (type 1001) and recomputes its limits.
        super.onStart();
        // Initialize, select wood.

        setupItemViews(new Cabinet.Treasures(
                1001,
                Kingdom.app.getString(R.string.wood),
                RESOURCE_UNIT, 0, new int[4]));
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
        // This first adapter is replaced by setupItemViews with the one matching the chosen item.
        mSeekBarBuyQuantity.setAdapter(seekResourceAdapter);
        mSeekBarBuyQuantity.setSyncEditor(editTreasureQuantity);
        
        TreasuresAdapter adapter = new TreasuresAdapter(this);
        ListView mTreasureListView = (ListView) findViewById(R.id.listview_treasure);
        mTreasureListView.setAdapter(adapter);
        mTreasureListView.setItemsCanFocus(true);

        // Rows are read back through their view tags in onSelectedTreasure.
        mTreasureListView.setOnItemClickListener(onSelectedTreasure);
        mTreasureListView.requestFocusFromTouch();

    }

    /**
     * Types are tested in order: isResource first, then the money type 1005, then isTreasure; an
     * unmatched type is only logged, leaves the seek bar with its previous adapter and maximum,
     * and shows a total of 0.
     */
    public void setupItemViews(Cabinet.Treasures treasures) {

        mSelectedTreasure = treasures;

        tvTreasureName.setText(treasures.mTitle);
        imgTreasure.setImageResource(MarketUtil
                .getGoodsBigDrawableID(treasures.mType));

        int max = 0;

        if (MarketUtil.isResource(treasures.mType)) {

            max = setupResourceSeek(treasures);

        } else if (treasures.mType == 1005) {

            max = setupMoneySeek(treasures);

        } else if (MarketUtil.isTreasure(treasures.mType)) {

            max = setupTreasureSeek(treasures);

        } else {
            KingdomLog.e("No such treasure type");
        }
        tvMaxQuantity.setText(String.format(getString(R.string.buy_treasure_quantity_total), max));
    }

    /**
     * @brief When click the item of the treasures.
     */
    protected AdapterView.OnItemClickListener onSelectedTreasure = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            // Precondition: TreasuresAdapter stores each row's Cabinet.Treasures as that row
            // view's tag.
            setupItemViews((Cabinet.Treasures) view.getTag());
        }
    };

    /**
     * Caps the amount by what the coins buy and by free space, the capacity read from structure 2
     * minus the current stock of that resource. Example: 3 coins at mUnitPrice 20000 allow 60000;
     * capacity 100000 with 55000 wood leaves 45000, which is then rounded down to 40000.
     */
    private int setupResourceSeek(Cabinet.Treasures treasures) {
        int warehourseCapacity = KingdomUtil.getCurrentCity().getStructure(2)
                .CurrentLevelCapacity;
        int max = KingdomUtil.getKingdom().TotalGoldCoin
                * treasures.mUnitPrice;

        /** 如果购买的数额大于剩余容量，则只能购买到剩余容量的值 */
        if (treasures.mType == 1001
                && max > warehourseCapacity - KingdomUtil.getCurrentCity().DisplayTotalWood) {

            max = warehourseCapacity
                    - (int) KingdomUtil.getCurrentCity().DisplayTotalWood;

        } else if (treasures.mType == 1002
                && max > warehourseCapacity - KingdomUtil.getCurrentCity().DisplayTotalStone) {

            max = warehourseCapacity
                    - (int) KingdomUtil.getCurrentCity().DisplayTotalStone;

        } else if (treasures.mType == 1003
                && max > warehourseCapacity - KingdomUtil.getCurrentCity().DisplayTotalIron) {

            max = warehourseCapacity
                    - (int) KingdomUtil.getCurrentCity().DisplayTotalIron;

        } else if (treasures.mType == 1004
                && max > warehourseCapacity - KingdomUtil.getCurrentCity().DisplayTotalFood) {

            max = warehourseCapacity
                    - (int) KingdomUtil.getCurrentCity().DisplayTotalFood;
        }

        // Stock above capacity makes the free space negative; clamping keeps the bar's maximum at
        // zero or more.
        if (max < 0) {
            max = 0;
        }
        // Whole 20000 steps only, so seekResourceAdapter's rounding up cannot pass the cap.
        max = max / RESOURCE_UNIT * RESOURCE_UNIT;

        mSeekBarBuyQuantity.setAdapter(seekResourceAdapter);
        mSeekBarBuyQuantity.setMax(max);
        // The price shown is the constant 1 formatted into the per-20000 string, not a value taken
        // from mUnitPrice.
        tvUnitPrice.setText(String.format(getString(R.string.buy_treasure_unit_price_for_20k), 1));
        return max;
    }

    private ISeekBarAdapter       seekResourceAdapter  = new ISeekBarAdapter() {

                                                            public int getInValue(
                                                                    int value) {
                                                                return value;
                                                            }

                                                            public int getOutValue(
                                                                    int value) {

                                                                // Rounds the bar's value up to the next multiple of
                                                                // RESOURCE_UNIT: 25000 becomes 40000, and 0 stays 0.
                                                                return (int) (Math.ceil(value
                                                                        / (double) (RESOURCE_UNIT))
                                                                        * RESOURCE_UNIT);
                                                            }

                                                            public void onChange(
                                                                    int value) {

                                                                // Coin cost is the amount divided by
                                                                // mSelectedTreasure.mUnitPrice; with wood at 20000
                                                                // per coin, 40000 costs 2.
                                                                tvNeedCoin
                                                                        .setText(String.valueOf((int) Math
                                                                                .ceil(value
                                                                                        / mSelectedTreasure.mUnitPrice)));
                                                            }

                                                            public int getMinValue() {

                                                                return 0;
                                                            }
                                                        };

    /**
     * Same coin-based limit as for resources, but with no capacity cap and no rounding of the
     * maximum to MONEY_UNIT steps.
     */
    private int setupMoneySeek(Cabinet.Treasures treasures) {

        KingdomLog.i("money price :" + treasures.mUnitPrice);
        int max = KingdomUtil.getKingdom().TotalGoldCoin
                * treasures.mUnitPrice;

        mSeekBarBuyQuantity.setAdapter(seekMoneyAdapter);
        mSeekBarBuyQuantity.setMax(max);
        tvUnitPrice.setText(String.format(getString(R.string.buy_treasure_unit_price_for_2k), 1));
        return max;
    }

    private ISeekBarAdapter  seekMoneyAdapter  = new ISeekBarAdapter() {

        public int getInValue(int value) {

            return value;
        }

        public int getOutValue(int value) {

            // Rounds up to the next multiple of MONEY_UNIT: 2500 becomes 4000.
            return (int) (Math.ceil(value / (double) (MONEY_UNIT)) * MONEY_UNIT);
        }

        public void onChange(int value) {

            tvNeedCoin.setText(String.valueOf((int) Math
                    .ceil(value / mSelectedTreasure.mUnitPrice)));
        }

        public int getMinValue() {

            return 0;
        }
    };

    /**
     * The per-piece coin price is mUnitPrice / mCurrentRate, and the maximum is how many pieces
     * the coins cover. Example: mUnitPrice 5000 at rate 500 costs 10 coins each, so 95 coins allow
     * 9.
     */
    private int setupTreasureSeek(Cabinet.Treasures treasures) {

        mCurrentRate = CAT_RATE;
        // Types 96, 97 and 98 divide by 2000 instead of 500, so the same mUnitPrice gives them
        // about a quarter of the per-piece price.
        if (treasures.mType == 96
                || treasures.mType == 97
                || treasures.mType == 98) {
            mCurrentRate = MONEY_UNIT;
        }

        int max = KingdomUtil.getKingdom().TotalGoldCoin
                / (treasures.mUnitPrice / mCurrentRate);

        tvUnitPrice.setText(String.format(getString(R.string.buy_treasure_unit_price), treasures.mUnitPrice
                / mCurrentRate));

        mSeekBarBuyQuantity.setAdapter(seekTreasureAdapter);
        mSeekBarBuyQuantity.setMax(max);
        tvUnitPrice.setText(String.format(getString(R.string.buy_treasure_unit_price), treasures.mUnitPrice
                / mCurrentRate));
        return max;
    }

    private ISeekBarAdapter seekTreasureAdapter = new ISeekBarAdapter() {

        public int getInValue(int value) {

            return value;
        }

        public int getOutValue(int value) {

            // Treasures are counted in whole pieces, so the bar's value is used unchanged.
            return value;
        }

        public void onChange(int value) {

            // Cost is mUnitPrice times the count, divided by mCurrentRate; 3 pieces at 5000 with
            // rate 500 cost 30.
            tvNeedCoin.setText(String.valueOf((int) Math
                    .ceil((mSelectedTreasure.mUnitPrice * value)
                            / mCurrentRate)));

        }

        public int getMinValue() {

            return 0;
        }
    };

    /**
     * Resource types 1001 to 1004 skip the slot check. Any other type is refused when every slot
     * is taken and none already holds that type; the refusal dialog's click closes the screen.
     */
    public void onLeftBtnClick() {
        if (mSelectedTreasure != null) {
            if (mSelectedTreasure.mType != 1001
                    && mSelectedTreasure.mType != 1002
                    && mSelectedTreasure.mType != 1003
                    && mSelectedTreasure.mType != 1004 

            ) {
                if (isTreasureFull() && !isTreasureTypeExist(mSelectedTreasure.mType)) {
                    showMessage(this, getString(R.string.treasure_buy_error_package_full),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                    return;
                }
            }
            // Only a positive amount is sent, with feedback type 35 handled by
            // defaultFeedbackHandler; the progress bar is shown before the task runs.
            int treasuerQuantity = mSeekBarBuyQuantity.getValue();
            if (treasuerQuantity > 0) {
                getProgressBar().show();

                new BuyTreasureTask(defaultFeedbackHandler,
                        35)
                        .execute(mSelectedTreasure.mType, treasuerQuantity);

            } else
                KingdomLog.w("quantity should not be 0.");
        }

    }

    /**
     * A slot holding -1 is empty; the list counts as full when no slot is -1, and that includes an
     * empty list.
     */
    private boolean isTreasureFull() {
        int length = KingdomUtil.getKingdom().TreasureIDList.length;
        boolean z = true;
        for (int i = 0; i < length; i++) {
            if (KingdomUtil.getKingdom().TreasureIDList[i] == -1) {
                z = false;
                break;
            }
        }
        return z;
    }

    /**
     * Linear search for a slot equal to the type, which lets a purchase stack onto a held treasure
     * even when all slots are used.
     */
    private boolean isTreasureTypeExist(int TreasureType) {
        int length = KingdomUtil.getKingdom().TreasureIDList.length;
        boolean z = false;
        for (int i = 0; i < length; i++) {
            if (TreasureType == KingdomUtil.getKingdom().TreasureIDList[i]) {
                z = true;
                break;
            }
        }
        return z;
    }



}
