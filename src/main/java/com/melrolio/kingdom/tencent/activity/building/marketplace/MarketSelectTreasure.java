/*
 * Lets the player pick a treasure type for the market. onCreate starts a treasures database sync
 * and fills a list from SelectTreasuresAdapter. Tapping a row reads the Cabinet.Treasures stored
 * as that row's tag and shows its name, level and icon in the selection label. The left title-bar
 * button then broadcasts SELECT_MARKET_TREASURE with the chosen type, sets the same intent as the
 * activity result and closes the screen.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.contributor.SyncDatabaseUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MarketSelectTreasure extends ActivityTemplate {
	public static final String TREASURE_TYPE = "treasuretype";
	
	private TextView mTvSelectedTreasure;
	private Cabinet.Treasures mCurrentTreasure;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.market_select_treasure_type, false);

		SyncDatabaseUtil.execSyncTask(this, SyncDatabaseUtil.SyncDatabaseType.TREASURES_DATABASE);
		
		setupViews();
	}

	private void setupViews() {
		setTitleBarText(R.string.market_buy_activity_change_type_select);

		SelectTreasuresAdapter adapter = new SelectTreasuresAdapter(this);
		ListView mTreasureListView  = (ListView) findViewById(R.id.listview_treasure);
		mTvSelectedTreasure = (TextView) findViewById(R.id.textview_selected_treasure);
		mTreasureListView.setAdapter(adapter );
		mTreasureListView.setItemsCanFocus(true);
		mTreasureListView.setOnItemClickListener(onSelectedTreasure);
		mTreasureListView.requestFocusFromTouch();
	}
	
	/**
	 * Depends on the adapter setting each row view's tag to its Cabinet.Treasures. Each tap
	 * overwrites the earlier choice, so the last row tapped is the one sent.
	 */
	protected AdapterView.OnItemClickListener onSelectedTreasure = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			
			mCurrentTreasure = (Cabinet.Treasures) v.getTag();
			// Level 0 shows the name alone; any other level is appended, e.g. level 3 gives the
			// name followed by " Lv.3".
			if (mCurrentTreasure.mLevel == 0 ) {
				mTvSelectedTreasure.setText(MarketUtil.getGoodsName(mCurrentTreasure.mType));
			} else {
				mTvSelectedTreasure.setText(String.format("%1$s Lv.%2$d", MarketUtil.getGoodsName(mCurrentTreasure.mType),
						                                                  mCurrentTreasure.mLevel));
			}
			mTvSelectedTreasure.setCompoundDrawablesWithIntrinsicBounds(MarketUtil.getGoodsDrawableID(mCurrentTreasure.mType), 0, 0, 0);
		}

	};
	
	public static void show(Context context) {
		final Intent i = new Intent(context, MarketSelectTreasure.class);
		context.startActivity(i);
	}
	
	
	@Override
	public void onLeftBtnClick() {
		// With nothing selected the screen just closes, sending no broadcast and leaving the
		// result unset.
		if (mCurrentTreasure != null) {
			Intent i = new Intent("com.melrolio.kingdom.intent.action.SELECT_MARKET_TREASURE"); 
			i.putExtra(TREASURE_TYPE, mCurrentTreasure.mType);
			sendBroadcast(i);
			setResult(RESULT_OK, i);
		}
		
		finish();
	}

}
