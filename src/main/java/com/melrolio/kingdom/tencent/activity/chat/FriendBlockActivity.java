/*
 * Screen for viewing and editing two cached user lists, friends and blocked users, with one list
 * shown at a time. onCreate fetches a list from the server only if FriendBlockUtil has not loaded
 * it yet. Add, remove and fetch all run as tasks that report back through feedBackHandler with a
 * numeric code, and every success calls updateList to reload the adapter from FriendBlockUtil. The
 * toggle buttons set mShowType, which decides which list, hint and selection field the add, remove
 * and select actions work on. OK finishes the screen and returns the selected friend to the
 * caller.
 */
package com.melrolio.kingdom.tencent.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolio.kingdom.ansytasks.chat.BlockTask;
import com.melrolio.kingdom.ansytasks.chat.FriendTask;
import com.melrolio.kingdom.contributor.FriendBlockUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;

public class FriendBlockActivity extends KingdomActivty implements View.OnClickListener {
    private static final String TAG = "FriendBlockActivity";
    
    /**
     * 列表最大个数 
     */
    public static final int MAX_LIST_SIZE = 50;
    
    /**
     * Intent extra key under which OK returns the selected friend's name.
     */
    public static final String SELECTED_USER_NAME = "selectedusername";
    

    
    private Context mContext;

    private Button btnFriend;
    private Button btnBlock;
    private Button btnAdd;
    private Button btnRemove;
    private Button btnOk;
    
    private FriendBlockListAdapter mUserAdapter;
    
    private ListView mListUser;
    private TextView tvHint;
    private TextView tvSelectedUser;
    
    /**
     * Chooses which of the two lists is displayed and edited.
     */
    private enum SHOW_TYPE{
        FRIEND,
        BLOCK
    };
    
    /**
     * Starts on FRIEND; setupViews also switches to FRIEND explicitly.
     */
    private SHOW_TYPE mShowType = SHOW_TYPE.FRIEND;
    
    /**
     * 当前选中的好友 
     */
    private String mCurrentFriendName;
    /**
     * 当前选中的屏蔽用户 
     */
    private String mCurrentBlockName;
    

    


	/**
	 * Both fetches may run at once, each showing the progress bar. The first success calls
	 * updateList, which dismisses the bar even if the other fetch is still running.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_friend_block);
        mContext = this;
        setupViews();
        
        if (!FriendBlockUtil.hasGetFriendList()) {
            getProgressBar().show();
            // Code 101 marks a friend-list fetch in feedBackHandler; that field initialiser runs
            // during construction, so the handler already exists here.
            new FriendTask(feedBackHandler, 101, FriendTask.MODIFY_TYPE.GETLIST)
                    .execute();
        }
        
        if (!FriendBlockUtil.hasGetIgnoreList()) {
            getProgressBar().show();
            // Code 104 marks a block-list fetch.
            new BlockTask(feedBackHandler, 104, BlockTask.MODIFY_TYPE.GETLIST)
                    .execute();
        }
    }

    /**
     * Wires the five buttons to this activity's onClick and hooks the adapter's selection callback
     * to the current list type.
     */
    private void setupViews() {
        btnFriend = (Button) findViewById(R.id.button_friend);
        btnFriend.setOnClickListener(this);
        btnBlock = (Button) findViewById(R.id.button_block);
        btnBlock.setOnClickListener(this);
        btnAdd = (Button) findViewById(R.id.button_add);
        btnAdd.setOnClickListener(this);
        btnRemove = (Button) findViewById(R.id.button_remove);
        btnRemove.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.button_ok);
        btnOk.setOnClickListener(this);

        tvHint = (TextView)findViewById(R.id.textview_hint);
        tvSelectedUser = (TextView)findViewById(R.id.textview_selected_user);
        
        mListUser = (ListView) findViewById(R.id.listview_user_list);
        
