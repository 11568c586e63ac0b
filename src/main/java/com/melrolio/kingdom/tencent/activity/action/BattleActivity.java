/*
 * Shows a live battle between the player's four troop types and the opponent's, and lets a
 * commander give orders. setupViews reads the fight id, fight type and alliance war type from the
 * launching intent and starts a state fetch. Each successful fetch or sent command redraws the
 * command views, round label and BattleView from the shared BattleUtil battle unit, then starts a
 * countdown whose end triggers the next fetch, so the screen polls until the round reaches 100.
 * Tapping an own troop opens CommandActivity, whose reply becomes a command, a withdraw or a
 * close.
 */
package com.melrolio.kingdom.tencent.activity.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.GetBattleInfoTask;
import com.melrolio.kingdom.ansytasks.SendBattleCommandTask;
import com.melrolio.kingdom.ansytasks.WithdrawFromBattleTask;
import com.melrolio.kingdom.contributor.BattleUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.BattleUnit;
import com.melrolio.kingdom.views.CommandView;
import com.melrolio.kingdom.views.IActivityStatus;
import com.melrolio.kingdom.views.IOnCountDown;

public class BattleActivity extends KingdomActivty implements View.OnClickListener, IOnCountDown {
    public static final String TAG = "BattleActivity";
    /**
     * Request code checked in onActivityResult to recognise replies from the command screen.
     */
    public static final int ACTIVITY_COMMAND_DIALOG = 210;

    /**
     * Intent extra keys read in setupViews; a missing fight type or alliance war type becomes 0.
     */
    public static final String ALLIANCE_WAR_TYPE = "alliance_war_type";
    public static final String FIGHT_ID = "fightid";
    public static final String FIGHT_TYPE = "fighttype";

    /**
     * Keys of the command screen's reply extras, read only when it returns RESULT_OK.
     */
    public static final String TROOP_TYPE_SELECTED = "trooptype";
    public static final String DIRECTION_SELECTED = "direction";
    public static final String TARGET_SELECTED = "target";

    private String mFightID;
    private int mFightType = 0;
    private int mAllianceWarType = 0;
    private CommandView mCV_opposite_solider;
    private CommandView mCV_opposite_horse;
    private CommandView mCV_opposite_archer;
    private CommandView mCV_opposite_catapult;
    private CommandView mCV_solider;
    private CommandView mCV_horse;
    private CommandView mCV_archer;
    private CommandView mCV_catapult;
    private TextView tvRound;
    private TextView tvTimer;

    /**
     * Last state passed to updateView; its AttackType and Round go into each sent command, so a
     * command carries the round the player was shown.
     */
    private BattleUnit mBattleUnit;

    /**
     * True from opening the command screen until its reply arrives; while true, updateView keeps
     * redrawing even when Round is 100 or more instead of showing the end message.
     */
    private boolean isCommanding = false;

