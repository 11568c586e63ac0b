/*
 * Shows a plain letter in the layout supplied through LetterDetailsActivity. setupViews finds the
 * text views, and setupLetterContent fills them from a LetterHeaderItem, so it depends on
 * setupViews having run first. Only types 0, 1 and 5 fill the views. Type 0 also shows a Reply
 * button that opens WriteMailActivity with the sender, subject and content as extras, and a
 * long-press on the body that opens LetterEditViewActivity.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;

public class NormalLetterActivity extends LetterDetailsActivity {
	private static final int SEND_MAIL_DIALOG = 3100;
	
	private TextView tvLetterSubject = null;
	private TextView tvLetterFrom = null;
	private TextView tvLetterContent = null;
	private LetterHeaderItem mLetter = null;
	private Context mContext = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.letter_view_normal_letter);
	}

	@Override
	protected void setupViews() {
		tvLetterSubject = (TextView) findViewById(R.id.textview_letter_subject);
		tvLetterFrom = (TextView) findViewById(R.id.textview_from);
		tvLetterContent = (TextView) findViewById(R.id.textview_letter_content);
		// Until a type-0 letter is loaded, this listener consumes long-presses on the body and
		// does nothing.
		tvLetterContent.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// The reply button stays hidden until setupLetterContent decides the letter can be
		// answered.
		getLeftBtn().setVisibility(View.INVISIBLE);
		mContext = this;
	}

	@Override
	protected void setupLetterContent(LetterHeaderItem letter) {
		KingdomLog.i("letter type:" + letter.mType);
		// Any other type only logs a warning and leaves the views unfilled, but the reply-button
		// logic below still runs for it.
		if (letter.mType == 1
				|| letter.mType == 0
				|| letter.mType == 5) {
			setTitleBarText(R.string.read_mail);
			tvLetterSubject.setText(Utility.differentColor(String.format(getString(R.string.letter_activity_subject), ""), getResources()
					.getColor(R.color.gray), letter.mSubject, getResources()
					.getColor(R.color.black)));
			String sender = letter.mFrom;
			String senderUI;
			// Both the literal "System" and the localized system label end up as the localized
			// label, so the sender line reads the same either way.
			if(sender.equals("System") || sender.equals(getString(R.string.letter_from_system))){
				senderUI = getString(R.string.letter_from_system);
			}else{
				senderUI = sender;
			}
			
			tvLetterFrom.setText(Utility.differentColor(String.format(getString(R.string.letter_activity_from), ""), getResources()
					.getColor(R.color.gray), senderUI, getResources()
					.getColor(R.color.black)));
			tvLetterContent.setText(letter.mContent);
		} else {
			KingdomLog.w("letter type not corret.");
		}
		
		if(letter.mType == 0){
			getLeftBtn().setText(getString(R.string.reply));
			getLeftBtn().setVisibility(View.VISIBLE);
			
			tvLetterContent.setLongClickable(true);
			tvLetterContent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// mLetter is assigned at the end of setupLetterContent, so by the time the
					// user long-presses it holds this letter. Returning false leaves the event
					// unconsumed.
					LetterEditViewActivity.show(mContext, mLetter);
					return false;
				}
			});
			
		}else{
			getLeftBtn().setVisibility(View.INVISIBLE);
		}
		// Stored last and read by the long-press handler and onLeftBtnClick. It is null until a
		// letter arrives, which onLeftBtnClick checks.
		mLetter = letter;
	}
	
	@Override
	public void onLeftBtnClick(){
		if(mLetter != null){
			Intent i = new Intent(this, WriteMailActivity.class);
			// The extras carry the original sender as the new receiver, plus the original subject
			// and content for the reply.
			i.putExtra("receiver", mLetter.mFrom);
			i.putExtra("reply_subject", mLetter.mSubject);
			i.putExtra("reply_content", mLetter.mContent);
			startActivityForResult(i, SEND_MAIL_DIALOG);
			
		}
	}
}
