/*
 * Shows the cost, training time and stats of one troop type passed in through the launching
 * Intent, works out how many units the player's alliance can afford, and sends a training request
 * for the chosen amount. initView reads the Intent extras and the alliance returned by
 * AllianceUtil.getMyUnion(). It fills the labels, stores the affordable maximum in max and caps
 * the seek bar at it. onLeftBtnClick later reads the quantity from the linked edit text, clamps it
 * to that same max, and starts AllianceTrainNewSoldierTask with request code 265. The handler
 * answers code 265 by showing the server's message, and closing that dialog ends the activity with
 * RESULT_OK.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.AllianceTrainNewSoldierTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.KingdomSeekBar;

public class AllianceTrainActivity extends ActivityTemplate {
    /**
     * Key under which the caller passes the troop type index; values 0 to 3 each select a title
     * bar icon.
     */
    public static final String TRAINETYPE = "traintype";
    public static final String TRAINQUANTITY = "trainquantity";
    private EditText mEditTextTrainQuantity;
    private KingdomSeekBar mSeekBarTrainQuantity;
    /**
     * Troop type index read from the Intent; it stays -1 only until initView runs. It is sent to
     * the server one higher, so type 0 goes out as 1.
     */
    private int mTrainType = -1;
    /**
     * Largest affordable quantity, set in initView; it caps both the seek bar and the amount sent
     * on submit.
     */
    private int max = 0;
    // Training time factor for alliance levels 1 to 20
    private static final float ratio[] = {0.096f, 0.092f, 0.088f, 0.084f, 0.080f, 0.076f, 0.072f,
            0.068f, 0.064f, 0.060f, 0.056f, 0.052f, 0.048f, 0.044f, 0.040f, 0.036f, 0.032f, 0.028f, 0.024f, 0.020f,};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.train);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        setTitleBarText(R.string.train);
        // A missing extra defaults to type 0, and values outside 0 to 3 leave the title bar
        // without a troop icon.
        mTrainType = intent.getIntExtra(TRAINETYPE, 0);
        switch (mTrainType) {
            case 0:
                getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.troop1, 0);
                break;
            case 1:
                getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.troop2, 0);
                break;
            case 2:
                getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.troop3, 0);
                break;
            case 3:
                getTitleBar().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.troop4, 0);
                break;
            default:
                break;
        }
        int wood = intent.getIntExtra("wood", 0);
        int stone = intent.getIntExtra("stone", 0);
        int iron = intent.getIntExtra("iron", 0);
        int food = intent.getIntExtra("crop", 0);
        int person = intent.getIntExtra("person", 0);
        // The base time is scaled by the factor for the alliance level and then multiplied by
        // 1000. For example, a time of 100 at level 1 gives 100 × 0.096 × 1000 = 9600.
        long needTime = (long) (intent.getLongExtra("time", 0) * ratio[AllianceUtil.getMyUnion().mLevel - 1] * 1000);
        ((TextView) findViewById(R.id.TextViewWood)).setText(" " + wood);
        ((TextView) findViewById(R.id.TextViewStone)).setText(" " + stone);
        ((TextView) findViewById(R.id.TextViewIron)).setText(" " + iron);
        ((TextView) findViewById(R.id.TextViewFood)).setText(" " + food);
        ((TextView) findViewById(R.id.TextViewPeople)).setText(" " + person);
        ((TextView) findViewById(R.id.TextViewTime)).setText(" " + Utility.time2String(needTime));

        ((TextView) findViewById(R.id.TextViewLife)).setText(getString(R.string.life) + intent.getIntExtra("Life: ", 0));
        ((TextView) findViewById(R.id.TextViewAttack)).setText(getString(R.string.attack_little) + intent.getIntExtra("Attack: ", 0));
        ((TextView) findViewById(R.id.TextViewDefense)).setText(getString(R.string.defense) + intent.getIntExtra("Defense: ", 0));
        ((TextView) findViewById(R.id.TextViewRange)).setText(getString(R.string.range) + intent.getIntExtra("Range: ", 0));
        ((TextView) findViewById(R.id.TextViewSpeed)).setText(getString(R.string.speed_little) + intent.getIntExtra("Speed: ", 0));
        ((TextView) findViewById(R.id.TextViewOverload)).setText(getString(R.string.overload) + intent.getIntExtra("Overload: ", 0));
        ((TextView) findViewById(R.id.TextViewCropConsumption)).setText(getString(R.string.crop_consumption) + intent.getIntExtra("Crop Consumption: ", 0));

        mSeekBarTrainQuantity = (KingdomSeekBar) findViewById(R.id.SeekBarTrainQuantity);
        mEditTextTrainQuantity = (EditText) findViewById(R.id.edittext_trainquantity);

        // If the alliance holds none of any one resource, nothing can be trained. Otherwise the
        // limit is the smallest result of alliance stock divided by per-unit cost across wood,
        // stone, iron, food and population. For example, 1000 wood at a cost of 30 allows 33 units
        // by integer division, and 500 population at a cost of 20 allows 25, so max is 25 when the
        // other resources allow more.
        if (AllianceUtil.getMyUnion().mWood == 0 || AllianceUtil.getMyUnion().mStone == 0
                || AllianceUtil.getMyUnion().mIron == 0 || AllianceUtil.getMyUnion().mFood == 0
                || AllianceUtil.getMyUnion().mPopulation == 0) max = 0;
        else max = Math.min(Math.min(AllianceUtil.getMyUnion().mWood / wood, AllianceUtil.getMyUnion().mStone / stone),
                Math.min(Math.min(AllianceUtil.getMyUnion().mIron / iron, AllianceUtil.getMyUnion().mFood / food), (AllianceUtil.getMyUnion().mPopulation / person)));

        ((TextView) findViewById(R.id.textview_max_train)).setText(getString(R.string.max) + " " + max);

        // A red count warns that not even one unit can be trained.
        if (max <= 0) {
            ((TextView) findViewById(R.id.textview_max_train)).setTextColor(getResources().getColor(R.color.red));
        }
        // Pairs the seek bar with the quantity field that is read on submit, then limits the bar
        // to max.
        mSeekBarTrainQuantity.setSyncEditor(mEditTextTrainQuantity);
        mSeekBarTrainQuantity.setMax(max);
    }

    @Override
    public void onLeftBtnClick() {
        // Empty or non-numeric text falls back to 0, so nothing is sent. A typed amount over max
        // is cut back to max.
        int trainTotal = Utility.intWrapper(mEditTextTrainQuantity.getText().toString(), 0);
        if (trainTotal > max) {
            trainTotal = max;
        }
        if (trainTotal > 0) {
            KingdomLog.i("onLeftBtnClick,mTrainType:" + mTrainType);
            getProgressBar().show();
            // Request code 265 must match the case in the handler below, and the type is shifted
            // up by one for the server.
            new AllianceTrainNewSoldierTask(defaultFeedbackHandler, 265).execute(mTrainType + 1, trainTotal);
        }
    }

    /**
     * Used as the dismiss action of the result dialog: it returns RESULT_OK to the caller and
     * closes the screen.
     */
    public View.OnClickListener onCloseDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    /**
     * Receives task results and handles only code 265. The message shown comes from mErrorFeedback
     * whatever the outcome.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =
            new DefaultFeedBackHandler<Feedback>(this, this) {
                @Override
                public void onSuccess(int feedBackType, Feedback result) {
                    switch (feedBackType) {
                        case 265:
                            AllianceTrainActivity.this.showMessage(result.mErrorFeedback,
                                    AllianceTrainActivity.this.onCloseDialogListener);
                            break;
                    }
                }
            };
}
