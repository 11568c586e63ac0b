/*
 * Shows a message with a text field and uses the caller's Intent to carry text both ways. When the
 * dialog is built, a default extra, if present, pre-fills the field; on a left-button click, the
 * field's text is written back as the value extra. A null Intent turns both steps off.
 */
package com.melrolio.kingdom.views.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.KingdomDialogTemplate;

public class KingdomInputDialog extends KingdomDialogTemplate {
	
	private Intent mValue;
	private EditText editInput;

	public KingdomInputDialog(
			Context context,
			String msg,
			String okWords,
			Intent value,
			View.OnClickListener onOk) {
		// button flags: left and right
		super(context, R.layout.dialog_input_dialog, 257);
		setLeftBtnText(okWords==null?context.getString(R.string.ok):okWords);
		setLeftBtnListener(onOk);
		setRightBtnText(R.string.close);
		TextView tvContent = (TextView)findViewById(R.id.tv_content);
		tvContent.setText(msg);
		editInput = (EditText)findViewById(R.id.editview_input);
		mValue = value;
		if (mValue!=null){
			String defaultValue = mValue.getStringExtra("default");
			if (defaultValue!=null){
				editInput.setText(defaultValue);
			}
		}
	}
	
	
	@Override
	public void onLeftBtnClick() {
		// The value extra is written only after the template's own left-click handling returns.
		super.onLeftBtnClick();
		if (mValue!=null){
			mValue.putExtra("value", editInput.getText().toString());
		}
	}


	/**
	 * Looks the field up again by id rather than returning editInput; both refer to the same view
	 * id.
	 */
	public EditText getEditor() {
		return (EditText)findViewById(R.id.editview_input);
	}
	
}
