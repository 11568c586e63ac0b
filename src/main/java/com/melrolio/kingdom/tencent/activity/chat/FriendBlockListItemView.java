/*
 * A list row showing one user name. A tap on the name text sends that name to the listener set by
 * the adapter. setUserName updates the shown text and the name to report together, so a recycled
 * row always reports the name it currently shows.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.R;

public class FriendBlockListItemView extends LinearLayout {
    
    public TextView mTvUserName;
    
    private String mUserName;
    /**
     * Null until setListeners is called, and taps are ignored while it is null.
     */
    private FriendBlockActivity.OnSelectUserClickListener mListener = null;
    
    Context mContext;

    public FriendBlockListItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_friend_block_item, this, true);
        
        mTvUserName = (TextView)findViewById(R.id.textview_username);
        // Reports the stored name rather than the TextView's text, so the two must be set together
        // through setUserName.
        mTvUserName.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onSelectUser(mUserName);
                }
            }
            
        });
    }
    
    public void setUserName(String username){
        mTvUserName.setText(username);
        mUserName = username;
    }
    
    public void setListeners(FriendBlockActivity.OnSelectUserClickListener listener){
        mListener = listener;
    }
}
