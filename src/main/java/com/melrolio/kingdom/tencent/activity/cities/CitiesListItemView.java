/*
 * One row of the city list: it inflates cities_list_item into itself and keeps public handles to
 * its text fields for the adapter to fill. Its three buttons are wired to the adapter's listener.
 * setCurrentCity switches between the operation buttons and the mTextViewURHere label, so each
 * bind must set both the listeners and that state.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class CitiesListItemView extends LinearLayout {
	Context mContext;
	public TextView mTextViewCityTitle, mTextViewCityPeople, mTextViewCityLoyalty,mTextViewCityLocation,mTextViewURHere;
	public TextView mTextViewTroop1, mTextViewTroop2,mTextViewTroop3,mTextViewTroop4;
	public TextView	mTextViewWood, mTextViewStone, mTextViewIron, mTextViewCrop;
	private Button 	mBtnEnterCity,mBtnTransport,mBtnDispatch;
	public CitiesListItemView(Context context) {
		super(context);
		mContext = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cities_list_item, this, true);
		mTextViewCityTitle	= (TextView) findViewById(R.id.textview_city_title);
		mTextViewCityPeople = (TextView) findViewById(R.id.textview_city_people);
		mTextViewWood 		= (TextView) findViewById(R.id.textview_wood);
		mTextViewStone 		= (TextView) findViewById(R.id.textview_stone);
		mTextViewIron 		= (TextView) findViewById(R.id.textview_iron);
		mTextViewCrop 		= (TextView) findViewById(R.id.textView_crop);
		mTextViewTroop1 	= (TextView) findViewById(R.id.textview_troop1);
		mTextViewTroop2 	= (TextView) findViewById(R.id.textview_troop2);
		mTextViewTroop3 	= (TextView) findViewById(R.id.textview_troop3);
		mTextViewTroop4 	= (TextView) findViewById(R.id.textview_troop4);
		mTextViewCityLoyalty = (TextView) findViewById(R.id.textview_city_loyalty);
		mTextViewCityLocation = (TextView) findViewById(R.id.textview_city_location);
		mTextViewURHere		= (TextView) findViewById(R.id.textview_you_r_here);
		mBtnEnterCity 		= (Button) 	   findViewById(R.id.button_enter);
		mBtnTransport		= (Button) 	   findViewById(R.id.button_transport);
		mBtnDispatch		= (Button) 	   findViewById(R.id.button_dispatch);
	}
	
	/**
	 * Exactly one of the two is visible after a call; GONE also frees the layout space, so a
	 * current-city row collapses its button area.
	 */
	public void setCurrentCity(boolean isCurrent) {
		// Looked up on each call rather than kept in a field; the cast requires that layout
		// element to be a LinearLayout.
		LinearLayout relativeLayoutBtns = (LinearLayout) findViewById(R.id.relative_layout_cities_operation);
		if(isCurrent) {
			relativeLayoutBtns.setVisibility(View.GONE);
			mTextViewURHere.setVisibility(View.VISIBLE);
		} else {
			relativeLayoutBtns.setVisibility(View.VISIBLE);
			mTextViewURHere.setVisibility(View.GONE);			
		}
	}
	
	/**
	 * id is the adapter row position; each call replaces the previous click listeners, which
	 * matters when a recycled row is rebound to another city.
	 */
	public void setListeners(CitiesListAdapter.OnEnterCityClickListener listener,final int id){
		// Final copies let the anonymous listeners below capture the listener and position.
		final CitiesListAdapter.OnEnterCityClickListener mListener = listener;
		final int mId = id;
		mBtnEnterCity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mListener.OnEnterCityClick(mId,1);//1 stands for enter city
			}
		});
		mBtnTransport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mListener.OnEnterCityClick(mId,2);//2 stands for transport
			}
		});
		mBtnDispatch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mListener.OnEnterCityClick(mId,3);//3 stands for dispatch
			}
		});
	}
}
