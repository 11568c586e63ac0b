/*
 * Gives the shared chat screen the alliance channel: it builds the alliance adapter once and sends
 * typed text as an alliance chat task, reporting back to the template's feedback handler under
 * type 97.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.os.Bundle;
import android.view.View;

import com.melrolio.kingdom.ansytasks.chat.SendChatMsgTask;

public class AllienceChatActivity extends ChatSubAcvitityTemplate implements View.OnClickListener {

    private ChatBaseAdapter mChatAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ChatBaseAdapter getChatAdapter() {
        // Built once and reused, because the template calls this during setup and again on every
        // new-message broadcast.
        if (mChatAdapter == null) {
            mChatAdapter = new ChatBaseAdapter(this, ChatBaseAdapter.CHAT_TYPE_ALLIANCE);
        }
        return mChatAdapter;
    }

    @Override
    protected void sendChatMsg(String msg) {
        new SendChatMsgTask(feedBackHandler, 97,
                    SendChatMsgTask.CHAT_TYPE.ALLIANCE).execute(msg);
    }

}
