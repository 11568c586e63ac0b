/*
 * Fills the hunt-report screen from the letter text that `LetterDetailsActivity` fetches. The
 * content is a '$'-separated list of fields, and each field is a '#'-separated header code
 * followed by its value. Codes 0–19 set the silver text, 20 and 21 set the map coordinates, 28
 * adds a treasure row, and 50 supplies trailing text. The location line is built only after all
 * fields are read, so the fields may arrive in any order.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;

import java.util.Iterator;

/**
 * @ClassName: HuntReortActivity
 * @Description: Hunt Report Activity
 */
public class HuntReortActivity extends LetterDetailsActivity {
	private TextView tvGotMoney, tvHuntPoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.letter_view_hunt_view);
	}

	@Override
	protected void setupViews() {
		setTitleBarText(R.string.hunt_report);
		// The base class's left-button handler does nothing, so the button is hidden.
		getLeftBtn().setVisibility(View.INVISIBLE);
		tvGotMoney = (TextView) findViewById(R.id.textview_hunt_money);
		tvHuntPoint = (TextView) findViewById(R.id.textview_hunt_point);
	}

	@Override
	protected void setupLetterContent(LetterHeaderItem letter) {
		KingdomLog.i("Hunt Letter Content", letter.mContent);
		String content = letter.mContent;
		TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('$');
		TextUtils.StringSplitter littleSplitter = new TextUtils.SimpleStringSplitter('#');
		splitter.setString(content);
		Iterator<String> itor = splitter.iterator();
		// Coordinates start empty, so a report without code 20 or 21 formats them as empty
		// strings.
		String x = new String();
		String y =  new String();
		LinearLayout layoutTreasures = (LinearLayout) findViewById(R.id.layoutTreasures);
		String finalStr = "";
		// For example, "5#1200$20#31$21#47" sets the money text to 1200, x to "31" and y to "47".
		while (itor.hasNext()) {
			littleSplitter.setString(itor.next());
			Iterator<String> itor2 = littleSplitter.iterator();
			if (itor2.hasNext()) {
				String start = itor2.next();
				// Only one- or two-character headers are parsed; longer leading tokens make the
				// field be skipped.
				if (start.length() >= 1 && start.length() <= 2) {
					int header = Integer.valueOf(start);
					if (header >= 0 && header < 20) { // 获得银币
						tvGotMoney.setText(itor2.next());
					} else if (header == 20) { // 位置X
						 x  = itor2.next();
					} else if (header == 21) { // 位置Y
						 y = itor2.next();
					} else if (header == 28) { // 获得宝物
						// The treasure id is parsed with -1 as the fallback given to
						// `Utility.intWrapper`. The row's colour, icon, level and name are then
						// looked up through `MarketUtil`, the last two via the id's goods
						// category.
						int treasureID = Utility.intWrapper(itor2.next(), -1);
						TextView tv = new TextView(this);
						tv.setTextSize(14f);
						tv.setTextColor(MarketUtil.getEnhanceTreasureLabelColor(treasureID));
						tv.setCompoundDrawablesWithIntrinsicBounds(MarketUtil.getGoodsDrawableID(treasureID), 0, 0, 0);
						tv.setText("Lv." + MarketUtil.getGoodsLevel(MarketUtil.getGoodsCategory(treasureID)) + " " + MarketUtil.getGoodsName(MarketUtil.getGoodsCategory(treasureID)));
						layoutTreasures.addView(tv);
					}else if (header == 50) {
						finalStr = itor2.next();
					}
				}
			} 
		}
		// The coordinates fill the placeholders of `hunt_report_from_map`, and the code 50 text,
		// empty if absent, is appended.
		String huntStr = String.format(getString(R.string.hunt_report_from_map), x,y) + finalStr;
		tvHuntPoint.setText(huntStr);
	}
}
