/*
 * Binds one chat message to a row's views: the constructor looks up the row's child views once,
 * and setData fills them for each message. setData resets the optional views, picks medal and
 * user-type icons, and for private chat works out sender and recipient from the direction flag. It
 * then shows the rank and colours the text by whether the sender is the local kingdom. The holder
 * keeps the last user passed in, so callers can ask which user a row belongs to.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.tencent.activity.R;

/**
 * Caches the child views of one chat row so each rebind skips repeated findViewById lookups.
 */
public class ChatViewHolder{
    
    private TextView mTextViewSendtime;
    private TextView mTextViewFromUser;
    private TextView mTextViewToUser;
    private TextView mTextViewMSG;
    private TextView mTextViewRank;
    private ImageView mImageUserType;
    private ImageView mImageUserMedal;
    
    /**
     * Text colours for messages from others and from the local kingdom; these are plain statics
     * that default to 0, so they must be assigned before any setData call for the colours to take
     * effect.
     */
    public static int CHAT_NORMAL_COLOR;
    public static int CHAT_MY_COLOR;
    
    /**
     * Values for the chatType argument of setData; only CHAT_TYPE_PRIVATE changes the layout.
     */
    public static final int CHAT_TYPE_WORLD = 1;
    public static final int CHAT_TYPE_ALLIANCE = 2;
    public static final int CHAT_TYPE_PRIVATE = 3;
    
    
    
    /**
     * Holds the raw user argument of the last setData call, not the computed sender.
     */
    private String mCurrentUser = null;
    
    /**
     * The given view must contain all seven ids looked up here.
     */
    public ChatViewHolder(View v)
    {        
        
        mTextViewSendtime = (TextView)v.findViewById(R.id.textview_sendtime);
        mTextViewFromUser = (TextView)v.findViewById(R.id.textview_from_user);
        mTextViewToUser =  (TextView)v.findViewById(R.id.textview_to_user);
        mTextViewMSG = (TextView)v.findViewById(R.id.textview_msg);
        mTextViewRank = (TextView)v.findViewById(R.id.textview_pvp_rank);
        mImageUserType = (ImageView)v.findViewById(R.id.img_user_type_1);
        mImageUserMedal = (ImageView)v.findViewById(R.id.img_user_medal);
    }
    
    /**
     * Returns the other party as given to setData, even when the local kingdom is the sender. For
     * example, a private message with dr 0 and user "Bob" shows the local kingdom as sender, yet
     * this still returns "Bob".
     */
    public String getUserName(){
        return mCurrentUser;
    }
    
    public void setData(int chatType, String sendTime, String user, String msg, int userType ,int dr, int rankDynasty, int rankLevel, int medal)
    {
        mCurrentUser = user;
        String fromUser = user;
        String toUser = null;
        
        // Medals 1 to 5 map one-to-one onto the five medal drawables and make the medal view
        // visible.
        if(medal== 1){
            mImageUserMedal.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.medal_01));
            mImageUserMedal.setVisibility(View.VISIBLE);
        }else if(medal == 2){
            mImageUserMedal.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.medal_02));
            mImageUserMedal.setVisibility(View.VISIBLE);
        }else if(medal == 3){
            mImageUserMedal.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.medal_03));
            mImageUserMedal.setVisibility(View.VISIBLE);
        }else if(medal == 4){
            mImageUserMedal.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.medal_04));
            mImageUserMedal.setVisibility(View.VISIBLE);
        }else if(medal == 5){
            mImageUserMedal.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.medal_05));
            mImageUserMedal.setVisibility(View.VISIBLE);
        }
        
        // Hides the recipient, user-type and rank views first, because the branches below only
        // ever turn them on. A reused row would otherwise keep the previous message's state.
        mTextViewToUser.setVisibility(View.GONE);
        mImageUserType.setVisibility(View.GONE);
        mTextViewRank.setVisibility(View.GONE);
        mTextViewSendtime.setText(sendTime);
        mTextViewMSG.setText(msg);
        /**
        * 0 –普通用户
        * 1-VIP用户
        * 2-管理员
        * 3-无图标
        * 4-运营专家
        * 5-支持
        */ 
        switch(userType){
            case 1:{
                mImageUserType.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.user_type_vip));
                mImageUserType.setVisibility(View.VISIBLE);
                break;
            }
            case 2:{
                mImageUserType.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.user_type_admin));
                mImageUserType.setVisibility(View.VISIBLE);
                break;
            }
            case 3:{
                break;
            }
            case 4:{
                mImageUserType.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.user_type_expert));
                mImageUserType.setVisibility(View.VISIBLE);
                break;
            }
            case 5:{
                mImageUserType.setImageDrawable(Kingdom.app.getResources().getDrawable(R.drawable.user_type_support));
                mImageUserType.setVisibility(View.VISIBLE);
                break;
            }
        }//end of switch 
        
        
        // World and alliance messages keep the sender as given and leave toUser null, with the
        // recipient view still hidden.
        switch(chatType)
        {
            case CHAT_TYPE_WORLD:
            {
                break;
            }
            case CHAT_TYPE_ALLIANCE:
            {
                break;
            }
            case CHAT_TYPE_PRIVATE:
            {
                mTextViewToUser.setVisibility(View.VISIBLE);
                // dr 1 is treated as incoming: the other user wrote to the local kingdom. Any
                // other value makes the local kingdom the sender and the user the recipient.
                if(dr == 1)
                {
                    fromUser =user;
                    toUser =  KingdomUtil.getKingdom().KingdomName;
                }else{
                    fromUser =KingdomUtil.getKingdom().KingdomName;
                    toUser =  user;
                }
                break;
            }
        }//end of switch
        
        // Rank is shown only for positive levels; 0 or negative leaves it hidden.
        if(rankLevel > 0){
            mTextViewRank.setVisibility(View.VISIBLE);
            mTextViewRank.setText(String.valueOf(rankLevel));
        }
        
        mTextViewFromUser.setText(fromUser);
        // The recipient text is formatted even for non-private chats, where toUser is null and the
        // view is hidden.
        mTextViewToUser.setText(String.format(Kingdom.app.getString(R.string.chat_activity_chat_holder_to_user), toUser));
        // Colours follow the computed sender, so every message the local kingdom sent, including
        // outgoing private ones, gets CHAT_MY_COLOR.
        setColor(fromUser);
    }
    
    /**
     * Compares by exact, case-sensitive string equality against the local kingdom's name.
     */
    private boolean isMe(String userName){
        return userName.equals(KingdomUtil.getKingdom().KingdomName);
    }
    
    /**
     * Applies one colour to all four text views together; the rank text keeps its own colour.
     */
    private void setColor(String userFrom){
        if(isMe(userFrom)){
            mTextViewSendtime.setTextColor(CHAT_MY_COLOR);
            mTextViewFromUser.setTextColor(CHAT_MY_COLOR);
            mTextViewToUser.setTextColor(CHAT_MY_COLOR);
            mTextViewMSG.setTextColor(CHAT_MY_COLOR);
        }else{
            mTextViewSendtime.setTextColor(CHAT_NORMAL_COLOR);
            mTextViewFromUser.setTextColor(CHAT_NORMAL_COLOR);
            mTextViewToUser.setTextColor(CHAT_NORMAL_COLOR);
            mTextViewMSG.setTextColor(CHAT_NORMAL_COLOR);
        }
    }
}
