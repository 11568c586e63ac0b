/*
 * Fills an inflated game-list layout with one AJListItem row per game, taken from parallel arrays
 * that share an index and capped at maxGameCount. The constructor inflates the layout once and
 * fills it through UpdateFriendGameList. Callers display the inflated layout returned by GetView,
 * not this View itself. Tapping a row's text opens AJGameInfo with that game's id.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJGameInfo;
import com.welvaRen.ui.common.AJActivity;

public class AJFriendProfileGameListView extends View {

	private View m_view;
	private Context m_context;

	public AJFriendProfileGameListView(Context context, final Bitmap[] headList,
			String[] urlList, final long[] idList, final String[] nameList,
			int[] iconList, int maxGameCount) {
		super(context);
		m_context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		m_view = layoutInflater.inflate(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "layout",
				"aj_friend_profile_gamelist"), null);

		UpdateFriendGameList(headList, urlList, idList, nameList, iconList,
				maxGameCount);
	}

	/**
	 * headList, urlList, idList and iconList are indexed alongside nameList and must each hold at
	 * least min(nameList.length, maxGameCount) entries. Rows are appended to the root layout, so a
	 * second call adds to the rows already there.
	 */
	public void UpdateFriendGameList(Bitmap[] headList, String[] urlList,
			long[] idList, String[] nameList, int[] iconList, int maxGameCount) {
		// 获得游戏列表中的控件项
		LinearLayout llContent = (LinearLayout) m_view
				.findViewById(AJTools
						.reflectResouce(AJGlobalInfo.game_R_className, "id",
								"aj_friend_profile_gamelist_ll_root"));

		// 向列表中添加项目
		int iCount = nameList.length > maxGameCount ? maxGameCount : nameList.length;
		for (int i = 0; i < iCount; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			final AJListItem ajListItem = new AJListItem(m_context,
					headList[i], urlList[i], nameList[i], iconList[i]);

			View view = ajListItem.getView();
			TextView textView = ajListItem.getTextView();

			view.setClickable(true);

			// Background by position: a lone row gets the no-shadow style; otherwise row 0 gets
			// top, row 1 down and row 2 no-shadow, and rows from index 3 keep AJListItem's own
			// background. Each branch reapplies the saved left padding and zeroes the other sides
			// after the new background is set.
			if (iCount == 1) // 只有一项
			{
				int iLeft = textView.getPaddingLeft();
				textView.setBackgroundResource(AJTools.reflectResouce(
						AJGlobalInfo.game_R_className, "drawable",
						"aj_small_list_no_shadow_bg_selector"));
				textView.setPadding(iLeft, 0, 0, 0);
			} else if (i == 0) {
				int iLeft = textView.getPaddingLeft();
				textView.setBackgroundResource(AJTools.reflectResouce(
						AJGlobalInfo.game_R_className, "drawable",
						"aj_small_list_top_bg_selector"));
				textView.setPadding(iLeft, 0, 0, 0);
			} else if (i == 1) {
				int iLeft = textView.getPaddingLeft();
				textView.setBackgroundResource(AJTools.reflectResouce(
						AJGlobalInfo.game_R_className, "drawable",
						"aj_small_list_down_bg_selector"));
				textView.setPadding(iLeft, 0, 0, 0);
			} else if (i == 2) {
				int iLeft = textView.getPaddingLeft();
				textView.setBackgroundResource(AJTools.reflectResouce(
						AJGlobalInfo.game_R_className, "drawable",
						"aj_small_list_no_shadow_bg_selector"));
				textView.setPadding(iLeft, 0, 0, 0);
			}

			llContent.addView(view, lp);

			// The listener is attached to the text view, so the game screen opens on taps on the
			// text area.
			SetListener(view, textView, idList[i], nameList[i], i);
		}
	}

	private void SetListener(View view, TextView textView,
			final long gameId, final String gameName, int position) {
		// The click casts m_context to AJActivity, so this view must be built with an AJActivity
		// context.
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putLong("gameId", gameId);
				((AJActivity) m_context).PushActivity(AJGameInfo.class, bundle);
			}
		});

	}

	public View GetView() {
		return m_view;
	}

}
