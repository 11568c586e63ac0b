/*
 * A list row that inflates the letter header layout into itself and exposes its sender, subject
 * and time text views for LettersListAdapter to fill. Two setters style the row. A status of 0
 * shows the unread icon and any other value shows the read icon. The subject is black for type 0,
 * dark red for type 2 and dark green for every other type.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class LettersListItemView extends LinearLayout {
	Context mContext;
	public TextView mTextViewFrom;
	public TextView mTextViewSubject;
	public TextView mTextViewSendTime;
	private ImageView mImageViewNotice;

	public LettersListItemView(Context context) {
		super(context);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the layout's views become children of this LinearLayout, so the
		// findViewById calls below find them on this view.
		inflater.inflate(R.layout.letter_header_list_item, this, true);

		mTextViewFrom = (TextView) findViewById(R.id.textview_letter_from);
		mTextViewSubject = (TextView) findViewById(R.id.textview_letter_subject);
		mTextViewSendTime = (TextView) findViewById(R.id.textview_letter_sendtime);
		mImageViewNotice = (ImageView) findViewById(R.id.imageview_letter_notice);
	}

	public void setLetterStatus(int statues) {
		if(statues == 0){
			mImageViewNotice.setImageResource(R.drawable.notice_unread);
		}else{
			mImageViewNotice.setImageResource(R.drawable.notice_read);
		}
	}

	public void setLetterType(int letterType) {
		switch(letterType){
		case 0:
			mTextViewSubject.setTextColor(getResources().getColor(R.color.black));
			break;
		case 2:
			mTextViewSubject.setTextColor(getResources().getColor(R.color.darkred));
			break;
		default:
			mTextViewSubject.setTextColor(getResources().getColor(R.color.darkgreen));
			break;
		}
	}

}
