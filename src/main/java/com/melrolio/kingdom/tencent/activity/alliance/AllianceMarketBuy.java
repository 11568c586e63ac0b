/*
 * Hosts a tabbed buy screen in which four resource icons each embed an AllianceMarketBuyGoodsList
 * inside containerLayout, started through the local activity manager. Each tab sends its own
 * BUY_TYPE (1001 to 1004), and the embedded list reads it to choose which goods to load.
 * updateButtonText keeps the icon state in step with the list on show.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class AllianceMarketBuy extends ActivityGroup implements View.OnClickListener {
	private Context ctx = null;
	private LinearLayout containerLayout = null;
	private TextView labelTitle = null;
	
	private ImageView imgWood = null;
	private ImageView imgStone = null;
	private ImageView imgIron = null;
	private ImageView imgFood = null;
	
	/**
	 * Intent key that AllianceMarketBuyGoodsList reads with getIntExtra to pick its buy type.
	 */
	public static final String BUY_TYPE = "buy type";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alliance_market_buy);
		ctx = this;
		setupView();
	}
	
	private void setupView() {
		labelTitle = (TextView) findViewById(R.id.labelTitle);
		labelTitle.setText(getString(R.string.market_activity_buy));
		
		imgWood = (ImageView) findViewById(R.id.imgWood);
		imgStone = (ImageView) findViewById(R.id.imgStone);
		imgIron = (ImageView) findViewById(R.id.imgIron);
		imgFood = (ImageView) findViewById(R.id.imgFood);
		
		imgWood.setOnClickListener(this);
		imgStone.setOnClickListener(this);
		imgIron.setOnClickListener(this);
		imgFood.setOnClickListener(this);
		
		containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
		// Clearing first keeps only one embedded decor view in the container.
		containerLayout.removeAllViews();
		Intent i = new Intent(ctx, AllianceMarketBuyGoodsList.class);
		i.putExtra(BUY_TYPE, 1001);
		// The first list is started under the id "achievement", while the wood tab uses "wood".
		// The local activity manager keeps them as two separate embedded activities, even though
		// both carry 1001.
		containerLayout.addView(getLocalActivityManager().startActivity("achievement", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		
		// Marks the wood icon selected to match the list just embedded.
		updateButtonText(R.id.imgWood);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgWood:
			{
				Intent i = new Intent(ctx, AllianceMarketBuyGoodsList.class);
				i.putExtra(BUY_TYPE, 1001);
				// Each tab follows the same steps: build an intent with its type, empty the
				// container, and add the decor view of the activity started under that tab's own
				// id.
				containerLayout.removeAllViews();
				containerLayout.addView(getLocalActivityManager().startActivity("wood", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());	
			}			
			break;
		case R.id.imgStone:
			{
				Intent i = new Intent(ctx, AllianceMarketBuyGoodsList.class);
				i.putExtra(BUY_TYPE, 1002);
				containerLayout.removeAllViews();
				containerLayout.addView(getLocalActivityManager().startActivity("stone", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			}			
			break;
			
		case R.id.imgIron:
			{
				Intent i = new Intent(ctx, AllianceMarketBuyGoodsList.class);
				i.putExtra(BUY_TYPE, 1003);
				containerLayout.removeAllViews();
				containerLayout.addView(getLocalActivityManager().startActivity("iron", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			}			
			break;
		case R.id.imgFood:
			{
				Intent i = new Intent(ctx, AllianceMarketBuyGoodsList.class);
				i.putExtra(BUY_TYPE, 1004);
				containerLayout.removeAllViews();
				containerLayout.addView(getLocalActivityManager().startActivity("food", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			}		
			break;
	    default:
	    	break;
		}
		// Runs for every click, including the default case. An id outside the four icons leaves
		// all of them unselected.
		updateButtonText(v.getId());
	}
	
	/**
	 * Clears all four icons, then selects only the one whose id matches.
	 */
	private void updateButtonText(int btnID) {
		imgWood.setSelected(false);
		imgStone.setSelected(false);
		imgIron.setSelected(false);
		imgFood.setSelected(false);
		
		switch (btnID) {
		case R.id.imgWood:
			imgWood.setSelected(true);
			break;
		case R.id.imgStone:
			imgStone.setSelected(true);
			break;
		case R.id.imgIron:
			imgIron.setSelected(true);
			break;
		case R.id.imgFood:
			imgFood.setSelected(true);
			break;
	    default:
	    	break;
		}
	}
}
