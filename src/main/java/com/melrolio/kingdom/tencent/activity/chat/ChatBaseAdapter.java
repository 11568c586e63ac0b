/*
 * Feeds a chat ListView from one of the history lists kept in ChatNetUtil, picked by channel type
 * when the adapter is built. It keeps the list object it found then, so new entries show only
 * after the owning screen calls notifyDataSetChanged. Each row gets a ChatViewHolder as its tag,
 * which the long-press handler in the chat template reads back to learn the user name.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.ChatNetUtil;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.ChatRoom;

import java.util.ArrayList;

public class ChatBaseAdapter extends BaseAdapter {
	
	// 世界频道
	public static final int CHAT_TYPE_WORLD = 1;
	// 联盟频道
	public static final int CHAT_TYPE_ALLIANCE = 2;
	// 私聊频道
	public static final int CHAT_TYPE_PRIVATE = 3;
	
	/**
	 * Passed to every holder so a row can render according to its channel.
	 */
	private int mChatType = 0;

	/**
	 * Stays null for any chat type other than the three constants above.
	 */
	public ArrayList<ChatRoom.Chats> chatHistory = null;

    private final LayoutInflater mInflater;
    
    public ChatBaseAdapter(Activity activity, int chatType) {
    	mChatType = chatType;
    	
        mInflater = LayoutInflater.from(activity);
        
        // These colours are static on ChatViewHolder, so each adapter built rewrites the values
        // all holders share.
        ChatViewHolder.CHAT_MY_COLOR = Kingdom.app.getResources().getColor(R.color.darkgreen);
        ChatViewHolder.CHAT_NORMAL_COLOR = Kingdom.app.getResources().getColor(R.color.black);
        
        if (chatType == CHAT_TYPE_WORLD) {
        	chatHistory = ChatNetUtil.chatHistoryWorld;
        } else if (chatType == CHAT_TYPE_ALLIANCE) {
        	chatHistory = ChatNetUtil.chatHistoryAlliance;
        } else if (chatType == CHAT_TYPE_PRIVATE) {
        	chatHistory = ChatNetUtil.chatHistoryPrivate;
        }
    }

    @Override
	public int getCount() {
		return chatHistory.size();
	}

	@Override
	public Object getItem(int postion) {
		return chatHistory.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		// The position doubles as the id, so ids follow list order rather than a particular
		// message.
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and holder; attachToRoot false gives the row the list's
		// layout params without adding it to the parent.
		View chatViewItem = mInflater.inflate(
                R.layout.chat_list_item, parent, false);
        ChatViewHolder holder = new ChatViewHolder(chatViewItem);
        
        ChatRoom.Chats chatMsg = chatHistory.get(postion);

        holder.setData(mChatType, chatMsg.mSendtime, chatMsg.mUsername,
    			          chatMsg.mMsg, chatMsg.mUser_type, chatMsg.mUser_type2,
                          chatMsg.mPvp_rank, chatMsg.mPvp_rank2,  chatMsg.mHonor);
        // The long-press handler reads this tag to find the row's user name.
        chatViewItem.setTag(holder);
        return chatViewItem;
	}

}
