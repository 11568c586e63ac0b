/*
 * Base activity that puts a subclass layout into a fixed backwood template with a title bar and up
 * to three buttons. onCreate inflates the content, wires all three buttons to onClick, starts the
 * progress display, then shows or hides each button from a bitmask. onClick hands each button to
 * its own hook; the left and central hooks do nothing by default and the right one finishes the
 * activity.
 */
package com.melrolio.kingdom.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;

public abstract class BackwoodActivityTemplate extends KingdomActivty implements View.OnClickListener {

	/**
	 * showBtn is read as hex flags: 0x100 shows left, 0x10 central and 0x1 right. For example
	 * 0x101 shows left and right and hides central, while a bit outside these three, such as 0x2,
	 * shows none of them.
	 */
	public void onCreate(Bundle savedInstanceState, int subLayoutID,
			int showBtn) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backwoodview_template);
		
		LinearLayout layoutBox = (LinearLayout) findViewById(R.id.activity_template_main_box);
		View view = View.inflate(BackwoodActivityTemplate.this, subLayoutID, null);
		// The sub layout always goes into the plain box; unlike ActivityTemplate there is no
		// scrolling option.
		layoutBox.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		// All three buttons are wired even when hidden below, so a button made visible later
		// already reaches onClick.
		getLeftBtn().setOnClickListener(this);
		getCentralBtn().setOnClickListener(this);
		getRightBtn().setOnClickListener(this);
		
		setProgressBar(BackwoodActivityTemplate.this, getString(R.string.dialog_loading_data), true);
		
		if ((showBtn & 0x100) > 0) {
			KingdomLog.i("show btn");
			getLeftBtn().setVisibility(View.VISIBLE);
			
		} else {
			
			getLeftBtn().setVisibility(View.GONE);
		}
		
		if ((showBtn & 0x10) > 0) {
			
			getCentralBtn().setVisibility(View.VISIBLE);
			
		} else {
			
			getCentralBtn().setVisibility(View.GONE);
		}
		
		if ((showBtn & 0x1) > 0) {
			
			getRightBtn().setVisibility(View.VISIBLE);
			
		} else {
			
			getRightBtn().setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
		// The central button has its own case here, which ActivityTemplate lacks.
		switch (v.getId()) {
		case R.id.activity_template_button_left:
			onLeftBtnClick();
			break;
		case R.id.activity_template_button_right:
			onRightBtnClick();
			break;
		case R.id.activity_template_button_central:
			onCentralBtnClick();
			break;
		}
	}
	
	protected final void setTitleBarText(String titleName) {
		getTitleBar().setText(titleName);
	}
	
	protected final void setTitleBarText(int titleResource) {
		getTitleBar().setText(titleResource);
	}
	
	protected final TextView getTitleBar() {
		return ((TextView) findViewById(R.id.activity_template_title_bar));
	}
	
	/**
	 * Does nothing unless overridden, so a visible left button has no effect by default.
	 */
	public void onLeftBtnClick() {
		
	}
	
	protected final void setLeftBtnText(String str) {
		getLeftBtn().setText(str);
	}
	
	protected final void setLeftBtnText(int strResource) {
		getLeftBtn().setText(strResource);
	}
	
	protected final Button getLeftBtn() {
		return ((Button) findViewById(R.id.activity_template_button_left));
	}
	
	/**
	 * Empty by default like the left hook; subclasses that show the central button override it.
	 */
	public void onCentralBtnClick() {
		
	}
	
	protected final void setCentralBtnText(String str) {
		getCentralBtn().setText(str);
	}
	
	protected final void setCentralBtnText(int strResource) {
		getCentralBtn().setText(strResource);
	}
	
	protected final Button getCentralBtn() {
		return ((Button) findViewById(R.id.activity_template_button_central));
	}
	
	/**
	 * Finishes the activity unless overridden.
	 */
	public void onRightBtnClick() {
		finish();
	}
	
	protected final void setRightBtnText(String str) {
		getRightBtn().setText(str);
	}
	
	protected final void setRightBtnText(int strResource) {
		getRightBtn().setText(strResource);
	}
	
	protected final Button getRightBtn() {
		return ((Button) findViewById(R.id.activity_template_button_right));
	}
	
}
