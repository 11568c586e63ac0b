/*
 * Base activity that tracks a RUN/STOP status through lifecycle callbacks, listens for app-wide
 * load, error and quit broadcasts, and owns the progress dialog, message dialogs and countdown
 * timers it creates. onStart registers five receivers and onStop unregisters four; the quit
 * receiver is unregistered only in onDestroy. Each load receiver calls an overridable hook, which
 * defaults to initViews, then dismisses the progress dialog once no KingdomUtil loading flag is
 * set. Dialog helpers show only while the status is RUN, and every shown dialog and created timer
 * is kept in a list so onDestroy can dismiss or cancel them all.
 */
package com.melrolio.kingdom.tencent.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.api.IAppleJuiceCallBack;
import com.flurry.android.FlurryAgent;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.util.constants.ReloadFlagConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.util.DialogUtil;
import com.melrolio.kingdom.views.MelrolioProgressDialog;
import com.melrolio.kingdom.views.IActivityStatus;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.IProgressBar;
import com.melrolio.kingdom.views.IShowMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Subclasses get the receivers, dialog helpers and timers by extending this class and overriding
 * the load hooks or initViews.
 */
public abstract class KingdomActivty extends Activity implements IProgressBar,IShowMessage,IActivityStatus, ReloadFlagConstants {
	
	private final static String TAG = "KingdomActivty";

