/*
 * Main building screen: on top of the depot screen it adds a panel with the current city's
 * loyalty, a management button and a loyalty enhance button. onCreate runs setupViews to inflate
 * and wire the panel, then updateViews to show or hide the loyalty table. Enhancing loyalty runs
 * through a confirm dialog, an async task and mainbuildingFeedbackHandler, which reloads data and
 * closes the screen once its message is dismissed.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.EnhanceCityLoyaltyTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.management.ManagementActivity;

public class MainBuildingActivity extends DepotActivity implements View.OnClickListener{
	
	private Context mContext;
	
	private TableLayout viewLoyalty;
	private TextView tvLoyalty;
	private Button btnManage;
	private Button btnEnhanceLoyalty; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState, 1);
		mContext = this;
		setupViews();
		updateViews();
	}
	
	private void setupViews() {

		
		setTitleBarText(R.string.main_building);
		setBuildingHint(true);
		
		LinearLayout extendInfoLayout = (LinearLayout) findViewById(R.id.ExtendInfoPanel);
        // With extendInfoLayout as the root, the panel is attached to it and the root itself is
        // returned, so the lookups below search the whole extend panel.
        LinearLayout mainBuidlingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.mainbuilding, extendInfoLayout);
        viewLoyalty = (TableLayout) findViewById(R.id.viewLoyalty); 
        
		tvLoyalty = (TextView) mainBuidlingLayout.findViewById(R.id.TextViewCityLoyalty);
		btnManage = (Button) mainBuidlingLayout.findViewById(R.id.Button_Kingdom_Management); 
		btnEnhanceLoyalty = (Button) mainBuidlingLayout.findViewById(R.id.Button_Loyalty_Enhance);
		
		tvLoyalty.setText(String.format(getString(R.string.main_building_city_loyalty), KingdomUtil.getCurrentCity().Loyalty));
		btnManage.setVisibility(View.VISIBLE);
		btnManage.setOnClickListener(this);
		btnEnhanceLoyalty.setOnClickListener(this);
	}
	
	private void updateViews() {
		// Loyalty 99 shows the table, and 100 or more hides it; INVISIBLE keeps the table's space
		// in the layout.
		if (KingdomUtil.getCurrentCity().Loyalty< 100) viewLoyalty.setVisibility(View.VISIBLE); 
		else viewLoyalty.setVisibility(View.INVISIBLE); 
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.Button_Kingdom_Management:
			ManagementActivity.show(mContext);
			break;
		case R.id.Button_Loyalty_Enhance:
			// The task starts only from the dialog's confirm listener, never straight from the
			// button.
			showConfirmDialog(String.format(getString(R.string.management_activity_enhance_loyalty), KingdomUtil.getKingdom().TotalGoldCoin), new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					getProgressBar().show();
					// 260 is the feedback type that onSuccess below matches; the city's X and Y
					// positions are the task arguments.
					new EnhanceCityLoyaltyTask(mainbuildingFeedbackHandler, 260).execute(KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY);
				}
				
			});
			break;
		}
		// Every click is also passed to the parent's handler, including the two handled above.
		super.onClick(v);
	}
	
	public DefaultFeedBackHandler<Feedback> mainbuildingFeedbackHandler = 
		new DefaultFeedBackHandler<Feedback>(this, this) {
		
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			
			switch(feedBackType) {
			case 260:
				// Data is reloaded before the message shows, and dismissing the message closes the
				// screen.
				KingdomUtil.reload(1); 
				MainBuildingActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				break;
			}
		}
	};
	
	
	@Override
	protected void initViews() {
		super.initViews();
		setCurrentLevelHint(String.format(getString(R.string.main_building_per_hour_and_max),
				getStructure().CurrentLevelPersonGenerateQuantity,
				KingdomUtil.getCurrentCity().CurrentLevelPersonMaxQuantity));
		// Level 19 shows the next level's output per hour, while level 20 or more clears the hint.
		if (getStructure().CurrentLevel < 20) {
			setNextLevelHint(String.format(getString(R.string.main_building_next_level_person_per_hour),
					getStructure().NextLevelPersonGenerateQuantity));
		} else {
			setNextLevelHint("");
		}
	}
}
