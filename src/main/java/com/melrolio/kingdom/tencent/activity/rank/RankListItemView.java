/*
 * Builds one ranking row by inflating the row layout into itself and keeping its four text views,
 * then fills them from a RankScoreItem in setValues. The type fixed at construction decides
 * whether the fourth column is shown and written.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;

/**
 * 列表中每个item对应的view
 *
 */
public class RankListItemView extends LinearLayout{
	public TextView mTextViewValue1;
	public TextView mTextViewValue2;
	public TextView mTextViewValue3;
	public TextView mTextViewValue4;
	private int mType = 0;
	
	Context mContext;//上下文环境  
	
	public RankListItemView(Context context, int type) {
		super(context);
		mContext = context;
		
		// 得到对象
		LayoutInflater LayoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 载入xml布局文件
		LayoutInflater.inflate(R.layout.rank_score_list_item, this, true);
		
		// 只需要进行一次findViewById
		mTextViewValue1 = (TextView) findViewById(R.id.textview_rank_value_1);
		mTextViewValue2 = (TextView) findViewById(R.id.textview_rank_value_2);
		mTextViewValue3 = (TextView) findViewById(R.id.textview_rank_value_3);
		mTextViewValue4 = (TextView) findViewById(R.id.textview_rank_value_4);
		mType = type;
		// Achievement rows drop the fourth column so each row lines up with the header hidden in
		// the list screen.
		if(type == RankListAdapter.RANK_TYPE_ACHIEVEMENT){
			mTextViewValue4.setVisibility(View.GONE);
		}else{
			mTextViewValue4.setVisibility(View.VISIBLE);
		}
	}
	
	public void setValues(RankScoreItem item) {	
		if (item != null) {
			// String.valueOf turns a null name or message into the text "null" rather than
			// throwing.
			mTextViewValue1.setText(String.valueOf(item.mRank));
			mTextViewValue2.setText(String.valueOf(item.mUsername));
			mTextViewValue3.setText(String.valueOf(item.mScore));
			if(mType != RankListAdapter.RANK_TYPE_ACHIEVEMENT){
				mTextViewValue4.setText(String.valueOf(item.mAdditionalMsg));
			}
		} else {
			// A null item only logs a warning, so a recycled row keeps showing its previous
			// values.
			KingdomLog.w("RankListItemView", "Item could not be null.");
		}
	}
}
