/*
 * Feeds letter headers to a list widget, building a LettersListItemView for each row or reusing a
 * recycled one. setItems hands over the list; it is kept by reference, not copied. getCount and
 * getItem treat a null list as empty, but getView reads mItems directly and so runs only for
 * positions that getCount reported. Each row shows the subject, sender, send time, a read-status
 * icon and a subject colour chosen by letter type.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;

import java.util.ArrayList;

public class LettersListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<LetterHeaderItem> mItems;

	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	public void setItems(ArrayList<LetterHeaderItem> items) {
		mItems = items;
	}
	
	public LetterHeaderItem getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LettersListItemView btv;
		// Recycled rows are cast back to LettersListItemView, which holds because this adapter is
		// the only thing that creates the rows it gets back.
		if (convertView == null) {
			btv = new LettersListItemView(mContext);
		} else {
			btv = (LettersListItemView) convertView;
		}

		btv.mTextViewSubject.setText(mItems.get(position).mSubject);
		// Types above 1 always show the localized system label, whatever mFrom holds. For types 0
		// and 1, a sender of exactly "System" is replaced by that label.
		if(mItems.get(position).mType > 1){
			btv.mTextViewFrom.setText(mContext.getString(R.string.letter_from_system));
		}else{
			String senderFrom = mItems.get(position).mFrom;
			String sender = "";
			if(senderFrom.equals("System") || sender.equals(Kingdom.app.getString(R.string.letter_from_system))){
				sender = Kingdom.app.getString(R.string.letter_from_system);
			}else{
				sender = senderFrom;
			}
			btv.mTextViewFrom.setText(sender);
		}
		btv.mTextViewSendTime.setText(mItems.get(position).mSendtime);
		// Status and type go to the row view: status 0 shows the unread icon, and the type sets
		// the subject colour.
		btv.setLetterStatus(mItems.get(position).mStatus);
		btv.setLetterType(mItems.get(position).mType);
		btv.invalidate();
		return btv;
	}

	public LettersListAdapter(Context c) {
		mContext = c;
	}

}
