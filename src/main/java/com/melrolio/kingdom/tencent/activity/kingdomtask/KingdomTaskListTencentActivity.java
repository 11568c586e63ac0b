/*
 * Shows the player's game tasks and lets them claim task rewards and a daily gift. Creating the
 * screen builds a custom title bar, binds the list adapter and starts a task load under code 67,
 * whose result `taskFeedbackHandler` puts into the adapter. Tapping a row stores the task in
 * `mItem` and `mSelectedItemId`, then opens the details screen for a result. When that screen
 * returns OK, `onActivityResult` reads those two fields and sends a reward request under code 66,
 * either directly or after a warehouse-capacity confirmation. The left button requests the daily
 * gift, whose reply goes to `defaultFeedbackHandler` under code 65.
 */
package com.melrolio.kingdom.tencent.activity.kingdomtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvaRen.api.AJHonorService;
import com.melrolio.kingdom.ansytasks.GetDailyGiftTask;
import com.melrolio.kingdom.ansytasks.GetGameTaskTask;
import com.melrolio.kingdom.ansytasks.GetRewardTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.TasksListFeedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.KindomTaskItem;
import com.melrolio.kingdom.views.ActivityTemplate;

public class KingdomTaskListTencentActivity extends ActivityTemplate {
	public static final int ACTIVITY_TASK_DETAILS_DIALOG = 101;
	
	private ListView mListTask = null;
	private KingdomTaskListAdapter mTasksListAdapter;
	private int mSelectedItemId = -1;
	
