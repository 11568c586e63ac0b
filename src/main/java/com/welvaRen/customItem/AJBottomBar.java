/*
 * Inflates the aj_bottombar layout into itself and wires its four tabs by building view ids from
 * TAB_NAMES, so the array order fixes the tab indices 0 to 3. Each tab's colours show whether its
 * index equals the tabIndex given at construction. A tap goes to OpenTab, which starts the
 * matching page and passes the index on as tabIndex, so the new page's bar can mark that tab.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJGame;
import com.welvaRen.ui.AJGameFriendActivity;
import com.welvaRen.ui.AJHomePage;
import com.welvaRen.ui.AJRankActivity;

/**
 * Tab bar at the bottom of the centre's pages: home page, games, friends and rank. The tab of
 * tabIndex is shown selected; tapping another tab opens its page with that tab's index.
 */
public class AJBottomBar extends LinearLayout
{
    /**
     * Position in this array is the index OpenTab switches on. Each name must match the layout ids
     * aj_bottomBar_<name>SelectedBg and aj_bottomBar_<name>Text, or findViewById returns null and
     * the constructor throws.
     */
    private static final String[] TAB_NAMES = {"homePage", "game", "friends", "rank"};
    private static final int COLOR_SELECTED   = 0xff8da356;
    private static final int COLOR_UNSELECTED = 0xff3d4b22;

    private int m_tabIndex;

    public AJBottomBar(Context context, int tabIndex)
    {
        super(context);
        m_tabIndex = tabIndex;
        // attachToRoot is true, so the inflated views become children of this bar and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(AJTools.GetLayoutByName("aj_bottombar"), this, true);
        for(int i = 0; i < TAB_NAMES.length; i++)
        {
            View tab = findViewById(AJTools.GetIDByName("aj_bottomBar_" + TAB_NAMES[i] + "SelectedBg"));
            TextView text = (TextView)findViewById(AJTools.GetIDByName("aj_bottomBar_" + TAB_NAMES[i] + "Text"));
            tab.setBackgroundColor(i == tabIndex ? COLOR_SELECTED : COLOR_UNSELECTED);
            text.setTextColor(i == tabIndex ? 0xffffffff : 0xffc8d2b4);
            // The loop variable is copied into a final local so each anonymous listener captures
            // its own tab's index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    OpenTab(index);
                }
            });
        }
    }

    private void OpenTab(int index)
    {
        // Tapping the tab already shown does nothing, so no second copy of the current page is
        // started.
        if(index == m_tabIndex)
            return;
        Intent intent = new Intent();
        if(index == 0)
        {
            intent.setClass(getContext(), AJHomePage.class);
            intent.putExtra("request", true);
        }
        else if(index == 1)
        {
            intent.setClass(getContext(), AJGame.class);
            intent.putExtra("gameType", (byte)0);
        }
        else if(index == 2)
        {
            intent.setClass(getContext(), AJGameFriendActivity.class);
            intent.putExtra("appID", AppleJuice.GetInstance().m_gameID);
            intent.putExtra("Uin", AppleJuice.GetInstance().m_Uin);
        }
        else
        {
            // Any index other than 0, 1 or 2 falls through to the rank page.
            intent.setClass(getContext(), AJRankActivity.class);
            intent.putExtra("appID", AppleJuice.GetInstance().m_gameID);
            intent.putExtra("appName", AppleJuice.GetInstance().m_gameName);
        }
        intent.putExtra("tabIndex", index);
        getContext().startActivity(intent);
    }
}
