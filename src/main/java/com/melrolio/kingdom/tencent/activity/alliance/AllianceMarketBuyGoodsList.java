/*
 * Shows one page of goods on sale for the buy type given in the intent, and lets the player page
 * through them and confirm a purchase. GetOnSalesGoodsListTask asks for page mRequestPage. When
 * its result arrives as type 54, feedBackHandler makes that page current, derives a PageBtnStatus
 * from the page size, refreshes the adapter and dims the page buttons. A purchase goes from
 * onUpgradeClick to MarketBuyConfirmActivity, then onActivityResult, then BuyGoodsTask (128). Once
 * its message is dismissed, the page and the alliance info are fetched again.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceInfoTask;
import com.melrolio.kingdom.ansytasks.market.BuyGoodsTask;
import com.melrolio.kingdom.ansytasks.market.GetOnSalesGoodsListTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GoodsFeedback;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketBuyConfirmActivity;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketGoodsListAdapter;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketSelectTreasure;
import com.melrolio.kingdom.unit.OnSaleUnit;

public class AllianceMarketBuyGoodsList extends KingdomActivty implements
		MarketGoodsListAdapter.OnBuyClickListener, View.OnClickListener {

	protected String getTag() {
		// For example, a buy type of 1002 gives "MarketGoodsList1002".
		return "MarketGoodsList" + this.mBuyType;
	}

	public static final int ACTIVITY_BUY_REQUESTCODE = 1001;
	public static final int ACTIVITY_SELECT_TREASURE = 708;
	/**
	 * Passed to ImageButton.setAlpha on its 0 to 255 scale: 100 shows a page button dimmed, and
	 * 255 shows it fully opaque.
	 */
	private static final int BTN_ALPHA_VALUE = 100;
	private static final int BTN_NO_ALPHA_VALUE = 255;
	private ListView mGoodsList = null;
	private MarketGoodsListAdapter mGoodsListAdapter;
	private int mBuyType;
	/**
	 * mCurrentPage is the page on screen, and mRequestPage is the page last asked for. The request
	 * becomes current only when a type-54 result arrives, so a failed request leaves the current
	 * page as it was.
	 */
	private int mCurrentPage = 0;
	private int mRequestPage = 0;

	public static enum PageBtnStatus {
		AT_FIRST, NORMAL, AT_LAST, ONE_PAGE
	}

	/**
	 * Stays AT_FIRST until the first result arrives, so prev is dimmed and refused while next is
	 * enabled.
	 */
	private PageBtnStatus mPageStatus = PageBtnStatus.AT_FIRST;

	protected ImageButton getPageUpBtn() {
		return ((ImageButton) findViewById(R.id.button_prev));
	}

	protected ImageButton getPageDownBtn() {
		return ((ImageButton) findViewById(R.id.button_next));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// A purchase is sent only when the confirm screen returned OK with a positive market index
		// and the same type this list was opened with. It always buys a quantity of 1.
		if (requestCode == ACTIVITY_BUY_REQUESTCODE
				&& resultCode == Activity.RESULT_OK) {
			long market_index = resultIntent.getLongExtra("market index", -1);
			int market_type = resultIntent.getIntExtra("market type", -1);
			if (market_index > 0 && this.mBuyType == market_type) {
				getProgressBar().show();
				new BuyGoodsTask(feedBackHandler, 128)
						.execute(market_index, 1L);
			}
		}
	}

	/**
	 * Changes only the look of the buttons; prePage and nextPage check mPageStatus themselves
	 * before requesting.
	 */
	protected void updateBtnView(PageBtnStatus status) {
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

	public DefaultFeedBackHandler<Feedback> feedBackHandler = new DefaultFeedBackHandler<Feedback>(
			this, this) {
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 54:
				mCurrentPage = mRequestPage;
				GoodsFeedback goodsResult = (GoodsFeedback) result;
				// Status depends on the page index and the size of the page. For example, 12
				// items on page 0 gives ONE_PAGE, 25 gives AT_FIRST, and a later page gives
				// AT_LAST when it is short and NORMAL otherwise.
				if (mCurrentPage == 0){
					// a short first page means there is nothing to page through
					if ( goodsResult.getItems().size() < 25) {
						mPageStatus = PageBtnStatus.ONE_PAGE;
					} else {
						mPageStatus = PageBtnStatus.AT_FIRST;
					}
				} else if (goodsResult.getItems().size() < 25) {
					mPageStatus = PageBtnStatus.AT_LAST;
				} else {
					mPageStatus = PageBtnStatus.NORMAL;
				}
				// The adapter receives the new page only after the status is set, and
				// updateBtnView then redraws the buttons to match it.
				mGoodsListAdapter.setItems(goodsResult.getItems());
				mGoodsListAdapter.notifyDataSetChanged();
				updateBtnView(mPageStatus);
				break;
			case 128:
				// The refresh starts only when the user taps the message. It requests mRequestPage
				// again, which equals mCurrentPage after a successful load. The alliance-info
				// result comes back as 49, which the switch ignores.
				AllianceMarketBuyGoodsList.this.showMessage(result.mErrorFeedback, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AllianceMarketBuyGoodsList.this.getProgressBar().show();
						new GetOnSalesGoodsListTask(feedBackHandler,
								54)
								.execute(mBuyType, mRequestPage);
						new GetAllianceInfoTask(feedBackHandler,
								49).execute();
					}
				});
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_goods_list);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private LinearLayout mPanelChangeType;
	private ImageView mImgTypeIcon;
	private Button mBtnChangeType;

	private void setupViews() {
		Intent intent = getIntent();
		mCurrentPage = 0;
		mRequestPage = 0;

		mPanelChangeType = (LinearLayout) findViewById(R.id.change_type_panel);
		mImgTypeIcon = (ImageView) findViewById(R.id.img_type_icon);
		mBtnChangeType = (Button) findViewById(R.id.button_change_type);
		mBtnChangeType.setOnClickListener(this);

		// -1 when the extra is missing. Only a positive type builds the adapter and loads page 0.
		mBuyType = intent.getIntExtra(AllianceMarketBuy.BUY_TYPE, -1);
		ImageButton imagebtnPrev = (ImageButton) findViewById(R.id.button_prev);
		imagebtnPrev.setOnClickListener(this);
		ImageButton imagebtnNext = (ImageButton) findViewById(R.id.button_next);
		imagebtnNext.setOnClickListener(this);
		Button btnClose = (Button) findViewById(R.id.button_close);
		btnClose.setOnClickListener(this);

		if (mBuyType > 0) {
			mGoodsList = (ListView) findViewById(R.id.listview_goods);
			mGoodsListAdapter = new MarketGoodsListAdapter(this, this);
			mGoodsList.setItemsCanFocus(true);
			mGoodsList.setAdapter(mGoodsListAdapter);
			getProgressBar().show();
			new GetOnSalesGoodsListTask(feedBackHandler,
					54).execute(
					mBuyType, mRequestPage);
		}
		// The change-type panel appears only for type 1. The tabs in AllianceMarketBuy send 1001
		// to 1004, so there it stays hidden.
		if (mBuyType == 1) {
			mPanelChangeType.setVisibility(View.VISIBLE);
		} else {
			mPanelChangeType.setVisibility(View.GONE);
		}
		updateBtnView(mPageStatus);
	}

	@Override
	public void onUpgradeClick(int id) {
		// id is the row position in the adapter. The offer's fields and mBuyType go to the confirm
		// screen, which returns the index and type that onActivityResult checks.
		Intent i = new Intent(this,
				MarketBuyConfirmActivity.class);
		OnSaleUnit unit = mGoodsListAdapter.getItem(id);
		i.putExtra("is alliance", true);
		i.putExtra("Good type", unit.goods_type);
		i.putExtra("Amount", unit.amount);
		i.putExtra("Unit Price", unit.unit_price);
		i.putExtra("Submit date", unit.submit_data);
		i.putExtra("market index", unit.market_index);
		i.putExtra("market type", mBuyType);
		startActivityForResult(i, ACTIVITY_BUY_REQUESTCODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			finish();
			break;
		case R.id.button_change_type:
			MarketSelectTreasure.show(this);
			break;
		case R.id.button_prev:
			prePage();
			break;
		case R.id.button_next:
			nextPage();
			break;
		}
	}

	/**
	 * Refused with false on the first or only page. Otherwise it asks for the page before the
	 * current one; for example, current page 2 requests page 1. Taps made before the result
	 * arrives request that same page again.
	 */
	public boolean prePage() {
		if (mPageStatus == PageBtnStatus.AT_FIRST
				|| mPageStatus == PageBtnStatus.ONE_PAGE)
			return false;
		else {
			mRequestPage = mCurrentPage - 1;
			getProgressBar().show();
			new GetOnSalesGoodsListTask(feedBackHandler,
					54).execute(
					mBuyType, mRequestPage);
			return true;
		}
	}

	/**
	 * Refused with false on the last or only page. For example, page 0 with 25 items is AT_FIRST,
	 * so this requests page 1. If page 1 returns 10 items, it becomes AT_LAST and further calls
	 * are refused.
	 */
	public boolean nextPage() {
		if (mPageStatus == PageBtnStatus.AT_LAST
				|| mPageStatus == PageBtnStatus.ONE_PAGE)
			return false;
		else {
			mRequestPage = mCurrentPage + 1;
			getProgressBar().show();
			new GetOnSalesGoodsListTask(feedBackHandler,
					54).execute(
					mBuyType, mRequestPage);
			return true;
		}
	}
}
