/*
 * Shows the details of one kingdom task, received as a Serializable extra under
 * TENCENT_TASK_ITEM_NAME, and closes with RESULT_OK from the left button or RESULT_CANCELED from
 * the right. onCreate reads the item, setupViews looks up every view, and initViews then fills
 * them, so the lookup must come first. Requirement and reward rows are shown only for nonzero
 * values, and tasks 5 and 36 keep extra buttons while they are not completed.
 */
package com.melrolio.kingdom.tencent.activity.kingdomtask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.KindomTaskItem;
import com.melrolio.kingdom.views.ActivityTemplate;

public class KingdomTaskDetailsActivity extends ActivityTemplate {

	/**
	 * Intent extra key; the caller must put a KindomTaskItem under it, since onCreate casts the
	 * extra to that type.
	 */
	public static String TENCENT_TASK_ITEM_NAME = "TENCENT_TASK_ITEM_NAME";

	private LinearLayout requirementPanle;
	// task match

	private TextView tvTaskTitle;
	private TextView tvTaskTarget;
	private TextView tvTaskStatus;
	private TextView tvTaskDescription;

	private TextView tvTaskRequirePrestige;
	private TextView tvTaskRequireT1;
	private TextView tvTaskRequireT2;

	// task reward
	private TextView tvTaskRewardWood;
	private TextView tvTaskRewardStone;
	private TextView tvTaskRewardIron;
	private TextView tvTaskRewardCrop;
	private TextView tvTaskRewardMoney;
	private TextView tvTaskRewardPrestige;
	private TextView tvTaskRewardSpecialResource1;// /武将丹
	private TextView tvTaskRewardSpecialResource2;// 书卷

