/*
 * Shows a scout report letter whose content is a '$'-separated list of "code#value" entries.
 * setupLetterContent splits the entries and passes each one to addScoutLine, which adds a styled
 * text line to a vertical layout. Codes 20, 21 and 22 add no line; they store the target's X, Y
 * and name. Those values feed the summary line, written after all entries are parsed so they may
 * appear anywhere, and the find-on-map button, which opens MapActivity at those coordinates. The
 * coordinates stay -1 if the report lacks them.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.MarketUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.map.MapActivity;
import com.melrolio.kingdom.unit.LetterHeaderItem;

import java.util.Iterator;

public class ScoutReportActivity extends LetterDetailsActivity
		implements
			View.OnClickListener {

	private TextView tvScoutTarget = null;
	private LinearLayout mLayoutScoutReport = null;
	/**
	 * Every scout line is added with full width and wrap-content height.
	 */
	private final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private String mTarget;
	private Button btnFindOnMap = null;

	private int mPositionX = -1;
	private int mPositionY = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.letter_view_scout_report);
	}

	@Override
	protected void setupViews() {
		setTitleBarText(R.string.scout_report);
		getLeftBtn().setVisibility(View.INVISIBLE);

		tvScoutTarget = (TextView) findViewById(R.id.textview_scout_target);
		mLayoutScoutReport = (LinearLayout) findViewById(R.id.layout_scout_report);
		btnFindOnMap = (Button) findViewById(R.id.button_scout_find_on_map);

		btnFindOnMap.setOnClickListener(this);
	}

	@Override
	protected void setupLetterContent(LetterHeaderItem letter) {
		// Content is a '$'-separated list of "header#value" entries
		TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(
				'$');
		splitter.setString(letter.mContent);

		KingdomLog.i("Letter content is" + letter.mContent);
		Iterator<String> itor = splitter.iterator();
		while (itor.hasNext()) {
			String ss = itor.next();
			TextUtils.StringSplitter splitterLine = new TextUtils.SimpleStringSplitter(
					'#');
			// SimpleStringSplitter is its own iterator, so taking the iterator before setString
			// still walks the new entry.
			Iterator<String> itorLine = splitterLine.iterator();
			splitterLine.setString(ss);
			String ssLine = itorLine.next();
			// A non-numeric code throws NumberFormatException. For example, "20#135" gives header
			// 20 and desc "135".
			int header = Integer.valueOf(ssLine);
			String desc = itorLine.next();
			addScoutLine(header, desc);
		}

		// Example: content "20#135$21#88$22#Keep$0#500" adds one prestige line and then reports
		// target Keep at (135, 88).
		tvScoutTarget.setText(String.format(
				getString(R.string.scout_report_info), mTarget,
				mPositionX, mPositionY));
	}

	/**
	 * Codes 20–22 store values and return before any view is added. Codes 0–10 put desc into a
	 * labelled format string. Codes 11–14 (troops) and 15–18 (resources) show an icon with desc as
	 * the raw text. Codes 23–27 show an equipment icon, and their text is set after the switch.
	 * Codes outside 0–27 match no case and add an empty line.
	 */
	private void addScoutLine(int header, String desc) {
		TextView newScoutLine = new TextView(this);
		newScoutLine.setTextColor(getResources().getColor(R.color.black));
		newScoutLine.setTypeface(Typeface.SERIF);
		switch (header) {
			case 20 :
				// Integer.valueOf throws on a non-numeric coordinate, which aborts the rest of the
				// report.
				mPositionX = Integer.valueOf(desc);
				return;

			case 21 :
				mPositionY = Integer.valueOf(desc);
				return;

			case 22 :
				mTarget = desc;
				return;
			case 0 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_prestige), desc));
				break;
			case 1 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_title), desc));
				break;
			case 10 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_fortune), desc));
				break;
			case 7 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_speed), desc));
				break;
			case 8 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_attack), desc));
				break;
			case 9 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_defence), desc));
				break;
			case 11 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.troop1, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 12 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.troop2, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 13 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.troop3, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 14 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.troop4, 0, 0, 0);
				newScoutLine.setText(desc);
				break;

			case 15 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.wood24, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 16 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.stone24, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 17 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.iron24, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 18 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.food24, 0, 0, 0);
				newScoutLine.setText(desc);
				break;
			case 3 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_hiden_attack_skill),
						desc));
				break;
			case 4 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_heal_skill), desc));

				break;
			case 5 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_break_cranny_skill),
						desc));

				break;
			case 6 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_convince_skill), desc));

				break;
			case 2 :
				newScoutLine.setText(String.format(
						getString(R.string.scout_letter_unlock_chest_skill),
						desc));

				break;
			case 23 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.armor24, 0, 0, 0);
				break;
			case 24 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.sword24, 0, 0, 0);
				break;
			case 25 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.horse24, 0, 0, 0);
				break;
			case 26 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.manual24, 0, 0, 0);
				break;
			case 27 :
				newScoutLine.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ring24, 0, 0, 0);
				break;

		}

		// Equipment entries carry an enhancement level, -1 meaning none
		if (header >= 23
				&& header <= 27) {
			// Example: "24#3" shows the sword icon with enhancement level 3 in that level's
			// colour, while "24#-1" shows the gray no-equipment text.
			int level = Utility.intWrapper(desc, -1);
			if (level == -1) {
				newScoutLine.setText(getString(R.string.scout_report_no_equipment));
				newScoutLine.setTextColor(getResources().getColor(R.color.gray));
			}else{
				newScoutLine.setText(String.format(getString(R.string.scout_report_enhancement_level), level));
				newScoutLine.setTextColor(MarketUtil.getEnhanceTreasureColor(level));
			}
		}
		mLayoutScoutReport.addView(newScoutLine, tvParams);
	}

	@Override
	public void onClick(View v) {
		// The base activity handles the click first, then this activity checks for its own button.
		super.onClick(v);

		switch (v.getId()) {

			case R.id.button_scout_find_on_map : {
				Intent intent = new Intent(this, MapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("positionx", mPositionX);
				bundle.putInt("positiony", mPositionY);
				bundle.putInt("SCOUT_FIND_ON_MAP", 503);
				intent.putExtras(bundle);  
				startActivity(intent);	
				// Closes this report once the map has been launched.
				finish();
				break;
			}
		}
	}
}
