/*
 * Private chat screen built on the shared chat template. It keeps one target username, starts with
 * the first entry of the friend list, and lets the user pick another through FriendBlockActivity.
 * setupView and onActivityResult update the button text and mCurrentUser together, and sendChatMsg
 * reads mCurrentUser at send time.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrolio.kingdom.ansytasks.chat.SendChatMsgTask;
import com.melrolio.kingdom.contributor.FriendBlockUtil;
import com.melrolio.kingdom.tencent.activity.R;

public class PrivateChatActivity extends ChatSubAcvitityTemplate implements View.OnClickListener {

	/**
	 * Request code for the friend picker: 3 << 20 is 3145728, and OR 1 gives 3145729.
	 * onActivityResult matches it again.
	 */
	private static final int ACTIVITY_FRIEND_BLOCK = 3 << 20 | 1;

	private Button btnUser;

	/**
	 * Recipient of sent messages. It stays empty when the friend list is null or empty and nothing
	 * has been picked.
	 */
	private String mCurrentUser = "";

	private ChatBaseAdapter mChatAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView();
	}

	private void setupView() {
		btnUser = ((Button) findViewById(R.id.button_username));
		btnUser.setOnClickListener(this);
		btnUser.setVisibility(View.VISIBLE);

		// 把第一个好友设为默认的聊天对象
		if (FriendBlockUtil.getFriendList() != null
				&& FriendBlockUtil.getFriendList().size() > 0) {
			mCurrentUser = FriendBlockUtil.getFriendList().get(0);
			btnUser.setText(mCurrentUser);
		} else {
			btnUser.setText(getString(R.string.private_chat_btn_select));
		}

		super.setupViews();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case ACTIVITY_FRIEND_BLOCK:
				String username = resultIntent
						.getStringExtra("selectedusername");
				// An empty or missing selection resets the label to the prompt but keeps the
				// previous mCurrentUser.
				if (username == null || username.equals(""))
					btnUser.setText(getString(R.string.private_chat_btn_select));
				else {
					mCurrentUser = username;
					btnUser.setText(mCurrentUser);
				}
				break;
			}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_username:
			Intent i = new Intent(this, FriendBlockActivity.class);
			this.startActivityForResult(i, ACTIVITY_FRIEND_BLOCK);
			break;
		default:
			break;
		}

		// The template's click handling still runs for every view, including the username button.
		super.onClick(v);
	}

	@Override
	protected ChatBaseAdapter getChatAdapter() {
		if (mChatAdapter == null) {
			// Created on the first call and reused on later ones.
			mChatAdapter = new ChatBaseAdapter(this, 3);
		}
		return mChatAdapter;
	}

	@Override
	protected void sendChatMsg(String strMsg) {
		// Sends the message text and the current recipient. If no friend was chosen, the recipient
		// is an empty string.
		new SendChatMsgTask(feedBackHandler, 97,
				SendChatMsgTask.CHAT_TYPE.PRIVATE).execute(strMsg, mCurrentUser);
	}

}
