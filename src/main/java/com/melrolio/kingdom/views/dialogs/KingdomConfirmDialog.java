/*
 * Builds a confirmation dialog on the shared message layout. Each constructor picks a button-flag
 * value for the template, labels the buttons, attaches the caller's click listeners and puts the
 * message into tv_content.
 */
package com.melrolio.kingdom.views.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.KingdomDialogTemplate;

public class KingdomConfirmDialog extends KingdomDialogTemplate {

	public KingdomConfirmDialog(
			Context context,
			String msg,
			String leftStr, View.OnClickListener onLeft) {
		// button flags: left and right
		super(context, R.layout.dialog_message_dialog, 257);
		// A null label falls back to the ok string. The right button keeps the close text and gets
		// no listener in this constructor.
		setLeftBtnText(leftStr==null?context.getString(R.string.ok):leftStr);
		setLeftBtnListener(onLeft);
		setRightBtnText(context.getString(R.string.close));
		
		TextView tvContent = (TextView)findViewById(R.id.tv_content);
		tvContent.setText(msg);
	}
	
	
	
	public KingdomConfirmDialog(
			Context context,
			String msg,
			String leftStr, View.OnClickListener onLeft,
			String rightStr, View.OnClickListener onright) {
		// button flags: left, right and central
		super(context, R.layout.dialog_message_dialog, 273);
		setLeftBtnText(leftStr==null?context.getString(R.string.ok):leftStr);
		setLeftBtnListener(onLeft);
		setRightBtnText(rightStr==null?context.getString(R.string.close):rightStr);
		setRightBtnListener(onright);
		// The central button only gets the close label; this constructor sets no listener for it.
		setCentralBtnText(R.string.close);
		
		TextView tvContent = (TextView)findViewById(R.id.tv_content);
		tvContent.setText(msg);
	}
	
}
