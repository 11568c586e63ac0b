/*
 * Shows one treasure's details and offers the actions that fit its type and enhancement state.
 * onCreate reads the intent extras through getTreasure, then setupViews fills the attribute labels
 * and decides which buttons are visible; in take-off mode the action buttons are hidden and only
 * the title bar's left button is offered. Clicks start background tasks tagged 113 (equip or take
 * off), 116 (sell) or 144 (open chest), and the shared defaultFeedbackHandler routes each reply by
 * that tag to a message whose dismissal sets RESULT_OK and finishes. The enhance screen is started
 * with request code 703, and an OK result from it closes this screen with OK as well.
 */
package com.melrolio.kingdom.tencent.activity.treasure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.SellToNpcTask;
import com.melrolio.kingdom.ansytasks.hero.HeroEquipTask;
import com.melrolio.kingdom.ansytasks.hero.OpenChestTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.MarketActivity;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.views.ActivityTemplate;

public class TreausureDetailsActivity extends ActivityTemplate implements OnClickListener {

	public static final String EXTRA_TREASURE = "treasure_id";
	public static final String EXTRA_TREASURE_QUANTITY = "treasure_quantity";
	public static final String EXTRA_TREASURE_TAKEOFF = "treasure_takeoff";
	public static final int ACTIVITY_TREASURE_DETAIL = 702;

	private Cabinet.Treasures mTreasure;
	/**
	 * Taken from the intent and passed to every task and lookup; only values above zero are
	 * accepted.
	 */
	private int mTreasureId;
	private int mTreasureQuantity;
	/**
	 * Selects take-off mode, which changes both the visible controls and what getEquipmentIndex
	 * returns.
	 */
	private boolean mTreasureTakeoff = false;

	private ImageView mIvTreasure;
	private TextView tvWannaTakeOff;

	private Button mBtnEnhance, mBtnEquip, mBtnOpen, mBtnDeal;
	private LinearLayout buttonListPanel;
	
