/*
 * Shows one alliance mine, chosen by its list position, and offers the actions that the viewer's
 * alliance and role allow. onCreate binds views and listeners in setupViews. updateView then reads
 * the position from the launching intent, takes that mine from the shared alliance mine list,
 * fills the labels and picks one of four visibility states. Attack, reinforce and recall first
 * open CitiesDispatchActivity to choose troop counts, and onActivityResult then starts the
 * matching background task; abandon and scout start their tasks directly. defaultFeedbackHandler
 * receives each task's success and, for every action except scout, closes the screen with a result
 * code that makes the mine map reload.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.AllianceAbandonMineTask;
import com.melrolio.kingdom.ansytasks.alliance.AllianceAttackMineTask;
import com.melrolio.kingdom.ansytasks.alliance.AllianceReinforceRecallMineTask;
import com.melrolio.kingdom.ansytasks.alliance.AllianceScoutMineTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.cities.CitiesDispatchActivity;
import com.melrolio.kingdom.unit.MineUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

import java.util.ArrayList;

public class MinesDetailActivity extends ActivityTemplate implements OnClickListener {

    /**
     * Intent extra key for the zero-based position in getAllianceMineList(); MinesMapActivity sets
     * it when opening this screen, and onClick passes it on to AllianceMineLogListActivity.
     */
    public static final String MINE_INDEX = "mine_index";

    private TextView labelMineName = null, labelAllianceName = null, labelLevel = null,
            labelPrestige = null, labelTroop1Number = null, labelTroop2Number = null,
            labelTroop3Number = null, labelTroop4Number = null;
    private Button btnAttack = null, btnAbandon = null, btnReinforce = null, btnRecall = null,
            btnScout = null, btnMineLog = null;
    /**
     * Position of the shown mine, read in updateView. The scout and attack tasks receive it as
     * mMineIndex + 1.
     */
    private int mMineIndex = 0;


    /**
     * Request codes for the three dispatch screens; they must differ so onActivityResult can tell
     * which task to start from the returned troop counts.
     */
    public static final int ON_REQUEST_ATTACK = 0x1001;
    public static final int ON_REQUEST_REINFORCE = 0x1002;
    public static final int ON_REQUEST_RECALL = 0x1003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.alliance_mine_detail);

        // setupViews must run before updateView, because updateView and updateState write to the
        // view fields that setupViews fills; in the other order they would dereference null
        // fields.
        setupViews();

        updateView();

    }

    private void setupViews() {
        // The left title-bar button is hidden and onLeftBtnClick is empty, so this screen has no
        // left-button action.
        getLeftBtn().setVisibility(View.INVISIBLE);
        labelMineName = (TextView) findViewById(R.id.labelMineName);
        labelAllianceName = (TextView) findViewById(R.id.labelAllianceName);
        labelLevel = (TextView) findViewById(R.id.labelLevel);
        labelPrestige = (TextView) findViewById(R.id.labelPrestige);
        labelTroop1Number = (TextView) findViewById(R.id.lableTroop1Number);
        labelTroop2Number = (TextView) findViewById(R.id.lableTroop2Number);
        labelTroop3Number = (TextView) findViewById(R.id.lableTroop3Number);
        labelTroop4Number = (TextView) findViewById(R.id.lableTroop4Number);
        btnAttack = (Button) findViewById(R.id.btnAttack);
        btnAbandon = (Button) findViewById(R.id.btnAbandon);
        btnReinforce = (Button) findViewById(R.id.btnReinforce);
        btnRecall = (Button) findViewById(R.id.btnRecall);
        btnScout = (Button) findViewById(R.id.btnScout);
        btnMineLog = (Button) findViewById(R.id.btnMineLog);

        // All six buttons share this activity as their listener; onClick tells them apart by view
        // id.
        btnAttack.setOnClickListener(this);
        btnAbandon.setOnClickListener(this);
        btnReinforce.setOnClickListener(this);
        btnRecall.setOnClickListener(this);
        btnScout.setOnClickListener(this);
        btnMineLog.setOnClickListener(this);
    }

    private void updateView() {
        Intent intent = getIntent();
        // A missing extra falls back to 0, the first mine in the list.
        mMineIndex = intent.getIntExtra(MINE_INDEX, 0);

        MineUnit unit;

        ArrayList<MineUnit> mineUnits = AllianceUtil.getMyUnion().getAllianceMineList();

        // 在同步块内复制所选矿点的数据
        synchronized (mineUnits) {
            ArrayList<MineUnit> list = AllianceUtil.getMyUnion().getAllianceMineList();
            KingdomLog.i("mine", "" + mMineIndex);
            KingdomLog.i("mine", "" + list.size());
            KingdomLog.i("mine", "" + list);
            // list.get throws IndexOutOfBoundsException when the index is not below list.size(),
            // for example index 3 with three mines; the three log lines just above record the
            // index, the size and the list for tracing that case.
            unit = new MineUnit(list.get(mMineIndex));
        }

        setTitleBarText(unit.getMineName());

        labelMineName.setText(String.format(getString(R.string.alliance_mine_detail_activity_mine_name),
                unit.getMineName()));

        labelAllianceName.setText(String.format(getString(R.string.alliance_mine_detail_activity_alliance_name),
                unit.getGroupName()));

        labelLevel.setText(String.format(getString(R.string.alliance_mine_detail_activity_level),
                unit.getLevel()));

        labelPrestige.setText(String.format(getString(R.string.alliance_mine_detail_activity_prestige),
                unit.getProfit()));


        // Ownership is decided by comparing the mine's group name with the alliance's own group
        // name. When they match, the troop labels show the alliance's guard counts, and mMyRole
        // then chooses between the member state and the leader state.
        if (unit.getGroupName().equals(AllianceUtil.getMyUnion().mGroupName)) {
            // 本联盟有所占领
            labelTroop1Number.setText(String.valueOf(AllianceUtil.getMyUnion().mGuardTroop1));
            labelTroop2Number.setText(String.valueOf(AllianceUtil.getMyUnion().mGuardTroop2));
            labelTroop3Number.setText(String.valueOf(AllianceUtil.getMyUnion().mGuardTroop3));
            labelTroop4Number.setText(String.valueOf(AllianceUtil.getMyUnion().mGuardTroop4));
            // Role 3 is the only value given the member states; any other role value gets a leader
            // state.
            if (AllianceUtil.getMyUnion().mMyRole == 3) {
                // 普通成员
                updateState(State.NORMAL_HOLD);
            } else {
                // 成员以上权限
                updateState(State.LEADER_HOLD);
            }
        } else {
            // 本联盟没有所占领
            if (AllianceUtil.getMyUnion().mMyRole == 3) {
                // 普通成员
                updateState(State.NOT_HOLD);
            } else {
                // 成员以上权限
                updateState(State.LEADER_NOT_HOLD);
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // Two switches run in order. This one builds the CitiesDispatchActivity intent and its
        // troop limits for the three dispatch buttons, and the second adds activity_type and
        // launches it. Abandon, scout and log leave intent null here and do not use it below.
        switch (v.getId()) {
            case R.id.btnAttack:
            case R.id.btnReinforce:
                intent = new Intent(this, CitiesDispatchActivity.class);
                // Attack and reinforce cap each troop type by mTroop1 to mTroop4 of the alliance
                // object.
                intent.putExtra("infantry_max_quantity", AllianceUtil.getMyUnion().mTroop1);
                intent.putExtra("cavalry_max_quantity", AllianceUtil.getMyUnion().mTroop2);
                intent.putExtra("archer_max_quantity", AllianceUtil.getMyUnion().mTroop3);
                intent.putExtra("catapult_max_quantity", AllianceUtil.getMyUnion().mTroop4);
                KingdomLog.i(AllianceUtil.getMyUnion().toString());
                break;
            case R.id.btnRecall:
                intent = new Intent(this, CitiesDispatchActivity.class);
                // Recall caps each type by mGuardTroop1 to mGuardTroop4, the same numbers
                // updateView puts on the troop labels.
                intent.putExtra("infantry_max_quantity", AllianceUtil.getMyUnion().mGuardTroop1);
                intent.putExtra("cavalry_max_quantity", AllianceUtil.getMyUnion().mGuardTroop2);
                intent.putExtra("archer_max_quantity", AllianceUtil.getMyUnion().mGuardTroop3);
                intent.putExtra("catapult_max_quantity", AllianceUtil.getMyUnion().mGuardTroop4);
                break;
        }
        switch (v.getId()) {
            case R.id.btnAttack:
                // The dispatch screen gets activity_type 4 here, 5 for reinforce and 6 for recall.
                intent.putExtra("activity_type", 4);
                startActivityForResult(intent, ON_REQUEST_ATTACK);
                break;
            case R.id.btnAbandon:
                String message = getString(R.string.alliance_mine_detail_activity_confirm_abandon);
                // Abandon asks for confirmation first. Only the dialog's click handler shows the
                // progress bar and starts AllianceAbandonMineTask, whose success arrives as
                // feedback type 280.
                showConfirmDialog(message, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getProgressBar().show();
                        new AllianceAbandonMineTask(
                                defaultFeedbackHandler,
                                280
                        ).execute();
                    }
                });
                break;
            case R.id.btnReinforce:
                intent.putExtra("activity_type", 5);
                startActivityForResult(intent, ON_REQUEST_REINFORCE);
                break;
            case R.id.btnRecall:
                intent.putExtra("activity_type", 6);
                startActivityForResult(intent, ON_REQUEST_RECALL);
                break;
            case R.id.btnScout:
                getProgressBar().show();
                // Scout sends mMineIndex + 1, so the first mine (index 0) goes out as 1. Its
                // success comes back as type 290, which only shows a message and keeps this screen
                // open.
                new AllianceScoutMineTask(defaultFeedbackHandler,
                        290
                ).execute(mMineIndex + 1);
                break;
            case R.id.btnMineLog:
                // The mine log opens with plain startActivity, so nothing from it reaches
                // onActivityResult.
                Intent logIntent = new Intent(this, AllianceMineLogListActivity.class);
                logIntent.putExtra(MINE_INDEX, mMineIndex);
                startActivity(logIntent);
                break;
        }


    }

    /**
     * The four display states combine two facts: whether the viewer's alliance holds the mine, and
     * whether the viewer's role is 3.
     */
    private enum State {
        NOT_HOLD, LEADER_NOT_HOLD, NORMAL_HOLD, LEADER_HOLD
    }

    /**
     * Sets the troop label and action button visibility for a state. btnMineLog is not changed
     * here, so it keeps its layout visibility in every state. Labels use INVISIBLE, which keeps
     * their space in the layout, while hidden buttons use GONE, which releases theirs.
     */
    private void updateState(State state) {
        switch (state) {
            case NOT_HOLD:
                labelTroop1Number.setVisibility(View.INVISIBLE);
                labelTroop2Number.setVisibility(View.INVISIBLE);
                labelTroop3Number.setVisibility(View.INVISIBLE);
                labelTroop4Number.setVisibility(View.INVISIBLE);
                btnAttack.setVisibility(View.GONE);
                btnAbandon.setVisibility(View.GONE);
                btnReinforce.setVisibility(View.GONE);
                btnRecall.setVisibility(View.GONE);
                btnScout.setVisibility(View.GONE);
                break;
            // Leaders of an alliance that does not hold the mine can only attack or scout it.
            case LEADER_NOT_HOLD:
                labelTroop1Number.setVisibility(View.INVISIBLE);
                labelTroop2Number.setVisibility(View.INVISIBLE);
                labelTroop3Number.setVisibility(View.INVISIBLE);
                labelTroop4Number.setVisibility(View.INVISIBLE);
                btnAttack.setVisibility(View.VISIBLE);
                btnAbandon.setVisibility(View.GONE);
                btnReinforce.setVisibility(View.GONE);
                btnRecall.setVisibility(View.GONE);
                btnScout.setVisibility(View.VISIBLE);
                break;
            // Members of the holding alliance see the guard counts but get no action buttons.
            case NORMAL_HOLD:
                labelTroop1Number.setVisibility(View.VISIBLE);
                labelTroop2Number.setVisibility(View.VISIBLE);
                labelTroop3Number.setVisibility(View.VISIBLE);
                labelTroop4Number.setVisibility(View.VISIBLE);
                btnAttack.setVisibility(View.GONE);
                btnAbandon.setVisibility(View.GONE);
                btnReinforce.setVisibility(View.GONE);
                btnRecall.setVisibility(View.GONE);
                btnScout.setVisibility(View.GONE);
                break;
            // Leaders of the holding alliance get every action except attack.
            case LEADER_HOLD:
                labelTroop1Number.setVisibility(View.VISIBLE);
                labelTroop2Number.setVisibility(View.VISIBLE);
                labelTroop3Number.setVisibility(View.VISIBLE);
                labelTroop4Number.setVisibility(View.VISIBLE);
                btnAttack.setVisibility(View.GONE);
                btnAbandon.setVisibility(View.VISIBLE);
                btnReinforce.setVisibility(View.VISIBLE);
                btnRecall.setVisibility(View.VISIBLE);
                btnScout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK starts no task.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ON_REQUEST_ATTACK:
                case ON_REQUEST_REINFORCE:
                case ON_REQUEST_RECALL:
                    // Each count falls back to 0 when the returned intent does not carry it.
                    int infantryQuantity = data.getIntExtra("infantry_quantity", 0);
                    int cavalryQuantity = data.getIntExtra("cavalry_quantity", 0);
                    int archerQuantity = data.getIntExtra("archer_quantity", 0);
                    int catapultQuantity = data.getIntExtra("catapult_quantity", 0);
                    switch (requestCode) {
                        case ON_REQUEST_ATTACK:
                            getProgressBar().show();
                            // Attack sends the one-based mine number first, then the four counts
                            // in infantry, cavalry, archer, catapult order. For example, index 2
                            // with counts 10, 0, 5, 0 executes (3, 10, 0, 5, 0).
                            new AllianceAttackMineTask(defaultFeedbackHandler,
                                    277
                            ).execute(mMineIndex + 1,
                                    infantryQuantity, cavalryQuantity, archerQuantity, catapultQuantity
                            );
                            break;
                        case ON_REQUEST_REINFORCE:
                            getProgressBar().show();
                            // Reinforce and recall share AllianceReinforceRecallMineTask. They
                            // differ in the first argument, 0 for reinforce and 1 for recall, and
                            // in their feedback types, 278 and 279.
                            new AllianceReinforceRecallMineTask(defaultFeedbackHandler,
                                    278
                            ).execute(0,
                                    infantryQuantity, cavalryQuantity, archerQuantity, catapultQuantity
                            );
                            break;
                        case ON_REQUEST_RECALL:
                            getProgressBar().show();
                            new AllianceReinforceRecallMineTask(defaultFeedbackHandler,
                                    279
                            ).execute(1,
                                    infantryQuantity, cavalryQuantity, archerQuantity, catapultQuantity
                            );
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The number given to each task above is the feedback type this onSuccess switches on. Types
     * 277 to 280 show result.mErrorFeedback and, once the user taps the message, close this screen
     * with REQUIRED_RELOAD_MINE_INFO, which makes MinesMapActivity fetch the mines again.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler
            = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
                case 277:
                    MinesDetailActivity.this.showMessage(result.mErrorFeedback,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            // setResult comes before finish so that the result code is delivered
                            // to the map's onActivityResult.
                            MinesDetailActivity.this.setResult(MinesMapActivity.REQUIRED_RELOAD_MINE_INFO);
                            MinesDetailActivity.this.finish();
                            }
                        });
                break;
                case 278:
                    MinesDetailActivity.this.showMessage(result.mErrorFeedback,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            MinesDetailActivity.this.setResult(MinesMapActivity.REQUIRED_RELOAD_MINE_INFO);
                            MinesDetailActivity.this.finish();
                            }
                        });
                break;
                case 279:
                     MinesDetailActivity.this.showMessage(result.mErrorFeedback,
                         new OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 MinesDetailActivity.this.setResult(MinesMapActivity.REQUIRED_RELOAD_MINE_INFO);
                                 MinesDetailActivity.this.finish();
                             }
                         });
                break;
                case 280:
                    MinesDetailActivity.this.showMessage(result.mErrorFeedback,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                MinesDetailActivity.this.setResult(MinesMapActivity.REQUIRED_RELOAD_MINE_INFO);
                                MinesDetailActivity.this.finish();
                                }
                            });
                break;
            case 290:
                MinesDetailActivity.this.showMessage(result.mErrorFeedback);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Empty because setupViews hides the left button.
     */
    @Override
    public void onLeftBtnClick() {
    }
}
