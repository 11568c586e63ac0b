/*
 * Builds the kingdom management screen. setupViews sends eight buttons to this activity's onClick,
 * and initViews fills the status text from the loaded kingdom. Protection purchases run
 * ProtectionTask from a confirm dialog. VIP time goes through VIPTimeActivity and returns in
 * onActivityResult, which runs AddVipTimeTask. Both tasks report to defaultFeedbackHandler with
 * feedback types 40 and 39, which close the progress bar shown before each task. The other buttons
 * open friend blocks, a support page, the game center or the invite flow, or turn the hint
 * tutorial back on.
 */
package com.melrolio.kingdom.tencent.activity.management;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.api.AppleJuiceService;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.AddVipTimeTask;
import com.melrolio.kingdom.ansytasks.cities.ProtectionTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.chat.FriendBlockActivity;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.MelrolioTipRelativeLayout;

public class ManagementActivity extends ActivityTemplate implements
		View.OnClickListener {

	private TextView tvRefuseTime;

	private TextView tvVipTime;

	private TextView tvGameZone;

	private TextView tvAppVersion;

	/**
	 * Shared by both tasks, and built with this activity for both constructor arguments. Only
	 * types 40 and 39 are handled in this switch; any other type does nothing here.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			// add protection
			case 40:
				getProgressBar().dismiss();
				// The progress bar shown before the task is closed and the returned feedback text
				// is displayed. Tapping the message shows the bar again while
				// KingdomUtil.reload(1) runs.
				showMessage(result.mErrorFeedback, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getProgressBar().show();
						KingdomUtil.reload(1);
					}
				});
				break;
			// add VIP time
			case 39:
				getProgressBar().dismiss();
				showMessage(result.mErrorFeedback, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getProgressBar().show();
						KingdomUtil.reload(1);
					}
				});
				break;
			}
		}
	};

	/**
	 * Starts this screen from any Context, with no extras.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, ManagementActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.management);
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.management);
		// The left button is hidden here, and onLeftBtnClick below is empty.
		getLeftBtn().setVisibility(View.INVISIBLE);

		Button btnFriendsBlocks = (Button) findViewById(R.id.button_friends_blocks);
		btnFriendsBlocks.setOnClickListener(this);
		
		Button btnRefuseWar12Hours = (Button) findViewById(R.id.button_refuse_war_12_hours);
		btnRefuseWar12Hours.setOnClickListener(this);

		Button btnRefuseWar5Days = (Button) findViewById(R.id.button_refuse_war_5_days);
		btnRefuseWar5Days.setOnClickListener(this);

		Button btnAddVipTime = (Button) findViewById(R.id.button_add_vip_time);
		btnAddVipTime.setOnClickListener(this);

		Button btnInviteFriendsToGame = (Button) findViewById(R.id.button_invite_friends_to_game);
		btnInviteFriendsToGame.setOnClickListener(this);

		Button btnContactSupport = (Button) findViewById(R.id.button_contact_support);
		btnContactSupport.setOnClickListener(this);

		Button btnGameCenter = (Button) findViewById(R.id.button_game_center);
		btnGameCenter.setOnClickListener(this);

		Button btnHintControl = (Button) findViewById(R.id.button_turn_on_hint);
		btnHintControl.setOnClickListener(this);

		tvRefuseTime = (TextView) findViewById(R.id.textview_refuse_war_status);
		tvVipTime = (TextView) findViewById(R.id.textview_vip_time_left);
		tvGameZone = (TextView) findViewById(R.id.textview_game_zone);
		tvAppVersion = (TextView) findViewById(R.id.textview_app_version);

		// initViews writes to the four status TextViews found above, so it must run after those
		// lookups.
		initViews();
	}

	@Override
	public void initViews() {

		// With no kingdom loaded, every status line keeps its layout text.
		if (KingdomUtil.getKingdom() != null) {

			resetTaskList();

			KingdomLog.i("Vip Time: " + KingdomUtil.getKingdom().VipEndTime);

			if (KingdomUtil.getKingdom().RefuseWarEndTime > 0) {
				// The 1000L literal makes the product a long, so an end time such as 2,000,000,000
				// held in an int becomes 2,000,000,000,000 instead of wrapping past
				// Integer.MAX_VALUE. An end time of zero or less starts no countdown.
				getTaskCountDown(tvRefuseTime,
						KingdomUtil.getKingdom().RefuseWarEndTime * 1000L,
						getString(R.string.management_acitivity_refuse_war_end_in)).start();
			}

			if (KingdomUtil.getKingdom().VipEndTime > 0) {
				getTaskCountDown(tvVipTime,
						KingdomUtil.getKingdom().VipEndTime * 1000L,
						getString(R.string.management_acitivity_vip_end)).start();
			}
			
			// A server id of -1 leaves the zone line as laid out.
			if (KingdomUtil.getKingdom().mServerID != -1) {
				tvGameZone.setText(String.format(
						getString(R.string.management_acitivity_game_zone),
						KingdomUtil.getKingdom().mServerID));
			}

			String version;
			// If the package lookup throws NameNotFoundException, it is logged and the version
			// reads unknown.
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				KingdomLog.e("Could not get version.");
				version = "unknown";
			}

			tvAppVersion.setText(String.format(
					getString(R.string.management_acitivity_app_version),
					version));
		}
	}

	@Override
	public void onLeftBtnClick() {

	}

	@Override
	public void onClick(View v) {
		// The template's onClick runs first for every view; then this switch handles the screen's
		// own buttons, and ids it does not list do nothing.
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.button_friends_blocks : {
				startActivity(new Intent(this, FriendBlockActivity.class));
				break;
			}
		
			case R.id.button_refuse_war_12_hours: {
				
				// Without a loaded kingdom the button does nothing. The dialog text is formatted
				// with the current gold total. Only confirming shows the progress bar and runs
				// ProtectionTask with 20 and feedback type 40, so the handler can close the bar.
				if (KingdomUtil.getKingdom() != null) {
					showConfirmDialog(String.format(
							getString(R.string.refuse_war_12_hours_mint), 
							KingdomUtil.getKingdom().TotalGoldCoin), 
							
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									getProgressBar().show();
									new ProtectionTask(
											defaultFeedbackHandler,
											40).execute(20);
								}
							});
				}
				break;
			}

			case R.id.button_refuse_war_5_days: {
				
				if (KingdomUtil.getKingdom() != null) {
					showConfirmDialog(String.format(
							getString(R.string.refuse_war_5_days_mint),
							KingdomUtil.getKingdom().TotalGoldCoin),
	
							new View.OnClickListener() {
								@Override
								public void onClick(View click) {
	
									getProgressBar().show();
									// Same flow as the 12-hour button, but the task is executed
									// with 50.
									new ProtectionTask(
											defaultFeedbackHandler,
											40).execute(50);
								}
							});
				}
				break;
			}
			
			case R.id.button_add_vip_time: {
					Intent i = new Intent(this, VIPTimeActivity.class);
					// Request code 101 routes the chosen amount back into onActivityResult.
					startActivityForResult(i, 101);

				break;
			}
	
			case R.id.button_invite_friends_to_game: {
				onTencentInviteFriend();
				break;
			}
	
			case R.id.button_contact_support: {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://hlwg.gamebbs.qq.com")));
				break;
			}
	
			case R.id.button_game_center: {
				AppleJuiceService
						.LaunchMainView(AppleJuiceService.AJLaunchViewOption.AJMainView);
				break;
			}
			
			case R.id.button_turn_on_hint: {
				// If hints are off, they are switched on, and both the step index and the saved
				// step are reset to 0 so the tutorial starts over. Either way the same opened
				// message is shown.
				if("N".equals(MelrolioTipRelativeLayout.getIfHint())){
					MelrolioTipRelativeLayout.setIfHint("Y");
					MelrolioTipRelativeLayout.index = 0;
					MelrolioTipRelativeLayout.saveHintStep(0);
					CityActivity iCity = new CityActivity();
					iCity.hintHandler.sendEmptyMessage(3149843);
					showMessage(getString(R.string.hint_tutorial_opened));
				}else{
					showMessage(getString(R.string.hint_tutorial_opened));
				}
				
				break;
			}
			
			default: {
				break;
			}
		}
	}

	private void onTencentInviteFriend() {
		// The SMS text and the invite call both read KingdomName, so a kingdom must be loaded
		// before this runs.
		String smsContent = getString(R.string.tencent_sms_invitation, Kingdom.qqNickName, KingdomUtil.getKingdom().KingdomName);
		AJInviteFriendsService.InitSMSContent(smsContent, KingdomUtil.getKingdom().KingdomName);
		AJInviteFriendsService.LaunchInviteView(this, 0);
		AJInviteFriendsService.SetSmsDelegate(ManagementActivity.this.smsInviteDelegate);
		AJInviteFriendsService.SetTipDelegate(ManagementActivity.this.inviteDelegate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// Results that are not RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 101: {

				// The default is -1 when the extra is absent, so no task runs unless the result
				// carries an amount, for example 30 for the one-month option.
				int selectedCoinPay = resultIntent.getIntExtra(
						"selectedcoinpay", -1);

				if (selectedCoinPay != -1) {
	
					getProgressBar().show();
					// Feedback type 39 makes the shared handler close the progress bar shown
					// above.
					new AddVipTimeTask(defaultFeedbackHandler,
							39)
							.execute(selectedCoinPay);
				}
				break;
			}
			default: {
				break;
			}
			}
		}
	}
}
