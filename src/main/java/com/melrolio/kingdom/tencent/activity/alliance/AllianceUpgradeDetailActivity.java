/*
 * Shows what the player's alliance needs to reach the next level and lets the player request the
 * upgrade. setupViews reads the alliance returned by AllianceUtil.getMyUnion(). At level 20 or
 * above it hides the cost labels and disables the confirm button. Otherwise it shows each required
 * amount and colours it red when the alliance holds less than that amount. Pressing the left
 * button starts UpgradeAllianceTask with request code 288, and the handler shows the server's
 * message; dismissing it returns result code 196613 and closes the screen.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.alliance.UpgradeAllianceTask;
import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class AllianceUpgradeDetailActivity extends ActivityTemplate {

    private TextView labelUpgradeHint = null;
    private TextView labelMoney = null;
    private TextView labelCoins = null;
    private TextView labelPrestige = null;
    private TextView labelCurrentLevel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.alliance_upgrade_detail);
        setupViews();
    }

    private void setupViews() {
        setTitleBarText(R.string.alliance_upgrade_activity_title);

        labelUpgradeHint = (TextView) findViewById(R.id.labelUpgradeHint);
        labelMoney = (TextView) findViewById(R.id.labelMoney);
        labelCoins = (TextView) findViewById(R.id.labelCoins);
        labelPrestige = (TextView) findViewById(R.id.labelPrestige);
        labelCurrentLevel = (TextView) findViewById(R.id.labelCurrentLevel);

        // Level 20 is treated as the top, so there is nothing further to pay for and the button
        // cannot be pressed.
        if (AllianceUtil.getMyUnion().mLevel >= 20) {
            labelUpgradeHint.setText(getString(R.string.alliance_upgrade_activity_already_top_level));
            getLeftBtn().setValid(false);

            labelMoney.setVisibility(View.GONE);
            labelCoins.setVisibility(View.GONE);
            labelPrestige.setVisibility(View.GONE);
            labelCurrentLevel.setVisibility(View.GONE);

        } else {

            labelUpgradeHint.setText(getString(R.string.alliance_upgrade_activity_required_hint));
            // The button is re-enabled explicitly, so the state does not depend on the layout
            // default.
            getLeftBtn().setValid(true);

            labelMoney.setVisibility(View.VISIBLE);
            labelCoins.setVisibility(View.VISIBLE);
            labelPrestige.setVisibility(View.VISIBLE);
            labelCurrentLevel.setVisibility(View.VISIBLE);

            labelMoney.setText(String.valueOf(AllianceUtil.getMyUnion().mUpgradeCurrency));
            labelCoins.setText(String.valueOf(AllianceUtil.getMyUnion().mUpgradeCoins));
            labelPrestige.setText(String.valueOf(AllianceUtil.getMyUnion().mUpgradePrestige));
            labelCurrentLevel.setText(String.valueOf(AllianceUtil.getMyUnion().mLevel));

            // Each requirement is compared with the alliance's stock. For example, holding 500
            // currency against 800 needed shows 800 in red, while holding 800 or more shows it in
            // black.
            if (AllianceUtil.getMyUnion().mCurrency < AllianceUtil.getMyUnion().mUpgradeCurrency) {
                labelMoney.setTextColor(getResources().getColor(R.color.red));
            } else {
                labelMoney.setTextColor(getResources().getColor(R.color.black));
            }

            if (AllianceUtil.getMyUnion().mCoin < AllianceUtil.getMyUnion().mUpgradeCoins) {
                labelCoins.setTextColor(getResources().getColor(R.color.red));
            } else {
                labelCoins.setTextColor(getResources().getColor(R.color.black));
            }

            if (AllianceUtil.getMyUnion().mPrestige < AllianceUtil.getMyUnion().mUpgradePrestige) {
                labelPrestige.setTextColor(getResources().getColor(R.color.red));
            } else {
                labelPrestige.setTextColor(getResources().getColor(R.color.black));
            }
		}
	}

	@Override
	public void onLeftBtnClick() {
		// The request is sent even when some requirement is shown in red; the outcome comes back
		// only as the server's message.
		getProgressBar().show();
		new UpgradeAllianceTask(defaultFeedbackHandler, 288).execute();
	}

    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =
        new DefaultFeedBackHandler<Feedback>(this, this) {
            @Override
            public void onSuccess(int feedBackType, Feedback result) {
                switch (feedBackType) {
                    // Must match the request code passed to UpgradeAllianceTask in onLeftBtnClick.
                    case 288:
                        AllianceUpgradeDetailActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Uses the same result code that the alliance creation screen
								// returns after its request.
								AllianceUpgradeDetailActivity.this.setResult(196613);
								AllianceUpgradeDetailActivity.this.finish();
							}
                        	
                        });
                        break;
                }
            }
    };
}
