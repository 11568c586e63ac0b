/*
 * Inflates the home page game card and holds its icon and four value text views. The constructor
 * fills them through the same setters the page calls later to refresh single values. The getters
 * hand out the invite button and the honour, rank, friends and introduction rows, so the page can
 * attach its own click listeners. SetGameImageURL replaces the icon with one loaded for the
 * current game.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.network.AJURLService;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJImageView;

/**
 * Home page card of the current game: icon, name and invite button, then the honour, rank and
 * friends rows.
 */
public class AJHomePageGameItem
{
    private View        m_view;
    private AJImageView m_gameIconImageView;
    private TextView    m_gameNameTextView;
    private TextView    m_honorValueTextView;
    private TextView    m_rankValueTextView;
    private TextView    m_friendValueTextView;

    public AJHomePageGameItem(Context context, Bitmap gameIcon, String gameName, int unlockedHonors,
            int totalHonors, int rank, int friends)
    {
        m_view = LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_maingame_item"), null);
        m_gameIconImageView = (AJImageView)m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_gameIconImageView"));
        m_gameNameTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_gameNameTextView"));
        m_honorValueTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_honorValueTextView"));
        m_rankValueTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_rankValueTextView"));
        m_friendValueTextView = (TextView)m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_friendValueTextView"));
        // A null bitmap leaves the layout's own icon until SetGameImageURL loads one.
        if(gameIcon != null)
            m_gameIconImageView.setImageBitmap(gameIcon);
        SetGameName(gameName);
        SetHonorInfo(unlockedHonors, totalHonors);
        SetRankValue(rank);
        SetGameFriends(friends);
    }

    public View getView()
    {
        return m_view;
    }

    /**
     * The button is looked up by id on each call rather than cached. The cast requires the
     * layout's view with that id to be a Button.
     */
    public Button getButton()
    {
        return (Button)m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_invitateFriends_bt"));
    }

    public View getHonorView()
    {
        return m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_honorRelayout"));
    }

    public View getRankView()
    {
        return m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_rankRelayout"));
    }

    public View getFriendsView()
    {
        return m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_friendsRelayout"));
    }

    public View getGameIntroduction()
    {
        return m_view.findViewById(AJTools.GetIDByName("aj_mainGameItem_introductionRelativelayout"));
    }

    public void SetGameName(String name)
    {
        m_gameNameTextView.setText(name);
    }

    public void SetGameImageURL(String url, boolean force)
    {
        // force chooses FORCE_UPDATE, otherwise TIME_INTERVAL. The image is tied to AppleJuice's
        // current game id rather than an id passed in.
        m_gameIconImageView.LoadWithURL(url, force ? AJURLService.UpdateStrategy.FORCE_UPDATE : AJURLService.UpdateStrategy.TIME_INTERVAL,
                AppleJuice.GetInstance().m_gameID, 1);
    }

    public void SetRankValue(int rank)
    {
        // A rank of zero or below shows as a dash, so 0 gives "-" and 3 gives "3".
        m_rankValueTextView.setText(rank > 0 ? String.valueOf(rank) : "-");
    }

    public void SetGameFriends(int friends)
    {
        m_friendValueTextView.setText(String.valueOf(friends));
    }

    public void SetHonorInfo(int unlocked, int total)
    {
        // Shown as unlocked/total, e.g. 4 of 20 honours reads "4/20".
        m_honorValueTextView.setText(unlocked + "/" + total);
    }
}
