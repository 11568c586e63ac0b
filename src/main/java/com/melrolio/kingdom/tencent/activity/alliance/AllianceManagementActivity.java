/*
 * Builds the alliance management screen from the player's current union and routes each button
 * either to another alliance screen or to a background task. setupViews reads
 * AllianceUtil.getMyUnion() into mUnion, and onClick later uses that field for the letter receiver
 * and the intro extras. The dismiss/quit task and the daily-gift task report back through
 * defaultFeedbackHandler under the codes 52 and 274. From that code, onSuccess picks what to
 * reload and where to go next. Child screens are opened with startActivityForResult, so a child
 * finishing with 0x30005 also closes this screen.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceDailyGiftTask;
import com.melrolio.kingdom.ansytasks.alliance.ManageAllianceTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.letter.WriteMailActivity;
import com.melrolio.kingdom.unit.UnionUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

public class AllianceManagementActivity extends ActivityTemplate implements View.OnClickListener {
    public static final String ALLIANCE_INTRO = "alliance intro";
    private static final int ALLIANCE_MANAGEMENT_DIALOG = 0;
    /**
     * Snapshot of the union taken in setupViews. When it is null, the info text views keep their
     * layout text, and the intro, unapproved and ranking buttons open nothing.
     */
    private UnionUnit mUnion;

    /**
     * Receives results of the tasks started in onClick. The int given to each task's constructor
     * comes back as feedBackType, so the cases below must match the values passed there. Any other
     * type falls to default and is ignored.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
                // 52 is the code given to ManageAllianceTask from the dismiss/quit confirmation.
                // After a reload with 1, tapping the shown message returns to CityActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which drops the screens stacked above an existing
                // CityActivity.
                case 52:
                    KingdomUtil.reload(1);
                    AllianceManagementActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(AllianceManagementActivity.this, CityActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            AllianceManagementActivity.this.startActivity(intent);
                        }
                    });
                    // Runs as soon as showMessage returns, before the user taps, so the cached
                    // union title is already empty while the message is up.
                    KingdomUtil.getKingdom().UnionTitle = "";
                    break;
                // 274 is the code given to GetAllianceDailyGiftTask. This case reloads with 1 at
                // once, then reloads with 35 and closes this screen when the message is tapped.
                case 274:
                    KingdomUtil.reload(1);
                    AllianceManagementActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KingdomUtil.reload(35);
                            AllianceManagementActivity.this.finish();
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.alliance_management);
        setupViews();
    }

    private void setupViews() {
        // The left button is hidden, and onLeftBtnClick is overridden empty, so the title bar
        // offers no left-button action here.
        getLeftBtn().setVisibility(View.INVISIBLE);
        setTitleBarText(R.string.management);
        Button btnSendAllianceLetter = (Button) findViewById(R.id.button_send_alliance_letter);
        btnSendAllianceLetter.setOnClickListener(this);

        Button btnUnapprovedMember = (Button) findViewById(R.id.button_unapproved_memeber);
        btnUnapprovedMember.setOnClickListener(this);


        Button btnModifyAllianceIntro = (Button) findViewById(R.id.button_modified_alliance_intro);
        btnModifyAllianceIntro.setOnClickListener(this);

        Button btnMemeberRanking = (Button) findViewById(R.id.button_member_ranking);
        btnMemeberRanking.setOnClickListener(this);

        Button btnDailyGift = (Button) findViewById(R.id.button_daily_gift);
        btnDailyGift.setOnClickListener(this);
        // The gift button gets its listener first and is then removed from the layout whenever
        // LoginUtil reports PVP status.
        if (LoginUtil.getPVPStatus())
        	btnDailyGift.setVisibility(View.GONE);
        
        Button btnUpgradeAlliance = (Button) findViewById(R.id.button_upgrade_alliance);
        btnUpgradeAlliance.setOnClickListener(this);

        Button btnDismissAlliance = (Button) findViewById(R.id.button_dismiss_alliance);

        // Only the label depends on the role: 1 shows the dismiss text, any other role shows the
        // quit text. Both confirm into the same task call. Without a union, the layout's own text
        // stays.
        if (AllianceUtil.getMyUnion() != null) {
            if (AllianceUtil.getMyUnion().mMyRole == 1) {
                btnDismissAlliance.setText(getString(R.string.dismiss_alliance));
            } else {
                btnDismissAlliance.setText(getString(R.string.alliance_activity_quit_alliance));
            }
        }
        btnDismissAlliance.setOnClickListener(this);

        TextView tvAllianceName = (TextView) findViewById(R.id.textviewAllianceName);
        TextView tvAllianceCreator = (TextView) findViewById(R.id.textviewAllianceCreator);
        TextView tvAllianceRanking = (TextView) findViewById(R.id.textviewAllianceRanking);
        TextView tvAllianceMemebers = (TextView) findViewById(R.id.textviewAllianceMemebers);
        TextView tvUnapprovedMembers = (TextView) findViewById(R.id.textviewUnapprovedMembers);

        mUnion = AllianceUtil.getMyUnion();
        if (mUnion != null) {
            tvAllianceName.setText(String.format(getString(R.string.alliance_manage_activity_name), mUnion.mGroupName));
            tvAllianceCreator.setText(String.format(getString(R.string.alliance_manage_activity_creator), mUnion.mUnionLeader));
            // The ranking is read from KingdomUtil.getMyRank(), not from the union object.
            tvAllianceRanking.setText(String.format(getString(R.string.alliance_manage_activity_ranking), KingdomUtil.getMyRank().myAllianceRanking));
            tvAllianceMemebers.setText(String.format(getString(R.string.alliance_manage_activity_member_total), mUnion.mTotalMember));
            tvUnapprovedMembers.setText(String.format(getString(R.string.alliance_manage_activity_unapproved), mUnion.mTotalUnprovedMember));
        }
        // only the leader (role 1) may upgrade the alliance
        if (mUnion != null && mUnion.mMyRole == 1) {
            btnUpgradeAlliance.setVisibility(View.VISIBLE);
        } else {
            btnUpgradeAlliance.setVisibility(View.GONE);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // The request code is not checked, so any child opened here can trigger this. The same
        // result code is passed up as this screen's result before finishing, so each level that
        // checks for 0x30005 closes in turn.
        if (resultCode == 0x30005) {
            setResult(0x30005);
            finish();
        }
    }

    @Override
    public void onLeftBtnClick() {
    }

    public void onClick(View v) {
        // The base template sees every click first; the switch below only handles this layout's
        // buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.button_send_alliance_letter:
                Intent i = new Intent(this, WriteMailActivity.class);
                // The receiver is prefilled with the union title, and the boolean extra marks the
                // mail as an alliance letter.
                i.putExtra("receiver", mUnion.mUnionTitle);
                i.putExtra("alliance_letter", true);
                startActivityForResult(i, 0);
                break;

            case R.id.button_unapproved_memeber:
                i = new Intent(this, UnapprovedMembersListActivity.class);
                if (mUnion != null) {
                    // The unapproved list and the intro editor both receive the current intro
                    // under ALLIANCE_INTRO.
                    i.putExtra(ALLIANCE_INTRO, mUnion.mIntro);
                    startActivityForResult(i, 0);
                }
                break;

            case R.id.button_modified_alliance_intro:
                i = new Intent(this, ModifyAllianceIntroActivity.class);
                if (mUnion != null) {
                    i.putExtra(ALLIANCE_INTRO, mUnion.mIntro);
                    startActivityForResult(i, 0);
                }
                break;

            case R.id.button_member_ranking:
                i = new Intent(this, MembersRankingListActivity.class);
                if (mUnion != null) {
                    startActivityForResult(i, 0);
                }
                break;

            case R.id.button_dismiss_alliance:
                // Nothing is sent until the user confirms. The task then runs with the kingdom
                // name and -1, and its result reaches defaultFeedbackHandler as 52.
                showConfirmDialog(getString(R.string.alliance_activity_confirm_dismiss_alliance),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AllianceManagementActivity.this.getProgressBar().show();
                                new ManageAllianceTask(AllianceManagementActivity.this.defaultFeedbackHandler, 52)
                                        .execute(KingdomUtil.getKingdom().KingdomName, Integer.valueOf(-1));
                            }
                        });
                break;

            case R.id.button_daily_gift:
                // No progress bar is shown for this request; its result arrives as 274.
                new GetAllianceDailyGiftTask(defaultFeedbackHandler,
                        274).execute();
                break;

            case R.id.button_upgrade_alliance:
                // No union check is needed to open this screen, because setupViews shows this
                // button only for role 1.
                i = new Intent(this, AllianceUpgradeDetailActivity.class);
                startActivityForResult(i, 0);
        }
    }
}
