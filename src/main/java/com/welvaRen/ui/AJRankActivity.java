/*
 * Shows one game's rank among the user and the user's friends. onCreate inflates the rank bar,
 * keeps its value text view and registers AJRankCell as the template cell. DoRequests sends one
 * friend-rank request for the intent's "appID". HandleGetFriendRank turns the reply into numbered
 * rows, writes the user's place into that kept text view and adds an empty-content row when the
 * reply has no entries. onCreate must run before any reply is handled, since the handler writes
 * into the view it finds.
 */
package com.welvaRen.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIgamePlusGetFriendRankRes;
import com.welvaRen.network.requests.AJFriendRequest;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.cells.AJEmptyContentResource;
import com.welvaRen.ui.common.AJListActivity;
import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;

import java.util.HashMap;

/**
 * Rank list of the game of extra "appID" among the user and the user's friends, best first, under
 * a bar with the game's name (extra "appName") and the user's place. A tap on a friend opens the
 * friend's profile.
 */
public class AJRankActivity extends AJListActivity
{
    private static final int RANK_BAR_ID = 7664179;
    private static final int MAX_RANK_NUM = 50;

    /**
     * Found in onCreate; each successful reply sets it to "My rank: " plus a 1-based place, or "-"
     * when the user is not among the returned entries.
     */
    private TextView m_rankValueTextView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SetTitle("Rank");
        View rankBar = LayoutInflater.from(this).inflate(AJTools.GetLayoutByName("aj_rank"), null);
        rankBar.setId(RANK_BAR_ID);
        AddSectionBar(rankBar);
        // A missing extra gives null, so the guard puts "" into the game-name label instead of
        // passing null.
        String appName = getIntent().getStringExtra("appName");
        ((TextView)rankBar.findViewById(AJTools.GetIDByName("aj_rank_gameName"))).setText(appName != null ? appName : "");
        m_rankValueTextView = (TextView)rankBar.findViewById(AJTools.GetIDByName("aj_rank_rankValue"));
        SetTemplateCells(AJRankCell.class);
    }

    @Override
    public void DoRequests()
    {
        // A missing or zero "appID" sends no request at all, so the list keeps whatever rows it
        // had.
        long appID = getIntent().getLongExtra("appID", 0);
        if(appID != 0)
        {
            BeginRequest(1);
            // The arguments are the user's uin, the game id, 0 and MAX_RANK_NUM. The callback
            // passes the raw reply map on to HandleGetFriendRank.
            AddRequest(AJFriendRequest.RequestFriendRank(AppleJuice.GetInstance().m_Uin, appID, 0, MAX_RANK_NUM,
                new IRequestCallBack()
                {
                    public void RequestFinished(HashMap<String, Object> retMap)
                    {
                        HandleGetFriendRank(retMap);
                    }
                }));
        }
    }

    private void HandleGetFriendRank(HashMap<String, Object> retMap)
    {
        TIgamePlusGetFriendRankRes res = new TIgamePlusGetFriendRankRes();
        // ProccessRetMap fills res from the map and returns a code. A nonzero code returns before
        // ClearResources, so a failed reply leaves the rows already shown in place.
        int ret = AJNetworkUtils.ProccessRetMap(retMap, res);
        if(ret != 0)
        {
            RequestFailed(ret);
            return;
        }
        ResponseArrived();
        ClearResources();
        String myRank = "-";
        // Rows follow the reply's order and iRetNum, not the array length. Entry i gets place i +
        // 1. For example, if the user is the entry at index 4, the bar reads "My rank: 5".
        for(int i = 0; i < res.iRetNum; i++)
        {
            AJRankResource rank = new AJRankResource();
            // The entry's uin becomes the row id. The user is matched against it just below, and
            // OnCellClick passes it to the profile screen.
            rank.m_resourceID = res.astRankArray[i].dwUin;
            rank.m_order = i + 1;
            rank.m_userName = res.astRankArray[i].szName;
            rank.m_headURL = res.astRankArray[i].szLogourl;
            rank.m_score = res.astRankArray[i].iScore;
            if(rank.m_resourceID == AppleJuice.GetInstance().m_Uin)
                myRank = String.valueOf(rank.m_order);
            AddResouce(rank);
        }
        m_rankValueTextView.setText("My rank: " + myRank);
        // With zero entries the loop adds no rows and the bar shows "-". One
        // AJEmptyContentResource saying "No rank yet" is then added; its m_isEnable is false and
        // its cell cannot be selected.
        if(res.iRetNum == 0)
        {
            AJEmptyContentResource empty = new AJEmptyContentResource();
            empty.m_emptyDesc = "No rank yet";
            AddResouce(empty);
        }
        // Reload runs after every AddResouce call of this reply, including the empty row.
        Reload();
    }

    @Override
    protected void OnCellClick(AJResource res, int position)
    {
        // The instanceof test skips the empty row, and the user's own row opens nothing. Only a
        // friend's row pushes the profile screen, with its uin under "uin".
        if(res instanceof AJRankResource && res.m_resourceID != AppleJuice.GetInstance().m_Uin)
        {
            Bundle bundle = new Bundle();
            bundle.putLong("uin", res.m_resourceID);
            PushActivity(AJFriendProfileActivity.class, bundle);
        }
    }

    /**
     * AJGameFriendCell is built with the "aj_rank_cell" names, and this class adds the place and
     * score text views from that layout.
     */
    public static class AJRankCell extends AJGameFriendActivity.AJGameFriendCell
    {
        private TextView m_orderTextView;
        private TextView m_scoreTextView;

        public AJRankCell(Context context)
        {
            super(context, "aj_rank_cell", "aj_rank_cell_");
            m_orderTextView = (TextView)findViewById(AJTools.GetIDByName("aj_rank_cell_order"));
            m_scoreTextView = (TextView)findViewById(AJTools.GetIDByName("aj_rank_cell_score"));
        }

        @Override
        public void OnResouceChanged(AJResource newRes)
        {
            // The superclass draws its fields first. The cast then assumes an AJRankResource,
            // which holds because AJRankResource's GetCellClass names this cell; any other
            // resource would throw ClassCastException.
            super.OnResouceChanged(newRes);
            AJRankResource res = (AJRankResource)newRes;
            m_orderTextView.setText(String.valueOf(res.m_order));
            m_scoreTextView.setText(String.valueOf(res.m_score));
        }
    }

    /**
     * A friend resource plus the 1-based place set from the reply order and the score copied from
     * iScore. GetCellClass sends its rows to AJRankCell.
     */
    private static class AJRankResource extends AJGameFriendActivity.AJGameFriendResource
    {
        @Override
        protected Class<? extends AJListCellView> GetCellClass()
        {
            return AJRankCell.class;
        }
        public int m_order;
        public int m_score;
    }
}
