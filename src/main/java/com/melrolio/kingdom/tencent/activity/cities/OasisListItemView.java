/*
 * A list row for one oasis, inflated from oasis_list_item into itself, with public text views that
 * the adapter fills directly. setOasisType turns a numeric type into a resource name and a
 * production icon. setOasisPosition builds the title from that name and the coordinates.
 * setListeners maps the two buttons to actions 1 and 2 on OnOasisClickListener. The type has to be
 * set before the position, because the title depends on mOasisType.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class OasisListItemView extends LinearLayout {
	Context mContext;

	// oasis_list_item
	public TextView mTextViewOasisTitlePosition;
	public TextView mTextViewOasisLevel;
	public TextView mTextViewOasisProduction;
	public TextView mTextViewInfantry; // 步兵
	public TextView mTextViewCavalry; // 骑兵
	public TextView mTextViewArcher; // 弓兵
	public TextView mTextViewCatapult; // 战车
	public TextView labelBelong;      // 隶属于
	/**
	 * Localized name from the last matched type. It stays null until setOasisType receives 1 to 4,
	 * and it keeps its old value when the type does not match.
	 */
	public String mOasisType;
	private Button mBtnCallback;
	private Button mBtnResign;

	public OasisListItemView(Context context) {
		super(context);

		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view lets the findViewById calls below find its
		// children.
		inflater.inflate(R.layout.oasis_list_item, this, true);

		mTextViewOasisTitlePosition = (TextView) findViewById(R.id.textview_oasis_title_position);
		mTextViewOasisLevel = (TextView) findViewById(R.id.textview_oasis_level);
		mTextViewOasisProduction = (TextView) findViewById(R.id.textview_oasis_production);
		mTextViewInfantry = (TextView) findViewById(R.id.textview_troop1);
		mTextViewCavalry = (TextView) findViewById(R.id.textview_troop2);
		mTextViewArcher = (TextView) findViewById(R.id.textview_troop3);
		mTextViewCatapult = (TextView) findViewById(R.id.textview_troop4);
		labelBelong = (TextView) findViewById(R.id.labelBelong);
		mBtnCallback = (Button) findViewById(R.id.button_callback);
		mBtnResign = (Button) findViewById(R.id.button_resign);

	}
/**
 * Types 1 to 4 select wood, stone, iron or crop and put the matching icon at the left of the
 * production text; any other value leaves both the name and the icon from the previous binding.
 */
public void setOasisType(int type) {
    switch (type) {
    case 1:
    	mOasisType = getResources().getString( R.string.wood );
    	mTextViewOasisProduction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wood24, 0, 0, 0);
        break;
    case 2:
    	mOasisType = getResources().getString( R.string.stone );
    	mTextViewOasisProduction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stone24, 0, 0, 0);
        break;
    case 3:
    	mOasisType = getResources().getString( R.string.iron );
    	mTextViewOasisProduction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iron24, 0, 0, 0);
        break;
    case 4:
    	mOasisType = getResources().getString( R.string.crop );
    	mTextViewOasisProduction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.food24, 0, 0, 0);
        break;
    }
}
	public void setOasisPosition( int x, int y ) {
		// Without a type name the title is left untouched. With type 2 and x=3, y=7, it becomes
		// the stone name followed by "[3,7]".
		if ( mOasisType != null ) {
			mTextViewOasisTitlePosition.setText( mOasisType + "[" + x + "," + y + "]" );
		}
	}

	/**
	 * Each bind replaces both handlers, so the row reports its current position; callback sends
	 * action 1 and resign sends action 2.
	 */
	public void setListeners(final OasisListAdapter.OnOasisClickListener listener, final int id) {
		final OasisListAdapter.OnOasisClickListener mListener = listener;
		final int mId = id;

		mBtnCallback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.OnOasisClick(mId, 1);
			}
		});
		mBtnResign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.OnOasisClick(mId, 2);
			}
		});
	}
}
