/*
 * Tabbed cities screen. The tab host gets the template background and the cities_list layout is
 * inflated into its content area. Three tabs are then added in order, each hosting its own
 * activity (cities list, fortified list, oasis list) with an indicator view inflated from its own
 * layout.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.melrolio.kingdom.tencent.activity.R;

public class CitiesActivty extends TabActivity {
	
	public static final String RANK_TYPE = "city type";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabHost tabHost = getTabHost();
		tabHost.setBackgroundResource(R.drawable.activity_template_background);
        
		Intent i=new Intent(this,CitiesListActivity.class);

		// Inflated with attachToRoot set to true, so the layout is added directly under the tab
		// content view.
		LayoutInflater.from(this).inflate(R.layout.cities_list,
				tabHost.getTabContentView(), true);
		tabHost.addTab(tabHost
				.newTabSpec("city")
				.setIndicator(
						LayoutInflater
								.from(this)
								.inflate(R.layout.textview_city, null))
				.setContent(i));
		
		Intent i1=new Intent(this,FortifiedListActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("fortified")
				.setIndicator(
						LayoutInflater
								.from(this)
								.inflate(R.layout.textview_fortified, null))
				.setContent(i1));
		
		Intent i2=new Intent(this,OasisListActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("oasis")
				.setIndicator(
						LayoutInflater
								.from(this)
								.inflate(R.layout.textview_oasis, null))
				.setContent(i2));
    }
}
