/*
 * Hosts an embedded event list below three selector buttons. Each button restarts
 * AllianceEventListActivity inside containerLayout with a different "type" extra and highlights
 * itself. setupView must run after setContentView, since it looks up the buttons and the container
 * and then opens type 1 as the default. Every start reuses the local activity id "threestart", so
 * the group holds one list at a time.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolio.kingdom.tencent.activity.R;

public class AllianceEventActivity extends ActivityGroup implements View.OnClickListener{
	private Context ctx                   = null;
	
	private Button btnThreeStart = null;
	private Button btnTwoStart = null;
	private Button btnOneStart = null;
	/**
	 * Holds the decor view of whichever embedded list is running.
	 */
	private LinearLayout containerLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alliance_event);
		
		ctx = this;
		
		setupView();
	}
	
	private void setupView()
	{
		btnThreeStart = (Button)findViewById(R.id.btnThreeStart);
		btnThreeStart.setOnClickListener(this);
		btnTwoStart = (Button)findViewById(R.id.btnTwoStart);
		btnTwoStart.setOnClickListener(this);
		btnOneStart = (Button)findViewById(R.id.btnOneStart);
		btnOneStart.setOnClickListener(this);
		containerLayout = (LinearLayout)findViewById(R.id.containerLayout);
		
		// Clearing first leaves only the new list's decor view in the container.
		this.containerLayout.removeAllViews();
		Intent addIntent = new Intent(ctx, AllianceEventListActivity.class);
		addIntent.putExtra("type", 1);
		
		containerLayout.addView(
				getLocalActivityManager().startActivity("threestart", addIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView()
		);		
		updateButtonText(R.id.btnThreeStart);
	}
	
	public void onClick(View v) 
	{
		Intent startFromAlliance = null;
		
		// The ids map to types in reverse of their names: btnThreeStart sends 1, btnTwoStart 2 and
		// btnOneStart 3.
		switch(v.getId())
		{
		case R.id.btnThreeStart:
			startFromAlliance = new Intent(ctx, AllianceEventListActivity.class);
			startFromAlliance.putExtra("type", 1);
			break;
		case R.id.btnTwoStart:
			startFromAlliance = new Intent(ctx, AllianceEventListActivity.class);
			startFromAlliance.putExtra("type", 2);
			break;
		case R.id.btnOneStart:
			startFromAlliance = new Intent(ctx, AllianceEventListActivity.class);
			startFromAlliance.putExtra("type", 3);
			break;	
		default:
			break;
		}
		
		this.containerLayout.removeAllViews();
		// The intents differ only in their extras, so the group treats them as the same intent.
		// FLAG_ACTIVITY_CLEAR_TOP makes it finish the running list and create a new one, whose
		// onCreate then reads the new type.
		containerLayout.addView(
				getLocalActivityManager().startActivity("threestart", startFromAlliance.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView()
		);
		
		updateButtonText(v.getId());
	}
	
	private void updateButtonText(int btnID)
	{
		// All three buttons are reset to gold before the pressed one turns yellow, so at most one
		// is highlighted. An id that matches no case leaves all three gold.
		btnThreeStart.setTextColor(getResources().getColor(R.color.gold));
		btnTwoStart.setTextColor(getResources().getColor(R.color.gold));
		btnOneStart.setTextColor(getResources().getColor(R.color.gold));
		
		switch (btnID) {
			case R.id.btnThreeStart:	
				btnThreeStart.setTextColor(getResources().getColor(R.color.yellow));
				break;
			case R.id.btnTwoStart:
				btnTwoStart.setTextColor(getResources().getColor(R.color.yellow));
					break;
			case R.id.btnOneStart:
				btnOneStart.setTextColor(getResources().getColor(R.color.yellow));
					break;
			default:
				break;
		}
	}
}