	private LinearLayout panelBoxHint = null;
	private LinearLayout panelEnhance = null;
	private TextView labelEnhancedLevel = null;
	private TextView labelAttributePlus = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The template's onCreate receives the layout, so the views exist before setupViews looks
		// them up.
		super.onCreate(savedInstanceState, R.layout.treasure_detail);
		mTreasure = getTreasure();
		// getTreasure returns null when there is no intent, the id is missing or not positive, or
		// the lookup finds nothing; the screen then closes without building any views.
		if (null != mTreasure) {
			setupViews();
		} else {
			finish();
		}
	}

	private Cabinet.Treasures getTreasure() {
		Intent intent = getIntent();
		if (null != intent) {
			// The -1 default makes a missing extra fail the positive check below, and an id of 0
			// is rejected the same way.
			mTreasureId = intent.getIntExtra(EXTRA_TREASURE, -1);
			if (mTreasureId > 0) {
				// Defaults to 0 when absent; it is displayed and also prefilled as the suggested
				// sell amount.
				mTreasureQuantity = intent.getIntExtra(EXTRA_TREASURE_QUANTITY, 0);
				mTreasureTakeoff = intent.getBooleanExtra(EXTRA_TREASURE_TAKEOFF, false);
				KingdomLog.i("Kingdom", "mTreasureTakeoff:" + mTreasureTakeoff);
				return MarketUtil.getEnhanceTreasureInfo(mTreasureId);
			}
		}
		return null;
	}

	private void setupViews() {
		setTitleBarText(MarketUtil.getGoodsName(mTreasure.mType));
		KingdomLog.i("Kingdom", "Call setupview at Treasure detaill");
		mIvTreasure = (ImageView) findViewById(R.id.imageview_treasure);
		mIvTreasure.setImageResource(MarketUtil.getGoodsBigDrawableID(mTreasure.mType));
		KingdomLog.i("Kingdom", "type:" + mTreasure.mType);
		setAttributeStr(R.id.textview_quantity, getString(R.string.treasure_activity_quantity), String.valueOf(mTreasureQuantity));
		// mPropertyAdd is read at indexes 0 to 3 for attack, defence, speed and fortune, so it
		// needs at least four entries.
		setAttributeStr(R.id.textview_attack, getString(R.string.treasure_attack), "+" + String.valueOf(mTreasure.mPropertyAdd[0]));
		setAttributeStr(R.id.textview_defence, getString(R.string.treasure_defence), "+" + String.valueOf(mTreasure.mPropertyAdd[1]));
		setAttributeStr(R.id.textview_speed, getString(R.string.treasure_speed), "+" + String.valueOf(mTreasure.mPropertyAdd[2]));
		setAttributeStr(R.id.textview_fortune, getString(R.string.treasure_fortune), "+" + String.valueOf(mTreasure.mPropertyAdd[3]));
		setAttributeStr(R.id.textview_npc_price, getString(R.string.treasure_npc_price), String.valueOf(MarketUtil.getTreasurePrice(mTreasure.mUnitPrice,mTreasureId)));

		buttonListPanel = (LinearLayout) findViewById(R.id.button_list);

		tvWannaTakeOff = (TextView) findViewById(R.id.textview_takeoff);
		panelEnhance = (LinearLayout) findViewById(R.id.panelEnhance);
		labelEnhancedLevel = (TextView) findViewById(R.id.labelEnhancedLevel);
		labelAttributePlus = (TextView) findViewById(R.id.labelAttributePlus);
		panelBoxHint = (LinearLayout) findViewById(R.id.panelBoxHint);
		// In take-off mode the action buttons are never looked up, so mBtnEnhance and the other
		// button fields stay null; only the left button works, through onLeftBtnClick.
		if (mTreasureTakeoff) {
			tvWannaTakeOff.setVisibility(View.VISIBLE);
			buttonListPanel.setVisibility(View.GONE);
			getLeftBtn().setVisibility(Button.VISIBLE);
		} else {
			tvWannaTakeOff.setVisibility(View.GONE);
			buttonListPanel.setVisibility(View.VISIBLE);

			getLeftBtn().setVisibility(Button.INVISIBLE);

			mBtnEnhance = (Button) findViewById(R.id.button_enhance);
			mBtnEquip = (Button) findViewById(R.id.button_equip);
			mBtnOpen = (Button) findViewById(R.id.button_open_chest);

			mBtnEnhance.setOnClickListener(this);
			mBtnEquip.setOnClickListener(this);
			mBtnOpen.setOnClickListener(this);
			Button btnSell = (Button) findViewById(R.id.button_sell_to_npc);
			btnSell.setOnClickListener(this);
			mBtnDeal = (Button) findViewById(R.id.button_deal);
			mBtnDeal.setOnClickListener(this);
			
			// Only types 6 to 75 can be equipped; the chest branch below can hide the button
			// again.
			if (mTreasure.mType >= 6 && mTreasure.mType <= 75) {
				mBtnEquip.setVisibility(View.VISIBLE);
			} else {
				mBtnEquip.setVisibility(View.GONE);
			}
			// Open starts hidden and is shown again for types 97 and 98, together with the box
			// hint and with equip hidden, and for types 76 to 85. Types 86 to 96 leave the earlier
			// settings unchanged.
			mBtnOpen.setVisibility(View.GONE);
			
			if (mTreasure.mType==97||mTreasure.mType==98){
				mBtnOpen.setVisibility(View.VISIBLE);
				mBtnEquip.setVisibility(View.GONE);
				panelBoxHint.setVisibility(View.VISIBLE);
			} else if (mTreasure.mType>=86&&mTreasure.mType<=96){
				
			} else if (mTreasure.mType>=76&&mTreasure.mType<=85){
				mBtnOpen.setVisibility(View.VISIBLE);
			}
			
			if (MarketUtil.canGoodsUpgrade(mTreasureId)) {
				mBtnEnhance.setVisibility(View.VISIBLE);
			} else {
				mBtnEnhance.setVisibility(View.GONE);
			}
			
			//已经强化过
			if (MarketUtil.hasGoodsUpgrade(mTreasureId)) {
				panelEnhance.setVisibility(View.VISIBLE);
				labelEnhancedLevel.setText(String.format(
						getString(R.string.treasure_enhance_enhanced_level), MarketUtil.getGoodsEnhanceLevel(mTreasureId)));
				// The category picks which attribute the bonus text names: 6–15 fortune, 16–30
				// defence, 31–45 attack, 46–60 speed, 61–75 a general attribute. Any other
				// category leaves the label untouched. The bonus is read at index level − 1, so a
				// level-2 item reads element 1, which assumes the level is at least 1.
				int treasureType = MarketUtil.getGoodsCategory(mTreasureId);
				if( treasureType >= 6 && treasureType <= 15 ){
					labelAttributePlus.setText(String
							.format(getString(R.string.treasure_enhance_fortune_plus),
									MarketUtil.TreasureEnhancePropertyAdd[MarketUtil.getGoodsEnhanceLevel(mTreasureId) - 1]));
				} else if ( treasureType >= 16 && treasureType <= 30 ){
					labelAttributePlus.setText(String
							.format(getString(R.string.treasure_enhance_defence_plus),
									MarketUtil.TreasureEnhancePropertyAdd[MarketUtil.getGoodsEnhanceLevel(mTreasureId) - 1]));
				} else if ( treasureType >= 31 && treasureType <= 45 ){
					labelAttributePlus.setText(String
							.format(getString(R.string.treasure_enhance_attack_plus),
									MarketUtil.TreasureEnhancePropertyAdd[MarketUtil.getGoodsEnhanceLevel(mTreasureId) - 1]));
				} else if ( treasureType >= 46 && treasureType <= 60 ){
					labelAttributePlus.setText(String
							.format(getString(R.string.treasure_enhance_speed_plus),
									MarketUtil.TreasureEnhancePropertyAdd[MarketUtil.getGoodsEnhanceLevel(mTreasureId) - 1]));
				} else if ( treasureType >= 61 && treasureType <= 75 ){
					labelAttributePlus.setText(String
							.format(getString(R.string.treasure_enhance_attribute_plus),
									MarketUtil.TreasureEnhancePropertyAdd[MarketUtil.getGoodsEnhanceLevel(mTreasureId) - 1]));
				}
				// Enhanced goods hide the deal button; unenhanced goods show it.
				mBtnDeal.setVisibility(View.GONE);
				
			} else {
				panelEnhance.setVisibility(View.GONE);
				mBtnDeal.setVisibility(View.VISIBLE);
			}
			
			// Types 96 to 98 hide deal whatever their enhancement state, because this check runs
			// after the one above.
			if ( mTreasure.mType == 96 || mTreasure.mType == 97 || mTreasure.mType == 98 ){
				mBtnDeal.setVisibility(View.GONE);
			}
		}

		KingdomLog.i(mTreasure.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Only an OK result from the enhance screen (request 703) is passed back to the caller.
		if (resultCode == RESULT_OK && requestCode==703){
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Dispatches on the clicked view's id, then passes the click to the template so it can handle
	 * its own views.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_enhance:
				Intent enhanceIntent = new Intent(this,TreasureEnhanceActivity.class);
				enhanceIntent.putExtra(EXTRA_TREASURE, mTreasureId);
				startActivityForResult(enhanceIntent,703);
				break;
			case R.id.button_equip:
				getProgressBar().show();
				// The first argument is 1 here and 0 in onLeftBtnClick. Outside take-off mode
				// getEquipmentIndex returns -1, so this call passes -1 as the slot.
				new HeroEquipTask(defaultFeedbackHandler, 113).execute(1, mTreasureId,
						getEquipmentIndex(mTreasure.mTitle));
				break;
			case R.id.button_open_chest:
				// Types 97 and 98 ask for confirmation first, with 5 or 10 put into the message;
				// other chests open at once.
				if ( mTreasure.mType==97 || mTreasure.mType==98 ){
					String message = "";
					if ( mTreasure.mType==97) 
						message = String.format(getString(R.string.treasure_open_silver_box_confirm), 5);
					else if (mTreasure.mType==98) 
						message = String.format(getString(R.string.treasure_open_gold_box_confirm), 10);
					showConfirmDialog(message, new OnClickListener(){
						@Override
	                    public void onClick(View arg0) {
							getProgressBar().show();
							new OpenChestTask(defaultFeedbackHandler,144).execute(mTreasureId);
	                    }
					});
				} else {
					getProgressBar().show();
					new OpenChestTask(defaultFeedbackHandler,144).execute(mTreasureId);
				}
				
				break;
			case R.id.button_sell_to_npc:
				// The Intent is used as a holder: "default" pre-fills the dialog, and the entered
				// text is read back from "value".
				final Intent value = new Intent();
				value.putExtra("default", String.valueOf(mTreasureQuantity));
				showInputDialog(this, getString(R.string.treasure_detail_sell_to_npc_msg), value, new OnClickListener() {
					public void onClick(View arg0) {
						int quantity = 0;
						try {
							// Empty or non-numeric input is logged and dropped before the progress
							// bar is shown, so no task starts.
							quantity = Integer.parseInt(value.getStringExtra("value"));
						} catch (NumberFormatException e) {
							KingdomLog.e("error input");
							return;
						}
						getProgressBar().show();
						new SellToNpcTask(defaultFeedbackHandler, 116).execute(mTreasureId, quantity);
					}
				});
				break;
			case R.id.button_deal:
				// Deal switches to the market screen and closes this one without setting a result.
				Intent i = new Intent(this,MarketActivity.class);
				startActivity(i);
				finish();
				break;
			default:
				break;
		}
		super.onClick(v);
	}

	@Override
	public void onLeftBtnClick() {
		// Called from the left button, which is visible only in take-off mode; 0 as the first
		// argument and the slot index taken from the title.
		getProgressBar().show();
		new HeroEquipTask(defaultFeedbackHandler, 113).execute(0, mTreasureId, getEquipmentIndex(mTreasure.mTitle));
	}

	/**
	 * One handler serves all three tasks; feedBackType is the number each task was built with.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
				case 113: // equip/take off
					showMessage(result.mErrorFeedback, new OnClickListener() {
						public void onClick(View arg0) {
							setResult(RESULT_OK);
							finish();
						}
					});
					break;
				case 116: // sell to npc
					// Reload 3 runs after every successful sale, before the message is shown.
					KingdomUtil.reload(3);
					showMessage(result.mErrorFeedback, new OnClickListener() {
						public void onClick(View arg0) {
							setResult(RESULT_OK);
							finish();
						}
					});
					break;
				case 144: // open chest
					// addition is cast to Integer, and a reload happens only when it is 1; any
					// other value just shows the message.
					if ((Integer) result.addition == 1) {
						KingdomUtil.reload(3);
					}
					showMessage(result.mErrorFeedback, new OnClickListener() {
						public void onClick(View arg0) {
							setResult(RESULT_OK);
							finish();
						}
					});
					break;
			}
		}
	};

	/**
	 * Maps armor, sword, horse, manual and ring to slots 0 to 4. An unknown title, or any call
	 * outside take-off mode, gives -1.
	 */
	private int getEquipmentIndex(String equimentTitle) {
		int equipmentIndex = -1;
		if (mTreasureTakeoff) {
			if (equimentTitle.equals("armor"))
				equipmentIndex = 0;
			else if (equimentTitle.equals("sword"))
				equipmentIndex = 1;
			else if (equimentTitle.equals("horse"))
				equipmentIndex = 2;
			else if (equimentTitle.equals("manual"))
				equipmentIndex = 3;
			else if (equimentTitle.equals("ring"))
				equipmentIndex = 4;
		}
		return equipmentIndex;
	}

	private void setAttributeStr(int viewID, String title, String value) {
		TextView dsptV = (TextView) findViewById(viewID);
		// Combines the title in black and the value in dark red into a single text.
		dsptV.setText(Utility.differentColor(title, Color.BLACK, value, getResources().getColor(R.color.darkred)));
	}

}