        // A tap on a row stores the name into the selection of the list on screen, so the same
        // adapter serves both lists.
        OnSelectUserClickListener selectListener = new OnSelectUserClickListener(){
            @Override
            public void onSelectUser(String user) {
                switch(mShowType){
                    case FRIEND:{
                        mCurrentFriendName = user;
                        FriendBlockActivity.this.tvSelectedUser.setText(String.format(FriendBlockActivity.this.getString(R.string.friend_block_activity_selected_user)
                                , mCurrentFriendName));
                        break;
                    }
                    case BLOCK:{
                        mCurrentBlockName = user;
                        FriendBlockActivity.this.tvSelectedUser.setText(String.format(FriendBlockActivity.this.getString(R.string.friend_block_activity_selected_user)
                                , mCurrentBlockName));
                        break;
                    }
                }
            }
          
        };
        mUserAdapter = new FriendBlockListAdapter(this , selectListener);
        mListUser.setAdapter(mUserAdapter);
        switchToList(SHOW_TYPE.FRIEND);
    }

    /**
     * Updates the hint for the chosen list and reloads the rows; selection resets to the first
     * entry as a side effect.
     */
    private void switchToList(SHOW_TYPE showType) {
        mShowType = showType;
        
        switch(mShowType){
            case FRIEND: {
                tvHint.setText(R.string.friend_block_activity_hint_friend);
                break;
            }
            case BLOCK:{
                tvHint.setText(R.string.friend_block_activity_hint_block);
                break;
            }
        }
        
        updateList();

    }
    /**
     * 响应自己操作完之后的刷新操作
     */
    private void updateList() {
        getProgressBar().dismiss();

        switch (mShowType) {
            case FRIEND: {
                mUserAdapter.setItems(FriendBlockUtil.getFriendList());
                mUserAdapter.notifyDataSetChanged();
                
                if(FriendBlockUtil.getFriendList().size() > 0){
                    mCurrentFriendName = FriendBlockUtil.getFriendList().get(0);
                    tvSelectedUser.setText(String.format(
                            getString(R.string.friend_block_activity_selected_user), mCurrentFriendName));
                }else{
                    mCurrentFriendName = null;
                    tvSelectedUser.setText(String.format(
                            getString(R.string.friend_block_activity_selected_user), ""));
                }
                
                break;
            }
            case BLOCK:{
                mUserAdapter.setItems(FriendBlockUtil.getIgnoreList());
                mUserAdapter.notifyDataSetChanged();
                
                if(FriendBlockUtil.getIgnoreList().size() > 0){
                    mCurrentBlockName = FriendBlockUtil.getIgnoreList().get(0);
                    tvSelectedUser.setText(String.format(
                            getString(R.string.friend_block_activity_selected_user), mCurrentBlockName));
                }else{
                    mCurrentBlockName = null;
                    tvSelectedUser.setText(String.format(
                            getString(R.string.friend_block_activity_selected_user), ""));
                }
               
                break;
            }
        }
        

    }

    /**
     * The empty Intent serves as a holder: the input dialog stores the typed name in its extras
     * under "value", and the click handler reads it back from there.
     */
    private void add() {
        final Intent value = new Intent();
        switch (mShowType) {
            case FRIEND: {

                showInputDialog(
                        this,
                        String.format(
                                getString(R.string.friend_block_activity_add_ensure),
                                getString(R.string.friend_block_activity_btn_friend)),
                        value, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                String username = value.getExtras().getString(
                                        "value");
                                KingdomLog.i("username:" + username);
                                

                                // Checks run in order: the friend list is full, the name is
                                // already blocked, or the name is reserved. Only when all pass is
                                // the add sent, with code 102.
                                if (FriendBlockUtil.getFriendList().size() >= MAX_LIST_SIZE) {
                                    showMessage(String
                                            .format(
                                                    getString(R.string.friend_block_activity_no_permission_put),
                                                    getString(R.string.friend_block_activity_btn_friend)));
                                } else if (FriendBlockUtil.getIgnoreList().contains(username)){
                                    showMessage(String
                                            .format(
                                                    getString(R.string.friend_block_activity_already_exist),
                                                    username,
                                                    getString(R.string.friend_block_activity_btn_block)));
                                } else if(username.equalsIgnoreCase("admin")
                                        ||username.equalsIgnoreCase("administrator")
                                        ||username.equalsIgnoreCase("system")){
									showMessage(String
	                                        .format(
	                                                getString(R.string.friend_block_activity_no_permission_put),
	                                                username));
								}else {
                                    getProgressBar().show();
                                    new FriendTask(feedBackHandler, 102,
                                            FriendTask.MODIFY_TYPE.ADD)
                                            .execute(username);

                                }

                            }
                        });

                break;
            }
            case BLOCK:{
                
                showInputDialog(
                        this,
                        String.format(
                                getString(R.string.friend_block_activity_add_ensure),
                                getString(R.string.friend_block_activity_btn_block)),
                        value, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                String username = value.getExtras().getString(
                                        "value");
                                KingdomLog.i("username:" + username);
                                
                                // Mirror of the friend branch with the lists swapped: checks that
                                // the block list is full or the name is already a friend, then
                                // sends code 105.
                                if (FriendBlockUtil.getIgnoreList().size() >= MAX_LIST_SIZE) {
                                    showMessage(String
                                            .format(
                                                    getString(R.string.friend_block_activity_no_permission_put),
                                                    getString(R.string.friend_block_activity_btn_block)));
                                } else if (FriendBlockUtil.getFriendList().contains(username)){
                                    showMessage(String
                                            .format(
                                                    getString(R.string.friend_block_activity_already_exist),
                                                    username,
                                                    getString(R.string.friend_block_activity_btn_friend)));
                                }  else if(username.equalsIgnoreCase("admin")
                                        ||username.equalsIgnoreCase("administrator")
                                        ||username.equalsIgnoreCase("system")){
                                    showMessage(String
                                            .format(
                                                    getString(R.string.friend_block_activity_no_permission_put),
                                                    username));
                                } else {
                                    getProgressBar().show();
                                    new BlockTask(feedBackHandler, 105,
                                            BlockTask.MODIFY_TYPE.ADD)
                                            .execute(username);

                                }

                            }
                        });

                break;
            }
        }


    }

    /**
     * Does nothing when the shown list has no selection, which happens whenever that list is
     * empty.
     */
    private void remove() {
        
        switch(mShowType){
            case FRIEND:{
                if(mCurrentFriendName != null){
                    
                    String content = String.format(
                            getString(R.string.friend_block_activity_delete_ensure),
                            mCurrentFriendName,
                            getString(R.string.friend_block_activity_btn_friend));
                    showConfirmDialog(content, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getProgressBar().show();
                            new FriendTask(feedBackHandler, 103,
                                    FriendTask.MODIFY_TYPE.REMOVE)
                                    .execute(mCurrentFriendName);

                        }
                    });
                }
                
                break;
            }
            case BLOCK:{
                if(mCurrentBlockName != null){
                    
                    String content = String.format(
                            getString(R.string.friend_block_activity_delete_ensure),
                            mCurrentBlockName,
                            getString(R.string.friend_block_activity_btn_block));
                    showConfirmDialog(content, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getProgressBar().show();
                            // Block removal reports with code 112.
                            new BlockTask(feedBackHandler, 112,
                                    BlockTask.MODIFY_TYPE.REMOVE)
                                    .execute(mCurrentBlockName);
                        }
                    });
                }
                break;
            }
        }
        

    }
    
    
    /**
     * Maps task codes to outcomes: 101 and 104 are fetches, 102 and 103 friend add and remove, 105
     * and 112 block add and remove. Every success reloads the visible list, and codes 102, 103,
     * 105 and 112 also log. Codes not listed are ignored here.
     */
    public DefaultFeedBackHandler<Feedback> feedBackHandler = new DefaultFeedBackHandler<Feedback>(this, this){
        @Override
        public void onSuccess(int feedBackType, Feedback result) {

            switch ( feedBackType ) {
                case 101: {
                    updateList();
                    break;
                }
                case 102: {
                    KingdomLog.i(TAG, "Add to friend list success");
                    updateList();
                    break;
                }
                case 103:{
                    KingdomLog.i(TAG, "Remove from friend list success");
                    updateList();
                    break;
                }
                case 104: {
                    updateList();
                    break;
                }
                case 105: {
                    KingdomLog.i(TAG, "Add to block list success");
                    updateList();
                    break;
                }
                case 112: {
                    KingdomLog.i(TAG, "Remove from block list success");
                    updateList();
                    break;
                }
            }

        }
    };
    
    
    /**
     * Callback from a list row to this screen with the tapped user name.
     */
    public  interface OnSelectUserClickListener{
        public void onSelectUser(String username);
    }

    
    @Override
    public void onClick(View v) {
        
        
        switch (v.getId()) {
            case R.id.button_friend:
                switchToList(SHOW_TYPE.FRIEND);
                break;
            case R.id.button_block:
                switchToList(SHOW_TYPE.BLOCK);
                break;
            case R.id.button_add:
                add();
                break;
            case R.id.button_remove:

                remove();
                break;
            // Returns the friend selection whatever list is on screen. The extra is set only when
            // the friend list is non-empty, and RESULT_OK is returned either way.
            case R.id.button_ok:{
                Intent i = new Intent();
                if(FriendBlockUtil.getFriendList() != null && FriendBlockUtil.getFriendList().size() > 0){
                    i.putExtra(SELECTED_USER_NAME, mCurrentFriendName);
                }
                setResult(RESULT_OK,i);
                finish();
                break;
            } 
        }
        
    }


}
