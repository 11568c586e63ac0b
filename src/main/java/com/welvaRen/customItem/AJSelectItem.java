/*
 * A list row that inflates its layout by resource name, using AJTools.reflectResouce against
 * AJGlobalInfo.game_R_className. It shows a title and a right-hand icon, and toggles that icon's
 * visibility to mark the row as selected. The constructor stores the title and icon before
 * inflating, because the inflate step reads them.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

public class AJSelectItem extends RelativeLayout {
	private TextView textView;
	private ImageView rightImage;
	private Context m_context;
	private String title;
	private int rightIcon;
	private View view;
	public AJSelectItem(Context context, String title, int rightIcon) {
		super(context);
		m_context = context;
		this.title = title;
		this.rightIcon = rightIcon;
		// Runs after title and rightIcon are assigned, since it applies both to the inflated
		// views; addView then attaches the inflated row to this layout.
		findViewById();
		this.addView(view);
	}

	private void findViewById() {
		LayoutInflater inflate = LayoutInflater.from(m_context);
		view = inflate.inflate(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "layout",
				"aj_select_listitem"), null);
		textView = (TextView) view.findViewById(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "id",
				"aj_select_listitem_textView"));
		rightImage = (ImageView) view.findViewById(AJTools.reflectResouce(
				AJGlobalInfo.game_R_className, "id",
				"aj_select_listitem_rightImageIcon"));
		// A null title leaves whatever text the layout defines.
		if (title != null)
			textView.setText(title);
		rightImage.setImageResource(rightIcon);
	}

	public void setSelectedStatus(boolean status) {
		if (status) {
			rightImage.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not
			// shift when the selection changes.
			rightImage.setVisibility(View.INVISIBLE);
		}
	}
}