	private Context mContext;
	public KindomTaskItem taskItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.task_details);
		mContext = this;
		Intent i = getIntent();
		taskItem = (KindomTaskItem) i
				.getSerializableExtra(TENCENT_TASK_ITEM_NAME);

		setupViews();
		initViews();

		KingdomLog.i(taskItem.toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The reference is dropped after the template's teardown; initViews returns early if it
		// runs once this is null.
		taskItem = null;
	}

	private void setupViews() {
		setTitleBarText(R.string.task_activity_task);
		this.getLeftBtn().setText(R.string.task_activity_get_rewards);
		tvTaskTitle = (TextView) this.findViewById(R.id.textview_task_title);
		tvTaskTarget = (TextView) this.findViewById(R.id.textview_task_target);
		tvTaskStatus = (TextView) this.findViewById(R.id.textview_task_status);
		tvTaskDescription = (TextView) this
				.findViewById(R.id.textview_task_description);

		tvTaskRequirePrestige = (TextView) this
				.findViewById(R.id.textview_task_require_prestige);
		requirementPanle = (LinearLayout) findViewById(R.id.requirement_panel);
		tvTaskRequireT1 = (TextView) this
				.findViewById(R.id.textview_task_require_t1);
		tvTaskRequireT2 = (TextView) this
				.findViewById(R.id.textview_task_require_t2);

		tvTaskRewardWood = (TextView) this
				.findViewById(R.id.textview_task_reward_wood);
		tvTaskRewardStone = (TextView) this
				.findViewById(R.id.textview_task_reward_stone);
		tvTaskRewardIron = (TextView) this
				.findViewById(R.id.textview_task_reward_iron);
		tvTaskRewardCrop = (TextView) this
				.findViewById(R.id.textview_task_reward_crop);
		tvTaskRewardMoney = (TextView) this
				.findViewById(R.id.textview_task_reward_money);
		tvTaskRewardPrestige = (TextView) this
				.findViewById(R.id.textview_task_reward_prestige);
		tvTaskRewardSpecialResource1 = (TextView) this
				.findViewById(R.id.textview_task_reward_src1);
		tvTaskRewardSpecialResource2 = (TextView) this
				.findViewById(R.id.textview_task_reward_src2);

	}

	@Override
	protected void initViews() {
		super.initViews();
		// Guards every later field access: whenever this runs with no task item set, the views
		// keep their layout defaults.
		if (taskItem == null) {
			return;
		}
		tvTaskTitle.setText(String.format(getString(R.string.task_activity_task_name),
				taskItem.mNo, taskItem.mName));
		tvTaskTarget.setText(taskItem.mTarget);

		// Only state 1 counts as completed; every other value, including 0, is shown as
		// uncompleted in dark red, and the target text takes the same colour as the status.
		int status = taskItem.mState;

		// 1: completed
		if (status == 1) {
			tvTaskStatus.setText(getString(R.string.completed));
			tvTaskStatus.setTextColor(getResources().getColor(R.color.green));
			tvTaskTarget.setTextColor(getResources().getColor(R.color.green));
		} else {
			tvTaskStatus.setText(getString(R.string.uncompleted));
			tvTaskStatus.setTextColor(getResources().getColor(R.color.darkred));
			tvTaskTarget.setTextColor(getResources().getColor(R.color.darkred));
		}

		// An empty description removes the view with GONE instead of leaving a blank gap.
		if (taskItem.mDesc.equals("")) {
			tvTaskDescription.setVisibility(View.GONE);
		} else {
			tvTaskDescription.setText(taskItem.mDesc);
			tvTaskDescription.setVisibility(View.VISIBLE);
		}

		// The whole panel hides only when all three requirements are zero; otherwise each row is
		// shown by its own nonzero test, e.g. prestige 0, T1 count 2 and T2 count 0 shows the
		// panel with just the T1 row.
		if (taskItem.mNeed_prestige == 0 && taskItem.mT1_count == 0
				&& taskItem.mT2_count == 0) {
			requirementPanle.setVisibility(View.GONE);
		} else {
			requirementPanle.setVisibility(View.VISIBLE);

			if (taskItem.mNeed_prestige != 0) {
				tvTaskRequirePrestige.setText(String.format(
						getString(R.string.task_activity_task_required_prestige),
						taskItem.mNeed_prestige));
				tvTaskRequirePrestige.setVisibility(View.VISIBLE);
			} else {
				tvTaskRequirePrestige.setVisibility(View.GONE);
			}

			if (taskItem.mT1_count != 0) {
				tvTaskRequireT1.setText(String.format(
						getString(R.string.task_activity_task_required_t_count),
						taskItem.mT1_count));
				tvTaskRequireT1.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.gold24, 0, 0, 0);// 图片
				// The goods icon for mT1 is looked up through MarketUtil and drawn to the left of
				// the count.
				tvTaskRequireT1.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(
								MarketUtil.getGoodsDrawableID(taskItem.mT1)),
						null, null, null);// 图片
				tvTaskRequireT1.setVisibility(View.VISIBLE);
			} else {
				tvTaskRequireT1.setVisibility(View.GONE);
			}

			if (taskItem.mT2_count != 0) {
				tvTaskRequireT2.setText(String.format(
						getString(R.string.task_activity_task_required_t_count),
						taskItem.mT2_count));
				tvTaskRequireT2.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(
								MarketUtil.getGoodsDrawableID(taskItem.mT2)),
						null, null, null);// 图片
				tvTaskRequireT2.setVisibility(View.VISIBLE);
			} else {
				tvTaskRequireT2.setVisibility(View.GONE);
			}
		}

		// Each zero amount hides its row; the last three use a label pattern from resources
		// instead of the bare number.
		setRewardText(tvTaskRewardWood, taskItem.mRc1);
		setRewardText(tvTaskRewardStone, taskItem.mRc2);
		setRewardText(tvTaskRewardIron, taskItem.mRc3);
		setRewardText(tvTaskRewardCrop, taskItem.mRc4);
		setRewardText(tvTaskRewardMoney, taskItem.mCurrency);
		setRewardText(tvTaskRewardPrestige, taskItem.mPrestige,
				getString(R.string.task_activity_task_prestige));
		setRewardText(tvTaskRewardSpecialResource1, taskItem.mArmypoint,
				getString(R.string.task_activity_task_attribute));
		setRewardText(tvTaskRewardSpecialResource2, taskItem.mSkillpoint,
				getString(R.string.task_activity_task_skill));


		Button btnRename = (Button) findViewById(R.id.btn_rename);
		Button btnCreateAccount = (Button) findViewById(R.id.btn_create);
		KingdomLog.i("taskNo:"+taskItem.mNo);
		KingdomLog.i("taskName.startsWith('Task 36', 0):"+taskItem.mName.startsWith("Task 36", 0));
		// An uncompleted task 5 shows the rename button and opens RenameActivity from it, while
		// the create button keeps its layout visibility; completed tasks and all other numbers
		// hide both buttons.
		if(taskItem.mNo == 5 && taskItem.mState != 1){
			btnRename.setVisibility(View.VISIBLE);
			
			btnRename.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
						KingdomTaskDetailsActivity.this.startActivity(new Intent(mContext, RenameActivity.class));
				}
			});										
		}
		else if(taskItem.mNo == 36 && taskItem.mState != 1){
			// uncompleted create-account task: buttons keep their layout visibility
		}
		else{
			btnRename.setVisibility(View.GONE);
			btnCreateAccount.setVisibility(View.GONE);
		}
		

	}

	/**
	 * The default pattern %1$d prints just the number, e.g. 500 becomes "500".
	 */
	private void setRewardText(TextView v, int num) {
		setRewardText(v, num, "%1$d");
	}

	private void setRewardText(TextView v, int num, String pattenStr) {
		// Zero hides the row; any other value, negative included, is formatted with pattenStr as
		// its first argument, so the pattern must accept an integer there.
		if (num == 0) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
			v.setText(String.format(pattenStr, num));
		}
	}

	@Override
	public void onLeftBtnClick() {
		// The left button, labelled as getting rewards in setupViews, reports RESULT_OK to the
		// caller before closing.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onRightBtnClick() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

}
