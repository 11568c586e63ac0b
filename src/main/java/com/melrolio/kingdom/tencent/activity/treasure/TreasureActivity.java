/*
 * Shows the kingdom's TreasureIDList in a grid; the left button opens BuyTreasureActivity, and
 * tapping a cell opens TreausureDetailsActivity for that treasure. The grid is filled only after
 * the treasures database sync posts message 81 to mHandler, and from then on every onStart refills
 * it. If hero info is not loaded yet, GetHeroInfoTask fetches it and its feedback of type 80 fills
 * the grid. The same fetch runs again when the buy or details screen returns RESULT_OK.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrolio.kingdom.ansytasks.hero.GetHeroInfoTask;
import com.melrolio.kingdom.contributor.HeroUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.SyncDatabaseUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.BackwoodActivityTemplate;

/**
 * @brief The activity of looking through the treasures.
 */
public class TreasureActivity extends BackwoodActivityTemplate implements
        View.OnClickListener {

    public static final int         ACTIVITY_BUY_TREASURE = 701;
    private GridView                mGrid;

    /**
     * Set by the sync message; until then onStart skips initViews, so the grid is not filled
     * before the database is ready.
     */
    private boolean                 isStarted               = false;
    private TreasuresGridViewAdapter mTreasureGridViewAdapter;

    /**
     * @brief The default feed back handler.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
            this, this) {

        @Override
        public void onSuccess(int feedBackType, Feedback result) {

            switch (feedBackType) {

            // Type 80 is the GetHeroInfoTask result; the adapter gets the refreshed TreasureIDList
            // and is invalidated so every cell redraws.
            case 80:
                mTreasureGridViewAdapter
                        .setItems(KingdomUtil.getKingdom().TreasureIDList);

                mTreasureGridViewAdapter.notifyDataSetInvalidated();

                break;
            default:
                break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.treasure,
                257);

        SyncDatabaseUtil
                .execSyncTask(this,
                        SyncDatabaseUtil.SyncDatabaseType.TREASURES_DATABASE,
                        mHandler);
        setupViews();
    }

    private void setupViews() {

        setTitleBarText(R.string.treasure);
        getLeftBtn().setText(R.string.buy_treasure);
        getRightBtn().setText(R.string.close);

        mGrid = (GridView) findViewById(R.id.treasure_grid);

        mTreasureGridViewAdapter = new TreasuresGridViewAdapter(this);
        mGrid.setAdapter(mTreasureGridViewAdapter);
        mGrid.setOnItemClickListener(new TreasureViewer());
    }

    @Override
    protected void initViews(){

        // When hero info is already present, the grid is filled directly without a request.
        if (HeroUtil.hasInitHeroInfo() == false) {
          
            getProgressBar().show();
            new GetHeroInfoTask(defaultFeedbackHandler,
                    80).execute();
        } else {
            mTreasureGridViewAdapter.setItems(KingdomUtil
                    .getKingdom().TreasureIDList);

            mTreasureGridViewAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * @brief After database is prepared, initViews
     */
    public Handler mHandler = new Handler() {

        /**
         * @param msg The message for miscellaneous thing.
         */
        public void handleMessage(final Message msg) {
            switch (msg.what) {

            case 81:
                isStarted = true;
                initViews();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onStart() {

        super.onStart();
        if (isStarted) {
            initViews();
        }
    }

    /** Called when a started activity returns a result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent resultIntent) {

        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Both the buy request (701) and the details request (702) reload hero info, so the grid
        // shows any change made on those screens.
        if (resultCode == RESULT_OK
                && (requestCode == ACTIVITY_BUY_TREASURE || requestCode == 702)) {

            getProgressBar().show();

            KingdomLog.i("On result ");
            new GetHeroInfoTask(defaultFeedbackHandler,
                    80).execute();
        }
    }

    public void onLeftBtnClick() {
        Intent i = new Intent(this, BuyTreasureActivity.class);

        // The grid screen closes itself right after launching the buy screen.
        startActivityForResult(i, ACTIVITY_BUY_TREASURE);

        this.finish();
    }

    @Override
    public void onRightBtnClick() {
        this.finish();
    }

    /**
     * @param treasureId the id of the treasure to be viewed
     * @param quantity the quantity of the treasure
     */
    private void onView(final int treasureId, final int quantity) {
        // Request code 702 is one of the two codes that onActivityResult reloads on.
        Intent intent = new Intent(this, TreausureDetailsActivity.class);

        intent.putExtra("treasure_id", treasureId);
        intent.putExtra("treasure_quantity", quantity);

        startActivityForResult(intent, 702);
        
    }
    
    private class TreasureViewer implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            // Each grid cell must be a TreasureGridItemView; the cell's own mTreasureId and
            // mTreasureQuantity are used, not the position.
            onView(((TreasureGridItemView)view).mTreasureId,
                    ((TreasureGridItemView)view).mTreasureQuantity);
        }
    }
}
