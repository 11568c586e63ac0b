/*
 * Lets the player spend coins to shorten a task. setupViews offers four radio choices and reads
 * the task id from the launching intent. onCheckedChanged turns the checked id into a coin amount,
 * and onLeftBtnClick sends that amount with the task id through ShortenTimeTask. On a successful
 * reply of type 4, the handler reloads with 4 and shows the reply's message; a click on that
 * message sets RESULT_OK and closes the activity.
 */
package com.melrolio.kingdom.tencent.activity.task;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.melrolio.kingdom.ansytasks.ShortenTimeTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.CoinSelectionViewTemplate;

public class SpeedUpTaskActivity extends CoinSelectionViewTemplate
        implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Radio-button ids matched in onCheckedChanged, where each maps to one coin amount.
	 */
	private static final int ID_COIN_01 = (1 << 28) + 1;
	private static final int ID_COIN_02 = (1 << 28) + 2;
	private static final int ID_COIN_05 = (1 << 28) + 5;
	private static final int ID_COIN_10 = (1 << 28) + 16;
	
    public static final String TASK_ID_TAG = "TaskID";
    public static final int ACTIVITY_TASK_SPEEDUP_DIALOG = android.R.raw.loaderror;
    private String currentTaskID = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        setupViews();
    }
    
    private void setupViews() {
    	setTitleBarText(R.string.shorten_time);
    	setTotalCoins(KingdomUtil.getKingdom().TotalGoldCoin);
    	addRadioButton(getString(R.string.one_coin_for_15m), ID_COIN_01);
    	addRadioButton(getString(R.string.two_coins_for_1h), ID_COIN_02);
    	addRadioButton(getString(R.string.five_coins_for_5h), ID_COIN_05);
    	addRadioButton(getString(R.string.ten_coins_for_instant_finish), ID_COIN_10);
    	setHint(getString(R.string.speedup_activity_hint));
    	
        // The launching intent must carry a TaskID extra; without one, toString is called on null
        // and this throws.
        currentTaskID = getIntent().getCharSequenceExtra(TASK_ID_TAG).toString();
        
        returnIntent.putExtra(TASK_ID_TAG, currentTaskID);
    }
    
    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case ID_COIN_01:
			// The literals 01, 02 and 05 are octal but equal 1, 2 and 5.
			setSelectedCoinPay(01);
			break;
		case ID_COIN_02:
			setSelectedCoinPay(02);
			break;
		case ID_COIN_05:
			setSelectedCoinPay(05);
			break;
		case ID_COIN_10:
			setSelectedCoinPay(10);
			break;
		// Any other id sets the choice to -1, which onLeftBtnClick treats as nothing selected.
		default:
			setSelectedCoinPay(-1);
		}
	}
    
    @Override
	public void onLeftBtnClick() {
    	if (getSelectedCoinPay() != -1) {
    		getProgressBar().show();
    		new ShortenTimeTask(defaultFeedbackHandler, 4)
    			.execute(currentTaskID, getSelectedCoinPay());
    	}
    }
    
    /**
     * Only feedback type 4, the one given to ShortenTimeTask above, is handled; other types are
     * ignored here.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 4:
				KingdomUtil.reload(4);
				SpeedUpTaskActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
					@Override
					public void onClick(View v) {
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
