/*
 * Hosts four ranking lists inside one screen as embedded child activities, switched by four tab
 * buttons. setupView wires the buttons to onClick and loads the achievement list first. Each click
 * clears the container, starts the matching list activity through the local activity manager and
 * puts that child's decor view into the container. updateButtonText then recolors the tabs so only
 * the chosen one is yellow and the rest are gold.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolio.kingdom.tencent.activity.R;

public class RankActivity extends ActivityGroup implements View.OnClickListener{
	/**
	 * Holds this activity so the intents can be built with it; it is set in onCreate before
	 * setupView runs.
	 */
	private Context ctx = null;
	public static final String RANK_TYPE = "rank type";
	
	private Button btnAchievement = null;
	private Button btnTitle = null;
	private Button btnAlliance = null;
	private Button btnPrestige = null;
	
	private LinearLayout containerLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		ctx = this;
		setupView();
	}
	
	private void setupView(){
		btnAchievement = (Button)findViewById(R.id.btnAchievement);
		btnAchievement.setOnClickListener(this);
		btnTitle = (Button)findViewById(R.id.btnTitle);
		btnTitle.setOnClickListener(this);
		btnAlliance = (Button)findViewById(R.id.btnAlliance);
		btnAlliance.setOnClickListener(this);
		btnPrestige = (Button)findViewById(R.id.btnPrestige);
		btnPrestige.setOnClickListener(this);
		
		containerLayout = (LinearLayout)findViewById(R.id.containerLayout);
		// Clearing the container before adding keeps only one list view on screen, and the id
		// string given to startActivity is the key the local activity manager files that child
		// under, so a later click with the same id refers to the same child.
		containerLayout.removeAllViews();
		containerLayout.addView(this.getLocalActivityManager().startActivity("achievement",
			new Intent(ctx, RankAchievementListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
	
		updateButtonText(R.id.btnAchievement);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnAchievement:
			containerLayout.removeAllViews();
			containerLayout.addView(this.getLocalActivityManager().startActivity("achievement",
					new Intent(ctx, RankAchievementListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			break;
		case R.id.btnTitle:
			containerLayout.removeAllViews();
			containerLayout.addView(this.getLocalActivityManager().startActivity("title",
					new Intent(ctx, RankTitleListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			break;
		case R.id.btnAlliance:
			containerLayout.removeAllViews();
			containerLayout.addView(this.getLocalActivityManager().startActivity("alliance",
					new Intent(ctx, RankAllianceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			break;
		case R.id.btnPrestige:
			containerLayout.removeAllViews();
			containerLayout.addView(this.getLocalActivityManager().startActivity("prestige",
					new Intent(ctx, RankPrestigeListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			break;
		}
		
		// Runs after every click, so an id that matches no case leaves all four tabs gold.
		updateButtonText(v.getId());
	}
	
	/**
	 * Resets every tab to gold first so the previously highlighted one loses its yellow before the
	 * chosen one gets it.
	 */
	private void updateButtonText(int btnID){
		btnAchievement.setTextColor(getResources().getColor(R.color.gold));
		btnTitle.setTextColor(getResources().getColor(R.color.gold));
		btnAlliance.setTextColor(getResources().getColor(R.color.gold));
		btnPrestige.setTextColor(getResources().getColor(R.color.gold));
		
		switch(btnID){
		case R.id.btnAchievement:
			btnAchievement.setTextColor(getResources().getColor(R.color.yellow));
			break;
		case R.id.btnTitle:
			btnTitle.setTextColor(getResources().getColor(R.color.yellow));
			break;
		case R.id.btnAlliance:
			btnAlliance.setTextColor(getResources().getColor(R.color.yellow));
			break;
		case R.id.btnPrestige:
			btnPrestige.setTextColor(getResources().getColor(R.color.yellow));
			break;
		}
	}
}
