/*
 * Requests up to 50 game friends once the appID extra is known. In the reply, it checks the result
 * with AJNetworkUtils.ProccessRetMap and rebuilds the list: one AJGameFriendResource per returned
 * user, or an AJEmptyContentResource when none come back. Each resource names AJGameFriendCell as
 * its cell. The cell shows the name, sets the head-picture URL when bound, and loads or stops the
 * picture when DownLoadImages or CancelDownLoadImages is called. Tapping a friend row pushes
 * AJFriendProfileActivity with that user's uin.
 */
package com.welvaRen.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.network.AJURLService;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIGamePlusGetGameLinksRes;
import com.welvaRen.network.requests.AJFriendRequest;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.cells.AJEmptyContentResource;
import com.welvaRen.ui.common.AJImageView;
import com.welvaRen.ui.common.AJListActivity;
import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;

import java.util.HashMap;

/**
 * Friends of user "Uin" (the signed-in user when absent) who play the game of extra "appID". A
 * tap on a friend opens the friend's profile.
 */
public class AJGameFriendActivity extends AJListActivity
{
    /**
     * Page size of the single request, which starts at 0, so at most 50 friends are listed.
     */
    private static final int MAX_FRIEND_NUM = 50;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SetTitle("Friends");
        SetTemplateCells(AJGameFriendCell.class);
    }

    @Override
    public void DoRequests()
    {
        // Without an appID extra the value is 0 and no request is sent.
        long appID = getIntent().getLongExtra("appID", 0);
        long uin = getIntent().getLongExtra("Uin", AppleJuice.GetInstance().m_Uin);
        if(appID != 0)
        {
            // Announces one request, then registers the value that RequestGameFriends returns.
            BeginRequest(1);
            AddRequest(AJFriendRequest.RequestGameFriends(uin, appID, 0, MAX_FRIEND_NUM,
                new IRequestCallBack()
                {
                    public void RequestFinished(HashMap<String, Object> retMap)
                    {
                        HandleGetGameFriends(retMap);
                    }
                }));
        }
    }

    private void HandleGetGameFriends(HashMap<String, Object> retMap)
    {
        TIGamePlusGetGameLinksRes res = new TIGamePlusGetGameLinksRes();
        int ret = AJNetworkUtils.ProccessRetMap(retMap, res);
        // Success and one other server code both go on to build the list from whatever res holds.
        // Every other code is reported through RequestFailed.
        if(ret != 0 && ret != 10092645)
        {
            RequestFailed(ret);
            return;
        }
        ResponseArrived();
        // The list is rebuilt from scratch on each reply.
        ClearResources();
        for(int i = 0; i < res.iCurReturnNum; i++)
        {
            AJGameFriendResource friend = new AJGameFriendResource();
            friend.m_resourceID = res.astUserArray[i].dwUin;
            friend.m_userName = res.astUserArray[i].szName;
            friend.m_headURL = res.astUserArray[i].szLogourl;
            AddResouce(friend);
        }
        // A row with a message is added, so an empty reply still shows something.
        if(res.iCurReturnNum == 0)
        {
            AJEmptyContentResource empty = new AJEmptyContentResource();
            empty.m_emptyDesc = "No friend plays this game yet";
            AddResouce(empty);
        }
        Reload();
    }

    @Override
    protected void OnCellClick(AJResource res, int position)
    {
        // Only friend rows react to a tap; the empty-content row does nothing.
        if(res instanceof AJGameFriendResource)
        {
            Bundle bundle = new Bundle();
            // The profile page gets the key "uin" in lower case, not the "Uin" extra this page
            // reads.
            bundle.putLong("uin", res.m_resourceID);
            PushActivity(AJFriendProfileActivity.class, bundle);
        }
    }

    public static class AJGameFriendCell extends AJListCellView
    {
        private AJImageView m_headImageView;
        private TextView    m_userNameTextView;

        public AJGameFriendCell(Context context)
        {
            // The layout name and id prefix are looked up in the game's R class at run time.
            this(context, "aj_gamefriends_cell", "aj_gameFriends_cell_");
        }

        /** A cell of the given layout, whose head picture and name have the ids idPrefix + "headimage" and "username". */
        protected AJGameFriendCell(Context context, String layout, String idPrefix)
        {
            super(context);
            // The cell is inflated without a parent and then added at full width with its own
            // content height.
            m_contentView = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName(layout), null);
            addView(m_contentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            // For the default prefix the ids are "aj_gameFriends_cell_headimage" and
            // "aj_gameFriends_cell_username".
            m_headImageView = (AJImageView)findViewById(AJTools.GetIDByName(idPrefix + "headimage"));
            m_userNameTextView = (TextView)findViewById(AJTools.GetIDByName(idPrefix + "username"));
        }

        @Override
        public void OnResouceChanged(AJResource newRes)
        {
            AJGameFriendResource res = (AJGameFriendResource)newRes;
            m_userNameTextView.setText(res.m_userName);
            // Only records the URL and owner id; the picture is fetched in DownLoadImages.
            m_headImageView.SetURL(res.m_headURL, res.m_resourceID, 0);
        }

        @Override
        public void DownLoadImages()
        {
            AJGameFriendResource res = (AJGameFriendResource)m_resource;
            // Uses the bound resource's URL and uin with the TIME_INTERVAL update strategy.
            m_headImageView.LoadFriendWithURL(res.m_headURL, AJURLService.UpdateStrategy.TIME_INTERVAL, res.m_resourceID);
        }

        @Override
        public void CancelDownLoadImages()
        {
            m_headImageView.StopLoading();
        }

        @Override
        public void SetIsOdd(boolean isOdd)
        {
            m_isOdd = isOdd;
            // Odd and even rows get different background selectors.
            m_contentView.setBackgroundResource(AJTools.GetDrawableByName(isOdd ? "aj_list_down_bg_selector" : "aj_list_up_bg_selector"));
        }
    }

    /**
     * GetCellClass ties each friend resource to AJGameFriendCell, which reads m_userName and
     * m_headURL from it.
     */
    static class AJGameFriendResource extends AJResource
    {
        @Override
        protected Class<? extends AJListCellView> GetCellClass()
        {
            return AJGameFriendCell.class;
        }
        public String m_userName;
        public String m_headURL;
    }
}
