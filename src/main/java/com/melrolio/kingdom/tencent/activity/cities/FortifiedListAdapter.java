/*
 * Adapter over a copy of the kingdom's fortify list taken in the constructor, one
 * FortifiedListItemView per entry. Each bind writes position, level, output and four troop counts
 * into the row and hands it the activity's listener with the row position.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.unit.FortifiedUnit;

import java.util.ArrayList;

public class FortifiedListAdapter extends BaseAdapter {
	private ArrayList<FortifiedUnit> mFortifiedList = new ArrayList<FortifiedUnit>();
	private Context mContext;
	private OnFortifiedClickListener mListener;

	public FortifiedListAdapter(Context context, OnFortifiedClickListener listener) {
		mContext = context;
		// Copied while holding a lock on the shared list; later removals from it, such as a
		// resign, are not seen by this adapter.
		synchronized (KingdomUtil.getKingdom().getFortifyList()) {
			mFortifiedList.clear();
			for (FortifiedUnit fortified : KingdomUtil.getKingdom().getFortifyList()) {
				mFortifiedList.add(fortified);
			}
		}
		mListener=listener;
	}

	public interface OnFortifiedClickListener {
		public void OnFortifiedClick(int id,int action);
	}
		
	public int getCount() {
		return mFortifiedList.size();
	}

	public Object getItem(int position) {
		return (mFortifiedList != null) ? mFortifiedList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FortifiedListItemView btv;
		if (convertView == null) {
			btv = new FortifiedListItemView(mContext);
		} else {
			btv = (FortifiedListItemView) convertView;
		}
		setupConvertView(btv, position);
		return btv;
	}

	private void setupConvertView(FortifiedListItemView btv, int position) {
		btv.setFortifiedPosition(mFortifiedList.get(position).CityPositionX, 
								mFortifiedList.get(position).CityPositionY);
		// Level is shown with an "Lv" prefix, e.g. level 3 as "Lv3".
		btv.mTextViewFortifiedLevel.setText("Lv"+mFortifiedList.get(position).Level);
		btv.mTextViewFortifiedProduction.setText(""+mFortifiedList.get(position).Output);
        // TotalTroop must hold at least four entries: infantry, cavalry, archers and catapults, in
        // that order.
        btv.mTextViewInfantry.setText(""+mFortifiedList.get(position).TotalTroop[0]);
        btv.mTextViewCavalry.setText(""+mFortifiedList.get(position).TotalTroop[1]);
        btv.mTextViewArcher.setText(""+mFortifiedList.get(position).TotalTroop[2]);
        btv.mTextViewCatapult.setText(""+mFortifiedList.get(position).TotalTroop[3]);
		// Rebinding each time keeps a recycled row reporting its current position.
		btv.setListeners(mListener,position);
	}
}
