/*
 * Offers two paid resets for the general: attribute points and skill levels. Each button first
 * checks whether there is anything to reset, then builds a hint that ends with the gold-coin
 * total. With at least 20 coins, a confirmation runs ResetPointsTask; otherwise only the hint is
 * shown. On success (type 115) the returned message is shown, and dismissing it sets RESULT_OK and
 * finishes, which makes GeneralActivity refetch hero info.
 */
package com.melrolio.kingdom.tencent.activity.general;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrolio.kingdom.ansytasks.hero.ResetPointsTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class ResetPointsActivity extends ActivityTemplate implements View.OnClickListener {

    /**
     * Left empty because the left button is hidden in onCreate.
     */
    @Override
    public void onLeftBtnClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.reset_points);
        getLeftBtn().setVisibility(View.INVISIBLE);
        setTitleBarText(R.string.reset_points);
        setupViews();
    }


    private void setupViews() {
        Button mButton_reset_attribute = (Button) findViewById(R.id.button_reset_attribute);
        mButton_reset_attribute.setOnClickListener(this);
        Button mButton_reset_skill = (Button) findViewById(R.id.button_reset_skill);
        mButton_reset_skill.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String hint;
        switch (v.getId()) {
            case R.id.button_reset_attribute:
                // Attack 20, speed 0, defence 20 and fortune 20 count as the unspent state, so
                // there is nothing to reset and an error message is shown instead.
                if (KingdomUtil.getKingdom().GeneralAttack == 20 && KingdomUtil.getKingdom().GeneralSpeed == 0 && KingdomUtil.getKingdom().GeneralDefence == 20 && KingdomUtil.getKingdom().GeneralFortune == 20) {
                    showMessage(getString(R.string.reset_attribute_point_error));
                } else {
                    hint = String.format(getString(R.string.reset_attribute_points_dialog));
                    hint += " " + KingdomUtil.getKingdom().TotalGoldCoin;
                    // At least 20 gold coins are needed. Below that, the hint is shown without a
                    // confirm action, so no request is made.
                    if (KingdomUtil.getKingdom().TotalGoldCoin >= 20) {
                        showConfirmDialog(hint, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getProgressBar().show();
                                // The attribute reset passes 2 to ResetPointsTask, while the skill
                                // reset below passes 1. Both report back as type 115.
                                new ResetPointsTask(defaultFeedbackHandler, 115).execute(new Integer[]{2});
                            }
                        });
                    } else {
                        showMessage(hint);
                    }
                }
                break;
            case R.id.button_reset_skill:
                // The skill reset is refused only when all five skill levels are 0.
                if (KingdomUtil.getKingdom().GeneralSpecialSkillLevel[0] == 0 && KingdomUtil.getKingdom().GeneralSpecialSkillLevel[1] == 0 && KingdomUtil.getKingdom().GeneralSpecialSkillLevel[2] == 0 && KingdomUtil.getKingdom().GeneralSpecialSkillLevel[3] == 0 && KingdomUtil.getKingdom().GeneralSpecialSkillLevel[4] == 0) {
                    showMessage(getString(R.string.reset_skill_point_error));
                } else {
                    hint = String.format(getString(R.string.reset_skill_points_dialog), KingdomUtil.getKingdom().TotalGoldCoin);
                    hint += " " + KingdomUtil.getKingdom().TotalGoldCoin;
                    if (KingdomUtil.getKingdom().TotalGoldCoin >= 20) {
                        showConfirmDialog(hint, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getProgressBar().show();
                                new ResetPointsTask(defaultFeedbackHandler, 115).execute(new Integer[]{1});
                            }
                        });
                    } else {
                        showMessage(hint);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * On type 115 the progress bar is dismissed and the result's message is shown. setResult and
     * finish run only when the user dismisses that message, so the caller sees RESULT_OK only
     * after that.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
                case 115:
                    getProgressBar().dismiss();
                    showMessage(result.mErrorFeedback, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
