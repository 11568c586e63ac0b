/*
 * Shows the kingdom's general: name, prestige, title, honor medal, five skill levels, five
 * equipment slots, and four attributes with unspent points. All values are read from the shared
 * object returned by KingdomUtil.getKingdom(). If hero info is not loaded yet, a GetHeroInfoTask
 * fetches it, and its success callback (type 80) runs initViews. Attribute buttons only change
 * static pending counters and redraw; Save sends those counters with SavePointsTask, and its
 * success (type 132) refetches hero info, after which initViews clears the counters. Skill, reset
 * and equipment screens are started for a result, and onActivityResult refetches on RESULT_OK or
 * otherwise just redraws.
 */
package com.melrolio.kingdom.tencent.activity.general;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.hero.GetHeroInfoTask;
import com.melrolio.kingdom.ansytasks.hero.SavePointsTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.management.ManagementActivity;
import com.melrolio.kingdom.tencent.activity.treasure.TreasureActivity;
import com.melrolio.kingdom.tencent.activity.treasure.TreausureDetailsActivity;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.views.ActivityTemplate;

public class GeneralActivity extends ActivityTemplate implements View.OnClickListener {
    /**
     * Intent extra key for the skill index passed to UpgradeSkillActivity; values 0 to 4 follow
     * the GeneralSpecialSkillLevel order used in initViews.
     */
    public static String SKILL = "skill";
    public static final String TAG = "GeneralActivity";
    /**
     * When initViews finds exactly this title, it triggers the one-time prompt to rate the app in
     * the market.
     */
    private static final String REACH_LEVEL_TITLE = "3rd Baron";

    private TextView mTvPrestige;
    private TextView mTvTitle;
    private TextView mTvHonor;
    private ImageView mImageArmor, mImageSword, mImageHorse, mImageManual, mImageRing;
    private TextView mTvArmorLevel, mTvSwordLevel, mTvHorseLevel, mTvManualLevel, mTvRingLevel;

    /**
     * Request code for the treasure screens opened from equipment slots. onActivityResult does not
     * look at request codes, so it handles these the same as DIALOG.
     */
    private static final int ACTIVITY_EQUIP = 8388625;
    private Context mContext;

    /**
     * Medal backgrounds indexed by Trophy, so Trophy must stay within 0 to 5. Indexes 0 and 1
     * share the same drawable.
     */
    private static final int[] imgMedals = new int[]{R.drawable.medal_01, R.drawable.medal_01, R.drawable.medal_02,
            R.drawable.medal_03, R.drawable.medal_04, R.drawable.medal_05};

    private TextView labelHonor;

    /**
     * Request code used for the reset screen and the upgrade-skill screens.
     */
    private static int DIALOG = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ActivityTemplate's onCreate receives the layout, so the views exist before setupViews
        // looks them up.
        super.onCreate(savedInstanceState, R.layout.general);

        mContext = this;
        setupViews();

