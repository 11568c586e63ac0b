/*
 * Shows a full-screen dialog with a blinking image as a busy indicator. show() does nothing unless
 * the IActivityStatus given to the constructor is non-null and reports RUN. It builds the dialog
 * on first use, reuses it afterwards, and restarts the blink on each call. The context must be an
 * Activity, because the layout lookup casts it.
 */
package com.melrolio.kingdom.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;

public class MelrolioProgressDialog {
	private Dialog mDialog;
	private View mView;

	private IActivityStatus mStatusInterface;

	private ImageView rool ;

	/**
	 * Each instance keeps the context it was created with and uses it to build its dialog.
	 * params is shared across instances, and show() sets its gravity.
	 */
	private Context mContext;
	/**
	 * Full-size, keeps the screen on while shown, and translucent; the third argument is passed as
	 * a raw number.
	 */
	private static WindowManager.LayoutParams params = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, 4,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);

	public MelrolioProgressDialog(Context context, IActivityStatus InterfaceStatus) {

		mContext = context;
		mStatusInterface = InterfaceStatus;
	}

	public void show() {
		if (null==mStatusInterface) {
			KingdomLog.e("mStatus==null");
			return ;
		}
		KingdomLog.i("mStatus.getActivityStatus():" + mStatusInterface.getActivityStatus());
		if (mStatusInterface.getActivityStatus() != IActivityStatus.KINGDOM_ACTIVITY_STATUS.RUN) {
			KingdomLog.w("Activity not in show.Failed to attach progress bar.");
			return;
		}

		try {
			// Only the first successful show() builds the dialog and its view; later calls reuse
			// them.
			if (null == mDialog) {

				mDialog = new Dialog(mContext, R.style.Theme_MelrolioFullsrceenDialog);
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = inflater.inflate(R.layout.kingdom_processbar,
						(ViewGroup) ((Activity) mContext).findViewById(R.id.layout_root));
				rool = (ImageView)mView.findViewById(R.id.roll_image);
				
				
				params.gravity = Gravity.CENTER;
				mDialog.addContentView(mView, params);
				
			}
			mDialog.show();
			twinklButton(rool);
		} catch (Exception e) {
			// After a failure the dialog is dropped, so the next show() rebuilds it from scratch.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
			KingdomLog.e(e.toString());
		}

	}

	public void dismiss() {
		// Dismissing leaves mDialog in place, so a later show() reuses the same dialog.
		if (null != mDialog && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (IllegalArgumentException e) {
				KingdomLog.e(e.toString());
			}
		}
	}
	public boolean isShowing() {
		return null != mDialog && mDialog.isShowing();

	}
	
    /**
     * 让控件不停地闪烁
     * @param view
     */
    private void twinklButton(View view){
    	// Alpha runs from 0.2 to full over 1500 ms and reverses forever, so one dim-bright-dim
    	// cycle takes 3000 ms.
    	AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1);
    	alphaAnim.setDuration(1500);
    	alphaAnim.setStartOffset(0);
    	alphaAnim.setRepeatMode(Animation.REVERSE);
    	alphaAnim.setRepeatCount(Animation.INFINITE);
    	alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    	AnimationSet catoon = new AnimationSet(false);
    	catoon.addAnimation(alphaAnim);
    	view.setAnimation(catoon);
    	catoon.startNow();
    }
}
