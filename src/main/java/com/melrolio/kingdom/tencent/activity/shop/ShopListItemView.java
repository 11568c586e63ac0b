/*
 * Builds one shop row: the constructor inflates shop_list_item into this layout and keeps its
 * title text, description text and info button. The adapter sets both texts and, through
 * setListeners, wires the button to report the row's position to an OnInfoClickListener.
 */
package com.melrolio.kingdom.tencent.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.ProductItem;

public class ShopListItemView  extends LinearLayout{
	Context mContext;
	private TextView mTextViewProductionTitle;
	private TextView mTextViewProductionDiscription;
	public void setTextViewProductionDescription(String description) {
		mTextViewProductionDiscription.setText(description);
	}
	private Button mButtonInfo;
	public ShopListItemView(Context context, ProductItem aProductItem) {
		super(context);
		mContext = context;
		
		 LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // Attaching to this view is what lets the findViewById calls below find the inflated
		 // children.
		 li.inflate(R.layout.shop_list_item, this, true);
		 
		 mTextViewProductionTitle = ((TextView) findViewById(R.id.textview_pruduction_title));
		 mTextViewProductionDiscription = ((TextView) findViewById(R.id.textview_pruduction_description));
		 mButtonInfo = (Button) findViewById(R.id.button_info);
	}
	
	public void setTextViewProductionTitle(String title) {
		mTextViewProductionTitle.setText(title);
	}

	/**
	 * Each call replaces the button's earlier click listener, so a recycled row reports only its
	 * latest position.
	 */
	public void setListeners(ShopListAdapter.OnInfoClickListener listener, final int id) {
		final ShopListAdapter.OnInfoClickListener mListener = listener;
		final int mId = id;
		mButtonInfo.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
            	mListener.onInfoClick(mId);
            }
        });
	}

}
