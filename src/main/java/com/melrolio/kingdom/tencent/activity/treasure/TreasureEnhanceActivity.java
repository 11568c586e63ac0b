/*
 * Shows one treasure's bonuses and enhance state, and lets the player spend stones to raise its
 * enhance level by one. setupViews caches the widgets and reads the treasure ID from the launching
 * intent. initViews then fills every label from MarketUtil lookups keyed by that ID, so it must
 * run after setupViews. The left button counts the stones held, asks for confirmation and starts
 * an EnhanceTreasureTask that reports to defaultFeedbackHandler. On success that handler rebuilds
 * mTreasureID with the next level and calls initViews again.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.market.EnhanceTreasureTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.views.ActivityTemplate;

public class TreasureEnhanceActivity extends ActivityTemplate {

    public static final int ACTIVITY_TREASURE_ENHANCE = 703;
    private TextView labelAttack = null;
    private TextView labelDefence = null;
    private TextView labelSpeed = null;
    private TextView labelFortune = null;
    private TextView labelCurrentLevel = null;
    private TextView labelAttributePlus = null;
    private LinearLayout panelNextLevelInfo = null;
    private TextView labelEnhancedToLevel = null;
    private TextView labelAttributePlusNextLevel = null;
    private TextView labelRequiedStone = null;
    private TextView labelSuccessRatio = null;
    private ProgressBar progressSuccessRatio = null;
    /**
     * MarketUtil extracts both the goods category and the enhance level from this ID. It is -1
     * when the intent has no treasure_id extra, and it is replaced with the next level's ID after
     * a successful enhance.
     */
    private int mTreasureID = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.treasure_enhance);
        setupViews();
        // Order matters: initViews reads mTreasureID and writes to the widgets, and setupViews
        // sets both.
        initViews();
    }

    private void setupViews() {
        labelAttack = (TextView) findViewById(R.id.labelAttack);
        labelDefence = (TextView) findViewById(R.id.labelDefence);
        labelSpeed = (TextView) findViewById(R.id.labelSpeed);
        labelFortune = (TextView) findViewById(R.id.labelFortune);
        labelCurrentLevel = (TextView) findViewById(R.id.labelCurrentLevel);
        labelAttributePlus = (TextView) findViewById(R.id.labelAttributePlus);
        panelNextLevelInfo = (LinearLayout) findViewById(R.id.panelNextLevelInfo);
        labelEnhancedToLevel = (TextView) findViewById(R.id.labelEnhancedToLevel);
        labelAttributePlusNextLevel = (TextView) findViewById(R.id.labelAttributePlusNextLevel);
        labelRequiedStone = (TextView) findViewById(R.id.labelRequiedStone);
        labelSuccessRatio = (TextView) findViewById(R.id.labelSuccessRatio);
        progressSuccessRatio = (ProgressBar) findViewById(R.id.progressSuccessRatio);
        // Success ratios are drawn against this maximum, so a ratio of 45 fills 45 of 100 steps.
        progressSuccessRatio.setMax(100);
        mTreasureID = getIntent().getIntExtra("treasure_id", -1);
        KingdomLog.e("current treasure id:" + mTreasureID);
    }

    /**
     * Recomputes the labels from the current mTreasureID; the feedback handler calls it again
     * after an enhance, so it also runs on an already filled screen.
     */
    protected void initViews() {
        int treasureCatId = MarketUtil.getGoodsCategory(mTreasureID);
        // 标题
        getTitleBar().setText(
                String.format(getString(R.string.treasure_enhance_treasure_name), MarketUtil
                        .getGoodsName(treasureCatId), MarketUtil.getGoodsLevel(treasureCatId)));
        getTitleBar().setCompoundDrawablesWithIntrinsicBounds(
                MarketUtil.getGoodsDrawableID(MarketUtil.getGoodsCategory(mTreasureID)), 0, 0, 0);
        getLeftBtn().setText(getString(R.string.factory_enhance));
        getLeftBtn().setTextColor(getResources().getColor(R.color.green));

        // The four labels read mPropertyAdd as attack, defence, speed and fortune, in that index
        // order.
        Cabinet.Treasures treasure = MarketUtil.getEnhanceTreasureInfo(mTreasureID);
        // 设置四个属性值
        labelAttack.setText(getString(R.string.treasure_attack) + "+" + treasure.mPropertyAdd[0]);
        labelDefence.setText(getString(R.string.treasure_defence) + "+" + treasure.mPropertyAdd[1]);
        labelSpeed.setText(getString(R.string.treasure_speed) + "+" + treasure.mPropertyAdd[2]);
        labelFortune.setText(getString(R.string.treasure_fortune) + "+" + treasure.mPropertyAdd[3]);

        // A negative level goes to the else branch, which shows level 0 and hides the bonus label
        // and the next-level panel.
        int currentEnhanceLevel = MarketUtil.getGoodsEnhanceLevel(mTreasureID);
        if (currentEnhanceLevel >= 0) {
            labelCurrentLevel.setText(String.format(
                    getString(R.string.treasure_enhance_current_level),
                    MarketUtil.getGoodsEnhanceLevel(mTreasureID)));
            String attrPlus = null;
            // 设置宝物强化成功后增加的属性（如：幸运+）
            // 幸运+
            if (treasureCatId >= 6 && treasureCatId <= 15) {
                attrPlus = getString(R.string.treasure_enhance_fortune_plus);
            }
            // 防御力+
            else if (treasureCatId >= 16 && treasureCatId <= 30) {
                attrPlus = getString(R.string.treasure_enhance_defence_plus);
            }
            // 攻击力+
            else if (treasureCatId >= 31 && treasureCatId <= 45) {
                attrPlus = getString(R.string.treasure_enhance_attack_plus);
            }
            // 敏捷+
            else if (treasureCatId >= 46 && treasureCatId <= 60) {
                attrPlus = getString(R.string.treasure_enhance_speed_plus);
            }
            // 全属性+
            else if (treasureCatId >= 61 && treasureCatId <= 75) {
                attrPlus = getString(R.string.treasure_enhance_attribute_plus);
            }
            int enhancedLevel = MarketUtil.getGoodsEnhanceLevel(mTreasureID);
            // The current bonus is taken from TreasureEnhancePropertyAdd at level minus one, so
            // level 3 reads entry 2. Level 0 or a null attrPlus takes the logging branch, which
            // leaves the label text unchanged.
            if (attrPlus != null && enhancedLevel > 0) {
                labelAttributePlus.setText(String.format(attrPlus,
                        MarketUtil.TreasureEnhancePropertyAdd[enhancedLevel - 1]));
            } else {
                KingdomLog.e("Not correct treasureCatId in TreasureEnhanceActivity.");
            }
            labelAttributePlus.setVisibility(View.VISIBLE);

            // 当前强化等级尚未达到最大等级（20）时
            if (currentEnhanceLevel < 20) {
                // 设置强化至的等级
                labelEnhancedToLevel.setText(String.format(
                        getString(R.string.treasure_enhance_enhance_to_level), enhancedLevel + 1));
                // 设置下一级强化成功后增加的属性值
                labelAttributePlusNextLevel.setText(String.format(attrPlus,
                        MarketUtil.TreasureEnhancePropertyAdd[enhancedLevel]));
                // 设置需要嵌入的强化石数量和图标
                labelRequiedStone
                        .setText(String
                                .format(
                                        getString(R.string.treasure_enhance_required_stone),
                                        MarketUtil.TreasureEnhanceStoneRequired[enhancedLevel]));
                // At level 3 the panel shows "to level 4", bonus entry 3, and stone and
                // success-ratio entries 3. The next-level tables are indexed by the current level
                // itself, and the stone icon is that of goods 96.
                labelRequiedStone.setCompoundDrawablesWithIntrinsicBounds(0, 0, MarketUtil
                        .getGoodsDrawableID(96), 0);
                // 设置强化成功率
                labelSuccessRatio.setText(String.format(
                        getString(R.string.treasure_enhance_probability),
                        MarketUtil.TreasureEnhanceSuccessRatio[currentEnhanceLevel]));
                progressSuccessRatio
                        .setProgress(MarketUtil.TreasureEnhanceSuccessRatio[currentEnhanceLevel]);
                // The panel and the enhance button are shown only below level 20; at level 20 the
                // else branch hides them.
                panelNextLevelInfo.setVisibility(View.VISIBLE);
                getLeftBtn().setVisibility(View.VISIBLE);
            }
            // 已达到最大强化等级（20）
            else {
                panelNextLevelInfo.setVisibility(View.GONE);
                // INVISIBLE keeps the button's space in the title bar, unlike the GONE used for
                // the panel.
                getLeftBtn().setVisibility(View.INVISIBLE);
            }
        }
        else {
            labelCurrentLevel.setText(String.format(
                    getString(R.string.treasure_enhance_current_level), 0));
            labelAttributePlus.setVisibility(View.INVISIBLE);
            panelNextLevelInfo.setVisibility(View.GONE);
        }
    }

    public void onLeftBtnClick() {
        String confirmStr;
        int enhanceStoneCount = 0;
        // Scans the kingdom's parallel ID and quantity arrays for goods 96. If it appears twice
        // the last quantity wins; if it is absent the count stays 0.
        for (int i = 0; i < KingdomUtil.getKingdom().TreasureIDList.length; i++) {
            if (KingdomUtil.getKingdom().TreasureIDList[i] == 96) {
                enhanceStoneCount = KingdomUtil.getKingdom().TreasureQuantityList[i];
            }
        }
        // The clamp stops a negative stored quantity from inflating the shortfall below.
        if (enhanceStoneCount < 0) {
            enhanceStoneCount = 0;
        }
        int treasureLevel = MarketUtil.getGoodsEnhanceLevel(mTreasureID);
        int requiredStoneCount = MarketUtil.TreasureEnhanceStoneRequired[treasureLevel];
        // A positive value is a shortfall. Needing 5 with 2 held gives 3, and the second message
        // is formatted with 5, 2 and 3. Holding 7 gives -2, and the first message uses only 5.
        int balanceCount = requiredStoneCount - enhanceStoneCount;
        if (balanceCount <= 0) {
            confirmStr = String.format(getString(R.string.treasure_enhance_treasure_confirm_continue_0),
                    requiredStoneCount);
        } else {
            confirmStr = String.format(getString(R.string.treasure_enhance_treasure_confirm_continue_1),
                    requiredStoneCount, enhanceStoneCount, balanceCount);
        }
        showConfirmDialog(confirmStr, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getProgressBar().show();
                // Each confirmation creates a new task, since an AsyncTask can execute only once.
                // 263 is the feedback type it reports, and the handler below matches it.
                new EnhanceTreasureTask(defaultFeedbackHandler, 263)
                        .execute(mTreasureID);
            }
        });
    }

    /*
     * override base class method for handling "back" button
     */
    public void onRightBtnClick() {
        // The caller receives RESULT_OK whether or not an enhance happened.
        setResult(RESULT_OK);
        finish();
    }

    //----------------------------------------------------- Feedback handler ----------------------------------------------------
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
            TreasureEnhanceActivity.this, this) {

        // The handler is bound to this activity; a feedback type other than 263 falls through the
        // switch and does nothing.
        @Override
        public void onSuccess(int feedBackType, final Feedback result) {
            switch (feedBackType) {
                // 强化宝物反馈结果
                case 263:
                    // The level changes only after the user dismisses the feedback message, and
                    // only when mAction_confirm is 0.
                    TreasureEnhanceActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The new ID keeps the category and adds one level, so level 3 becomes
                            // 4; initViews then redraws every label from it.
                            if (result.mAction_confirm == 0) {
                                // treasure level increased
                                mTreasureID = MarketUtil.buildTreasureID(MarketUtil
                                        .getGoodsCategory(mTreasureID), MarketUtil
                                        .getGoodsEnhanceLevel(mTreasureID) + 1);
                                KingdomLog.e("new mTreasureID:" + mTreasureID);
                                // refresh UI with the new treasure id
                                TreasureEnhanceActivity.this.initViews();
                            }
                        }
                    });
                    break;
            }
        }
    };
}
