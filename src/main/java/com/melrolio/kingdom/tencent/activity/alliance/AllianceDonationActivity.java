/*
 * Donation form with a seek bar, an edit text and a total label for each of wood, stone, iron,
 * food, money and gold coins. Each bar's maximum is what the current city or kingdom holds. Any
 * field edit pushes all six field values into the bars, and a user drag writes back to the one
 * matching field. The left button checks the alliance warehouse, then sends the six bar values
 * through AllianceDonateTask, and defaultFeedbackHandler reloads data, shows the reply and closes;
 * the right button cancels.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.AllianceDonateTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class AllianceDonationActivity extends ActivityTemplate implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private TextView labelWoodQuantity;
    private SeekBar seekWoodQuantity;
    private TextView labelStoneQuantity;
    private SeekBar seekStoneQuantity;
    private TextView labelIronQuantity;
    private SeekBar seekIronQuantity;
    private TextView labelFoodQuantity;
    private SeekBar seekFoodQuantity;
    private TextView labelMoneyQuantity;
    private SeekBar seekMoneyQuantity;
    private TextView labelCoinsQuantity;
    private SeekBar seekCoinsQuantity;

    /**
     * Text twins of the six bars: the user types here, while the bars hold the values that are
     * finally sent.
     */
    private EditText fieldWoodQuantity;
    private EditText fieldStoneQuantity;
    private EditText fieldIronQuantity;
    private EditText fieldFoodQuantity;
    private EditText fieldMoneyQuantity;
    private EditText fieldCoinsQuantity;

    private boolean isScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.alliance_donation);
        setupViews();
    }

    private void setupViews() {
        setTitleBarText(getString(R.string.alliance_donation_activity_title));
        seekWoodQuantity = (SeekBar) findViewById(R.id.seekWoodQuantity);
        // Each bar's maximum is the city's current stock, so a bar can never go past what is held.
        seekWoodQuantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalWood);
        seekWoodQuantity.setOnSeekBarChangeListener(this);
        labelWoodQuantity = (TextView) findViewById(R.id.labelWoodQuantity);
        // Labels show the full stock and do not change as amounts are chosen.
        labelWoodQuantity.setText(String.valueOf(KingdomUtil.getCurrentCity().DisplayTotalWood));

        seekStoneQuantity = (SeekBar) findViewById(R.id.seekStoneQuantity);
        seekStoneQuantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalStone);
        seekStoneQuantity.setOnSeekBarChangeListener(this);
        labelStoneQuantity = (TextView) findViewById(R.id.labelStoneQuantity);
        labelStoneQuantity.setText(String.valueOf(KingdomUtil.getCurrentCity().DisplayTotalStone));

        seekIronQuantity = (SeekBar) findViewById(R.id.seekIronQuantity);
        seekIronQuantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalIron);
        seekIronQuantity.setOnSeekBarChangeListener(this);
        labelIronQuantity = (TextView) findViewById(R.id.labelIronQuantity);
        labelIronQuantity.setText(String.valueOf(KingdomUtil.getCurrentCity().DisplayTotalIron));

        seekFoodQuantity = (SeekBar) findViewById(R.id.seekFoodQuantity);
        seekFoodQuantity.setMax(KingdomUtil.getCurrentCity().DisplayTotalFood);
        seekFoodQuantity.setOnSeekBarChangeListener(this);
        labelFoodQuantity = (TextView) findViewById(R.id.labelFoodQuantity);
        labelFoodQuantity.setText(String.valueOf(KingdomUtil.getCurrentCity().DisplayTotalFood));

        seekMoneyQuantity = (SeekBar) findViewById(R.id.seekMoneyQuantity);
        // Narrowed to int because a SeekBar takes an int maximum.
        seekMoneyQuantity.setMax((int) KingdomUtil.getKingdom().TotalMoney);
        seekMoneyQuantity.setOnSeekBarChangeListener(this);
        labelMoneyQuantity = (TextView) findViewById(R.id.labelMoneyQuantity);
        labelMoneyQuantity.setText(String.valueOf((int) KingdomUtil.getKingdom().TotalMoney));

        seekCoinsQuantity = (SeekBar) findViewById(R.id.seekCoinsQuantity);
        seekCoinsQuantity.setMax(KingdomUtil.getKingdom().TotalGoldCoin);
        seekCoinsQuantity.setOnSeekBarChangeListener(this);
        labelCoinsQuantity = (TextView) findViewById(R.id.labelCoinsQuantity);
        labelCoinsQuantity.setText(String.valueOf(KingdomUtil.getKingdom().TotalGoldCoin));

        fieldWoodQuantity = (EditText) findViewById(R.id.fieldWoodQuantity);
        fieldWoodQuantity.addTextChangedListener(textWatcher);

        fieldStoneQuantity = (EditText) findViewById(R.id.fieldStoneQuantity);
        fieldStoneQuantity.addTextChangedListener(textWatcher);

        fieldIronQuantity = (EditText) findViewById(R.id.fieldIronQuantity);
        fieldIronQuantity.addTextChangedListener(textWatcher);

        fieldFoodQuantity = (EditText) findViewById(R.id.fieldFoodQuantity);
        fieldFoodQuantity.addTextChangedListener(textWatcher);

        fieldMoneyQuantity = (EditText) findViewById(R.id.fieldMoneyQuantity);
        fieldMoneyQuantity.addTextChangedListener(textWatcher);

        fieldCoinsQuantity = (EditText) findViewById(R.id.fieldCoinsQuantity);
        fieldCoinsQuantity.addTextChangedListener(textWatcher);

        // These run after every watcher is attached, so each one fires syncTextValue and all bars
        // start at 0.
        fieldWoodQuantity.setText("0");
        fieldStoneQuantity.setText("0");
        fieldIronQuantity.setText("0");
        fieldFoodQuantity.setText("0");
        fieldMoneyQuantity.setText("0");
        fieldCoinsQuantity.setText("0");

    }

    /**
     * An edit in any of the six fields re-reads all six fields into their bars, not only the field
     * that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isScrolling) {
                syncTextValue();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * setProgress clamps to the bar's range, so typing 800 with 500 wood held moves the bar to 500
     * while the field still shows 800. Because onLeftBtnClick reads the bars, 500 is what gets
     * sent.
     */
    private void syncTextValue() {

        seekWoodQuantity.setProgress(Utility.intWrapper(fieldWoodQuantity.getEditableText().toString(), 0));
        seekStoneQuantity.setProgress(Utility.intWrapper(fieldStoneQuantity.getEditableText().toString(), 0));
        seekIronQuantity.setProgress(Utility.intWrapper(fieldIronQuantity.getEditableText().toString(), 0));
        seekFoodQuantity.setProgress(Utility.intWrapper(fieldFoodQuantity.getEditableText().toString(), 0));
        seekMoneyQuantity.setProgress(Utility.intWrapper(fieldMoneyQuantity.getEditableText().toString(), 0));
        seekCoinsQuantity.setProgress(Utility.intWrapper(fieldCoinsQuantity.getEditableText().toString(), 0));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write to the field. That write fires the text watcher, whose setProgress
        // calls arrive with fromUser false, so the two listeners do not loop.
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekWoodQuantity:
                    fieldWoodQuantity.setText(String.valueOf(progress));
                    break;
                case R.id.seekStoneQuantity:
                    fieldStoneQuantity.setText(String.valueOf(progress));
                    break;
                case R.id.seekIronQuantity:
                    fieldIronQuantity.setText(String.valueOf(progress));
                    break;
                case R.id.seekFoodQuantity:
                    fieldFoodQuantity.setText(String.valueOf(progress));
                    break;
                case R.id.seekMoneyQuantity:
                    fieldMoneyQuantity.setText(String.valueOf(progress));

                    break;
                case R.id.seekCoinsQuantity:
                    fieldCoinsQuantity.setText(String.valueOf(progress));

                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Both tracking callbacks are required by SeekBar.OnSeekBarChangeListener and do nothing here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only feedback type 264, the value onLeftBtnClick hands to AllianceDonateTask, is handled.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {

        @Override
        public void onSuccess(int feedBackType, Feedback result) {

            switch (feedBackType) {
                case 264: {
                    // KingdomUtil.reload runs before the server message is shown, and the activity
                    // closes with result code 196613 only after the user taps the message.
                    KingdomUtil.reload(1);
                    AllianceDonationActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AllianceDonationActivity.this.setResult(196613);
                            AllianceDonationActivity.this.finish();
                        }
                    });
                }
            }
        };
    };

    @Override
    public void onLeftBtnClick() {

        // Amounts come from the bars, not the fields, so each is already within its stock.
        int donationWood = seekWoodQuantity.getProgress();
        int donationStone = seekStoneQuantity.getProgress();
        int donationIron = seekIronQuantity.getProgress();
        int donationFood = seekFoodQuantity.getProgress();
        int donationMoney = seekMoneyQuantity.getProgress();
        int donationCion = seekCoinsQuantity.getProgress();

        // The alliance comes from AllianceActivity's static union; when that is null or its
        // capacity is 0, the warehouse check is skipped.
        if (AllianceActivity.union != null) {
            final int limit = AllianceActivity.union.mCapacity;
            // If any of the four resources is at or above capacity, nothing is sent, even when
            // only money or coins are being donated.
            if (limit != 0)
                if ((AllianceActivity.union.mStone >= limit || AllianceActivity.union.mWood >= limit
                        || AllianceActivity.union.mFood >= limit || AllianceActivity.union.mIron >= limit)) {

                    // Tapping this warning closes the whole screen instead of returning to the
                    // form.
                    showMessage(getString(R.string.alliance_donation_activity_warhourse_full), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    return;
                }
        }

        // At least one amount must be positive; when all six are 0, only a message is shown.
        if (donationWood <= 0 && donationStone <= 0 && donationIron <= 0
                && donationFood <= 0 && donationMoney <= 0 && donationCion <= 0) {
            showMessage(getString(R.string.donation_quantity_at_least_one));
        } else {
            getProgressBar().show();
            // Arguments go in the order wood, stone, iron, food, money, coins.
            new AllianceDonateTask(defaultFeedbackHandler, 264).execute(
                    donationWood,
                    donationStone,
                    donationIron,
                    donationFood,
                    donationMoney,
                    donationCion
                    );
        }

    }

    @Override
    public void onRightBtnClick() {
        // 0 equals Activity.RESULT_CANCELED, so the caller sees a cancelled result.
        setResult(0);
        finish();
    }
}
