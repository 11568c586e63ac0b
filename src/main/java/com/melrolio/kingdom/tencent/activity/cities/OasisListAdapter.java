/*
 * Backs the oasis ListView with a private copy of the kingdom's oasis list and fills recycled
 * OasisListItemView rows from it. updateData fills the copy. getView binds each row with the
 * activity's listener and the row position, which the row sends back on button clicks and the
 * activity passes to getItem.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.OasisUnit;

import java.util.ArrayList;

public class OasisListAdapter extends BaseAdapter {
	private Context mContext;
	private OnOasisClickListener mListener;
	private ArrayList<OasisUnit> mOasis = new ArrayList<OasisUnit>();

	public OasisListAdapter(Context context, OnOasisClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mOasis.size();
	}

	@Override
	public Object getItem(int position) {
		// position must lie between 0 and getCount()-1, otherwise ArrayList.get throws.
		return mOasis != null ? mOasis.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OasisListItemView btv;
		// A recycled view is cast straight to OasisListItemView, which holds as long as this list
		// only receives rows made here.
		if (convertView == null) {
			btv = new OasisListItemView(mContext);
		} else {
			btv = (OasisListItemView) convertView;
		}

		setupConvertView(btv, position);

		return btv;
	}

	private void setupConvertView(OasisListItemView btv, int position) {
		OasisUnit oasis = mOasis.get(position);
		// The type must be set before the position, because setOasisPosition builds the title from
		// the name that setOasisType stores.
		btv.setOasisType( oasis.Type );
		btv.setOasisPosition( oasis.CityPositionX, oasis.CityPositionY );
		btv.mTextViewOasisLevel.setText( "Lv" + oasis.Level );
		btv.mTextViewOasisProduction.setText(oasis.Output+"");
        // TotalTroop needs at least four entries, because indexes 0 to 3 are read.
        btv.mTextViewInfantry.setText(oasis.TotalTroop[0]+"");   // 步兵数量
        btv.mTextViewCavalry.setText(oasis.TotalTroop[1]+"");     // 骑兵数量
        btv.mTextViewArcher.setText(oasis.TotalTroop[2]+"");      // 弓兵数量
        btv.mTextViewCatapult.setText(oasis.TotalTroop[3]+"");     // 战车数量
        // The owning city name is substituted into the format string from resources.
        btv.labelBelong.setText(String.format(mContext.getString(R.string.cities_activity_oasis_belong_info), oasis.OwnCity));
		btv.setListeners(mListener, position);

		btv.invalidate();
	}



	public void updateData(){
		// Copying happens while holding the list's monitor, so other code synchronized on the same
		// list cannot interleave. Because this is a copy, removing an oasis from the kingdom list
		// leaves this adapter unchanged until updateData runs again.
		synchronized (KingdomUtil.getKingdom().getOasisList()) {
			mOasis.clear();
			ArrayList<OasisUnit> oasis2 = KingdomUtil.getKingdom().getOasisList();
			for (OasisUnit oasis:oasis2){
				mOasis.add(oasis);
			}
		}
	}

	public interface OnOasisClickListener {
		public void OnOasisClick(int id, int action);
	}

}
