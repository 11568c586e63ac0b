/*
 * List adapter that shows a list of user names. Each row is a FriendBlockListItemView that reports
 * taps to the shared selection listener. The owner replaces the rows with setItems, then calls
 * notifyDataSetChanged.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class FriendBlockListAdapter extends BaseAdapter { 
 
    /**
     * The adapter keeps its own list and copies the caller's names into it, so later changes to
     * the source list do not show until setItems runs again.
     */
    private ArrayList<String> mUsers = new ArrayList<String>();
    private Context mContext;
    FriendBlockActivity.OnSelectUserClickListener mListener;

    public FriendBlockListAdapter(Context context, FriendBlockActivity.OnSelectUserClickListener listener) { 
    
        mContext = context;
        mListener = listener;
    } 
    public int getCount() { 
        return mUsers != null ? mUsers.size() : 0; 
    } 
    /**
     * Clears the rows and copies the given names in; null leaves the adapter empty. Callers must
     * then call notifyDataSetChanged.
     */
    public void setItems(ArrayList<String> users){
        synchronized (mUsers){
            mUsers.clear();
            if ( users != null ){
                mUsers.addAll(users);
            }
        }
    } 
    public Object getItem(int position) { 
        return mUsers != null ? mUsers.get(position) : null; 
    } 
    public long getItemId(int position) { 
        return position; 
    } 
    /**
     * Reuses a recycled row when one is offered; this cast holds because this adapter only creates
     * FriendBlockListItemView rows. The listener and name are reset on each bind.
     */
    public View getView(int position, View convertView, ViewGroup parent) { 
        FriendBlockListItemView btv;  
        if (convertView == null) {  
            btv = new FriendBlockListItemView(mContext);  
        } else { 
            btv = (FriendBlockListItemView) convertView;  
        } 
        btv.setListeners(mListener);
        btv.setUserName(mUsers.get(position));
        btv.invalidate();  
        return btv;  
    } 
}
