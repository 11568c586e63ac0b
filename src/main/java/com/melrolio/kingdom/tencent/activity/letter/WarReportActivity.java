/*
 * Renders a war-report letter as a vertical list of views built from a string of '$'-separated
 * records whose fields are '#'-separated. parsingWarReport reads each record's leading number to
 * choose its kind. The header record (0) sets the side names and colours kept in fields, and the
 * turn rows (1–49) and final-result lines (50, 52, 53) reuse those fields, so the header record
 * has to come first. Turn records go through parsingReportTurn into a TroopAction, then through
 * addActionTextView into a row. Final-result lines are held back and appended after all records,
 * while the spoils record (51) fills a table that already sits in the layout.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;

import java.util.ArrayList;
import java.util.Iterator;

public class WarReportActivity extends LetterDetailsActivity
{
    private TextView tvLetterSubject;
	private TextView tvLetterFrom;
	private TextView tvLetterContent;
	
	private LinearLayout layoutReport;
	
	/**
	 * One LayoutParams object, full width and wrap height, is shared by every text row added to
	 * layoutReport and is also set on each new TextView in addNewTextView.
	 */
	private final LayoutParams tvParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	private final LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	private boolean hasSendBug = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState,R.layout.letter_view_war_report);
	}

	@Override
	protected void setupViews()
	{
		   tvLetterSubject = (TextView)findViewById(R.id.textview_letter_subject);
		   tvLetterFrom = (TextView)findViewById(R.id.textview_from);
		   tvLetterContent = (TextView)findViewById(R.id.textview_letter_content);
		   layoutReport = (LinearLayout)findViewById(R.id.linearlayout_war_report);
		   
		   setTitleBarText(getString(R.string.war_report));
		   getLeftBtn().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setupLetterContent(LetterHeaderItem letter)
	{
		KingdomLog.i("letter type:"+letter.mType);
		// only type 2 letters carry a war report
		if(letter.mType==2)
			parsingWarReport(letter.mContent);
        else
        {
        	// For any other letter type the report area stays empty and only a warning is logged.
        	KingdomLog.w("letter type not corret.");
        }
	}
	/**
	 * In the record, 0 marks the attacking side and 1 the defending side: 0 gives the attacker's
	 * colour and name, 1 the defender's, and any other value is logged and falls through to the
	 * defender's. For example, (0, "x") writes the attacker name and "x" in attackerColor through
	 * war_report_final_result_info.
	 */
	private TextView addBattleInfoTextView(int isAttacker, String msg)
	{
		boolean f = false;
		if(isAttacker == 1)
		{
			f = false;
		}
		else if(isAttacker == 0)
		{
			f = true;
		}
		else
		{
			KingdomLog.e("invalid attacker info,isAttacker is: "+isAttacker);
		}
		TextView textView = addNewTextView(f ? attackerColor : defenderColor);
		textView.setText(String.format(getString(R.string.war_report_final_result_info), f ? attacker : defender,msg));
		KingdomLog.i("msg: "+msg);
		return textView;
	}
	/**
	 * Adds nothing to layoutReport: it reveals and fills the spoils table already in the layout,
	 * so a second spoils record overwrites the first. The label carries the attacker name in
	 * attacker colour, and the four counts are shown as plain integers in record order.
	 */
	private TableLayout addDespoilTextView(int res1, int res2, int res3, int res4)
	{
		TableLayout layoutDespoil=(TableLayout)findViewById(R.id.linearlayout_despoil_result);
		layoutDespoil.setVisibility(View.VISIBLE);
		TextView tvAttacker = (TextView)findViewById(R.id.linearlayout_attacker);
		TextView tvRc0 = (TextView)findViewById(R.id.linearlayout_despoil_res_0);
		TextView tvRc1 = (TextView)findViewById(R.id.linearlayout_despoil_res_1);
		TextView tvRc2 = (TextView)findViewById(R.id.linearlayout_despoil_res_2);
		TextView tvRc3 = (TextView)findViewById(R.id.linearlayout_despoil_res_3);
		tvAttacker.setTextColor(attackerColor);
		tvAttacker.setText(String.format(getString(R.string.war_report_final_result_despoil_result), attacker));
		tvRc0.setText(String.valueOf(res1));
		tvRc1.setText(String.valueOf(res2));
		tvRc2.setText(String.valueOf(res3));
		tvRc3.setText(String.valueOf(res4));
		
		return layoutDespoil;
	}
	/**
	 * Uses the same choice as addBattleInfoTextView (0 is attacker colour, 1 or anything else is
	 * defender colour), but the side's name is not in the text. Only the colour shows the side,
	 * and percent and then the four counts fill war_report_final_result_cured in that order.
	 */
	private TextView addCuredTextView(int isAttacker, int percent, int cured1, int cured2, 
			int cured3, int cured4)
	{
		boolean f = false;
		if(isAttacker == 1)
		{
			f = false;
		}
		else if(isAttacker == 0)
		{
			f = true;
		}
		else
		{
			KingdomLog.e("invalid attacker info,isAttacker is: "+isAttacker);
		}
		TextView textView = addNewTextView(f ? attackerColor : defenderColor);
		textView.setText(String.format(getString(R.string.war_report_final_result_cured), 
				percent, cured1, cured2, cured3, cured4));
		return textView;
	}
	
	/**
	 * These stay empty strings, and the two colours stay 0, until a header record (0) is parsed,
	 * so rows built before it get empty names and colour value 0.
	 */
	private String attacker = "";
	private String defender = "";
	private String distance = "";
	private String posX = "";
	private String posY = "";
	private boolean isAllianceWar = false;
	private int attackerColor;
	private int defenderColor;

	/**
	 * Lies outside the troop and fortification types 0–5, so getArmyDrawable can map it to the
	 * sword icon without colliding with any unit type.
	 */
	private static final int ATTACK_TYPE = 0x9999;
	private void parsingWarReport(final String warLetterContent)
	{
		KingdomLog.i("warLetterContentis ---->"+warLetterContent);
		// '$' separates records and '#' separates fields inside one record. The inner splitter is
		// reset with setString for each record, so fields left unread in one record never shift
		// into the next.
		TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(
				'$');
		TextUtils.StringSplitter subSplitter = new TextUtils.SimpleStringSplitter(
				'#');

		splitter.setString(warLetterContent);
		
		// One flag per turn id 1–49, with index 0 unused. A turn heading is added only the first
		// time its id appears, so several action records of one turn sit under a single heading.
		boolean[] turnFlag = new boolean[50];
		for(int i = 0; i < turnFlag.length;i++)
			turnFlag[i] = false;
		
		// Final-result views are collected here, not added at once, so they always appear after
		// every turn, under one closing heading, in the order their records came.
		ArrayList<View> infoViewList = new ArrayList<View>();
		
		for (CharSequence part : splitter)
		{
			subSplitter.setString(part.toString());
			Iterator<String> itors = subSplitter.iterator();

			// Kinds not matched below (negative values, or anything above 54) are skipped without
			// notice. Numeric fields read later go through Integer.valueOf, which throws
			// NumberFormatException on non-integer text, and nothing here catches it.
			int header = Utility.intWrapper(itors.next(), 0);
			KingdomLog.i("header: "+header);
			if (header == 0)// report header
			{
				// attacker#defender#distance#posx#posy#isAlliance
				attacker = itors.next();
				defender = itors.next();
				distance = itors.next();
				posX = itors.next();
				posY = itors.next();
				isAllianceWar = Utility.intWrapper(itors.next(), 0)==1;
				
				// The side whose name equals the kingdom name or the union group name from the
				// utilities gets dark green, and the other side dark red.
				if(attacker.equals(KingdomUtil.getKingdom().KingdomName) || attacker.equals(AllianceUtil.getMyUnion().mGroupName))
				{
					attackerColor = getResources().getColor(R.color.darkgreen);
					defenderColor = getResources().getColor(R.color.darkred);
				}
				else
				{
					attackerColor = getResources().getColor(R.color.darkred);
					defenderColor = getResources().getColor(R.color.darkgreen);
				}
				
				// add troop report header
				TextView tvAttacker = addNewTextView(attackerColor);
				TextView tvDefender = addNewTextView(defenderColor);
				TextView tvBattlePoint = addNewTextView(attackerColor);
				
				tvAttacker.setText(String.format(getString(R.string.war_report_attacker), attacker));
				tvDefender.setText(String.format(getString(R.string.war_report_defender), defender));
				// An alliance war shows only posX and distance; posY is read but not displayed.
				if(isAllianceWar)
				{
					tvBattlePoint.setText(String.format(getString(R.string.war_report_alliance_battle_info), posX, distance));
				}
				else
				{
					tvBattlePoint.setText(String.format(getString(R.string.war_report_user_battle_info), posX, posY, distance));
				}

				layoutReport.addView(tvAttacker, tvParams);
				layoutReport.addView(tvDefender, tvParams);
				layoutReport.addView(tvBattlePoint, tvParams);

			}
			else if (header > 0 && header < 50) // troops action report
			{
				// turnId is in 1–49 here, so it is always a valid index into turnFlag.
				int turnId = header;
				TroopAction troopAction = parsingReportTurn(itors);
                if(!turnFlag[turnId])
                {
                	TextView viewTurn = addTurnTextView(String.format(getString(R.string.war_report_turn), turnId));
                	layoutReport.addView(viewTurn, tvParams);
                	turnFlag[turnId] = true;
                }
				layoutReport.addView(addActionTextView(troopAction), tvParams);
			}
			else if (header == 50)// war final result
			{
				int isAttacker = Integer.valueOf(itors.next());
				String battleInfo = itors.next();
				KingdomLog.d("battleInfo: "+battleInfo);
				TextView view = addBattleInfoTextView(isAttacker,battleInfo);
				infoViewList.add(view);
				
			}
			else if (header == 51)
			{
				// The four spoils counts are read in record order; the returned table is not used
				// here.
				addDespoilTextView(
						Integer.valueOf(itors.next()), Integer.valueOf(itors.next()), 
						Integer.valueOf(itors.next()), Integer.valueOf(itors.next()));
			}
			else if (header == 52)
			{
					// Records 52 and 53 take the same path: side, percent, then four counts. For
					// example, "52#1#30#5#0#2#0" gives a defender-coloured line with 30 and 5, 0,
					// 2, 0.
					int isAttacker = Integer.valueOf(itors.next());
					TextView view= addCuredTextView(isAttacker, Integer.valueOf(itors.next()), 
							Integer.valueOf(itors.next()), Integer.valueOf(itors.next()), 
							Integer.valueOf(itors.next()), Integer.valueOf(itors.next()));
					infoViewList.add(view);
			}
			else if (header == 53)
			{
				int isAttacker = Integer.valueOf(itors.next());
				TextView view = addCuredTextView(isAttacker, Integer.valueOf(itors.next()), 
						Integer.valueOf(itors.next()), Integer.valueOf(itors.next()), 
						Integer.valueOf(itors.next()), Integer.valueOf(itors.next()));
                infoViewList.add(view);
			}
			else if(header == 54)
			{
				// Kind 54 is accepted but its fields are not read.
				KingdomLog.d("nothing to do with header: "+header);
			}
		}
        
		// final battle info differ add, list here
		layoutReport.addView(addTurnTextView(getString(R.string.war_report_final_result)), tvParams);
		// The closing heading is added even when no final-result record arrived.
		for(View view: infoViewList)
			layoutReport.addView(view, tvParams);

	}

	/**
	 * Reads the side and the unit type, then further fields whose count depends on the type. Types
	 * outside 0–5 return right after those two reads, and the other TroopAction fields keep
	 * whatever the constructor set.
	 */
	private TroopAction parsingReportTurn(Iterator<String> itors)
	{
		TroopAction troopAction = new TroopAction();

		troopAction.setIsAttacker(Integer.valueOf(itors.next()));
		int type = Integer.valueOf(itors.next());
		if(type < 0 || type >=6)
		{
			return troopAction;
		}
		
		troopAction.setCurrentTroopType(type);

		// For troops, the record continues count#distance#target. If target is not -1, then x#y
		// follows when the target is a fortification (4 or 5), and then kill#lose. Example:
		// "3#0#1#120#2#0#15#4" gives turn 3, side 0, type 1, 120 troops, distance 2, target type
		// 0, 15 killed and 4 lost.
		if (type >= 0 && type < 4)
		{
			troopAction.setTroopCount(Integer.valueOf(itors.next()));

			troopAction.setForwardDistance(Integer.valueOf(itors.next()));
			// 这个值可能为-1
			troopAction.setTargetTroopType(Integer.valueOf(itors.next()));
			
			KingdomLog.i(troopAction.toString());

			// target type -1 means no target, no more info to parse
			if (troopAction.getTargetTroopType() != -1)
			{
				if (troopAction.getTargetTroopType() == 4
						|| troopAction.getTargetTroopType() == 5)
				{
					troopAction.setTargetFortifyPosition(
						Integer.valueOf(itors.next()),
						Integer.valueOf(itors.next()));
				}

				troopAction.setKillAmount(Integer.valueOf(itors.next()));
				troopAction.setLoseAmount(Integer.valueOf(itors.next()));
			}

			KingdomLog.i(troopAction.toString());

		}
		else if (type == 4 || type == 5)
		{
			// is type fortification
			troopAction.setCurrentFortifyPosition(
					Integer.valueOf(itors.next()),
					Integer.valueOf(itors.next()));
			// A fortification record continues x#y#level#target. Kill and lose follow only when
			// the target is a troop type 0–3, so a target of -1, 4 or 5 ends the record.
			troopAction.setFortificationLevel(Integer.valueOf(itors.next()));

			troopAction.setTargetTroopType(Integer.valueOf(itors.next()));
			if(troopAction.getTargetTroopType() >= 0 && troopAction.getTargetTroopType() < 4)
			{
				troopAction.setKillAmount(Integer.valueOf(itors.next()));
				troopAction.setLoseAmount(Integer.valueOf(itors.next()));
			}
		}
		return troopAction;
	}

	private TextView addTurnTextView(String turnText)
	{
		TextView textView = addNewTextView(getResources().getColor(
				R.color.navy_blue));
		textView.setTextAppearance(this, R.style.text_h4);
		// The colour is set again because the style applied just before can replace the text
		// colour.
		textView.setTextColor(getResources().getColor(R.color.navy_blue));
		textView.setTypeface(Typeface.DEFAULT_BOLD,Typeface.BOLD);
		textView.setText(turnText);
		textView.setPadding(5, 10, 0, 5);

		return textView;
	}

	/**
	 * Builds one row: the current unit's icon, then the sword and the target's icon only when the
	 * target type is 0–5 (so -1 shows one icon), then the coloured text. Troop types 0–3 produce
	 * name and count, movement, and either a troop clash with kill and lose or a fortification
	 * clash with its position and the kill amount only. Any other current type gets the
	 * fortification text with level and position.
	 */
	private LinearLayout addActionTextView(TroopAction action)
	{
		LinearLayout troopActionLayout = new LinearLayout(this);
		troopActionLayout.setOrientation(LinearLayout.HORIZONTAL);
		troopActionLayout.setPadding(0, 0, 0, 5);
		troopActionLayout.addView(addNewTroopImage(action.getCurrentTroopType()),imgParams);
		if(!(action.getTargetTroopType() < 0 || action.getTargetTroopType() >= 6))
		{
			troopActionLayout.addView(addNewTroopImage(ATTACK_TYPE),imgParams);
			troopActionLayout.addView(addNewTroopImage(action.getTargetTroopType()),imgParams);
				
		}
		// The text colour follows action.isAttacker(): attacker colour when true, defender colour
		// otherwise.
		TextView textView = addNewTextView(action.isAttacker() ? attackerColor : defenderColor);
		
		StringBuffer str = new StringBuffer();
		if (action.getCurrentTroopType() >= 0 && action.getCurrentTroopType() < 4)
		{
			str.append(String.format(getString(R.string.war_report_troop_info),
							getArmyString(action.getCurrentTroopType()),
							action.getTroopCount()));

			str.append(" ");

			str.append(getDirectionString(action.getForwardDistance()));

			if (action.getTargetTroopType() >= 0
					&& action.getTargetTroopType() < 4)
			{
				str.append(" ");
				str.append(String
						.format(getString(R.string.war_report_troop_vs_troop_info),
								getArmyString(action.getTargetTroopType()),
								action.getKillAmount(), action.getLoseAmount()));
			}
			else if (action.getTargetTroopType() == 4
					|| action.getTargetTroopType() == 5)
			{
				str.append(" ");
				str.append(String.format(
										getString(R.string.war_report_troop_vs_fotify_info),
										getArmyString(action.getTargetTroopType()),
										action.getTargetFortifyPosition().x,
										action.getTargetFortifyPosition().y,
										action.getKillAmount()));
			}
		}
		else
		{
			str.append(String
					.format(getString(R.string.war_report_fortify_info),
							getArmyString(action.getCurrentTroopType()),
							action.getFortificationLevel(),
							action.getCurrentFortifyPosition().x,
							action.getCurrentFortifyPosition().y));

			if (action.getTargetTroopType() >= 0
					&& action.getTargetTroopType() < 4)
			{
				str.append(String.format(
										getString(R.string.war_report_fotify_vs_troop_info),
										getArmyString(action.getTargetTroopType()),
										action.getKillAmount(), action.getLoseAmount()));
			}
		}

		textView.setText(str);
		textView.setPadding(5, 0, 0, 0);
		troopActionLayout.addView(textView);
		return troopActionLayout;
	}
	
	
	/**
	 * For unknown types getArmyDrawable returns null, so the ImageView shows no picture.
	 */
	private ImageView addNewTroopImage(int troopType)
	{
		ImageView imageView = new ImageView(this);
		imageView.setImageDrawable(getArmyDrawable(troopType));
		return imageView;
	}
	
	/**
	 * Every text row starts here: the h6 style is applied before the colour so the style cannot
	 * replace it, and the row uses the shared tvParams and is vertically centred.
	 */
	private TextView addNewTextView(int color)
	{
		TextView textview = new TextView(this);
		textview.setTextAppearance(this, R.style.text_h6);
		textview.setTextColor(color);
		textview.setLayoutParams(tvParams);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		return textview;
	}

	/**
	 * 0 gives the wait text, a positive value the forward text, and a negative value the backward
	 * text with the number passed unchanged (for example -2 is formatted as -2, not 2).
	 */
	private String getDirectionString(int distance)
	{
		return distance == 0 ? getString(R.string.war_report_troop_info_wait)
				: distance > 0 ? String.format(
						getString(R.string.war_report_troop_info_forward),
						distance) : String.format(
						getString(R.string.war_report_troop_info_backward),
						distance);
	}

	/**
	 * Types 0–5 map to fixed string resources, and any other value maps to "" so the format calls
	 * still run.
	 */
	private String getArmyString(int type)
	{
		String string;
		switch (type)
		{
		case 0:
			string = getResources().getString(R.string.infantry);
			break;
		case 1:
			string = getResources().getString(R.string.cavalry);
			break;
		case 2:
			string = getResources().getString(R.string.archer);
			break;
		case 3:
			string = getResources().getString(R.string.catapult);
			break;
		case 4:
			string = getResources().getString(R.string.trap);
			break;
		case 5:
			string = getResources().getString(R.string.turret);
			break;
		default:
			string = "";
		}
		return string;
	}

	
	/**
	 * Types 0–5 map to troop1…troop6 and ATTACK_TYPE to the sword. Anything else leaves the id at
	 * 0, which means no image, and null is returned.
	 */
	private Drawable getArmyDrawable(int type)
	{
		int resID = 0;
		switch (type)
		{
		case 0:
			resID = R.drawable.troop1;
			break;
		case 1:
			resID = R.drawable.troop2;
			break;
		case 2:
			resID = R.drawable.troop3;
			break;
		case 3:
			resID = R.drawable.troop4;
			break;
		case 4:
			resID = R.drawable.troop5;
			break;
		case 5:
			resID = R.drawable.troop6;
			break;
		case ATTACK_TYPE:
			resID = R.drawable.sword24;
			break;
		default:
			break;
		}
		return resID != 0 ? getResources().getDrawable(resID) : null;
	}
}
