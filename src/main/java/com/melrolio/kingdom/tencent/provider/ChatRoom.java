/*
 * Describes chat messages for the provider path chat under authority tencent.kingdom: column
 * names, a default sort order and a Chats record. Unlike the other records in this package, Chats
 * has no ContentValues or Cursor conversion. It is Serializable, and both its equality and its
 * ordering depend only on mIndex.
 */
package com.melrolio.kingdom.tencent.provider;

import android.net.Uri;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Tencent 聊天室
 */
public final class ChatRoom {
    public static final String AUTHORITY = "tencent.kingdom";

    private ChatRoom() {}
    
    /**
     * Declares its own _ID instead of implementing BaseColumns; because it is a Comparator, any
     * instance can be passed to a sort to order messages by mIndex.
     */
    public static final class Chats implements  Serializable,Comparator<Chats>
    {
            /**
             * A fixed value keeps serialized Chats readable after class changes, as long as the
             * fields stay compatible.
             */
            private static final long serialVersionUID = 5818115636229444493L;
    
            private Chats() {
            }
            
            /**
             * Arguments map one-to-one onto the fields in declaration order.
             */
            public Chats(int type,
                    String sendtime,
                    String username,
                    String userid,
                    String msg,
                    int index,
                    int user_type,
                    int user_type2,
                    int pvp_rank,
                    int pvp_rank2,
                    int honor)
            {
                    mType = type;
                    mSendtime = sendtime;
                    mUsername = username;
                    mUserid = userid;
                    mMsg = msg;
                    mIndex = index;
                    mUser_type = user_type;
                    mUser_type2 = user_type2;
                    mPvp_rank = pvp_rank;
                    mPvp_rank2 = pvp_rank2;
                    mHonor = honor;
            }
            
            public int     mType;           
            public String   mSendtime;
            public String    mUsername;
            public String    mUserid;
            public String    mMsg;
            public int       mIndex;
            public int       mUser_type;
            public int       mUser_type2;
            public int       mPvp_rank;
            public int       mPvp_rank2;
            public int       mHonor;

            /**
             * Resolves to "_id ASC", ordering rows by ascending row id.
             */
            public static final String DEFAULT_SORT_ORDER = Chats._ID + " ASC";

            public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/chat");

            public static final String _ID = "_id";
            public static final String TYPE = "type";
            public static final String SENDTIME = "sendtime";
            public static final String USERNAME = "username";
            public static final String USERID = "userid";
            public static final String MSG = "msg";
            public static final String INDEX = "msg_index";
            public static final String CHATS = "chats";
            public static final String USER_TYPE = "user_type";
            public static final String USER_TYPE2 = "user_type2";
            public static final String PVP_RANK = "pvp_rank";
            public static final String PVP_RANK2 = "pvp_rank2";
            
            /**
             * Two messages count as equal when their mIndex matches, whatever their text or
             * sender; the cast throws ClassCastException for a non-Chats argument, and a null
             * argument throws NullPointerException.
             */
            @Override
            public boolean equals(Object obj) 
            {
                Chats chats = (Chats)obj;
                return chats.mIndex == this.mIndex;
            }
            
            @Override
            public String toString()
            {
                return "Chats [mType=" + mType + ", mSendtime=" + mSendtime
                        + ", mUsername=" + mUsername + ", mUserid=" + mUserid
                        + ", mMsg=" + mMsg + ", mIndex=" + mIndex
                        + ", mUser_type=" + mUser_type + ", mUser_type2="
                        + mUser_type2 + ", mPvp_rank=" + mPvp_rank
                        + ", mPvp_rank2=" + mPvp_rank2 + ", mHonor=" + mHonor
                        + "]";
            }

            /**
             * Orders by ascending mIndex: 3 against 7 gives -1, and 7 against 3 gives 1. Comparing
             * instead of subtracting avoids int overflow for far-apart indexes. It returns 0
             * exactly when equals returns true.
             */
            @Override
            public int compare(Chats object1, Chats object2) 
            {
                return object1.mIndex > object2.mIndex ? 1 : (object1.mIndex < object2.mIndex ? -1 : 0);
            }
            

    }
}