	private Context mContext;
	private KindomTaskItem mItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.tasks_list, false);
		mContext = this;
		setupViews();
		addHintOnLeftButton(this, R.id.activity_template_leftBtn_relative);
		addHintOnLeftButton(this, R.id.tasks_list_relative);
		KingdomLog.i("onCreate mStatus.getActivityStatus():" + getActivityStatus());
	}
	
	private RelativeLayout templateTitleBarRL;
	
	/**
	 * Clears the template header's background and inflates the task title layout into it. Because
	 * a root is passed to `inflate`, the layout is attached and the root itself is returned, so
	 * the button lookups below search the whole header.
	 */
	public void initRLTencent(){
		templateTitleBarRL = (RelativeLayout)findViewById(R.id.activity_template_relative_layout);
		templateTitleBarRL.setBackgroundDrawable(null);
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout mainBuidlingLayout = (RelativeLayout)inflater.inflate(R.layout.tasks_list_tencent_title, templateTitleBarRL); 
        
        Button button = (Button) mainBuidlingLayout.findViewById(R.id.btnTasksTask);
        
        Button btnAchieve = (Button) mainBuidlingLayout.findViewById(R.id.btnTasksAchieve);
        btnAchieve.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				AJHonorService.LaunchHonorView();
			}
		});
	}
	
	private void setupViews() {
		setLeftBtnText(R.string.daily_gift);
		getTitleBar().setVisibility(View.INVISIBLE);
		
		initRLTencent();
		mListTask = (ListView) findViewById(R.id.listview_gametask);
		// Lets focusable widgets inside list rows take focus instead of the row swallowing it.
		mListTask.setItemsCanFocus(true);
		
		mTasksListAdapter = new KingdomTaskListAdapter(this);
		mListTask.setAdapter(mTasksListAdapter);
		mListTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
		            long id) {
				onViewTask((KindomTaskItem)(mTasksListAdapter.getItem(position)));
			}
		});
		
		// The progress bar opened here is dismissed by `taskFeedbackHandler` when the code 67
		// result arrives.
		getProgressBar().show();
		new GetGameTaskTask(taskFeedbackHandler, 67).execute();
	}

	/**
	 * Handles two replies: code 67, the initial task load, and code 66, a reward claim. Both
	 * replace the adapter's items with `result.mItems` and refresh the list. The reward reply also
	 * shows the server's message, and its button shows the progress bar and calls
	 * `KingdomUtil.reload(37)`.
	 */
	public DefaultFeedBackHandler<TasksListFeedback> taskFeedbackHandler = new DefaultFeedBackHandler<TasksListFeedback>(
			this, this) {
		@Override
		public void onSuccess(int feedBackType, TasksListFeedback result) {
			switch (feedBackType) {
			case 67:
				getProgressBar().dismiss();
				mTasksListAdapter.setItems(result.mItems);
				mTasksListAdapter.notifyDataSetChanged();
				break;
			case 66:
				getProgressBar().dismiss();
				mTasksListAdapter.setItems(result.mItems);
				mTasksListAdapter.notifyDataSetChanged();
				showMessage(result.mErrorFeedback, new View.OnClickListener() {
					public void onClick(View v) {
						getProgressBar().show();
						KingdomUtil.reload(37);
					}
				});
				break;
			}
		}
	};

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 65:
				showMessage(result.mErrorFeedback, new View.OnClickListener() {
					public void onClick(View v) {
						getProgressBar().show();
						KingdomUtil.reload(37);
					}
				});
				break;
			}
		}
	};
	
	/**
	 * Remembers the tapped task so `onActivityResult` knows which reward to claim. The item
	 * travels to the details screen as an intent extra, so `KindomTaskItem` must be a type
	 * `putExtra` accepts.
	 */
	private void onViewTask(KindomTaskItem item){
		mItem = item;
		mSelectedItemId = item.mTask_id;
		Intent intent = new Intent(KingdomTaskListTencentActivity.this, KingdomTaskDetailsActivity.class);
		intent.putExtra(KingdomTaskDetailsActivity.TENCENT_TASK_ITEM_NAME, item);	
		KingdomTaskListTencentActivity.this.startActivityForResult(intent, ACTIVITY_TASK_DETAILS_DIALOG);
	}
	
	/**
	 * Continue action of the capacity confirmation dialog; it sends the same reward request as the
	 * path where capacity is enough.
	 */
	private View.OnClickListener onClickContinue = new View.OnClickListener() {
		public void onClick(View v) {
			getProgressBar().show();
			new GetRewardTask(taskFeedbackHandler, 66)
            		.execute(mSelectedItemId);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Only an OK result from the details screen claims anything. `mSelectedItemId` stays -1
		// until a row has been tapped.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case ACTIVITY_TASK_DETAILS_DIALOG:
				{
					if(mSelectedItemId!=-1)
					{
						if(checkWareHouseCapacity(mItem)==false)
						{
							//提示仓库容量不足！是否继续？
							showConfirmDialog(getString(R.string.warehouse_full_error),getString(R.string.message_continue),onClickContinue);
						}
						else
						{
							KingdomLog.i("mStatus.getActivityStatus():" + getActivityStatus());
							getProgressBar().show();
							new GetRewardTask(taskFeedbackHandler, 66)
			                		.execute(mSelectedItemId);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}
	
	@Override
	public void onLeftBtnClick() {
		// The code 65 reply is handled by `defaultFeedbackHandler`, which only shows the returned
		// message.
		getProgressBar().show();
		new GetDailyGiftTask(defaultFeedbackHandler, 65).execute();
	}
	
	/**
	 * 检查仓库容量是否足够存放任务的奖励，true表示足够
	 */
	private boolean checkWareHouseCapacity(KindomTaskItem item){
		// Tasks whose `mState` is not 1 pass without any check. Otherwise each of the four
		// resources must fit: the city's displayed amount plus the matching reward may not exceed
		// the single `TotalCapacity`. For example, with capacity 1000, wood at 900 and `mRc1` at
		// 150, 900+150=1050 exceeds 1000, so the result is false and the confirmation dialog is
		// shown.
		if(item.mState!=1)
			return true;
		else if(KingdomUtil.getCurrentCity().TotalCapacity >= (KingdomUtil.getCurrentCity().DisplayTotalWood + item.mRc1)
				&& KingdomUtil.getCurrentCity().TotalCapacity >= (KingdomUtil.getCurrentCity().DisplayTotalStone + item.mRc2)
				&& KingdomUtil.getCurrentCity().TotalCapacity >= (KingdomUtil.getCurrentCity().DisplayTotalIron + item.mRc3)
				&& KingdomUtil.getCurrentCity().TotalCapacity >= (KingdomUtil.getCurrentCity().DisplayTotalFood + item.mRc4))
			return true;
		else
			return false;
	}
}
