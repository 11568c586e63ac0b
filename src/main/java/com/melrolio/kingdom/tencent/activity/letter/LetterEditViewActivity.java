/*
 * Displays a single letter's subject, sender and content. The letter is handed over through the
 * static `mLetter`, not the intent: `show` stores it and starts the screen, then `onCreate` finds
 * the views and `initViews` fills them from `mLetter`. The screen must therefore be opened through
 * `show`, since `initViews` dereferences the field.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * @ClassName: LetterEditViewActivity
 * @Description: Read letter view
 */
public class LetterEditViewActivity extends ActivityTemplate {
	private TextView tvLetterSubject;
	private TextView tvLetterFrom;
	private TextView fieldLetterContent;

	/**
	 * Shared by every instance; the most recent `show` call decides which letter the next screen
	 * displays.
	 */
	private static LetterHeaderItem mLetter = null;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.letter_view_edit_letter);
		setupViews();
		initViews();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field drops the static reference to the letter once the screen closes; a
        // screen destroyed to be recreated (a rotation) keeps it for the new one.
        if (isFinishing()) {
            mLetter = null;
        }
    }

    private void setupViews() {
        setTitleBarText(R.string.read_mail);
        getLeftBtn().setVisibility(View.INVISIBLE);
        tvLetterSubject = (TextView) findViewById(R.id.textview_letter_subject);
        tvLetterFrom = (TextView) findViewById(R.id.textview_from);
        fieldLetterContent = (TextView) findViewById(R.id.edittext_letter_content);
    }

    @Override
    protected void initViews() {
        // The subject label is formatted with an empty argument, then passed in gray together with
        // the subject in black to `Utility.differentColor`. The sender line is built the same way.
        tvLetterSubject.setText(Utility.differentColor(String.format(
                getString(R.string.letter_activity_subject), ""),
                getResources().getColor(R.color.gray), mLetter.mSubject, getResources()
                        .getColor(R.color.black)));
        tvLetterFrom.setText(Utility
                .differentColor(String.format(
                        getString(R.string.letter_activity_from), ""), getResources()
                        .getColor(R.color.gray), mLetter.mFrom, getResources().getColor(
                        R.color.black)));
        fieldLetterContent.setText(mLetter.mContent);
    }
    
    /**
     * Sets the static letter before starting the screen, because `onCreate` reads it immediately.
     */
    public static void show(Context context, LetterHeaderItem letter) {
    	mLetter = letter;
    	Intent intent = new Intent(context, LetterEditViewActivity.class);
    	context.startActivity(intent);
    }

    @Override
    public void onLeftBtnClick() {
    }
}
