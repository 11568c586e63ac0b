/*
 * World chat screen on the shared chat template. It lazily creates one adapter and sends each
 * message as world chat with no recipient, unlike private chat, which also passes a username.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melrolio.kingdom.ansytasks.chat.SendChatMsgTask;

public class WorldChatActivity extends ChatSubAcvitityTemplate implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	private ChatBaseAdapter mChatAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected ChatBaseAdapter getChatAdapter() {

		if (mChatAdapter == null) {
			// Built on the first call, then reused.
			mChatAdapter = new ChatBaseAdapter(this, 1);
		}
		return mChatAdapter;
	}

	@Override
	protected void sendChatMsg(String strMsg) {
		new SendChatMsgTask(feedBackHandler, 97,
				SendChatMsgTask.CHAT_TYPE.WORLD).execute(strMsg);
	}

}
