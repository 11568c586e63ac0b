/*
 * Builds a full-screen dialog from a shared template that has up to three buttons, with a
 * caller-supplied content layout placed in its main box. The constructor inflates the template,
 * inserts the sublayout, then shows or hides each button from option bits. Every button click
 * dismisses the dialog, then runs that button's overridable hook, then any listener registered
 * through the matching setter.
 */
package com.melrolio.kingdom.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolio.kingdom.tencent.activity.R;

public abstract class KingdomDialogTemplate extends Dialog implements View.OnClickListener {
	
	/**
	 * Optional per-button listeners, set by the protected setters; null means only the hook runs
	 * on click.
	 */
	private View.OnClickListener leftListener;
	private View.OnClickListener centralListener;
	private View.OnClickListener rightListener;
	/**
	 * One static LayoutParams filling both dimensions, shared by every instance.
	 */
	private static WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

	/**
	 * context must be an Activity, because it is cast to one to find the inflation roots; option
	 * holds the button bits read by setupView.
	 */
	public KingdomDialogTemplate(Context context, int subLayout, int option) {
		super(context, R.style.Theme_MelrolioFullsrceenDialog);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_template, (ViewGroup)((Activity)context).findViewById(R.id.dialog_template_layout_root));
		addContentView(view, params);
		// The sublayout goes into the main box only after addContentView, because the dialog's
		// findViewById needs the template to be in place.
		View v = inflater.inflate(subLayout, (ViewGroup)((Activity)context).findViewById(R.id.dialog_template_main_box));
		((LinearLayout)findViewById(R.id.dialog_template_main_box)).addView(v);
		setupView(option);
	}
	
	// option bits: 0x100 shows the left button, 0x10 the central one, 0x1 the right one
	private void setupView(int option) {
		getLeftBtn().setOnClickListener(this);
		getCentralBtn().setOnClickListener(this);
		getRightBtn().setOnClickListener(this);
		// For example, 0x101 shows the left and right buttons and sets the central one to GONE, so
		// it takes no space.
		if( (option & 0x100) > 0 ) {
			getLeftBtn().setVisibility(View.VISIBLE);
		} else {
			getLeftBtn().setVisibility(View.GONE);
		}
		if( (option & 0x10) > 0) {
			getCentralBtn().setVisibility(View.VISIBLE);
		} else {
			getCentralBtn().setVisibility(View.GONE);
		}
		if( (option & 1) > 0) {
			getRightBtn().setVisibility(View.VISIBLE);
		} else {
			getRightBtn().setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_template_button_left:
				this.dismiss();
				onLeftBtnClick();
				if (leftListener != null) {
					leftListener.onClick(v);
				}
				break;
			case R.id.dialog_template_button_right:
				this.dismiss();
				onRightBtnClick();
				if( rightListener != null ) {
					rightListener.onClick(v);
				}
				break;
			case R.id.dialog_template_button_central:
				this.dismiss();
				onCentralBtnClick();
				if( centralListener != null ) {
					centralListener.onClick(v);
				}
				break;
		}
	}
	
	protected void setLeftBtnListener(View.OnClickListener listener) {
		leftListener = listener;
	}
	
	protected void setCentralBtnListener(View.OnClickListener listener) {
		centralListener = listener;
	}
	
	protected void setRightBtnListener(View.OnClickListener listener) {
		rightListener = listener;
	}
	
	/**
	 * Empty by default; subclasses override only the hooks they need.
	 */
	public void onLeftBtnClick() {
		
	}
	
	public void onCentralBtnClick() {
		
	}
	
	public void onRightBtnClick() {
		
	}
	
	protected final void setLeftBtnText(String text) {
		getLeftBtn().setText(text);
	}

	protected final void setLeftBtnText(int strResource) {
		getLeftBtn().setText(strResource);
	}
	
	/**
	 * Looked up on every call, not cached.
	 */
	protected final Button getLeftBtn() {
		return (Button)(findViewById(R.id.dialog_template_button_left));
	}
	
	protected final void setCentralBtnText(String text) {
		getCentralBtn().setText(text);
	}
	
	protected final void setCentralBtnText(int strResource) {
		getCentralBtn().setText(strResource);
	}
	
	protected final Button getCentralBtn() {
		return (Button)(findViewById(R.id.dialog_template_button_central));
	}
	
	protected final void setRightBtnText(String text) {
		getRightBtn().setText(text);
	}
	
	protected final void setRightBtnText(int strResource) {
		getRightBtn().setText(strResource);
	}
	
	protected final Button getRightBtn() {
		return (Button)(findViewById(R.id.dialog_template_button_right));
	}

}
