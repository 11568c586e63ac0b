/*
 * Lists the player's oases and sends callback or resign requests for the chosen one. onCreate
 * builds the adapter from the kingdom's oasis list. A row button calls OnOasisClick with the row
 * position and an action code, which starts a CallbackTask (feedback type 71) or, after
 * confirmation, a ResignTask (type 72). Both tasks report to defaultFeedbackHandler, whose
 * onSuccess shows the returned message and, when it is dismissed, calls KingdomUtil.reload(1) and
 * closes the activity. currentResignOasis carries the oasis from a confirmed resign to its success
 * handler.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.cities.CallbackTask;
import com.melrolio.kingdom.ansytasks.cities.ResignTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.OasisUnit;

public class OasisListActivity extends KingdomActivty implements View.OnClickListener, OasisListAdapter.OnOasisClickListener {
    private Context mContext;
    private ListView mListOasis = null;
    private OasisListAdapter mOasisListAdapter;

    private OasisUnit currentResignOasis = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cities_list);

        mContext = this;

        setupViews();
    }

    private void setupViews() {
        mListOasis = (ListView) findViewById(R.id.listview_cities);
        // Lets the buttons inside each row take focus and clicks instead of the row as a whole.
        mListOasis.setItemsCanFocus(true);
        mOasisListAdapter = new OasisListAdapter(this, this);
        // The adapter copies the kingdom's oasis list once here; nothing in this activity
        // refreshes that copy while it stays open.
        mOasisListAdapter.updateData();
        mListOasis.setAdapter(mOasisListAdapter);

        Button btnClose = (Button) findViewById(R.id.button_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnOasisClick(int id, int action) {
        // id is the row position given to setListeners, so getItem maps it back to the adapter's
        // copy of the list.
        final OasisUnit oasisUnit = (OasisUnit) mOasisListAdapter.getItem(id);
        // The progress bar is shown before the action is chosen, including before the resign
        // confirmation.
        getProgressBar().show();
        switch (action) {
            case 1:  // Callback
                // Type 71 is what onSuccess matches to handle the callback result; the task
                // receives the oasis coordinates.
                new CallbackTask(defaultFeedbackHandler, 71).
                        execute(oasisUnit.CityPositionX, oasisUnit.CityPositionY);
                break;
            case 2:  // resign
                showConfirmDialog(getString(R.string.city_activity_oasis_resign_question),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Set only once the user confirms, so the type 72 handler removes
                                // the oasis that was actually resigned.
                                currentResignOasis = oasisUnit;
                                getProgressBar().show();
                                // Type 72 routes the result to the resign branch in onSuccess.
                                new ResignTask(defaultFeedbackHandler, 72).
                                        execute(oasisUnit.CityPositionX,
                                                oasisUnit.CityPositionY);
                            }
                        });
                break;
            default:
                // Any action code other than 1 or 2 closes the activity.
                finish();
                break;
        }
    }

    /**
     * Only success is overridden here; a feedback type other than 71 or 72 matches no case and
     * does nothing.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
                case 71:
                    OasisListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KingdomUtil.reload(1);
                            OasisListActivity.this.finish();
                        }
                    });
                    break;
                case 72:
                    OasisListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the resigned oasis from the shared kingdom list before
                            // reloading, then clears the field.
                            KingdomUtil.getKingdom().getOasisList().remove(currentResignOasis);
                            currentResignOasis = null;
                            KingdomUtil.reload(1);
                            OasisListActivity.this.finish();
                        }
                    });
                    break;
            }
        }
    };
}