	public static final String ON_ERROR = "ON_ERROR";
	private Vibrator mVibrator;
	protected String getTag(){return "KingdomActivity";}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the app is flagged as just starting but this class is not the configured start
		// activity, the process is taken to have restarted after a crash. The user is then sent to
		// the start activity and this one finishes. The start activity itself clears the flag.
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.RUN);
		// Until registerDialogContext replaces it, this activity is the context for the cached
		// progress dialog and for the showMessage overloads that take no context.
		mDialogContext = this;
		if (Kingdom.isOnStartApp && !Kingdom.StartActivityName.equals(this.getClass().getName())){
			KingdomLog.e("Maybe crashed.Go to default start activity.");
			startActivity(new Intent(this,Kingdom.StartActivity));
			finish();
		}else if (Kingdom.isOnStartApp){
			Kingdom.isOnStartApp = false;
		}
	}
	
	private static final long[] vibratorPatten = {
		200	
	};

	/**
	 * Starts an intent pinned to a browser component. On devices without that browser, any
	 * activity that can view the link opens it.
	 */
	protected void startBrowserActivity(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Clearing the component turns the intent into an implicit one, so any matching
			// handler can take it.
			intent.setComponent(null);
			startActivity(intent);
		}
	}

	public void finish() {
		super.finish();
		// Marking STOP right away stops the dialog helpers from opening new dialogs between finish
		// and onPause.
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
	}
	
	protected void onDestroy(){
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
		// The quit receiver survives onStop, so it is released here. The catch covers an activity
		// that finished inside onCreate, where onStart never ran and nothing was registered.
		try {
			unregisterReceiver(mOnQuitReceiver);
		}catch (IllegalArgumentException ex) {
			KingdomLog.e("Could not unregister the receiver");
		}
		super.onDestroy();
		// Timers and dialogs are cancelled and dismissed so none outlive the window.
		resetTaskList();
		reseDialogList();
		if ((mProgress != null) && mProgress.isShowing()) mProgress.dismiss();
		mProgress = null;
	}
	
	protected void onResume() {
		super.onResume();
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.RUN);
	}
	
	/**
	 * The filters are static and shared by all instances. Each one matches a single broadcast
	 * action.
	 */
	static private final IntentFilter filterLoadKingdomInfo = new IntentFilter("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_KINGDOM_INFO");
	static private final IntentFilter filterLoadCityInfo = new IntentFilter("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_CITY_INFO");
	static private final IntentFilter filterLoadTaskInfo = new IntentFilter("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_TASK_QUEUE_INFO");
	static private final IntentFilter filterErrorInfo = new IntentFilter("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_ERROR_INFO");
	static private final IntentFilter filterQuit = new IntentFilter("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_QUIT");
	
	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver(mLoadedKingdomReceiver, filterLoadKingdomInfo);
		registerReceiver(mLoadedCityReceiver, filterLoadCityInfo);
		registerReceiver(mLoadedTaskReceiver, filterLoadTaskInfo);
		registerReceiver(mOnErrorReceiver,filterErrorInfo);
		registerReceiver(mOnQuitReceiver,filterQuit);
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.RUN);
		// If a load began before this activity became visible, the progress dialog is shown again.
		// checkIfReloading hides it once the last load finishes.
		if (KingdomUtil.isLoadingKingdomInfo || 
				KingdomUtil.isLoadingCityInfo || 
				KingdomUtil.isLoadingTaskInfo){
			getProgressBar().show();
		}
		/**start Flurry Agent*/ 
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		final KingdomActivty activty = this;
		
		// Each start passes a delegate bound to this activity. A logout opens WelcomeActivity with
		// CLEAR_TOP, which finishes the activities above an existing WelcomeActivity in the task.
		AppleJuiceService.SetDelegate(new IAppleJuiceCallBack() {
				
				@Override
				public void AppleJuiceLogout() {
					Intent loginIntent = new Intent(activty, WelcomeActivity.class);
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activty.startActivity(loginIntent);
				}
				
				@Override
				public void AppleJuiceException(HashMap<String, Object> arg0) {
				}

				@Override
				public void AppleJuiceActivityWillDisappear() {
					
				}

				@Override
				public void AppleJuiceActivityWillAppear() {
					
				}
			});
		
		
	}
	
	protected void onPause() {
		// Status turns STOP before super.onPause, so no dialog is opened during the pause.
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
		super.onPause();
	}
	
	protected void onStop() {
		super.onStop();
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.STOP);
		
		// mOnQuitReceiver is left registered here, so a quit broadcast still reaches stopped
		// activities; onAskForQuit decides whether they finish.
		unregisterReceiver(mLoadedKingdomReceiver);
		unregisterReceiver(mLoadedCityReceiver);
		unregisterReceiver(mLoadedTaskReceiver);
		unregisterReceiver(mOnErrorReceiver);
		
		/**Stop Flurry Agent*/
		FlurryAgent.onEndSession(this);		
	} 
	
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		setActivityStatus(KINGDOM_ACTIVITY_STATUS.RUN);
	}
	
    /**
     * The hook runs before checkIfReloading, so subclass views are refreshed before the progress
     * dialog may be dismissed.
     */
    protected final BroadcastReceiver mLoadedKingdomReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        	onLoadedKingdomInfo();
        	checkIfReloading();
        }
    };
	/**
	 * All three load hooks default to rebuilding views through initViews.
	 */
	protected void onLoadedKingdomInfo(){
		initViews();
	}
	
    protected final BroadcastReceiver mLoadedCityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        	onLoadedCityInfo();
        	checkIfReloading();
        }
    };
	
	protected void onLoadedCityInfo(){
		initViews();
	}
	
    protected final BroadcastReceiver mLoadedTaskReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        	KingdomLog.i("got intent");
        	onLoadedTaskInfo();
        	checkIfReloading();
        }
    };

	protected void onLoadedTaskInfo(){
		initViews();
	}
	
    protected final BroadcastReceiver mOnErrorReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        	KingdomLog.i("on error");
        	onError(intent);
        }
    };

	/**
	 * The progress dialog is dismissed even if other loads are still pending. A null or empty
	 * ON_ERROR extra falls back to the network error string.
	 */
	protected void onError(Intent intent){
		KingdomLog.i("On error ");
		getProgressBar().dismiss();
		String error = intent.getStringExtra(ON_ERROR);
		if (error != null && !error.equals("")){
			showMessage(error);
		}else {
			showMessage(getString(R.string.network_error));
		}
	}
	
    protected final BroadcastReceiver mOnQuitReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        	KingdomLog.i("on quit");
        	onAskForQuit(intent);
        }
    };
	
	protected void onAskForQuit(Intent intent){
		
		// With the close-top flag set, only an activity whose status is RUN finishes, so one
		// broadcast closes just the foreground screen. Without the flag, every activity still
		// holding the receiver finishes.
		boolean isClosedTop = intent.getBooleanExtra("com.melrolio.kingdom.intent.action.INTENT_FLAGS_CLOSE_TOP_ACTIVITY",false);
		if (isClosedTop && mStatus == KINGDOM_ACTIVITY_STATUS.STOP){
			return;
		}
	    finish();
	}

	protected void initViews(){}
	
	protected void checkIfReloading(){
		KingdomLog.i("KingdomUtil.isLoadingKingdomInfo:" + KingdomUtil.isLoadingKingdomInfo + ",KingdomUtil.isLoadingCityInfo:" + KingdomUtil.isLoadingCityInfo + ",KingdomUtil.isLoadingTaskInfo:"+KingdomUtil.isLoadingTaskInfo);
		// The dialog closes only when all three flags are false. For example, a finished kingdom
		// load keeps it open while city info is still loading.
		if (!KingdomUtil.isLoadingKingdomInfo && 
				!KingdomUtil.isLoadingCityInfo &&
				!KingdomUtil.isLoadingTaskInfo){
			KingdomLog.i("dismis the progress bar.");
			getProgressBar().dismiss();
		}
	}
	
	protected void reloadingShowProgressBar(){
		if (KingdomUtil.isLoadingKingdomInfo || 
				KingdomUtil.isLoadingCityInfo || 
				KingdomUtil.isLoadingTaskInfo){
			getProgressBar().show();
		}
	}

	private MelrolioProgressDialog mProgress = null;
	private Context mDialogContext = null;
	/**
	 * This must run before the first getProgressBar call to affect the progress dialog, because
	 * that dialog is created once and then cached.
	 */
	public final void registerDialogContext(Context context){
		mDialogContext = context;
	}
	
	@Override
	public final void setProgressBar(Context context, String loadingStr,
			boolean isIndeterminate) {
		
	}
	@Override
	public final MelrolioProgressDialog getProgressBar(){
		// The dialog is created lazily and only once, and onDestroy resets it to null. A later
		// call returns the cached dialog whatever context is current.
		if (mProgress == null){
			mProgress = new MelrolioProgressDialog(mDialogContext,this);
		}
		return mProgress;
	}
	
	public final MelrolioProgressDialog getProgressBar(Context context){
		// The context argument matters only on the first call; afterwards the cached dialog is
		// returned unchanged.
		if (mProgress == null){
			mProgress = new MelrolioProgressDialog(context,this);
		}
		return mProgress;
	}
	
	public void showMessage(String msg) {
		showMessage(mDialogContext,msg,null);
	}
	
	public void showMessage(Context context, String msg) {
		showMessage(context,msg,null);
	}
	
	protected void showMessage(String msg, int closeParent) {
		showMessage(msg);
	}

	public void showMessage(String msg,View.OnClickListener onClose) {
		showMessage(mDialogContext,msg,onClose);
	}
	
	/**
	 * Nothing is shown unless the status is RUN, and msg must not be null. A message equal to the
	 * session-timeout string gets a close handler that reopens WelcomeActivity with CLEAR_TOP, and
	 * onClose is ignored. A dialog joins dialogList only after show succeeds; if show throws, the
	 * dialog is dismissed if it is showing and then dropped.
	 */
	public void showMessage(Context context,String msg,View.OnClickListener onClose) {
		if (getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN){
			final KingdomActivty activty = this;
			
			Dialog dialog = null;
			if(msg.equals(Kingdom.app.getString(R.string.session_timeout))) {
				dialog = DialogUtil.getMessageDialog(context, msg, new View.OnClickListener() {
					public void onClick(View v) {
						// 重新登陆
						Intent loginIntent = new Intent(activty, WelcomeActivity.class);
						loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activty.startActivity(loginIntent);
					}
				});
			} else {
				dialog = DialogUtil.getMessageDialog(context, msg, onClose);
			}
			
			try{
				dialog.show();
				dialogList.add(dialog);
			}catch (Exception e) {
				if (dialog.isShowing()) dialog.dismiss();
				KingdomLog.e("Could not show the dialogs.");
				e.printStackTrace();
			}
		}
	}
	
	protected void showConfirmDialog(String msg,View.OnClickListener onOk) {
		showConfirmDialog(msg, null, onOk);
	}
	
	protected void showConfirmDialog(String msg,String okWords,View.OnClickListener onOk) {
		if (getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN){
			KingdomLog.i("come to here if(status==KINGDOM_ACTIVITY_STATUS.RUN)");
			// The confirm dialog is built on this activity, not on mDialogContext.
			Dialog dialog = DialogUtil.getConfirmDialog(this, msg,okWords, onOk);
			try{
				dialog.show();
				dialogList.add(dialog);
			}catch (Exception e) {
				if (dialog.isShowing()) dialog.dismiss();
				KingdomLog.e("Could not show the dialogs.");
				e.printStackTrace();
			}
		}
	}
	
	protected void showInputDialog(String prompt, Intent i, View.OnClickListener onOk){
		showInputDialog(mDialogContext, prompt, null, i,onOk);
	}

	protected void showInputDialog(Context context, String prompt, Intent i, View.OnClickListener onOk){
		showInputDialog(context, prompt, null, i,onOk);
	}

	protected void showInputDialog(Context context, String prompt, String replyName,Intent i, View.OnClickListener onOk) {
		if (getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN){
			Dialog dialog = DialogUtil.getInputDialog(this, prompt,replyName, i,onOk);
			try{
				dialog.show();
				dialogList.add(dialog);
			}catch (Exception e) {
				if (dialog.isShowing()) dialog.dismiss();
				KingdomLog.e("Could not show the dialogs.");
				e.printStackTrace();
			}
		}
		
	}
	
	protected void showTriConfirmDialog(String msg, View.OnClickListener onLeft, View.OnClickListener onRight){
		showTriConfirmDialog(msg, null, onLeft, null, onRight);
	}

	protected void showTriConfirmDialog(String msg,String strLeft, View.OnClickListener onLeft,String strRight, View.OnClickListener onRight){
		if (getActivityStatus() == KINGDOM_ACTIVITY_STATUS.RUN){
			Dialog d = DialogUtil.getTriConfirmDialog(this, msg, strLeft, onLeft, strRight, onRight);
			try{
				d.show();
				dialogList.add(d);
			}catch (Exception e) {
				if (d.isShowing()) d.dismiss();
				KingdomLog.e("Could not show the dialogs.");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Status starts as STOP. It becomes RUN in onCreate, onStart, onResume and onActivityResult,
	 * and STOP in finish, onPause, onStop and onDestroy.
	 */
	private KINGDOM_ACTIVITY_STATUS mStatus = KINGDOM_ACTIVITY_STATUS.STOP;
	
	public void setActivityStatus(KINGDOM_ACTIVITY_STATUS status) {
		mStatus = status;
	}

	/**
	 * @return the status
	 */
	public KINGDOM_ACTIVITY_STATUS getActivityStatus() {
		KingdomLog.i("current status:"+mStatus);
		return mStatus;
	}
	
	/**
	 * store all points which tracks all created dialogs and dismiss them in onDestroy() method;
	 */
	private ArrayList<Dialog> dialogList = new ArrayList<Dialog>();
	/**
	 * Dismisses every tracked dialog, then removeAll on the list itself empties it.
	 */
	public final void reseDialogList(){
		Iterator<Dialog> iterator = dialogList.iterator();
		while (iterator.hasNext()){
			Dialog next = iterator.next();
			next.dismiss();
		}
		dialogList.removeAll(dialogList);
	}
	
	/**
	 * task count down;
	 */
	private ArrayList<TaskCountDown> taskList = new ArrayList<TaskCountDown>();
	final public TaskCountDown getTaskCountDown(TextView countDownText, long endTime){
		return getTaskCountDown(null, 0, countDownText, endTime, null);
	}
	
	final public TaskCountDown getTaskCountDown(TextView countDownText, long endTime,String strFormat){
		return getTaskCountDown(null, 0, countDownText, endTime, strFormat);
	}
	
	final public TaskCountDown getTaskCountDown(IOnCountDown src, int countDownID,TextView countDownText, long endTime){
		return getTaskCountDown(src, countDownID, countDownText, endTime,null);
	}
	
	final public TaskCountDown getTaskCountDown(IOnCountDown src, int countDownID,TextView countDownText, long endTime, String strFormat){
		return getTaskCountDown(src, countDownID, countDownText, endTime,strFormat,0,0);
	}

	/**
	 * With direction 0, the duration is endTime minus KingdomUtil.getSystemTime(): an endTime of
	 * 90000 at time 30000 gives 60000 ms, or 60 one-second ticks. A duration of zero or less makes
	 * CountDownTimer finish at start without ticking. Any other direction runs for Long.MAX_VALUE
	 * and counts up from pastTime. The timer is tracked here but not started, so the caller must
	 * call start().
	 */
	final public TaskCountDown getTaskCountDown(IOnCountDown src, int countDownID,TextView countDownText, long endTime,String strFormat, int direction, long pastTime){
		long time =  0;
		if (direction == 0){
			time = (endTime - KingdomUtil.getSystemTime());
		}else{
			time = Long.MAX_VALUE;
		}
		TaskCountDown task = new TaskCountDown(src, countDownID, countDownText, time, strFormat,direction,pastTime);
		taskList.add(task);
		return task;
	}
	
	/**
	 * Ticks every 1000 ms and writes the remaining or elapsed time into a TextView through
	 * mStrFormat. When finished, it notifies an optional IOnCountDown with its ID.
	 */
	public class TaskCountDown extends CountDownTimer{
		private static final String TAG = "TaskCountDown";
		
		private TextView countDownText = null;
		/**
		 * The default format prints the time string alone. A custom format must take that string
		 * as its first argument.
		 */
		private String mStrFormat = "%1$s";
		/**
		 * While false, ticks still record the time left, but the view is not written.
		 */
		private boolean mIsUpdate = true;
		private long mTimeLeft = 0;
		//正计时参数
		private long mTimeCumulation = 0;
		private int mDirection = 0;
		private long mPastTime = 0;
		
		private IOnCountDown mSrc;
		private int mCountDownID;
		
		public TaskCountDown(IOnCountDown src, int countDownID, TextView countDownText, long millisInFuture,
				String strFormat) {
			this(src, countDownID,countDownText, millisInFuture,strFormat,0,0);
		}
		
		//direction:0 计时指向0 ，1:计时向无穷大。
		public TaskCountDown(IOnCountDown src, int countDownID, TextView countDownText, long millisInFuture,
				String strFormat, int direction, long pastTime) {
			super(millisInFuture, 1000L);
			this.countDownText = countDownText;
			// countDownText must not be null, because it is made visible as soon as the timer is
			// built.
			this.countDownText.setVisibility(View.VISIBLE);
			if (strFormat != null){
				mStrFormat = strFormat;
			}
			// Without src, onFinish notifies no one and mCountDownID stays 0.
			if (src != null){
				mSrc = src;
				mCountDownID = countDownID;
			}
			mDirection = direction;
			mPastTime = pastTime;
		}
		
		public void onFinish() {
			KingdomLog.i(TAG,"Count down was finish.");
			if (mSrc != null){
				mSrc.onCountDown(mCountDownID);
			}
		}
		
		public void onTick(long millisUntilFinished) {
			mTimeLeft = millisUntilFinished;
			if (mDirection != 0) mTimeCumulation += 1000;//跳跃1秒
			if (countDownText == null || !mIsUpdate){
				
			}else{
				update(millisUntilFinished);
			}
		}
		
		private void update(long millisUntilFinished){
			if (mDirection == 0){
				countDownText.setText(String.format(mStrFormat,Utility.time2String(millisUntilFinished)));
			}else{
				// Count-up adds a fixed 1000 ms per tick instead of reading the clock. With
				// pastTime 5000, three ticks show 8000 ms.
				countDownText.setText(String.format(mStrFormat,Utility.time2String(mPastTime + mTimeCumulation)));
			}
		}
		
		public void setIsUpdateView(boolean isUpdate){
			mIsUpdate = isUpdate;
			// Turning updates back on redraws at once with the last recorded value, so the view
			// catches up without waiting for the next tick.
			if (mIsUpdate)update(mTimeLeft);
		}
		
		public void setUpdateView(TextView tv){
			// A null view makes onTick skip writing.
			countDownText = tv;
		}
	}
	
	/**
	 * Each timer is cancelled before the list is emptied, so no tick reaches a dead view.
	 */
	public final void resetTaskList(){
		Iterator<TaskCountDown> iterator = taskList.iterator();
		while(iterator.hasNext()){
			TaskCountDown next = iterator.next();
			next.cancel();
		}
		taskList.removeAll(taskList);
	}	
	
	
}
