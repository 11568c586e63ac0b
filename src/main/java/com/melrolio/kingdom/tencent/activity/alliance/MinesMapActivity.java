/*
 * Shows the alliance's mines on a MinesMapView and opens MinesDetailActivity for a touched mine.
 * When AllianceUtil.getMyUnion() is null, onCreate first loads alliance info; its success (type
 * 49) calls setupViews, which binds the map and fetches the mine list (type 276). When a detail
 * screen closes with REQUIRED_RELOAD_MINE_INFO, the mines are fetched again (type 289) and
 * redrawn, and alliance info is then reloaded, which runs setupViews and one more mine fetch.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceInfoTask;
import com.melrolio.kingdom.ansytasks.alliance.GetMinesInfoTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MinesMapActivity extends ActivityTemplate {

    private MinesMapView minesMapView = null;
    /**
     * A result code, not a request code, that detail screens set to ask for a mine reload;
     * onActivityResult checks it whatever the request code.
     */
    public static final int REQUIRED_RELOAD_MINE_INFO = 0x00010001;
    /**
     * Holds this activity so the anonymous touch listener can build its Intent.
     */
    private Context ctx = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.alliance_mines_map, false);

        RelativeLayout templateLayout = (RelativeLayout) findViewById(R.id.activity_template_relative_layout);
        ((LinearLayout) findViewById(R.id.activity_template_main_box)).setPadding(8, -20, 8, 0);

        ctx = this;

        // setupViews reads alliance data, so when none is loaded it waits for GetAllianceInfoTask
        // to succeed.
        if (AllianceUtil.getMyUnion() != null) {
            // 联盟信息已存在
            setupViews();
        } else {
            // 获取联盟信息
            getProgressBar().show();
            new GetAllianceInfoTask(defaultFeedbackHandler,
                    49).execute();
        }
    }

    @Override
    public void onLeftBtnClick() {
    }

    private void setupViews() {
        setTitleBarText(R.string.alliance_mine_activity_title);
        getLeftBtn().setVisibility(View.INVISIBLE);

        minesMapView = (MinesMapView) findViewById(R.id.viewAllianceMap);
        minesMapView.setOnTouchDepotListener(onTouchDepotListener);

        getProgressBar().show();
        new GetMinesInfoTask(defaultFeedbackHandler,
                276
        ).execute();
    }

    public interface IOnTouchDepot {
        public void onEnterDepot(int index);
    }

    private IOnTouchDepot onTouchDepotListener = new IOnTouchDepot() {
        @Override
        public void onEnterDepot(int index) {
            KingdomLog.i("mine", "alliance mines on touch:" + index);
            Intent intent = new Intent(ctx, MinesDetailActivity.class);
            intent.putExtra(MinesDetailActivity.MINE_INDEX, index);
            // Request code 0 is never examined; onActivityResult reacts only to the result code.
            startActivityForResult(intent, 0);
        }
    };

    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler
            = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
                case 276:
                    minesMapView.setMinesList(AllianceUtil.getMyUnion().getAllianceMineList());
                    break;
                // After a reload, the map is redrawn from the refreshed list before alliance info
                // is fetched again. That fetch's type 49 success calls setupViews, which starts
                // another GetMinesInfoTask with type 276.
                case 289:
                    minesMapView.setMinesList(AllianceUtil.getMyUnion().getAllianceMineList());
                    // 重新获取联盟信息
                    MinesMapActivity.this.getProgressBar().show();
                    new GetAllianceInfoTask(MinesMapActivity.this.defaultFeedbackHandler,
                            49).execute();
                    break;
                case 49:
                    MinesMapActivity.this.setupViews();
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUIRED_RELOAD_MINE_INFO) {
            KingdomLog.i("on reload mines info");
            getProgressBar().show();
            new GetMinesInfoTask(defaultFeedbackHandler,
                    289
            ).execute();
        }
    }
}
