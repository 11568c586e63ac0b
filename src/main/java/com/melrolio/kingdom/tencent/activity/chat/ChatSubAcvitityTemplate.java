/*
 * Shared base for each chat tab: subclasses supply the channel's adapter and how a message is
 * sent, and this class builds the list, input box and buttons around them. onSendMessage makes
 * non-VIP players wait 15 s between messages, trims to 1024 characters, filters bad words and
 * disables the send button until feedback 97 is done. A long press reads the row's ChatViewHolder
 * tag and offers friend, block, remove or mute actions depending on role and list membership;
 * those listeners act on mSelectedUserName stored at that moment. A receiver for the new-message
 * broadcast refreshes the adapter.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.ansytasks.chat.AnnouncePunishTask;
import com.melrolio.kingdom.ansytasks.chat.BlockTask;
import com.melrolio.kingdom.ansytasks.chat.FriendTask;
import com.melrolio.kingdom.ansytasks.chat.GetAllChatMsgTask;
import com.melrolio.kingdom.ansytasks.chat.MuteTask;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.contributor.FriendBlockUtil;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.SilentFeedBackHandler;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.KingdomToggleButton;

public abstract class ChatSubAcvitityTemplate extends KingdomActivty
		implements View.OnClickListener, AdapterView.OnItemLongClickListener, View.OnKeyListener {
	// 1024 字符数
	private static final int MAX_MSG_SIZE = 1024;
	// 非VIP，每条消息间的时间间隔
	private static final int MSG_SEND_WAITNG_TIME_NONE_VIP = 15 * 1000;
	// 上条消息的发送时间
	private static long mLastSendTime = 0;

	private ListView mMsgListView = null;
	public EditText mMessageEditText;
	// 发送消息
	private KingdomToggleButton buttonSend;

	/**
	 * Holder of the row most recently long-pressed.
	 */
	private ChatViewHolder currentChat = null;
	/**
	 * Set on every long press and read later by the dialog listeners, so each action targets the
	 * last row pressed.
	 */
	private String mSelectedUserName;

	// 抽象方法，得到当前的adapter
	protected abstract ChatBaseAdapter getChatAdapter();
	// 发送消息
	protected abstract void sendChatMsg(String msg);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chat_sub_template);
		// Registered here and unregistered in onDestroy, so the tab keeps refreshing even while
		// another tab is shown.
		registerReceiver(mNewChatReceiver, new IntentFilter(
				"com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_NEW_CHAT_MSG"));
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(mNewChatReceiver);
	}

	protected void setupViews() {
		mMsgListView = (ListView) findViewById(R.id.listview_chat);

		if (getChatAdapter() != null) {
			mMsgListView.setAdapter(getChatAdapter());
		} else {
			KingdomLog.e("Chat adapter could not be null");
		}
		mMsgListView.setOnItemLongClickListener(this);
		mMsgListView.setSmoothScrollbarEnabled(true);
		// ALWAYS_SCROLL keeps the newest message in view as data changes; a touch turns it off so
		// older lines can be read, and feedback 97's onDone turns it back on.
		mMsgListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mMsgListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent mv) {
				if (v.getId() == R.id.listview_chat
						&& mv.getAction() == MotionEvent.ACTION_DOWN) {
					KingdomLog.i("touch down on list view");

					mMsgListView
							.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
				}
				// Returning false lets the list still handle the touch and scroll normally.
				return false;
			}
		});

		mMessageEditText = (EditText) findViewById(R.id.edittext_message_content);
		mMessageEditText.setOnKeyListener(this);
		buttonSend = (KingdomToggleButton) findViewById(R.id.button_send);
		buttonSend.setText(getString(R.string.chat_activity_send));
		buttonSend.setOnClickListener(this);
		buttonSend.setFocusable(true);

		Button buttonClose = (Button) findViewById(R.id.button_close);
		buttonClose.setOnClickListener(this);
	}

	private void onSendMessage() {

		String msg = mMessageEditText.getText().toString();
		// 不是VIP。15s发送一条消息
		if (KingdomUtil.getKingdom().isVIP != 1) {
			// mLastSendTime is static, so the wait spans all chat tabs: a send in world chat also
			// blocks alliance chat. Its start value of 0 lets the first send through.
			long mSendedPastTime = System.currentTimeMillis() - mLastSendTime;
			if (mSendedPastTime <= MSG_SEND_WAITNG_TIME_NONE_VIP) {
				String wMsg = String.format(Kingdom.app
						.getString(R.string.chat_activity_need_to_wait),
						(MSG_SEND_WAITNG_TIME_NONE_VIP - mSendedPastTime + 1000) / 1000);
				showMessage(wMsg);
				return;
			}
		}

		// 1024字符以上去截取
		if (msg.length() > MAX_MSG_SIZE) {
			// Keeps the first 1024 characters before the blank check and word filter.
			msg = msg.substring(0, MAX_MSG_SIZE);
		}

		// A blank message is not sent and does not restart the wait.
		if (!Utility.isBlank(msg)) {
			msg = Utility.replaceBadWord(msg, ChatNetUtil.CHAT_BAD_WORDS_LIST);
			//发送消息
			sendChatMsg(msg);			
			// Stamped at dispatch, so a send that later fails still counts toward the 15 s wait.
			mLastSendTime = System.currentTimeMillis();
			
			// The button stays disabled until onDone for feedback 97, which stops a second send
			// while one is in flight.
			buttonSend.setValid(false);
			mMessageEditText.setText("");
		} else {
			KingdomLog.w("chat msg is empty.");
		}

	}

	/**
	 * Sends only on the key-down of Enter, so its key-up does not send again; returning false lets
	 * the EditText process the key as usual.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		KingdomLog.i("keyCode:" + keyCode);
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				onSendMessage();
			}
		}
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_send:
			onSendMessage();
			break;
		case R.id.button_close:
			finish();
			break;
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// Relies on ChatBaseAdapter having set each row's tag to its holder.
		currentChat = (ChatViewHolder) view.getTag();
		mSelectedUserName = currentChat.getUserName();


		// Admin, expert and support users get friend or mute choices, and the block list is not
		// checked for them.
		if (KingdomUtil.getKingdom().isAdmin || KingdomUtil.getKingdom().isExpert || KingdomUtil.getKingdom().isSupport) {
			// 查看friend列表中是否有当前用户
			if (FriendBlockUtil.getFriendList().contains(mSelectedUserName)) {
				// 在friend列表中，可以删除
				showConfirmDialog(String.format(getString(R.string.chat_activity_in_friend_list), mSelectedUserName),
						getString(R.string.chat_activity_remove), onRemoveFriendListener);
			} else {
				// 不在friend列表,提示操作
				showTriConfirmDialog(String.format(getString(R.string.chat_activity_howto_deal),mSelectedUserName),
						getString(R.string.chat_activity_friend), onAddFriendListener,
						getString(R.string.chat_activity_mute), onMuteListener);
			}
		} else {		
			// 查看friend列表中是否有当前用户
			if (FriendBlockUtil.getFriendList().contains(mSelectedUserName)) {
				// 在friend列表中，可以删除
				KingdomLog.i("in friend list");

				showConfirmDialog(String.format(
						getString(R.string.chat_activity_in_friend_list),
						mSelectedUserName),
						getString(R.string.chat_activity_remove),
						onRemoveFriendListener);	
			}
			// 查看block列表
			else if (FriendBlockUtil.getIgnoreList().contains(mSelectedUserName)) {
				// 在block列表中，可以删除
				KingdomLog.i("in block list");

				showConfirmDialog(String.format(
						getString(R.string.chat_activity_in_block_list),
						mSelectedUserName),
						getString(R.string.chat_activity_remove),
						onRemoveBlockListener);				
			} else {
				// 既不再friend列表，也不在block列表,提示操作
				KingdomLog.i("both not in friend list");

				showTriConfirmDialog(String.format(
						getString(R.string.chat_activity_howto_deal),
						mSelectedUserName),
						getString(R.string.chat_activity_friend),
						onAddFriendListener,
						getString(R.string.chat_activity_block),
						onAddBlockListener);
			}
		}

		// The long press is reported as not consumed.
		return false;
	}

	private boolean isReuiredScrolling = true;

	/**
	 * The adapters read the shared ChatNetUtil lists, so notifyDataSetChanged alone shows new
	 * messages.
	 */
	private BroadcastReceiver mNewChatReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (getChatAdapter() != null) {
				getChatAdapter().notifyDataSetChanged();
			}
		}
	};

	public SilentFeedBackHandler feedBackHandler = new SilentFeedBackHandler(
			this) {
		@Override
		public void onSuccess(int feedBackType, Feedback result) {
			switch (feedBackType) {
			case 97:
                KingdomLog.i("Send message success.");	
				// Assumes this activity is a tab inside ChatMainActivity; using the parent's
				// handler means a successful fetch sends the new-message broadcast to all tabs.
				new GetAllChatMsgTask(((ChatMainActivity) ChatSubAcvitityTemplate.this.getParent()).defaultFeedbackHandler, 98).execute();
				break;
			case 261:
				KingdomLog.i("Mute someone successful.");
				// Shows the server's mErrorFeedback text as the user-facing reply.
				ChatSubAcvitityTemplate.this.showMessage(result.mErrorFeedback);
				break;
			case 101:				
				KingdomLog.i("query friend success.");
				break;
			case 102:
				KingdomLog.i("add to friend success.");
				break;
			case 103:
				KingdomLog.i("remove from friend success.");
				break;
			case 104:
				KingdomLog.i("query block success.");
				break;
			case 105:
				KingdomLog.i("add to block success.");
				break;
			case 112:
				KingdomLog.i("remove from block success.");
				break;
			}

			super.onSuccess(feedBackType, result);
		}

		@Override
		public void onDone(int feedBackType) {
			// Undoes onSendMessage's disable and the touch listener's scroll lock once the send
			// task is done.
			super.onDone(feedBackType);

			switch (feedBackType) {
			case 97:
				buttonSend.setValid(true);
				mMessageEditText.requestFocus();
				mMsgListView
						.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				break;
			}
		}
	};

	public View.OnClickListener onRemoveBlockListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			new BlockTask(feedBackHandler,
					112,
					BlockTask.MODIFY_TYPE.REMOVE).execute(mSelectedUserName);
		}
	};

	public View.OnClickListener onRemoveFriendListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			new FriendTask(feedBackHandler,
					103,
					FriendTask.MODIFY_TYPE.REMOVE).execute(mSelectedUserName);
		}
	};

	public View.OnClickListener onAddFriendListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// A list already holding 50 names counts as full.
			if (FriendBlockUtil.getFriendList().size() >= 50) {
				String msg = String.format(
						getString(R.string.friend_block_activity_no_permission_put),
						getString(R.string.friend_block_activity_btn_friend));
				showMessage(msg);
			} else {
				if (FriendBlockUtil.getIgnoreList().contains(mSelectedUserName)) {
					// already exist in block list
					String msg = String.format(
							getString(R.string.friend_block_activity_already_exist),
							mSelectedUserName,
							getString(R.string.friend_block_activity_btn_block));
					showMessage(msg);
				} else {
					// Reserved names match ignoring case, so "Admin" or "SYSTEM" are refused too.
					if (mSelectedUserName.equalsIgnoreCase("admin")
							|| mSelectedUserName.equalsIgnoreCase("administrator")
							|| mSelectedUserName.equalsIgnoreCase("system")) {
						String msg = String.format(
								getString(R.string.friend_block_activity_no_permission_put),
								mSelectedUserName);
						showMessage(msg);
					} else {

						new FriendTask(feedBackHandler,
								102,
								FriendTask.MODIFY_TYPE.ADD)
								.execute(mSelectedUserName);
					}
				}
			}
		}
	};

	public View.OnClickListener onAddBlockListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Same 50-name limit as the friend list, here for the block list.
			if (FriendBlockUtil.getIgnoreList().size() >= 50) {
				String msg = String.format(
						getString(R.string.friend_block_activity_no_permission_put),
						getString(R.string.friend_block_activity_btn_block));

				showMessage(msg);
			} else {
				// A user already on the friend list cannot be blocked until removed from it.
				if (FriendBlockUtil.getFriendList().contains(mSelectedUserName)) {
					// already exist in friend list
					String msg = String.format(
							getString(R.string.friend_block_activity_already_exist),
							mSelectedUserName,
							getString(R.string.friend_block_activity_btn_friend));

					showMessage(msg);
				} else {
					if (mSelectedUserName.equalsIgnoreCase("admin")
							|| mSelectedUserName.equalsIgnoreCase("administrator")
							|| mSelectedUserName.equalsIgnoreCase("system")) {
						String msg = String.format(
								getString(R.string.friend_block_activity_no_permission_put),
								mSelectedUserName);
						showMessage(msg);
					} else {
						new BlockTask(feedBackHandler,
								105,
								BlockTask.MODIFY_TYPE.ADD)
								.execute(mSelectedUserName);
					}
				}
			}
		}
	};

	public View.OnClickListener onMuteListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			getProgressBar().show();
			
			new MuteTask(feedBackHandler, 261).execute(mSelectedUserName);
			// The announcement runs with a null handler, at the same time as the mute and whatever
			// its outcome.
			new AnnouncePunishTask(null, 292).execute(mSelectedUserName);
		}
	};

}
