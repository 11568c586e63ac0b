/*
 * Shows a message dialog with a single right button, labelled close, that runs the caller's
 * listener, with the text placed in tv_content.
 */
package com.melrolio.kingdom.views.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.KingdomDialogTemplate;

public class KingdomMessageDialog extends KingdomDialogTemplate {

	public KingdomMessageDialog(
			Context context,
			String msg,
			View.OnClickListener onClose) {
		// button flags: right only
		super(context, R.layout.dialog_message_dialog, 1);
		setRightBtnText(R.string.close);
		setRightBtnListener(onClose);
		TextView tvContent = (TextView)findViewById(R.id.tv_content);
		tvContent.setText(msg);
	}
	
}
