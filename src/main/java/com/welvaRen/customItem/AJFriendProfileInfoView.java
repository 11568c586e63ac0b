/*
 * Inflates the friend profile layout and keeps its head image and three text views. It fills them
 * through UpdateFriendInfo, which the constructor calls and the page can call again with new data.
 * The stored m_uin is read when the compare row is tapped, so the comparison always uses the
 * friend passed in last.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.network.AJURLService;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJHonorCompareActivity;
import com.welvaRen.ui.common.AJActivity;
import com.welvaRen.ui.common.AJImageView;

/**
 * Friend profile strip: head, name, level and honour, and a row that compares the friend's
 * honours in the current game with the user's. context must be an AJActivity.
 */
public class AJFriendProfileInfoView
{
    private Context     m_context;
    private View        m_view;
    private AJImageView m_headImageView;
    private TextView    m_nameTextView;
    private TextView    m_levelTextView;
    private TextView    m_honorTextView;
    private long        m_uin;

    public AJFriendProfileInfoView(Context context, String logoUrl, String name, int level, int honor, long uin)
    {
        m_context = context;
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_friend_profile_info"), null);
        m_headImageView = (AJImageView)m_view.findViewById(AJTools.GetIDByName("aj_friend_profile_info_im_head"));
        m_nameTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_friend_profile_info_tv_name"));
        m_levelTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_friend_profile_info_tv_level"));
        m_honorTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_friend_profile_info_tv_honor"));
        m_view.findViewById(AJTools.GetIDByName("aj_friend_profile_info_rl_compare")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A uin of zero or below makes the tap do nothing. Otherwise the friend's uin and
                // the current game's id and name go in a bundle for the honour compare page, which
                // is pushed through the hosting AJActivity.
                if(m_uin <= 0)
                    return;
                Bundle bundle = new Bundle();
                bundle.putLong("Uin", m_uin);
                bundle.putLong("appID", AppleJuice.GetInstance().m_gameID);
                bundle.putString("appName", AppleJuice.GetInstance().m_gameName);
                ((AJActivity)m_context).PushActivity(AJHonorCompareActivity.class, bundle);
            }
        });
        UpdateFriendInfo(logoUrl, name, level, honor, uin);
    }

    public View GetView()
    {
        return m_view;
    }

    public void UpdateFriendInfo(String logoUrl, String name, int level, int honor, long uin)
    {
        m_uin = uin;
        m_nameTextView.setText(name != null ? name : "");
        // Level and honour are shown as labelled plain numbers, e.g. level 5 reads "Level: 5".
        m_levelTextView.setText("Level: " + level);
        m_honorTextView.setText("Honour: " + honor);
        // The head image is loaded only for a non-null URL and a positive uin. Otherwise the
        // previous image stays, so an update without a URL keeps the old head on screen.
        if(logoUrl != null && uin > 0)
            m_headImageView.LoadFriendWithURL(logoUrl, AJURLService.UpdateStrategy.TIME_INTERVAL, uin);
    }
}
