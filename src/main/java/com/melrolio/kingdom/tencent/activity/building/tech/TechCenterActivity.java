/*
 * Shows the tech center screen: a list of technologies with upgrade and speed-up buttons and live
 * countdowns. Tech data is fetched by GetTechInfoTask unless TechUtil already holds it. The
 * feedback handler rebuilds the list on type 37 and shows UpgradeTechTask's message on type 38.
 * Rows ask for countdowns through onRequiredCountDown, which keeps one
 * KingdomActivty.TaskCountDown per ID in countdownList. A finished countdown, or a RESULT_OK
 * coming back from the speed-up screen, starts a fresh fetch.
 */
package com.melrolio.kingdom.tencent.activity.building.tech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.GetTechInfoTask;
import com.melrolio.kingdom.ansytasks.UpgradeTechTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.TechUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.task.SpeedUpTaskActivity;
import com.melrolio.kingdom.views.ActivityTemplate;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.IRequiredCountDown;
import com.melrolio.kingdom.views.ISpeedUpListener;
import com.melrolio.kingdom.views.IUpgradeListenter;
import com.melrolio.kingdom.views.KingdomToggleButton;

import java.util.HashMap;

public class TechCenterActivity extends ActivityTemplate implements PhpConstants,
		IOnCountDown, IUpgradeListenter, ISpeedUpListener, IRequiredCountDown {
	public static final int ON_TECH_UPGRADE = 65537;
	public static final int ON_TECH_SPEEDUP = 65538;
	public static final int NEED_COUNT_DOWN = 65539;
	
	private static final int ON_COUNT_DOWN = 65540;
	
	private TechListAdapter mTechAdapter;
	private ListView mTechList;
	private Context mContext;
	/**
	 * Holds one timer per ID that rows supply. When a row asks again for the same ID, the existing
	 * timer is reused instead of a second one being started.
	 */
	private HashMap<Integer, KingdomActivty.TaskCountDown> countdownList = new HashMap<Integer, KingdomActivty.TaskCountDown>();
	
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			// 37 and 38 are the feedback types this class passes to GetTechInfoTask and
			// UpgradeTechTask.
			case 37:
				TechCenterActivity.this.initTechList();
				break;
			case 38:
				// Shows the result message. Tapping it shows the progress dialog and calls
				// KingdomUtil.reload(5).
				TechCenterActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						TechCenterActivity.this.getProgressBar().show();
						KingdomUtil.reload(5);
					}
					
				});
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.technoloy_center, false);
		
		mContext = this;
		setupViews();
	}
	
	@Override
	protected void onLoadedTaskInfo() {
		initTechList();
	}
	
	private void initTechList() {
		// Clearing countdownList drops every tracked timer from this map. The next
		// onRequiredCountDown for any ID then creates and starts a new timer.
		resetTaskList();
		countdownList.clear();
		mTechAdapter.resetLastID();
		mTechAdapter.setItems(TechUtil.getTechList());
		mTechAdapter.notifyDataSetChanged();
	}
	
	private void setupViews() {
		setTitleBarText(R.string.tech_center);
		getLeftBtn().setVisibility(View.INVISIBLE);
		mTechList = (ListView) findViewById(R.id.tech_list_view);
		mTechList.setItemsCanFocus(true);
		mTechAdapter = new TechListAdapter(this, this);
		mTechList.setAdapter(mTechAdapter);
		if (!TechUtil.hasInitTechInfo()) {
			getProgressBar().show();
			new GetTechInfoTask(defaultFeedbackHandler, 37).execute();
		}else {
			initTechList();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// This request code is the one onSpeedUp uses, so a RESULT_OK from SpeedUpTaskActivity
			// fetches the tech info again.
			case android.R.raw.loaderror:
				getProgressBar().show();
				new GetTechInfoTask(defaultFeedbackHandler, 37).execute();
				break;
			default :
				break;
			}
		}
	}
	
	@Override
	public void onLeftBtnClick() {

	}

	@Override
	public void onCountDown(int countDownID) {
		getProgressBar().show();
		KingdomUtil.reload(6);
		new GetTechInfoTask(defaultFeedbackHandler, 37).execute();
	}

	@Override
	public void onSpeedUp(KingdomToggleButton v, int btnTAG) {
		int index = btnTAG;
		// The button tag is an index into TechUtil.getTechList(). ArrayList.get throws for an
		// index out of range rather than returning null.
		TechListItem item = TechUtil.getTechList().get(index);
		if (item != null) {
			Intent i = new Intent(mContext, SpeedUpTaskActivity.class);
			i.putExtra("TaskID", item.getTaskQueueID());
			startActivityForResult(i, android.R.raw.loaderror);
		}
		KingdomLog.i("on speed up");
	}

	@Override
	public void onUpgrade(KingdomToggleButton v, int btnTAG) {
		int index = btnTAG;
		KingdomLog.i("index:" + v.getBtnTAG());
		getProgressBar().show();
		// The tag index is passed to the upgrade task, and its feedback arrives as type 38.
		new UpgradeTechTask(defaultFeedbackHandler, 38).execute(index);
		KingdomLog.i("on upgrade");
	}
	
	@Override
	public void onRequiredCountDown(int ID, TextView tv, long millisInFuture, String strFormat,
			int direction, long pastTime) {
		KingdomActivty.TaskCountDown taskCountDown;
		// For an existing timer, this only points it at the new text view. The timer keeps its
		// running time, and the new duration is ignored.
		if (countdownList.containsKey(ID)) {
			taskCountDown = countdownList.get(ID);
			taskCountDown.setUpdateView(tv);
		}else {
			taskCountDown = getTaskCountDown(this, ID, tv, millisInFuture, strFormat);
			countdownList.put(ID, taskCountDown);
			taskCountDown.start();
		}
		// In both cases the view starts updating again. This pairs with onStopLastUpdate, which
		// pauses the timer of the ID a row showed before.
		taskCountDown.setIsUpdateView(true);
	}

	@Override
	public void onStopLastUpdate(int lastID) {
		if (countdownList.containsKey(lastID)) {
			countdownList.get(lastID).setIsUpdateView(false);
		}
	}

}
