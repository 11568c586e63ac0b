/*
 * Static factory for the app's message, confirm, input and two-button dialogs. Each short overload
 * fills the missing labels or listener with null and passes on to a longer one, which builds a new
 * dialog of a KingdomConfirmDialog, KingdomMessageDialog or KingdomInputDialog type. Nothing is
 * cached: every call returns a fresh Dialog that the caller must show and dismiss.
 */
package com.melrolio.kingdom.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.melrolio.kingdom.views.dialogs.KingdomConfirmDialog;
import com.melrolio.kingdom.views.dialogs.KingdomInputDialog;
import com.melrolio.kingdom.views.dialogs.KingdomMessageDialog;

public class DialogUtil
{
	/**
	 * Full-screen translucent application window parameters, built once and shared by the whole
	 * class as a static field.
	 */
	private static WindowManager.LayoutParams	params	=
															new WindowManager.LayoutParams(
																	WindowManager.LayoutParams.FILL_PARENT,
																	WindowManager.LayoutParams.FILL_PARENT,
																	WindowManager.LayoutParams.TYPE_APPLICATION,
																	WindowManager.LayoutParams.FLAG_FULLSCREEN,
																	PixelFormat.TRANSLUCENT);
	
	public static Dialog getMessageDialog(Context context, String msg)
	{
		// Passes a null close listener, leaving it to KingdomMessageDialog to act when closed
		// without one.
		return getMessageDialog(context, msg, null);
	}
	
	public static Dialog getMessageDialog(Context context, String msg, View.OnClickListener onClose)
	{
		return new KingdomMessageDialog(context, msg, onClose);
	}
	
	public static Dialog getConfirmDialog(Context context, String msg, View.OnClickListener onOk)
	{
		// A null okWords hands the choice of button label to KingdomConfirmDialog.
		return getConfirmDialog(context, msg, null, onOk);
	}
	
	public static Dialog getConfirmDialog(Context context, String msg, String okWords, View.OnClickListener onOk)
	{
		return new KingdomConfirmDialog(context, msg, okWords, onOk);
	}
	
	/**
	 * The Intent is passed through to KingdomInputDialog as its value argument; this overload only
	 * adds a null label.
	 */
	public static Dialog getInputDialog(Context context, String msg, Intent value, View.OnClickListener onOk)
	{
		return getInputDialog(context, msg, null, value, onOk);
	}
	
	public static Dialog getInputDialog(Context context, String msg, String okWords, Intent value,
			View.OnClickListener onOk)
	{
		return new KingdomInputDialog(context, msg, okWords, value, onOk);
	}
	
	public static Dialog getTriConfirmDialog(Context context, String msg, View.OnClickListener onLeft,
			View.OnClickListener onRight)
	{
		// Both button labels go through as null, so the two labels come from KingdomConfirmDialog.
		return getTriConfirmDialog(context, msg, null, onLeft, null, onRight);
	}
	
	/**
	 * Uses KingdomConfirmDialog's six-argument constructor with one listener per side, unlike
	 * getConfirmDialog's single-listener form.
	 */
	public static Dialog getTriConfirmDialog(Context context, String msg, String leftStr, View.OnClickListener onLeft,
			String rightStr, View.OnClickListener onRight)
	{
		return new KingdomConfirmDialog(context, msg, leftStr, onLeft, rightStr, onRight);
	}
}
