/*
 * Lets the player pay 1, 5 or 20 gold coins to raise a resource building's production. setupViews
 * fills the coin template with the kingdom's coin total and three radio options, and reads the
 * building type from the intent to pick the hint text and icon. Checking an option stores its coin
 * price. The left button sends that price and the type to an async task, and the feedback handler
 * reloads data and returns RESULT_OK when its message is dismissed.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.melrolio.kingdom.ansytasks.ResourceEnhanceProductionTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.CoinSelectionViewTemplate;

/**
 * 花费 1/5/20 金币提升资源建筑的产量
 * 
 */
public class ProductionEnhanceActivity extends CoinSelectionViewTemplate implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Radio button ids, passed to addRadioButton and matched again in onCheckedChanged.
	 */
	private static final int RadioButton01coin = 16711681;
	private static final int RadioButton05coin = 16711685;
	private static final int RadioButton20coin = 16711712;
	
	/**
	 * Building type from the intent extra, or -1 when it is absent; types 0 to 3 pick a hint, and
	 * any other value leaves setHint uncalled.
	 */
	private int mStructuretype = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}
	

	private void setupViews() {

		setTitleBarText(R.string.production_enhance);

		setTotalCoins(KingdomUtil.getKingdom().TotalGoldCoin);	
		addRadioButton(getString(R.string.one_coin_for_24_hours), RadioButton01coin);
		addRadioButton(getString(R.string.five_coins_for_7_days), RadioButton05coin);
		addRadioButton(getString(R.string.twenty_coins_for_30_days), RadioButton20coin);
		
		mStructuretype = getIntent().getIntExtra(ResourceUpgradeActivity.STRUCTURE_TYPE, -1);
		
		switch (mStructuretype){
		case 0:
			setHint(getString(R.string.production_enhance_lumberfactory) + " " + getString(R.string.production_enhance_hint), R.drawable.wood24);
			break;
		case 1:
			setHint(getString(R.string.production_enhance_stonemill)+ " " + getString(R.string.production_enhance_hint), R.drawable.stone24);
			break;
		case 2:
			setHint(getString(R.string.production_enhance_ironmine)+ " " + getString(R.string.production_enhance_hint), R.drawable.iron24);
			break;
        case 3:
        	setHint(getString(R.string.production_enhance_cropland)+ " " + getString(R.string.production_enhance_hint), R.drawable.food24);
            break;
		}
	}
		
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case RadioButton01coin:
			setSelectedCoinPay(1);
			break;
		case RadioButton05coin:
			setSelectedCoinPay(5); 
			break;
		case RadioButton20coin:
			setSelectedCoinPay(20); 
			break;
		default:
			// Any other id resets the price to -1, which onLeftBtnClick treats as nothing chosen.
			setSelectedCoinPay(-1); 
			break; 
		}
	}

	/**
	 * Request code 0x14 links the task to the matching case in the handler below.
	 */
	private static final int FEEDBACK_REQUEST_FOR_PRODUCTION_ENHANCE = 0x14;
	@Override
	public void onLeftBtnClick() {
		
		// With no price chosen, the button does nothing and no task starts.
		if (getSelectedCoinPay() == -1) return;
		getProgressBar().show();
		new ResourceEnhanceProductionTask(defaultFeedbackHandler, FEEDBACK_REQUEST_FOR_PRODUCTION_ENHANCE).execute(mStructuretype, getSelectedCoinPay());
		
	}
	
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
		@Override
		public void onSuccess(int feedbackType, Feedback result) {
			
			switch(feedbackType) {
			case FEEDBACK_REQUEST_FOR_PRODUCTION_ENHANCE:
				KingdomUtil.reload(2);
				ProductionEnhanceActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						setResult(Activity.RESULT_OK); 
						finish();
					}
	
				});
				break;
			}
		}
	};
}
