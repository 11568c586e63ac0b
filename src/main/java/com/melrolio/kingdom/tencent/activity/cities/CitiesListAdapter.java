/*
 * Feeds a ListView one row per city of the kingdom, reading from a copy of the kingdom's city list
 * taken once in the constructor. getView reuses or creates a CitiesListItemView, and
 * setupConvertView fills it. The city that is the same object as KingdomUtil.getCurrentCity()
 * shows its Display totals and the mTextViewURHere label instead of action buttons. Every other
 * city shows its plain totals and its three buttons. Button clicks go to the
 * OnEnterCityClickListener given at construction, carrying the row position and an action code.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.CityUnit;

import java.util.ArrayList;

public class CitiesListAdapter extends BaseAdapter {
	/**
	 * Snapshot of the kingdom's cities: cities added to or removed from the kingdom list later do
	 * not change the row count until a new adapter is built.
	 */
	private ArrayList<CityUnit> mCityList = new ArrayList<CityUnit>();
	private Context mContext;
	private OnEnterCityClickListener mListener;

	public CitiesListAdapter(Context context, OnEnterCityClickListener listener) {
		mContext = context;
		mListener = listener;
		// Copies while holding a lock on the shared list itself, so code that locks the same list
		// cannot change it mid-iteration.
		synchronized (KingdomUtil.getKingdom().getCityList()) {
			mCityList.clear();
			for (CityUnit city : KingdomUtil.getKingdom().getCityList()) {
				mCityList.add(city);
			}
		}
	}

	/**
	 * Receives the row position and the action code set by CitiesListItemView.setListeners: 1
	 * enter, 2 transport, 3 dispatch.
	 */
	public interface OnEnterCityClickListener {
		public void OnEnterCityClick(int id,int action);
	}

	public int getCount() {
		return mCityList.size();
	}

	public Object getItem(int position) {
		return mCityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CitiesListItemView btv;
		// A recycled row is cast back to CitiesListItemView, which holds as long as this adapter
		// is the only source of rows for the list.
		if (convertView == null) {
			btv = new CitiesListItemView(mContext);
		} else {
			btv = (CitiesListItemView) convertView;
		}
		setupConvertView(btv, position);
		return btv;
	}

	private void setupConvertView(CitiesListItemView btv, int position) {
		CityUnit cityUnit = mCityList.get(position);		
		// Listeners are rebound on every bind because a recycled view still carries the previous
		// row's position.
		btv.setListeners(mListener, position);
		// Identity comparison: only the very CityUnit object of the current city takes this branch
		// and shows Display totals. Troop counts, loyalty and location read the same fields in
		// both branches.
		if (cityUnit == KingdomUtil.getCurrentCity()) {
			btv.mTextViewCityTitle.setText((String.valueOf(cityUnit.CityTitle)));
			btv.mTextViewCityPeople.setText((String.valueOf(cityUnit.DisplayTotalPerson)));
			btv.mTextViewWood.setText(String.valueOf(cityUnit.DisplayTotalWood));
			btv.mTextViewStone.setText(String.valueOf(cityUnit.DisplayTotalStone));
			btv.mTextViewIron.setText(String.valueOf(cityUnit.DisplayTotalIron));
			btv.mTextViewCrop.setText(String.valueOf(cityUnit.DisplayTotalFood));
			btv.mTextViewTroop1.setText(String.valueOf(cityUnit.TotalInfantry));
			btv.mTextViewTroop2.setText(String.valueOf(cityUnit.TotalCavalry));
			btv.mTextViewTroop3.setText(String.valueOf(cityUnit.TotalArcher));
			btv.mTextViewTroop4.setText(String.valueOf(cityUnit.TotalSiegeEngine));
			// Loyalty text is the localized label followed directly by the number, with no
			// separator added here.
			btv.mTextViewCityLoyalty.setText(new StringBuilder(String.valueOf(mContext.getResources()
							.getString(R.string.loyalty))).append(
							cityUnit.Loyalty)
							.toString());
			// Location renders as bracketed coordinates, e.g. X 12 and Y 30 give "[12,30]".
			btv.mTextViewCityLocation.setText("["
					+ cityUnit.CityPositionX
					+ "," + cityUnit.CityPositionY + "]");							
			btv.setCurrentCity(true);
		} else {
			btv.mTextViewCityTitle.setText((String.valueOf(cityUnit.CityTitle)));
			btv.mTextViewCityPeople.setText((String.valueOf(cityUnit.TotalPerson)));
			btv.mTextViewWood.setText(String.valueOf(cityUnit.TotalWood));
			btv.mTextViewStone.setText(String.valueOf(cityUnit.TotalStone));
			btv.mTextViewIron.setText(String.valueOf(cityUnit.TotalIron));
			btv.mTextViewCrop.setText(String.valueOf(cityUnit.TotalFood));
			btv.mTextViewTroop1.setText(String.valueOf(cityUnit.TotalInfantry));
			btv.mTextViewTroop2.setText(String.valueOf(cityUnit.TotalCavalry));
			btv.mTextViewTroop3.setText(String.valueOf(cityUnit.TotalArcher));
			btv.mTextViewTroop4.setText(String.valueOf(cityUnit.TotalSiegeEngine));
			btv.mTextViewCityLoyalty.setText(new StringBuilder(String.valueOf(mContext.getResources()
							.getString(R.string.loyalty))).append(
							cityUnit.Loyalty)
							.toString());
			btv.mTextViewCityLocation.setText("["
					+ cityUnit.CityPositionX
					+ "," + cityUnit.CityPositionY + "]");							
			btv.setCurrentCity(false);
		}
	}
}
