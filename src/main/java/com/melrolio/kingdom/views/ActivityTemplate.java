/*
 * Base activity that wraps a subclass layout in a shared template with a title bar and left and
 * right buttons. The longest onCreate sets the window feature, applies the template, inflates the
 * sub layout into either a plain box or a scroll box, hides the other, labels and wires both
 * buttons, then starts the progress display. Clicks on the two buttons reach onClick, which calls
 * the abstract onLeftBtnClick or the overridable onRightBtnClick, the latter finishing the
 * activity by default. Every getter looks its view up again by id, so they only work after
 * onCreate has set the template. Two invite callbacks report invite results to the user through
 * showMessage.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaRen.api.IInviteContactPeopleCallBack;
import com.welvaRen.api.IInviteServiceCallBack;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.HashMap;

public abstract class ActivityTemplate extends KingdomActivty implements View.OnClickListener
{
	
	/**
	 * Reads "invitedNum" from the result map as an Integer; a missing key or another type throws
	 * when unboxed or cast, so the success message depends on that entry.
	 */
	protected IInviteServiceCallBack			inviteDelegate			= new IInviteServiceCallBack()
																		{
																			@Override
																			public void InviteServiceSuccess(
																					HashMap<String, Object> hashMap)
																			{
																				int inviteNum = ((Integer) hashMap
																						.get("invitedNum"))
																						.intValue();
																				showMessage(String.format(
																						getString(R.string.qq_invite_success_num),
																						inviteNum));
																			}
																			
																		};
	
	/**
	 * Shows the success text only for a positive count; zero or negative invites show nothing.
	 */
	protected IInviteContactPeopleCallBack		smsInviteDelegate		= new IInviteContactPeopleCallBack()
																		{
																			@Override
																			public void InviteServiceSuccess(int num)
																			{
																				if(num > 0)
																					showMessage(String.format(
																				getString(R.string.tencent_sms_invitation_success)));
																			}
					
																		};
																		
	/**
	 * templateID must name a layout holding both the main box and the scroll box, both buttons and
	 * the title bar, since each lookup below is cast and used without a null check.
	 */
	public void onCreate(Bundle savedInstanceState, int subLayoutID, int templateID, boolean isNeedScroll)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the next line.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(templateID);
		
		LinearLayout layoutBox = (LinearLayout) findViewById(R.id.activity_template_main_box);
		ScrollView layoutScrollBox = (ScrollView) findViewById(R.id.activity_template_scroll_main_box);
		// Inflated with a null parent, so the root's XML layout params are dropped; the
		// FILL_PARENT params below replace them.
		View view = View.inflate(ActivityTemplate.this, subLayoutID, null);
		
		// With isNeedScroll true the content goes into the scroll box and the plain box is hidden;
		// with false it is the reverse, so only one box is ever visible.
		if (isNeedScroll == true)
		{
			layoutScrollBox.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			layoutBox.setVisibility(View.GONE);
			layoutScrollBox.setVisibility(View.VISIBLE);
		}
		else
		{
			layoutBox.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			layoutBox.setVisibility(View.VISIBLE);
			layoutScrollBox.setVisibility(View.GONE);
		}
		// Both buttons route back to this activity's onClick, and the default labels are set here
		// so subclasses only override them when needed.
		getLeftBtn().setOnClickListener(this);
		getLeftBtn().setText(getString(R.string.ok));
		getLeftBtn().setNormalText(getString(R.string.ok));
		getRightBtn().setOnClickListener(this);
		getRightBtn().setText(getString(R.string.close));
		getRightBtn().setNormalText(getString(R.string.close));
		getRightBtn().setNormalText(getResources().getString(R.string.close));
		
		// Runs last, after the content and buttons are in place.
		setProgressBar(ActivityTemplate.this, getString(R.string.dialog_loading_data), true);
	}
	
	public void onCreate(Bundle savedInstanceState, int subLayoutID, boolean isNeedScroll)
	{
		// Uses the default activity_template layout.
		onCreate(savedInstanceState, subLayoutID, R.layout.activity_template, isNeedScroll);
	}
	
	public void onCreate(Bundle savedInstanceState, int subLayoutID)
	{
		// Defaults to the standard template with scrolling on.
		onCreate(savedInstanceState, subLayoutID, R.layout.activity_template, true);
	}

	/**
	 * Adds a hint view only when the tip layout reports "Y" and the left button is valid; each
	 * qualifying call adds one more hint view.
	 */
	public void addHintOnLeftButton(Context context,int relativeLayoutId){
		MelrolioTipRelativeLayout sHypiTip = new MelrolioTipRelativeLayout(context);
		if("Y".equals(sHypiTip.getIfHintDefY())){
			if(getLeftBtn().isValid()){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
                MelrolioHintRelativeLayout hyh = new MelrolioHintRelativeLayout(context);
                hyh.setLayoutParams(params);
                
                // relativeLayoutId must name a RelativeLayout in the current content view, or the
                // addView call below throws.
                RelativeLayout rlHintMap = (RelativeLayout) findViewById(relativeLayoutId);
                rlHintMap.addView(hyh);
			}
		}
	}
	
	/**
	 * Only works after onCreate has set the template, because the title bar is found by id each
	 * time.
	 */
	protected final void setTitleBarText(String titleName)
	{
		getTitleBar().setText(titleName);
	}
	
	protected final void setTitleBarText(int titleResource)
	{
		getTitleBar().setText(titleResource);
	}
	
	protected final TextView getTitleBar()
	{
		return ((TextView) findViewById(R.id.activity_template_title_bar));
	}
	
	@Override
	public void onClick(View v)
	{
		
		// Ids other than the two template buttons are ignored.
		switch (v.getId())
		{
			case R.id.activity_template_button_left:
				onLeftBtnClick();
				break;
			case R.id.activity_template_button_right:
				onRightBtnClick();
				break;
		}
	}
	
	protected final void setLeftBtnText(String str)
	{
		getLeftBtn().setText(str);
	}
	
	protected final void setLeftBtnText(int strResource)
	{
		getLeftBtn().setText(strResource);
	}
	
	/**
	 * The template layout must declare this id as a KingdomToggleButton, or the cast throws.
	 */
	protected final KingdomToggleButton getLeftBtn()
	{
		return ((KingdomToggleButton) findViewById(R.id.activity_template_button_left));
	}
	
	/**
	 * Subclasses must supply the left, confirming action; the template has no default for it.
	 */
	public abstract void onLeftBtnClick();
	
	/**
	 * Closes the activity by default; subclasses override it to cancel differently.
	 */
	public void onRightBtnClick()
	{
		finish();
	}
	
	protected final void setRightBtnText(String str)
	{
		getRightBtn().setText(str);
	}
	
	protected final void setRightBtnText(int strResource)
	{
		getRightBtn().setText(strResource);
	}
	
	protected final KingdomToggleButton getRightBtn()
	{
		return ((KingdomToggleButton) findViewById(R.id.activity_template_button_right));
	}
	
}
