/*
 * Shows a themed dialog that lists the given strings as selectable items and, on OK, starts the
 * invite flow for the chosen one. The constructor resolves style, layout and view ids by name
 * through AJTools.reflectResouce, wires both buttons, then builds one item per string with its
 * index as view id so onClick can tell items from buttons. Clicking an item stores its index in
 * selectedPosition; OK dismisses and hands that choice to AJInviteFriendsService. Call showDialog
 * rather than show so the window is centred first.
 */
package com.welvaRen.invitating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.customItem.AJSelectItem;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJTools;

import java.util.ArrayList;

public class AJInvitaingDialog extends Dialog implements OnClickListener{

	private Context context;
	private Window window;
	private String[] m_content;
	private String title;
	private LinearLayout m_contentLayout;
	private TextView m_title_textView;
	private Button okBt,cancelBt;
	private ArrayList<AJSelectItem> list;
	/**
	 * -1 means no option has been picked yet; pressing OK with this value only dismisses the
	 * dialog.
	 */
	private int selectedPosition = -1;
	private Activity m_activity;
	private long gameId;
	public AJInvitaingDialog(Activity activity,String[] content,String title,long gameid) {
		super(activity, AJTools.reflectResouce(AJGlobalInfo.game_R_className, "style", "aj_dialog"));
		
		this.context = activity;
		m_activity = activity;
		this.m_content = content;
		this.title = title;
		this.gameId = gameid;
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_custom_dialog"));
		
		// Views must be looked up before setContent, which adds the items into m_contentLayout.
		findViewById();
		setContent();
	}
	
	private void findViewById(){
		m_title_textView = (TextView)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_customDialog_title"));
		// A null title keeps whatever text the layout gives the title view.
		if (title != null) {
			m_title_textView.setText(title);
		}
		
		m_contentLayout = (LinearLayout)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_customDialog_content_layout"));
		okBt = (Button)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_customDialog_okBt"));
		okBt.setOnClickListener(this);
		cancelBt = (Button)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_customDialog_okCancel"));
		cancelBt.setOnClickListener(this);
	}
	
	private void setContent(){
		list = new ArrayList<AJSelectItem>();
		AJLog.d("m_content", m_content.length+"");
		for(int i=0;i<m_content.length;i++){
			AJSelectItem sjSelectItem = new AJSelectItem(context, m_content[i], AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_check"));
			// The index becomes the view id, which onClick compares against 0 and 1 to find the
			// clicked option.
			sjSelectItem.setId(i);
			m_contentLayout.addView(sjSelectItem);
			
			sjSelectItem.setOnClickListener(this);
			list.add(sjSelectItem);
		}
	}
	
	public void showDialog(){
		setProperty();
		show();
	}
	
	private void setProperty(){
		window = getWindow();   
        WindowManager.LayoutParams wl = window.getAttributes();  
        wl.setTitle(null);   
        wl.gravity = Gravity.CENTER;   
        window.setAttributes(wl);  
	}
	
	@Override
	public void onClick(View v) {
		// Button ids are resolved again on every click; item ids are the plain indices set in
		// setContent.
		if(v.getId() == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_customDialog_okBt")){
			action();
		}else if(v.getId() == AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_customDialog_okCancel")){
			dismiss();
		}else if(v.getId() == 0){
			// Only ids 0 and 1 are handled: the clicked item is marked selected and the other
			// cleared, so content needs at least two entries, and items from index 2 on do
			// nothing.
			selectedPosition = 0;
			list.get(0).setSelectedStatus(true);
			list.get(1).setSelectedStatus(false);
		}else if(v.getId() == 1){
			selectedPosition = 1;
			list.get(0).setSelectedStatus(false);
			list.get(1).setSelectedStatus(true);
		}
		
	}
	
	private void action(){
		// Dismissal comes first, so the dialog closes even when no option was picked.
		dismiss();

		// Option 0 opens the invite view with argument 1, option 1 with argument 2.
		if (selectedPosition == 0) {
			AJInviteFriendsService.LaunchInviteView(m_activity, 1);
		}else if (selectedPosition == 1) {
			AJInviteFriendsService.LaunchInviteView(m_activity, 2);
		}
	}

}
