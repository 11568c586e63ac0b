/*
 * A list row that inflates the oasis_list_item layout into itself and exposes its text views as
 * public fields for a caller to fill. It titles the row with the fortified label plus coordinates,
 * and routes its two buttons to a FortifiedListAdapter.OnFortifiedClickListener. The constructor
 * attaches no click handlers; setListeners must be called with the row's id before the buttons
 * report anything.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class FortifiedListItemView extends LinearLayout {
	Context mContext;

	// oasis_list_item
	public TextView mTextViewFortifiedTitlePosition;
	public TextView mTextViewFortifiedLevel;
	public TextView mTextViewFortifiedProduction;
	public TextView mTextViewInfantry; // 步兵
	public TextView mTextViewCavalry; // 骑兵
	public TextView mTextViewArcher; // 弓兵
	public TextView mTextViewCatapult; // 战车
	private Button mBtnCallback;
	private Button mBtnResign;

	public FortifiedListItemView(Context context) {
		super(context);

		mContext = context;

		// Inflating with attachToRoot true adds the layout's children to this LinearLayout, so the
		// findViewById calls below only work after this line.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.oasis_list_item, this, true);

		mTextViewFortifiedTitlePosition = (TextView) findViewById(R.id.textview_oasis_title_position);
		mTextViewFortifiedLevel = (TextView) findViewById(R.id.textview_oasis_level);
		mTextViewFortifiedProduction = (TextView) findViewById(R.id.textview_oasis_production);
		mTextViewInfantry = (TextView) findViewById(R.id.textview_troop1);
		mTextViewCavalry = (TextView) findViewById(R.id.textview_troop2);
		mTextViewArcher = (TextView) findViewById(R.id.textview_troop3);
		mTextViewCatapult = (TextView) findViewById(R.id.textview_troop4);
		mBtnCallback = (Button) findViewById(R.id.button_callback);
		mBtnResign = (Button) findViewById(R.id.button_resign);

	}

	/**
	 * The title is the fortified string followed by the coordinates, so x=12, y=-5 gives the
	 * fortified label followed by "[12,-5]".
	 */
	public void setFortifiedPosition( int x, int y ) {
		mTextViewFortifiedTitlePosition.setText( getResources().getString( R.string.fortified ) + "["
		        + x + "," + y + "]" );
	}

	/**
	 * Each call replaces both buttons' handlers, so a reused row reports the id from its latest
	 * binding; callback sends action 1 and resign sends action 2.
	 */
	public void setListeners(final FortifiedListAdapter.OnFortifiedClickListener listener, final int id) {
		final FortifiedListAdapter.OnFortifiedClickListener mListener = listener;
		final int mId = id;

		mBtnCallback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.OnFortifiedClick(mId, 1);
			}
		});
		mBtnResign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.OnFortifiedClick(mId, 2);
			}
		});
	}
}
