/*
 * Shows one page of a ranking list, with previous and next buttons, for the type a subclass passes
 * to onCreate(Bundle, int). setupViews finds the views, builds the adapter and wires the buttons,
 * then initView fills the headers and the player's own rank hint and requests page 0 through
 * GetRankListTask. The reply reaches defaultFeedbackHandler, which makes the requested page
 * current, derives the paging state from the item count, hands the items to the adapter and dims
 * the buttons to match. prePage and nextPage read that state to decide whether to request a
 * neighbouring page.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.GetRankListTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.ScoreListFeedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.ArrayList;

/**
 * 排行列表
 */
public class RankListActivity extends KingdomActivty implements
									View.OnClickListener{
	/**
	 * ImageButton alpha on the 0 to 255 scale: 100 dims a button whose direction has no page, and
	 * 255 shows it fully.
	 */
	private static final int BTN_ALPHA_VALUE = 100;
	private static final int BTN_NO_ALPHA_VALUE = 255;
	
	private ListView mListRank = null;
	private RankListAdapter mRankListAdapter;
	private TextView mTvTab1 = null;
	private TextView mTvTab2 = null;
	private TextView mTvTab3 = null;
	private TextView mTvTab4 = null;
	private TextView mTvRankHint = null;
	/**
	 * mCurrentPage is the page last shown and changes only when a reply arrives; mRequestPage is
	 * the page asked for, copied into mCurrentPage on success.
	 */
	private int mCurrentPage = 0;
	private int mRequestPage = 0;
	private int mType;

	private PageBtnStatus mPageStatus = PageBtnStatus.AT_FIRST;
	public enum PageBtnStatus {AT_FIRST, NORMAL, AT_LAST, ONE_PAGE}

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this){
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch(feedBackType){
				case 55: {// 获取排行榜
					// Replies carry the code 55 given to GetRankListTask; replies with other codes
					// fall through this switch untouched.
					mCurrentPage = mRequestPage;
					ArrayList<RankScoreItem> scoreList = ((ScoreListFeedback)result).getItems();
					// 第一页不足25条时只有一页
					if(mCurrentPage == 0){
						// For example, page 0 with 25 items gives AT_FIRST, and then page 1 with
						// 10 items gives AT_LAST.
						if(scoreList.size() < 25){
							mPageStatus = PageBtnStatus.ONE_PAGE;
						}else{
							mPageStatus = PageBtnStatus.AT_FIRST;
						}
					}else{
						// A later page with fewer than 25 items is the last one; otherwise both
						// buttons stay active.
						if(scoreList.size() < 25){
							mPageStatus = PageBtnStatus.AT_LAST;
						}else{
							mPageStatus = PageBtnStatus.NORMAL;
						}
					}
					
					// The adapter keeps the list passed in, so notifyDataSetChanged must follow
					// for the ListView to redraw its rows.
					mRankListAdapter.setItems(scoreList);
					mRankListAdapter.notifyDataSetChanged();
					updateBtnView(mPageStatus);
					break;
				}
			}
		}
	};
	
	/**
	 * This is not the framework onCreate: each subclass overrides onCreate(Bundle) and calls this
	 * with its type, which must be stored before setupViews reads it.
	 */
	public void onCreate(Bundle savedInstanceState, int type) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_list);
		
		mType = type;
		
		setupViews();
	}

	private void setupViews() {
		// 获取控件
		mListRank = (ListView) findViewById(R.id.listview_rank_list);
		mTvTab1 = (TextView) findViewById(R.id.textview_tab_1);
		mTvTab2 = (TextView) findViewById(R.id.textview_tab_2);
		mTvTab3 = (TextView) findViewById(R.id.textview_tab_3);
		mTvTab4 = (TextView) findViewById(R.id.textview_tab_4);
		// The achievement ranking has no fourth column, so its header is removed from the layout,
		// matching the row view.
		if(mType == RankListAdapter.RANK_TYPE_ACHIEVEMENT){
			mTvTab4.setVisibility(View.GONE);
		}else{
			mTvTab4.setVisibility(View.VISIBLE);
		}
		mTvRankHint = (TextView) findViewById(R.id.textview_rank_hint);
		mListRank.setItemsCanFocus(true);
		mRankListAdapter = new RankListAdapter(this, mType);
		mListRank.setAdapter(mRankListAdapter);
		getPageUpBtn().setOnClickListener(this);
		getPageDownBtn().setOnClickListener(this);

		Button btnClose = (Button)findViewById(R.id.button_close);
		btnClose.setOnClickListener(this);
		//设置按钮状态
		updateBtnView(mPageStatus);
		
		// Runs last because the reply handler writes into the adapter and buttons set up above;
		// mRequestPage is still 0 here, so the first request is for page 0.
		initView(mType);
	}
	/**
	 * 初始显示第一页数据
	 */
	public void initView(int type) {
		// Each type sets its own column titles and a hint with the player's ranking from
		// KingdomUtil; an unknown type keeps the layout's texts but still requests the list.
		switch (type) {
		case RankListAdapter.RANK_TYPE_PRESTIGE:
			mTvTab2.setText(getString(R.string.rank_list_activity_user));
			mTvTab3.setText(getString(R.string.rank_list_activity_prestige));
			mTvTab4.setText(getString(R.string.rank_list_activity_alliance));
			mTvRankHint.setText(String.format(getString(R.string.rank_activity_my_rank_hint),
							KingdomUtil.getKingdom().KingdomName,
							KingdomUtil.getMyRank().myRanking));
			break;
		case RankListAdapter.RANK_TYPE_ALLIANCE:
			mTvTab2.setText(getString(R.string.rank_list_activity_alliance));
			mTvTab3.setText(getString(R.string.rank_list_activity_prestige));
			mTvTab4.setText(getString(R.string.rank_list_activity_leader));
			mTvRankHint.setText(String.format(getString(R.string.rank_activity_my_alliance_rank_hint),
					KingdomUtil.getMyRank().myAllianceRanking));
			break;
		case RankListAdapter.RANK_TYPE_TITLE:
			mTvTab2.setText(getString(R.string.rank_list_activity_user));
			mTvTab3.setText(getString(R.string.rank_list_activity_title));
			mTvTab4.setText(getString(R.string.rank_list_activity_alliance));
			mTvRankHint.setText(String.format(getString(R.string.rank_activity_my_rank_hint),
					KingdomUtil.getKingdom().KingdomName,
					KingdomUtil.getMyRank().myTitleRanking));
			break;
		case RankListAdapter.RANK_TYPE_ACHIEVEMENT:
			mTvTab2.setText(getString(R.string.rank_list_activity_user));
			mTvTab3.setText(getString(R.string.rank_list_activity_achievement));
			mTvTab4.setText("");
			mTvRankHint.setText(String.format(getString(R.string.rank_activity_my_achievement_rank_hint),
					KingdomUtil.getKingdom().KingdomName,
					KingdomUtil.getMyRank().myAchievementRanking));
			break;
		default:
			break;
		}
		
		getProgressBar().show();
		new GetRankListTask(defaultFeedbackHandler, 55).execute(type, mRequestPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_close:// 关闭
				finish();
				break;
			case R.id.button_prev:// 上一页
				prePage();
				break;
			case R.id.button_next:// 下一页
				nextPage();
				break;
		}
	}
	
	/**
	 * Asks for the page before the current one unless the state says there is none, returning
	 * false without a request in that case. For example, at page 2 with state NORMAL it requests
	 * page 1 and returns true.
	 */
	public boolean prePage(){
		KingdomLog.i("Current page:" + mCurrentPage + " Query page:" + (mCurrentPage - 1) + " mPageStatus:" + mPageStatus);
    	boolean r = true;
    	if(mPageStatus.equals(PageBtnStatus.AT_FIRST) || mPageStatus.equals(PageBtnStatus.ONE_PAGE)){
    		r = false;
    	}else{
    		mRequestPage = mCurrentPage - 1;
    		getProgressBar().show();
    		new GetRankListTask(defaultFeedbackHandler, 55).execute(mType, mRequestPage);
    	}
    	return r;
	}
	/**
	 * Mirrors prePage: it is refused at AT_LAST or ONE_PAGE, and otherwise asks for mCurrentPage +
	 * 1.
	 */
	public boolean nextPage(){
		KingdomLog.i("Current page:" + mCurrentPage + " Query page:" + (mCurrentPage + 1) + " mPageStatus:" + mPageStatus);
    	boolean r = true;
    	if(mPageStatus.equals(PageBtnStatus.AT_LAST) || mPageStatus.equals(PageBtnStatus.ONE_PAGE)){
    		r = false;
    	}else{
    		mRequestPage = mCurrentPage + 1;
    		getProgressBar().show();
    		new GetRankListTask(defaultFeedbackHandler, 55).execute(mType, mRequestPage);
    	}
    	return r;
	}

	/**
	 * AT_FIRST dims previous, AT_LAST dims next, ONE_PAGE dims both and NORMAL shows both fully.
	 * Only the look changes; the buttons stay clickable, and prePage and nextPage do the refusing.
	 */
	protected void updateBtnView(PageBtnStatus status) {
		KingdomLog.i("Current page:" + mCurrentPage + " Query page:" + mRequestPage + " mPageStatus:" + mPageStatus);
		if(status.equals(PageBtnStatus.AT_FIRST)){
			KingdomLog.i("Now at first.");
			getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
		}else if(status.equals(PageBtnStatus.AT_LAST)){
			getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
		}else if(status.equals(PageBtnStatus.ONE_PAGE)){
			getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
		}else{
			getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
		}
	}

	protected ImageButton getPageUpBtn() {
		return (ImageButton)findViewById(R.id.button_prev);
    }
	protected ImageButton getPageDownBtn() {
		return (ImageButton)findViewById(R.id.button_next);
    }
}
