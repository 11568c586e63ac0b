/*
 * Shows one hero special skill, chosen by the integer extra under GeneralActivity.SKILL, with its
 * level, the points an upgrade costs and the skill points left, and lets the player upgrade it.
 * The upgrade button shows the progress bar and runs UpgradeHeroSkillTask with feedback type 131.
 * Its success shows the result message, and clicking that message starts GetHeroInfoTask with type
 * 80. That success calls initViews again, so the three numbers are re-read from the shared kingdom
 * object. Both tasks report to the same handler field, which tells them apart only by that type
 * number.
 */
package com.melrolio.kingdom.tencent.activity.general;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.hero.GetHeroInfoTask;
import com.melrolio.kingdom.ansytasks.hero.UpgradeHeroSkillTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * 
 * <p>
 * Description: 场景武将技能升级
 * </p>
 * 
 */
public class UpgradeSkillActivity extends ActivityTemplate implements
		View.OnClickListener {

	private TextView mTextview_skill_level;
	private TextView mTextview_skill_requires_point;
	private TextView mTextview_skill_distribute_point;

	/**
	 * Index into the kingdom's per-skill arrays; setupViews overwrites it from the intent, and a
	 * missing extra yields 0, not this -1.
	 */
	private int skillType = -1;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.upgrade_skill);
		setupViews();
	}

	// -------------------------------------------------------------------------
	// Description: 初始化view
	// -------------------------------------------------------------------------
	private void setupViews() {
		skillType = getIntent().getIntExtra(GeneralActivity.SKILL, 0);
		this.getLeftBtn().setVisibility(View.INVISIBLE);
		TextView mTextviewskill_name = (TextView) findViewById(R.id.textview_skill_name);
		mTextview_skill_level = (TextView) findViewById(R.id.textview_skill_level);
		mTextview_skill_requires_point = (TextView) findViewById(R.id.textview_upgrade_skill_requires_point);
		mTextview_skill_distribute_point = (TextView) findViewById(R.id.textview_distributable_skill_point);
		TextView mTextview_skill_mints = (TextView) findViewById(R.id.textview_skill_mints);
		Button mButton_upgrade_skill = (Button) findViewById(R.id.button_upgrade_skill);
		mButton_upgrade_skill.setOnClickListener(this);

		// Values 0 to 4 pick the title, name and description strings; any other value leaves them
		// as laid out, yet initViews still indexes the skill arrays with it, so it must be a valid
		// index there.
		switch (skillType) {
		case 0:
			setTitleBarText(R.string.unlock_chest);
			mTextviewskill_name.setText(R.string.unlock_chest_skill);
			mTextview_skill_mints.setText(R.string.unlock_chest_skill_mints);
			break;
		case 1:
			setTitleBarText(R.string.hidden_attack);
			mTextviewskill_name.setText(R.string.hidden_attack_skill);
			mTextview_skill_mints.setText(R.string.hidden_attack_mints);
			break;
		case 2:
			setTitleBarText(R.string.heal);
			mTextviewskill_name.setText(R.string.heal_skill);
			mTextview_skill_mints.setText(R.string.heal_mints);
			break;
		case 3:
			setTitleBarText(R.string.break_cranny);
			mTextviewskill_name.setText(R.string.break_cranny_skill);
			mTextview_skill_mints.setText(R.string.break_cranny_mints);
			break;
		case 4:
			setTitleBarText(R.string.convince);
			mTextviewskill_name.setText(R.string.convince_skill);
			mTextview_skill_mints.setText(R.string.convince_mints);
			break;
		}
		

		this.initViews();
	}

	// -------------------------------------------------------------------------
	// Description: 为view分配数据
	// -------------------------------------------------------------------------
	protected void initViews() {
		// Each label is its resource prefix followed directly by the number with no separator, so
		// a level of 2 appends just "2".
		mTextview_skill_level.setText(getResources().getString(
				R.string.skill_level)
				+ KingdomUtil.getKingdom().GeneralSpecialSkillLevel[skillType]);
		mTextview_skill_requires_point
				.setText(getResources().getString(
						R.string.upgrade_requires_skill_points)
						+ KingdomUtil.getKingdom().GeneralSpecialSkillUpgradeRequiredPoints[skillType]);
		// The remaining points go through setPoints so they are placed into the format string in
		// red rather than appended.
		mTextview_skill_distribute_point.setText(setPoints(getResources()
				.getString(R.string.general_skill_distribute_skill_points),
				KingdomUtil.getKingdom().GeneralSpecialSkillPointsRemain));
		KingdomLog.i("KingdomUtil.getKingdom().GeneralSpecialSkillPointsRemain:"+KingdomUtil.getKingdom().GeneralSpecialSkillPointsRemain);
	}

	/** 处理点击事件 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_upgrade_skill:
			getProgressBar().show();
			// 131: skill upgrade task
			new UpgradeHeroSkillTask(defaultFeedbackHandler,131).execute(skillType);
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
	}

	/**
	 * Built when the activity object is constructed, so it exists before any click; both tasks
	 * report back to it with the type number they were given.
	 */
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
			UpgradeSkillActivity.this, this) {
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 80: // hero info refreshed
				UpgradeSkillActivity.this.initViews();
				break;
			case 131: // skill upgraded
				// Shows result.mErrorFeedback; the hero info is fetched only when the player
				// clicks the message, so the displayed level and points stay unchanged until then.
				UpgradeSkillActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UpgradeSkillActivity.this.getProgressBar().show();
						new GetHeroInfoTask(defaultFeedbackHandler,80).execute();						
					}
				});
				break;
			}
		}
	};

	private static Spanned setPoints(String str, int point) {
		return setPoints(str, String.valueOf(point));
	}

	private static Spanned setPoints(String str, String point) {
		// The point text is wrapped in a red font tag, substituted for the first placeholder of
		// str and parsed as HTML; with point 5 the argument becomes <font
		// color='#FF0000'>5</font>, so str needs a %s-style placeholder for the value to appear.
		return Html.fromHtml(String.format(str,
				"<font color='#FF0000'>" + point + "</font>"));
	}
}
