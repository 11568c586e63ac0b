/*
 * Lists the goods on sale for one buy type, page by page, and lets the player buy them or, on the
 * treasure tab, switch the treasure type. Each page load runs a GetOnSalesGoodsListTask with
 * feedback type 54, the type and the requested page. Its success handler makes mRequestPage
 * current, derives the paging status from the page size, and redraws the list and buttons. Buying
 * goes through MarketBuyConfirmActivity, whose result starts a BuyGoodsTask with feedback type
 * 128. On success that task reloads the city, and once the player dismisses the message it loads
 * the page again. A receiver registered for the activity's lifetime switches the treasure type and
 * restarts at page 0.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.market.BuyGoodsTask;
import com.melrolio.kingdom.ansytasks.market.GetOnSalesGoodsListTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GoodsFeedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.OnSaleUnit;
import com.melrolio.kingdom.views.IActivityStatus;

public class MarketGoodsList extends KingdomActivty implements MarketGoodsListAdapter.OnBuyClickListener,
        View.OnClickListener {

    /**
     * Request code for the buy dialog. onActivityResult ignores results that carry any other code.
     */
    public static final int ACTIVITY_BUY_REQUESTCODE = 0x3E9;
    public static final int ACTIVITY_SELECT_TREASURE=0x2C4;

    /**
     * Alpha for a paging button that cannot be used. The value 255 makes a usable button fully
     * opaque.
     */
    private static final int BTN_ALPHA_VALUE = 100;
    private static final int BTN_NO_ALPHA_VALUE = 255;

    private ListView mGoodsList = null;
    private MarketGoodsListAdapter mGoodsListAdapter;
    
    // resource goods types are 1001 and up, the treasure type is 1
    private int mBuyType;
    /**
     * Set when a load starts while the activity is not running, so that onResume shows the
     * progress bar instead. It is cleared by onResume or when a list load finishes.
     */
    private boolean isNeedShowProgressBar = false;
    /**
     * mCurrentPage is the page shown and mRequestPage is the page asked for. The requested page
     * becomes current only when its load succeeds, so a failed load leaves paging based on the old
     * page.
     */
    private int mCurrentPage = 0;
    private int mRequestPage = 0;

    /**
     * Starts as AT_FIRST, so the previous button is dimmed before the first page arrives.
     */
    private PageBtnStatus mPageStatus = PageBtnStatus.AT_FIRST;

    private ImageView mImgTypeIcon;
    private Button mBtnChangeType;
    private LinearLayout mPanelChangeType;

    public static enum PageBtnStatus {
	AT_FIRST, NORMAL, AT_LAST, ONE_PAGE
    }

    /**
     * Handles the results of both tasks by the feedback type each was created with, and ignores
     * other types.
     */
    public DefaultFeedBackHandler<Feedback> feedBackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
	@Override
	public void onSuccess(int feedBackType, Feedback result) {
	    switch (feedBackType) {

		// A first page with fewer than 25 items is the only page. A later page with fewer than 25
		// items is AT_LAST, otherwise NORMAL.
		case 54: {
		    mCurrentPage = mRequestPage;
		    GoodsFeedback goodsResult = (GoodsFeedback) result;

		    if(mCurrentPage == 0 ){
			if( goodsResult.getItems().size() < 25 ){
			    mPageStatus = PageBtnStatus.ONE_PAGE;
			}else{
			    mPageStatus = PageBtnStatus.AT_FIRST;
			}
		    }else if( goodsResult.getItems().size() < 25 ){
			// For example, page 2 with 25 items is NORMAL, so next stays allowed. If page 3 then
			// returns 0 items, it becomes AT_LAST and the list shows empty.
			mPageStatus = PageBtnStatus.AT_LAST;
		    }else{
			mPageStatus = PageBtnStatus.NORMAL;
		    }
		    // The adapter takes the new page's items, and notifyDataSetChanged makes the ListView
		    // redraw them.
		    mGoodsListAdapter.setItems(goodsResult.getItems());
		    mGoodsListAdapter.notifyDataSetChanged();
		    updateBtnView(mPageStatus);
		    
		}
		    break;

		case 128: {

		    KingdomLog.i("city buy success.");
		    
		    // reload city
		    if( MarketUtil.isResource(mBuyType) ){
			KingdomUtil.reload(1);
		    }else{
			KingdomUtil.reload(32);
		    }

		    // refresh the goods list
		    MarketGoodsList.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			    MarketGoodsList.this.getProgressBar().show();
			    // Requests the same page again with the current buy type, so the list is fetched
			    // anew after the purchase.
			    new GetOnSalesGoodsListTask(feedBackHandler, 54)
				    .execute(new Integer[] { mBuyType, mRequestPage });

			}
		    });
		}
		    break;
		
		default:
		    break;
	    }
	}

	@Override
	public void onDone(int feedBackType) {
	    switch (feedBackType) {
		case 54: {
		    // Only list loads clear the pending flag here.
		    isNeedShowProgressBar = false;
		}
		    break;
	    }
	    
	}
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);
	// Handles only a confirmed buy dialog that returned data. A cancel or a missing Intent is
	// ignored.
	if (requestCode != ACTIVITY_BUY_REQUESTCODE || resultCode != RESULT_OK || intent == null) {
	    return;
	}
	KingdomLog.i("buy confirm: on result ");
	long market_index = intent.getLongExtra(MarketConfirmActivity.MARKET_INDEX, -1);
	int market_type = intent.getIntExtra(MarketConfirmActivity.MARKET_TYPE, -1);
	boolean isAlliance=intent.getBooleanExtra(MarketConfirmActivity.IS_ALLIANCE, false);
	// The index must be positive, and the dialog's market type must still equal the current type,
	// which the treasure receiver may have changed while the dialog was open.
	if (market_index > 0 && mBuyType == market_type) {
	    // When the activity is not in RUN state, showing the progress bar is deferred to onResume.
	    if (getActivityStatus() != IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN) {
		isNeedShowProgressBar = true;
	    } else {
		getProgressBar().show();
	    }
	    KingdomLog.i("buy confirm.isAlliance: "+isAlliance);
	    // Only non-alliance purchases start a BuyGoodsTask here.
	    if( !isAlliance ){
		new BuyGoodsTask(feedBackHandler, 128).execute(market_index);
	    }
	}
    }

    private BroadcastReceiver mSelectTreasueReceiver=new BroadcastReceiver() {
	
	@Override
	public void onReceive(Context arg0, Intent intent) {
	    // Every tab's instance receives this broadcast, but only a list showing treasure reacts to
	    // it.
	    if(MarketUtil.isTreasure(mBuyType)){
		int treasure_type=intent.getIntExtra("treasuretype", -1);
		// A missing or non-positive type is ignored. A valid type becomes the buy type and paging
		// restarts at page 0.
		if(treasure_type>0){
		    mBuyType = treasure_type;
		    mCurrentPage = 0;
	            mRequestPage = 0;
		    int resouceId=MarketUtil.getGoodsDrawableID(treasure_type);
		    // Zero means no drawable is known for the type, so the previous icon stays.
		    if(resouceId!=0){
			mImgTypeIcon.setImageDrawable(Kingdom.app.getResources().getDrawable(resouceId));
		    }
		    
		    if (getActivityStatus() != IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN) {
			isNeedShowProgressBar = true;
		    } else {
			getProgressBar().show();
		    }
		    new GetOnSalesGoodsListTask(feedBackHandler, 54).execute(
			    treasure_type, mRequestPage);
		}
	    }
	    
	}
    };

    @Override
    protected String getTag() {
	// Includes the buy type so that instances for different tabs report different tags, such as
	// MarketGoodsList1001.
	return "MarketGoodsList" + mBuyType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.market_goods_list);
	setupViews();
	// Registered once, until onDestroy: the treasure is chosen on a screen above this one, while
	// this one is paused.
	registerReceiver(mSelectTreasueReceiver, new IntentFilter("com.melrolio.kingdom.intent.action.SELECT_MARKET_TREASURE"));
    }
    
    @Override
    protected void onDestroy() {
	super.onDestroy();
	unregisterReceiver(mSelectTreasueReceiver);
    }

    @Override
    public void onResume() {
	super.onResume();

	if (isNeedShowProgressBar ) {
	    getProgressBar().show();
	    isNeedShowProgressBar = false;
	}
    }

    private void setupViews() {
	// The cast assumes this activity runs inside a MarketBuyList tab.
	registerDialogContext((MarketBuyList) getParent());

	Intent intent = getIntent();
	
        mCurrentPage = 0;
	mRequestPage = 0;
	
	mPanelChangeType=(LinearLayout)findViewById(R.id.change_type_panel);
	mImgTypeIcon=(ImageView)findViewById(R.id.img_type_icon);
	
	mBtnChangeType=(Button)findViewById(R.id.button_change_type);
	mBtnChangeType.setOnClickListener(this);;
	
	// The value is -1 when the extra is missing. In that case no adapter is created and no page is
	// loaded.
	mBuyType = intent.getIntExtra(MarketBuyList.BUY_TYPE, -1);
	
	ImageButton imagebtnPrev = (ImageButton) findViewById(R.id.button_prev);
	imagebtnPrev.setOnClickListener(this);

	ImageButton imagebtnNext = (ImageButton) findViewById(R.id.button_next);
	imagebtnNext.setOnClickListener(this);
	
	Button btnclose=(Button)findViewById(R.id.button_close);
	btnclose.setOnClickListener(this);

	if (mBuyType > 0) {
	    mGoodsList = (ListView) findViewById(R.id.listview_goods);
	    mGoodsListAdapter = new MarketGoodsListAdapter(this, this);
	    mGoodsList.setItemsCanFocus( true );
	    mGoodsList.setAdapter(mGoodsListAdapter);
	    getProgressBar().show();
	    new GetOnSalesGoodsListTask(feedBackHandler, 54).execute(mBuyType,
		    mRequestPage);
	}
	
	// Decided once from the launch type, so the panel stays visible after a treasure type replaces
	// mBuyType.
	if(mBuyType==1){
	    mPanelChangeType.setVisibility(View.VISIBLE);
	}else{
	    mPanelChangeType.setVisibility(View.GONE);
	}
	    
	// Draws the initial AT_FIRST state until the first page arrives.
	updateBtnView(mPageStatus);
    }

    // MarketGoodsListAdapter.OnBuyClickListener interface
    @Override
    public void onUpgradeClick(int id) {
	// id is the list position that the adapter reports. The sale's fields fill the dialog extras,
	// and the current buy type is attached so onActivityResult can check it later.
	Intent i = new Intent(this, MarketBuyConfirmActivity.class);
	OnSaleUnit unit = mGoodsListAdapter.getItem(id);
	i.putExtra(MarketBuyConfirmActivity.GOODSTYPE, unit.goods_type);
	i.putExtra(MarketBuyConfirmActivity.AMOUNT, unit.amount);
	i.putExtra(MarketBuyConfirmActivity.UNIT_PRICE, unit.unit_price);
	i.putExtra(MarketBuyConfirmActivity.SUBMIT_DATE, unit.submit_data);
	i.putExtra(MarketBuyConfirmActivity.MARKET_INDEX, unit.market_index);
	i.putExtra(MarketBuyConfirmActivity.MARKET_TYPE, mBuyType);
	startActivityForResult(i, ACTIVITY_BUY_REQUESTCODE);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.button_close:
	    finish();
	    break;
	case R.id.button_change_type:
	    // The selection screen reports its choice through the SELECT_MARKET_TREASURE broadcast
	    // handled above.
	    MarketSelectTreasure.show(this);
	    break;
	case R.id.button_prev: {
	    prePage();
	    break;
	}
	case R.id.button_next: {
	    nextPage();
	    break;
	}
	default:
	    break;
	}
    }

    public boolean prePage() {
	// Refused on the first or only page. Otherwise it requests the page before the current one, so
	// page 3 requests 2, which becomes current only when the load succeeds.
	if (mPageStatus != PageBtnStatus.AT_FIRST && mPageStatus != PageBtnStatus.ONE_PAGE ) {
	    mRequestPage = mCurrentPage - 1;
	    getProgressBar().show();
            new GetOnSalesGoodsListTask(feedBackHandler, 54).execute(mBuyType, mRequestPage);

	    return true;
	}
	return false;
    }

    public boolean nextPage() {
	// Refused on the last or only page. Otherwise it requests current plus one, so page 0 requests
	// 1.
	if (mPageStatus != PageBtnStatus.AT_LAST && mPageStatus != PageBtnStatus.ONE_PAGE ) {
	    mRequestPage = mCurrentPage + 1;
	    getProgressBar().show();
	    new GetOnSalesGoodsListTask(feedBackHandler, 54).execute(mBuyType, mRequestPage);
	    return true;
	}
	return false;
    }

    protected void updateBtnView(PageBtnStatus status) {
	// Dims previous on the first page, next on the last page, both on a single page, and neither
	// in between.
	if (status == PageBtnStatus.AT_FIRST) {
	    getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
	    getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
	} else if (status == PageBtnStatus.AT_LAST) {
	    getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
	    getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
	} else if (status == PageBtnStatus.ONE_PAGE) {
	    getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
	    getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
	} else {
	    getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
	    getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
	}
    }

    protected ImageButton getPageUpBtn(){
	return (ImageButton) findViewById(R.id.button_prev);
    }
    
    protected ImageButton getPageDownBtn() {
	return (ImageButton) findViewById(R.id.button_next);
    }
}
