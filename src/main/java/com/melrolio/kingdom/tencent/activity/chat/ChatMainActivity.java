/*
 * Hosts the three chat channels as tabs and runs the network work they share. On creation it
 * fetches the chat server (feedback 6) when none is set, then the server version (96). Success of
 * the version request turns on message polling and loads the friend and block lists if they are
 * missing. While the activity is started, a one-second Timer checks whether 12 s have passed since
 * the last fetch and posts to a main-thread Handler, which starts GetAllChatMsgTask (98). A
 * successful fetch broadcasts the new-message intent that every tab listens for.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.chat.BlockTask;
import com.melrolio.kingdom.ansytasks.chat.FriendTask;
import com.melrolio.kingdom.ansytasks.chat.GetAllChatMsgTask;
import com.melrolio.kingdom.ansytasks.chat.GetChatServerTask;
import com.melrolio.kingdom.ansytasks.chat.GetChatVersionTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.FriendBlockUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.TabActivityTemplate;

import java.util.Timer;
import java.util.TimerTask;

public class ChatMainActivity extends TabActivityTemplate {
	
	/**
	 * Message code the timer posts to chatActivityHanlder to ask for a fetch.
	 */
	private static final int ON_LOOP_GET_ALL_MSG = 131073;
	
	/**
	 * Twelve seconds, in milliseconds, between polls.
	 */
	private static final long GET_ALL_MSG_TIME = 12000;
	
	/**
	 * Set when a fetch starts rather than when it ends. Starting at 0 makes the first check due at
	 * once.
	 */
	private long lastGetChatTime = 0;
	
	/**
	 * Stays false until feedback 96 succeeds, so timer ticks before then do nothing.
	 */
	private boolean hasStartChatLoop = false;
	
	/**
	 * The progress bar is shown only for the first poll.
	 */
	private boolean isFirstTimeLoadChat = true;
	
	private Timer mTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chat_main);
		
		setupViews();
	}
	
	private void setupViews() {
		final TabHost tabHost = getTabHost();
		
        tabHost.addTab(tabHost.newTabSpec("world").setIndicator(
        		LayoutInflater.from(this).inflate(R.layout.textview_world_chat, null))
        		.setContent(new Intent(this, WorldChatActivity.class)));
        
        tabHost.addTab(tabHost.newTabSpec("alliance").setIndicator(
        		LayoutInflater.from(this).inflate(R.layout.textview_alliance_chat, null))
        		.setContent(new Intent(this, AllienceChatActivity.class)));
        
        tabHost.addTab(tabHost.newTabSpec("private").setIndicator(
        		LayoutInflater.from(this).inflate(R.layout.textview_private_chat, null))
        		.setContent(new Intent(this, PrivateChatActivity.class)));
        
        // A missing server starts the server lookup, whose success handler (case 6) then chains to
        // the version request.
        if (!ChatNetUtil.hasSetupChatServer()) {
	        getProgressBar().show();	      
	        
	        new GetChatServerTask(defaultFeedbackHandler,
	                   6).execute();
        } else {
        	getProgressBar().show();
        	
        	new GetChatVersionTask(defaultFeedbackHandler,
                    96).execute();
        }     
	}

	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler =
		    new DefaultFeedBackHandler<Feedback>(ChatMainActivity.this, this) {

		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 6: {
				// The version request is only issued when the version is not already known.
				if (!ChatNetUtil.hasGetServerVersion()) {
					ChatMainActivity.this.getProgressBar().show();
					
					new GetChatVersionTask(defaultFeedbackHandler,
				             96).execute();
				}
			} break;
			case 96: {
				// Lets the timer poll: because lastGetChatTime is still 0, the next tick, within
				// one second, starts the first fetch.
				hasStartChatLoop = true;
				
				if (!FriendBlockUtil.hasGetFriendList()) {
					new FriendTask(defaultFeedbackHandler,
						       101, FriendTask.MODIFY_TYPE.GETLIST).execute();
				}
				
				if (!FriendBlockUtil.hasGetIgnoreList()) {
					new BlockTask(defaultFeedbackHandler,
				               104, BlockTask.MODIFY_TYPE.GETLIST).execute();
				}
			} break;
			case 98: {
				// Every tab's receiver picks this up and refreshes its adapter.
				Kingdom.app.getApplicationContext().sendBroadcast(new Intent("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_NEW_CHAT_MSG"));
			} break;
			}
		}
	};
	
	/**
	 * Created with the activity on the main thread; the Timer thread posts here, so the task is
	 * started and the progress bar shown from the main thread.
	 */
	public Handler chatActivityHanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_LOOP_GET_ALL_MSG:
				KingdomLog.i("ON_LOOP_GET_ALL_MSG");
				if (isFirstTimeLoadChat) {
					getProgressBar().show();
					isFirstTimeLoadChat = false;
				}
				new GetAllChatMsgTask(defaultFeedbackHandler, 98).execute();
				// With the time stamped at dispatch, e.g. a fetch sent at t=0 makes the tick at
				// t=12000 ms due again, however long the reply takes.
				lastGetChatTime = System.currentTimeMillis();
				break;
		    default:
		    	break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	public void onDestroy() {
		super.onDestroy();
	}
    
	public void onStart() {
		super.onStart();
		KingdomLog.i("chat main onStart");
		
		// A new Timer each time, since a cancelled Timer cannot schedule again; it ticks at once
		// and then every 1000 ms.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				if (!hasStartChatLoop) return;
				
				// 每12秒从服务器取一次消息
				if (System.currentTimeMillis() >= lastGetChatTime + GET_ALL_MSG_TIME) {
					chatActivityHanlder.sendEmptyMessage(ON_LOOP_GET_ALL_MSG);
				}
			}
		}, 0, 1000);
	}
	
	public void onStop() {
		super.onStop();
		
		// Stops polling while the screen is not visible; onStart builds a fresh timer.
		mTimer.cancel();
	}
}