    private BattleView battleField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battle);
        // Resets the shared battle state before this fight's first fetch; onStart then draws from
        // it until feedback type 148 arrives.
        BattleUtil.getBattleUnit().clear();
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the command screen, redrawing from the
        // shared unit and restarting the countdown.
        this.updateView(BattleUtil.getBattleUnit());
    }

    @Override
    public void onPause() {
        super.onPause();
        KingdomLog.i("unregister.");
        // The task list is reset whenever the screen leaves the foreground; onCountDown also
        // checks the activity status before fetching.
        resetTaskList();
    }

    @Override
    public void onStop() {
        super.onStop();
        KingdomLog.i("unregister.");
        resetTaskList();
    }

    private void setupViews() {
        Button btn_close = (Button) findViewById(R.id.Button_Close);
        btn_close.setOnClickListener(this);

        // Indices 0 to 3 match the troop types used in onClick and the troop bitmaps in
        // BattleView. Opponent views get no click listener, so only own troops can be tapped.
        mCV_opposite_solider = (CommandView) findViewById(R.id.commandview_opposite_solider);
        mCV_opposite_solider.setInfo(0, CommandView.CAMP.OPPONENT);

        mCV_opposite_horse = (CommandView) findViewById(R.id.commandview_opposite_horse);
        mCV_opposite_horse.setInfo(1, CommandView.CAMP.OPPONENT);

        mCV_opposite_archer = (CommandView) findViewById(R.id.commandview_opposite_archer);
        mCV_opposite_archer.setInfo(2, CommandView.CAMP.OPPONENT);

        mCV_opposite_catapult = (CommandView) findViewById(R.id.commandview_opposite_catapult);
        mCV_opposite_catapult.setInfo(3, CommandView.CAMP.OPPONENT);

        mCV_solider = (CommandView) findViewById(R.id.commandview_solider);
        mCV_solider.setOnClickListener(this);
        mCV_solider.setInfo(0, CommandView.CAMP.SELF);

        mCV_horse = (CommandView) findViewById(R.id.commandview_horse);
        mCV_horse.setOnClickListener(this);
        mCV_horse.setInfo(1, CommandView.CAMP.SELF);

        mCV_archer = (CommandView) findViewById(R.id.commandview_archer);
        mCV_archer.setOnClickListener(this);
        mCV_archer.setInfo(2, CommandView.CAMP.SELF);

        mCV_catapult = (CommandView) findViewById(R.id.commandview_catapult);
        mCV_catapult.setOnClickListener(this);
        mCV_catapult.setInfo(3, CommandView.CAMP.SELF);

        tvRound = (TextView) findViewById(R.id.textview_round);
        tvTimer = (TextView) findViewById(R.id.textview_countdown_timer);

        battleField = (BattleView) findViewById(R.id.battle_field);

        Intent intent = getIntent();
        mFightID = intent.getStringExtra(FIGHT_ID);
        mFightType = intent.getIntExtra(FIGHT_TYPE, 0);
        mAllianceWarType = intent.getIntExtra(ALLIANCE_WAR_TYPE, 0);

        // Starts the poll loop; the answer reaches defaultFeedbackHandler as type 148.
        getProgressBar().show();
        new GetBattleInfoTask(defaultFeedbackHandler, 148).execute(mFightID,
                mFightType, mAllianceWarType);
    }

    private void updateView(BattleUnit battleUnit) {
        KingdomLog.i("on updateView");
        if (battleUnit != null) {
            mBattleUnit = battleUnit;
            KingdomLog.i("mBattleUnit.Round :" + mBattleUnit.Round);
            // A round of 100 or more means the battle is over
            if (mBattleUnit.Round < 100 || isCommanding) {
                KingdomLog.i("update btn views");
                mCV_opposite_solider.updateButton(mBattleUnit);
                mCV_opposite_horse.updateButton(mBattleUnit);
                mCV_opposite_archer.updateButton(mBattleUnit);
                mCV_opposite_catapult.updateButton(mBattleUnit);
                mCV_solider.updateButton(mBattleUnit);
                mCV_horse.updateButton(mBattleUnit);
                mCV_archer.updateButton(mBattleUnit);
                mCV_catapult.updateButton(mBattleUnit);
                tvRound.setText(String.format(getString(R.string.battle_activity_round), battleUnit.Round));
                // The task list is reset right before the next countdown is started. StartTime is
                // multiplied by 1000, so 15 becomes 15000L, and when the countdown ends
                // onCountDown fetches the state again.
                resetTaskList();
                getTaskCountDown(this, 0, tvTimer, 1000L * battleUnit.StartTime).start();
                battleField.updateBattle(battleUnit);
            } else {
                // No new countdown is started here, so polling stops; confirming the message
                // returns 2101 to the caller.
                showMessage(getString(R.string.action_activity_battle_end), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        setResult(2101);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Button_Close) {
            finish();
        } else {
            // Only the commander may give orders; others get a no-permission message. The switch
            // covers only the own troop views, so any other id does nothing.
            if (BattleUtil.getBattleUnit().isCommander) {
                switch (v.getId()) {
                case R.id.commandview_solider:
                    onBattleCommand(0);
                    break;
                case R.id.commandview_horse:
                    onBattleCommand(1);
                    break;
                case R.id.commandview_archer:
                    onBattleCommand(2);
                    break;
                case R.id.commandview_catapult:
                    onBattleCommand(3);
                    break;
                }
            } else {
                showMessage(getString(R.string.battle_activity_no_permission_command));
            }

        }
    }

    private void onBattleCommand(int type) {
        {
            // Set before the command screen opens so that a refresh landing meanwhile keeps
            // drawing instead of ending the screen.
            isCommanding = true;
            CommandActivity.show(this, type, mFightID, mFightType, mAllianceWarType);
        }
    }

    /**
     * Feedback types: 148 is a state fetch, 149 a sent command, 150 a withdraw. A withdraw ends
     * the screen whether it succeeds or fails. Errors for 148 and 149 show the message and
     * restart the countdown from the current state.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
            case 148:
                BattleActivity.this.updateView(BattleUtil.getBattleUnit());
                break;
            case 149:
                BattleActivity.this.updateView(BattleUtil.getBattleUnit());
                break;
            case 150:
                // The task list is reset and updateView is not called, so no new countdown starts;
                // the dialog's button closes the screen with 2101.
                BattleActivity.this.resetTaskList();
                BattleActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        BattleActivity.this.setResult(2101);
                        BattleActivity.this.finish();
                    }
                });
                break;
            }
        }

        @Override
        public void onError(int feedBackType, Feedback result) {
            switch (feedBackType) {
            case 148:
            case 149:
                // After the message, updateView redraws the current shared state and starts a new
                // countdown, so a failed fetch or command is followed by the next poll.
                BattleActivity.this.showMessage(result.mErrorFeedback);
                BattleActivity.this.updateView(BattleUtil.getBattleUnit());
                break;
            case 150:
                BattleActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        BattleActivity.this.setResult(2101);
                        BattleActivity.this.finish();
                    }
                });
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (requestCode == ACTIVITY_COMMAND_DIALOG) {
            // Cleared for every reply from the command screen, cancels included, before the result
            // code is examined.
            isCommanding = false;
            switch (resultCode) {
            case Activity.RESULT_OK:
                // Missing extras default to -1 and are sent unchanged.
                int troop_type_selected = resultIntent.getIntExtra(TROOP_TYPE_SELECTED, -1);
                int direction_selected = resultIntent.getIntExtra(DIRECTION_SELECTED, -1);
                int target_selected = resultIntent.getIntExtra(TARGET_SELECTED, -1);
                getProgressBar().show();
                // The answer comes back as type 149, which redraws and restarts the countdown.
                new SendBattleCommandTask(defaultFeedbackHandler, 149)
                        .execute(mFightID, mBattleUnit.AttackType, mBattleUnit.Round, troop_type_selected,
                                direction_selected, target_selected, mAllianceWarType);
                break;
            // Withdraw request; mAllianceWarType is passed as a string here, unlike in the other
            // tasks.
            case 200709:
                KingdomLog.i("CommandActivity.REQUIRED_WITHDRAW");
                getProgressBar().show();
                new WithdrawFromBattleTask(defaultFeedbackHandler, 150)
                        .execute(mFightID, String.valueOf(mAllianceWarType));
                break;
            // Close request: leaves at once with 2101 and no server call.
            case 200710:
                setResult(2101);
                finish();
                break;
            // Any other code, including RESULT_CANCELED, only clears isCommanding.
            default:
                break;
            }
        }
    }

    @Override
    public void onCountDown(int countDownID) {
        // Fetches only while the activity status is RUN; otherwise the countdown-fetch chain stops
        // here until onStart calls updateView again.
        if (getActivityStatus() == IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN) {
            getProgressBar().show();
            new GetBattleInfoTask(defaultFeedbackHandler, 148).execute(mFightID,
                    mFightType, mAllianceWarType);
        }
    }

}