        addHintOnLeftButton(this, R.id.general_hint_attack);
        addHintOnLeftButton(this, R.id.general_hint_saveBtn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private TextView mTvAttackPoint;
    private TextView mTvSpeedPoint;
    private TextView mTvDefencePoint;
    private TextView mTvFortunePoint;
    private TextView mTvRemainPoint;

    private TextView mTvUnlockSkill;
    private TextView mTvHiddenSkill;
    private TextView mTvHealSkill;
    private TextView mTvBreakSkill;
    private TextView mTvConvinceSkill;

    /**
     * Looks up and stores the views and routes every button and skill row to onClick. It then
     * fills the views right away if hero info is loaded; otherwise it shows progress and fetches
     * the info, and that fetch's success (type 80) calls initViews.
     */
    private void setupViews() {
        setTitleBarText(R.string.general);
        setLeftBtnText(R.string.management);

        TextView tvGeneralName = (TextView) findViewById(R.id.textview_general_name);
        tvGeneralName.setText(setPoints(getResources().getString(R.string.general_activity_name),
                KingdomUtil.getKingdom().KingdomName));

        mTvPrestige = (TextView) findViewById(R.id.textview_general_prestige);

        mTvUnlockSkill = (TextView) findViewById(R.id.textview_unlock_chest_level);
        mTvHiddenSkill = (TextView) findViewById(R.id.textview_hidden_attack_level);
        mTvHealSkill = (TextView) findViewById(R.id.textview_heal_level);
        mTvBreakSkill = (TextView) findViewById(R.id.textview_break_cranny_level);
        mTvConvinceSkill = (TextView) findViewById(R.id.textview_convince_level);

        mTvTitle = (TextView) findViewById(R.id.textview_general_title);
        mTvHonor = (TextView) findViewById(R.id.textview_general_honor);

        mTvAttackPoint = (TextView) findViewById(R.id.textview_add_attack_point);
        mTvSpeedPoint = (TextView) findViewById(R.id.textview_add_speed_point);
        mTvDefencePoint = (TextView) findViewById(R.id.textview_add_defence_point);
        mTvFortunePoint = (TextView) findViewById(R.id.textview_add_fortune_point);
        mTvRemainPoint = (TextView) findViewById(R.id.textview_remain_point);
        labelHonor = (TextView) findViewById(R.id.labelHonor);

        // set onclick listener
        RelativeLayout rl_unlock_chest = (RelativeLayout) findViewById(R.id.relativelayout_unlock_chest);
        rl_unlock_chest.setOnClickListener(this);
        RelativeLayout rl_hidden_attack = (RelativeLayout) findViewById(R.id.relativelayout_hidden_attack);
        rl_hidden_attack.setOnClickListener(this);
        RelativeLayout rl_heal = (RelativeLayout) findViewById(R.id.relativelayout_heal);
        rl_heal.setOnClickListener(this);
        RelativeLayout rl_break_cranny = (RelativeLayout) findViewById(R.id.relativelayout_break_cranny);
        rl_break_cranny.setOnClickListener(this);
        RelativeLayout rl_convince = (RelativeLayout) findViewById(R.id.relativelayout_convince);
        rl_convince.setOnClickListener(this);

        Button btnResetPoint = (Button) findViewById(R.id.button_reset_point);
        btnResetPoint.setOnClickListener(this);

        Button btnSavePoint = (Button) findViewById(R.id.button_save_point);
        btnSavePoint.setOnClickListener(this);
        Button btnAddAttackPoint = (Button) findViewById(R.id.button_add_attack_point);
        btnAddAttackPoint.setOnClickListener(this);
        Button btnAddSppedPoint = (Button) findViewById(R.id.button_add_speed_point);
        btnAddSppedPoint.setOnClickListener(this);
        Button btnAddDefencePoint = (Button) findViewById(R.id.button_add_defence_point);
        btnAddDefencePoint.setOnClickListener(this);
        Button btnAddFortunePoint = (Button) findViewById(R.id.button_add_fortune_point);
        btnAddFortunePoint.setOnClickListener(this);

        mImageArmor = (ImageView) findViewById(R.id.imageview_armor);
        mImageSword = (ImageView) findViewById(R.id.imageview_sword);
        mImageHorse = (ImageView) findViewById(R.id.imageview_horse);
        mImageManual = (ImageView) findViewById(R.id.imageview_manual);
        mImageRing = (ImageView) findViewById(R.id.imageview_ring);

        mTvArmorLevel = (TextView) findViewById(R.id.textview_equip_armor);
        mTvSwordLevel = (TextView) findViewById(R.id.textview_equip_sword);
        mTvHorseLevel = (TextView) findViewById(R.id.textview_equip_horse);
        mTvManualLevel = (TextView) findViewById(R.id.textview_equip_manual);
        mTvRingLevel = (TextView) findViewById(R.id.textview_equip_ring);

        if (HeroUtil.hasInitHeroInfo()) {
            initViews();
        } else {
            getProgressBar().show();
            new GetHeroInfoTask(defaultFeedbackHandler, 80).execute();
        }
    }

    /**
     * Fills every view from the kingdom object and discards any pending attribute allocation. It
     * runs after each hero-info fetch and whenever a child screen returns without RESULT_OK.
     */
    @Override
    protected void initViews() {
        KingdomLog.i("init views");
        // 设置技能
        mTvUnlockSkill.setText(String
                .valueOf(KingdomUtil.getKingdom().GeneralSpecialSkillLevel[0]));
        mTvHiddenSkill.setText(String
                .valueOf(KingdomUtil.getKingdom().GeneralSpecialSkillLevel[1]));
        mTvHealSkill.setText(String
                .valueOf(KingdomUtil.getKingdom().GeneralSpecialSkillLevel[2]));
        mTvBreakSkill.setText(String
                .valueOf(KingdomUtil.getKingdom().GeneralSpecialSkillLevel[3]));
        mTvConvinceSkill.setText(String
                .valueOf(KingdomUtil.getKingdom().GeneralSpecialSkillLevel[4]));

        // Zeroing the counters here means points added but not saved are lost whenever the view is
        // refilled.
        speedAdd = 0;
        attackAdd = 0;
        defenceAdd = 0;
        propertyAdd = 0;
        remainPoints = 0;
        // equipments
        //armour
        setEqupment(mImageArmor, mTvArmorLevel,
                (KingdomUtil.getKingdom()).GeneralEquipTreasure[0]);
        //sword
        setEqupment(mImageSword, mTvSwordLevel,
                (KingdomUtil.getKingdom()).GeneralEquipTreasure[1]);
        //horse
        setEqupment(mImageHorse, mTvHorseLevel,
                (KingdomUtil.getKingdom()).GeneralEquipTreasure[2]);
        //manual
        setEqupment(mImageManual, mTvManualLevel,
                (KingdomUtil.getKingdom()).GeneralEquipTreasure[3]);
        //rings
        setEqupment(mImageRing, mTvRingLevel,
                (KingdomUtil.getKingdom()).GeneralEquipTreasure[4]);

        mTvPrestige.setText(setPoints(
                getResources().getString(R.string.general_activity_prestige),
                KingdomUtil.getKingdom().GeneralReputation
        ));
        mTvTitle.setText(setPoints(
                getResources().getString(R.string.general_activity_title),
                KingdomUtil.getKingdom().GeneralTitle
        ));
        mTvHonor.setText(setPoints(
                getResources().getString(R.string.general_activity_honor),
                String.valueOf(KingdomUtil.getKingdom().GeneralHonor) + "/" + String.valueOf(KingdomUtil.getKingdom().MaxGeneralHonor)
        ));
        // The medal label appears only when honor is above 15000; at exactly 15000 it stays
        // hidden.
        if (KingdomUtil.getKingdom().GeneralHonor > 15000) {
            labelHonor.setVisibility(View.VISIBLE);
            labelHonor.setBackgroundResource(imgMedals[KingdomUtil.getKingdom().Trophy]);
        } else {
            labelHonor.setVisibility(View.INVISIBLE);
        }

        labelHonor.setText(String.valueOf(KingdomUtil.getKingdom().Trophy));
        setGeneralAttrs();
        // setGeneralAttrs above drew remainPoints while it was still 0 from the reset. This line
        // rewrites the remaining-points text with the kingdom value, and the next line makes
        // remainPoints take that value for later clicks.
        mTvRemainPoint.setText(setPoints(
                getResources().getString(R.string.general_activity_remain),
                KingdomUtil.getKingdom().GeneralPropertyPointsRemain));

        remainPoints = KingdomUtil.getKingdom().GeneralPropertyPointsRemain;

        // ask once for a market review when the title is reached
        String hasComment = "has_ask_wish_comment";
        // GeneralTitle is checked for null before the comparison, so a missing title simply skips
        // the prompt.
        if (KingdomUtil.getKingdom().GeneralTitle != null && KingdomUtil.getKingdom().GeneralTitle.equals(REACH_LEVEL_TITLE)) {
            final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (mPrefs != null) {
                if (!mPrefs.contains(hasComment)) {
                    showConfirmDialog(getString(R.string.hero_activity_would_like_to_comment), new View.OnClickListener() {
                        public void onClick(View view) {
                            //应用市场评价
                            Uri uri = Uri.parse("market://search?q=com.melrolio.kingdom.tencent.activity");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // If no app can handle the market intent, startActivity throws. The
                            // error is then logged and a message is shown instead.
                            try {
                                startActivity(it);
                            } catch (Exception e) {
                                KingdomLog.e("Could not start market activity.");
                                showMessage(getString(R.string.hero_activity_could_not_found_market));
                            }
                        }
                    });
                    // The flag is stored as soon as the dialog is shown, not when the user
                    // accepts, so the prompt appears at most once whatever the answer. Only the
                    // key's presence is tested, not the stored value.
                    SharedPreferences.Editor prefsEditor = mPrefs.edit();
                    prefsEditor.putInt("has_ask_wish_comment", 1);
                    prefsEditor.commit();
                }
            }
        }
    }

    /**
     * Pending attribute points that are chosen but not yet saved; propertyAdd is the fortune
     * counter. Because they are static, they outlive a single activity instance until initViews
     * zeroes them.
     */
    private static int speedAdd = 0;
    private static int attackAdd = 0;
    private static int defenceAdd = 0;
    private static int propertyAdd = 0;
    private static int remainPoints = 0;

    /**
     * Redraws each of the four attributes as base plus pending, followed by the kingdom's bonus,
     * and shows the pending remainPoints. For example, GeneralAttack 40 with attackAdd 3 and
     * GeneralAttackAdd 5 shows 43+5.
     */
    private void setGeneralAttrs() {
        mTvAttackPoint.setText(setGeneralPoints(
                getResources().getString(R.string.general_activity_attack),
                KingdomUtil.getKingdom().GeneralAttack + attackAdd,
                KingdomUtil.getKingdom().GeneralAttackAdd));
        mTvSpeedPoint.setText(setGeneralPoints(
                getResources().getString(R.string.general_activity_speed),
                KingdomUtil.getKingdom().GeneralSpeed + speedAdd,
                KingdomUtil.getKingdom().GeneralSpeedAdd));
        mTvDefencePoint.setText(setGeneralPoints(
                getResources().getString(R.string.general_activity_defence),
                KingdomUtil.getKingdom().GeneralDefence + defenceAdd,
                KingdomUtil.getKingdom().GeneralDefenceAdd));
        mTvFortunePoint.setText(setGeneralPoints(
                getResources().getString(R.string.general_activity_fortune),
                KingdomUtil.getKingdom().GeneralFortune + propertyAdd,
                KingdomUtil.getKingdom().GeneralFortuneAdd));

        mTvRemainPoint.setText(setPoints(getResources().getString(R.string.general_activity_remain),
                remainPoints));
    }

    /**
     * Handles every request code alike. RESULT_OK means the child screen changed hero data, so
     * hero info is refetched; any other result just redraws and drops pending points.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (resultCode == RESULT_OK) {
            getProgressBar().show();
            new GetHeroInfoTask(defaultFeedbackHandler, 80).execute();
        } else {
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        KingdomLog.i("on click");
        super.onClick(v);
        KingdomLog.i("id:" + v.getId());
        Intent i = null;
        switch (v.getId()) {
            case R.id.button_add_attack_point:
                // A click spends one remaining point only while points are left and the attribute,
                // counting pending points, is below 100. For example, with GeneralAttack 98 and
                // attackAdd 1, one more click is allowed and reaches 100, and the next click is
                // refused.
                if (remainPoints > 0 && KingdomUtil.getKingdom().GeneralAttack + attackAdd < 100) {
                    remainPoints--;
                    attackAdd++;
                    setGeneralAttrs();
                    KingdomLog.i("adding attack point");
                }
                break;
            case R.id.button_add_speed_point:
                if (remainPoints > 0 && KingdomUtil.getKingdom().GeneralSpeed + speedAdd < 100) {
                    remainPoints--;
                    speedAdd++;
                    setGeneralAttrs();
                }
                break;
            case R.id.button_add_defence_point:
                if (remainPoints > 0 && KingdomUtil.getKingdom().GeneralDefence + defenceAdd < 100) {
                    remainPoints--;
                    defenceAdd++;
                    setGeneralAttrs();
                }
                break;
            case R.id.button_add_fortune_point:
                if (remainPoints > 0 && KingdomUtil.getKingdom().GeneralFortune + propertyAdd < 100) {
                    remainPoints--;
                    propertyAdd++;
                    setGeneralAttrs();
                }
                break;

            // Opens the reset screen. That screen returns RESULT_OK after a successful reset,
            // which leads onActivityResult to refetch hero info.
            case R.id.button_reset_point:
                i = new Intent(this, ResetPointsActivity.class);
                startActivityForResult(i, DIALOG);
                break;
            case R.id.button_save_point:
                // When all four counters are zero there is nothing to save, so no request is sent
                // and no progress bar is shown.
                if (speedAdd == 0 && attackAdd == 0 && defenceAdd == 0 && propertyAdd == 0)
                    break;
                getProgressBar().show();
                // The array order is speed, attack, defence, fortune. Success comes back to
                // defaultFeedbackHandler as type 132.
                new SavePointsTask(defaultFeedbackHandler, 132)
                        .execute(new Integer[]{speedAdd, attackAdd, defenceAdd, propertyAdd});
                break;
            // Each skill row opens UpgradeSkillActivity with its own index in the SKILL extra.
            case R.id.relativelayout_unlock_chest:
                i = new Intent(this, UpgradeSkillActivity.class);
                i.putExtra(SKILL, 0);
                startActivityForResult(i, DIALOG);
                break;
            case R.id.relativelayout_hidden_attack:
                i = new Intent(this, UpgradeSkillActivity.class);
                i.putExtra(SKILL, 1);
                startActivityForResult(i, DIALOG);
                break;
            case R.id.relativelayout_heal:
                i = new Intent(this, UpgradeSkillActivity.class);
                i.putExtra(SKILL, 2);
                startActivityForResult(i, DIALOG);
                break;
            case R.id.relativelayout_break_cranny:
                i = new Intent(this, UpgradeSkillActivity.class);
                i.putExtra(SKILL, 3);
                startActivityForResult(i, DIALOG);
                break;
            case R.id.relativelayout_convince:
                i = new Intent(this, UpgradeSkillActivity.class);
                i.putExtra(SKILL, 4);
                startActivityForResult(i, DIALOG);
                break;
            // A click on any view whose id is not listed above closes the activity.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The left title button opens ManagementActivity and finishes this screen.
     */
    @Override
    public void onLeftBtnClick() {
        Intent intent = new Intent(this, ManagementActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows one equipment slot. A positive treasureId is looked up as an enhanced treasure; if
     * found, the icon is fully opaque, its level is shown in the treasure's label colour, and a
     * click opens its details with the take-off flag. Zero or a negative id means the slot is
     * empty: the icon is dimmed to alpha 80, the label is hidden, and a click opens the treasure
     * list. If the lookup returns null, the slot's views are left as they were.
     */
    private void setEqupment(ImageView img, TextView tv, final int treasureId) {
        if (treasureId > 0) {
            Cabinet.Treasures treasure = MarketUtil.getEnhanceTreasureInfo(treasureId);
            if (treasure != null) {
                img.setAlpha(255);
                tv.setText(getString(R.string.level) + treasure.mLevel);
                tv.setTextColor(MarketUtil.getEnhanceTreasureLabelColor(treasureId));
                tv.setVisibility(View.VISIBLE);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent i = new Intent(mContext, TreausureDetailsActivity.class);
                        i.putExtra("treasure_id", treasureId);
                        i.putExtra("treasure_takeoff", true);
                        startActivityForResult(i, ACTIVITY_EQUIP);
                    }
                });
            }
        } else {
            img.setAlpha(80);
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(mContext, TreasureActivity.class), ACTIVITY_EQUIP);
                }
            });
        }
    }

    /**
     * Joins the value and bonus as attr+add, so 43 and 5 give "43+5", then colours the result
     * through setPoints.
     */
    private static Spanned setGeneralPoints(String str, int attr, int add) {
        return setPoints(str,
                String.format("%1$s+%2$s", String.valueOf(attr), String.valueOf(add)));
    }

    /**
     * Routes task results by feedback type. Type 80, the hero-info fetch, redraws. Type 132, the
     * points save, starts a new hero-info fetch so the next redraw shows the saved values. All
     * other types are ignored.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
                case 80:
                    initViews();
                    break;
                case 132:
                    getProgressBar().show();
                    new GetHeroInfoTask(defaultFeedbackHandler, 80).execute();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Convenience overload that turns the number into text before formatting.
     */
    private static Spanned setPoints(String str, int attr) {
        return setPoints(str, String.valueOf(attr));
    }

    private static Spanned setPoints(String str, String attr) {
        // The resource string receives the opening font tag, the closing tag and the value as
        // arguments 1, 2 and 3, so its placeholders decide where the coloured value appears.
        // Html.fromHtml then turns the font tag into a coloured span.
        return Html.fromHtml(String.format(str, "<font color='#5a381d'>", "</font>", attr));
    }
}
