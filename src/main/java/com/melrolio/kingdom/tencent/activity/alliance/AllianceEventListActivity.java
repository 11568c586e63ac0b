/*
 * Shows one page of alliance events of the type given by the "type" extra, fetched with
 * GetAllianceEventsTask and paged with up and down buttons. prePage and nextPage only store the
 * wanted page in mRequestPage and start a request. The handler's onSuccess for feedback 48 copies
 * that page into mCurrentPage, derives mPageStatus from the page number and event count, sets the
 * button alpha and swaps the adapter's list. mPageStatus blocks paging past either end, and it
 * stays AT_FIRST until the first result arrives.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceEventsTask;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceEventFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.UnionEventsUnit;

import java.util.ArrayList;

public class AllianceEventListActivity extends KingdomActivty implements View.OnClickListener{
	private ListView                   mListViewMembers                        = null;
	private AllianceEventListAdapter   mEventsListAdapter                      = null;
	private int                        mType                                   = 0;
	/**
	 * mCurrentPage is the page on screen, while mRequestPage is the page asked for; the requested
	 * page becomes current only in onSuccess.
	 */
	private int                        mCurrentPage                            = 1;
	private int                        mRequestPage                            = 1;
	private PageBtnStatus              mPageStatus                             = PageBtnStatus.AT_FIRST;
	private ImageButton 			   btnUp								   = null;
	private ImageButton 			   btnDown								   = null;
	
	
	/**
	 * Alpha on the 0 to 255 scale: 100 dims a button that cannot page further, and 255 shows it
	 * fully.
	 */
	private static final int           BTN_ALPHA_VALUE                         = 100;
	private static final int           BTN_NO_ALPHA_VALUE                      = 255;
	
	
	
	public enum PageBtnStatus
	{
		AT_FIRST,
		NORMAL,
		AT_LAST,
		ONE_PAGE
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alliance_events_list);
		// Defaults to 0 when the extra is missing; the value goes unchanged as the first task
		// argument.
		mType = getIntent().getIntExtra("type", 0);
		setupViews();
	}
	
	private void setupViews()
	{
		mListViewMembers = (ListView)findViewById(R.id.listview_alliance_events);
		mListViewMembers.setItemsCanFocus(true);
		mEventsListAdapter = new AllianceEventListAdapter(this);
		mListViewMembers.setAdapter(mEventsListAdapter);
		
		btnUp = (ImageButton)findViewById(R.id.btnUp);
		btnDown = (ImageButton)findViewById(R.id.btnDown);
		Button btnClose = (Button)findViewById(R.id.btnClose);
		
		btnUp.setOnClickListener(this);
		btnDown.setOnClickListener(this);
		btnClose.setOnClickListener(this);
        
		getProgressBar().show();
		// The first request is for page 1. mRequestPage also starts at 1, so onSuccess leaves
		// mCurrentPage at 1.
		new GetAllianceEventsTask(defaultFeedbackHandler, 48).execute(mType, mCurrentPage);
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.btnUp:
			prePage();
			break;
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnDown:
			nextPage();
			break;
		}
	}
	
	public boolean prePage()
	{
		KingdomLog.i("Current page:"+mCurrentPage+" Query page:"+(mCurrentPage-1)+" mPageStatus:"+mPageStatus);
		// Paging back is refused on the first page or when there is only one page; onClick ignores
		// the false result.
		if(mPageStatus.equals(PageBtnStatus.AT_FIRST) || mPageStatus.equals(PageBtnStatus.ONE_PAGE))
			return false;
		// The target is computed from mCurrentPage, not mRequestPage. On page 3, two quick taps
		// before the reply both request page 2.
		mRequestPage = mCurrentPage -1;
		new GetAllianceEventsTask(defaultFeedbackHandler, 48).execute(mType, mRequestPage);
		return true;
	}
	
	public boolean nextPage()
	{
		KingdomLog.i("Current page:"+mCurrentPage+" Query page:"+(mCurrentPage+1)+" mPageStatus:"+mPageStatus);
		// A page 1 result of 30 events leaves AT_FIRST, so this check passes and down requests
		// page 2.
		if(mPageStatus.equals(PageBtnStatus.AT_LAST) || mPageStatus.equals(PageBtnStatus.ONE_PAGE))
			return false;
		mRequestPage = mCurrentPage +1;
		new GetAllianceEventsTask(defaultFeedbackHandler, 48).execute(mType, mRequestPage);
		return true;
	}
	
	protected void updateBtnView(PageBtnStatus status)
	{
		KingdomLog.i("Current page:"+mCurrentPage+" Query page:"+mRequestPage+" mPageStatus:"+mPageStatus);
		// Up is dimmed at the first page, down at the last page, both with a single page, and
		// neither otherwise. The buttons keep their click listeners, so the blocking itself
		// happens in prePage and nextPage.
		if(status.equals(PageBtnStatus.AT_FIRST)){
			KingdomLog.i("Now at first.");
			getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
		}
		else if(status.equals(PageBtnStatus.AT_LAST)){
			getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
		}else if(status.equals(PageBtnStatus.ONE_PAGE)){
			getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
		}
		else{
			getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
		}
	}
	
	protected ImageButton getPageUpBtn()
	{
		return btnUp;
	}
	
	protected ImageButton getPageDownBtn()
	{
		return btnDown;
	}
	
	/**
	 * Created during field initialisation, before onCreate runs, so it exists when setupViews
	 * starts the first task. It matches the 48 passed to every GetAllianceEventsTask in this
	 * class.
	 */
	public DefaultFeedBackHandler<AllianceEventFeedback> defaultFeedbackHandler = new DefaultFeedBackHandler<AllianceEventFeedback>(this, AllianceEventListActivity.this) {
		@Override
		public void onSuccess(int feedBackType, AllianceEventFeedback result) 
		{
			switch (feedBackType) {
				case 48:
					// The requested page becomes current only once data for it has arrived.
					mCurrentPage = mRequestPage;
					
					ArrayList<UnionEventsUnit> eventList = result.getMyUnionEvents();
					if(mCurrentPage == 1){
						// On page 1, 25 or more events means another page may follow. With 24
						// events the status is ONE_PAGE and both directions are blocked. A
						// later page with fewer than 25 events is AT_LAST, otherwise NORMAL.
						if(eventList.size()>=25)
							mPageStatus =PageBtnStatus.AT_FIRST;
						else
							mPageStatus =PageBtnStatus.ONE_PAGE;
					}else {
						// Worked example: page 2 with 25 events is NORMAL, so both buttons stay
						// bright. Page 2 with 10 events is AT_LAST, so down is dimmed.
						if(eventList.size()>=25)
							mPageStatus =PageBtnStatus.NORMAL;
						else
							mPageStatus =PageBtnStatus.AT_LAST;
					}
					// notifyDataSetChanged is needed after setItems because setItems only swaps
					// the list reference.
					updateBtnView(mPageStatus);
					mEventsListAdapter.setItems(eventList);
					mEventsListAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}		
	};			
}
