/*
 * Handles friend invitations by SMS or by tip. An int type picks the path: 0 or any unknown value
 * opens a dialog offering both, 1 opens the SMS screen, 2 opens the tip screen. The SMS path needs
 * InitSMSContent to have filled AJInvitateContactPeople's static content and key first. The
 * activity from the last launch is kept statically for the dialog.
 */
package com.welvaRen.api;

import android.app.Activity;
import android.widget.Toast;

import com.welvaRen.AppleJuice;
import com.welvaRen.invitating.AJInvitaingDialog;
import com.welvaRen.invitating.AJInvitateContactPeople;

public class AJInviteFriendsService {
	
	private static IInviteContactPeopleCallBack m_smsDelegate  = null ;
	private static IInviteServiceCallBack m_tipDelegate= null ;
	/**
	 * Replaced on every LaunchInviteView call and read by showInvitingDialog.
	 */
	private static Activity m_activity;
	
	public static void SetSmsDelegate(IInviteContactPeopleCallBack delegate) {
		m_smsDelegate = delegate; 
	}
	public static IInviteContactPeopleCallBack GetSmsDelegate(){
		return m_smsDelegate;
	}
	public static void SetTipDelegate(IInviteServiceCallBack delegate) {
		m_tipDelegate = delegate; 
	}
	public static IInviteServiceCallBack GetTipDelegate(){
		return m_tipDelegate;
	}
	
	/**
	 * 点击邀请好友按钮后的操作
	 * @param type
	 * 0显示QQtips邀请还是SMS邀请
	 * 1显示SMS邀请界面
	 * 2显示QQtips邀请界面
	 */
	public static void LaunchInviteView(Activity activity ,int type) {
		m_activity = activity;
		
		switch (type) {
		case 0://显示QQtips邀请还是SMS邀请的对话框
			showInvitingDialog();
			break;
		case 1://显示SMS邀请界面
			// Shows a toast instead when either the SMS text or the key is still null.
			if(AJInvitateContactPeople.SMSCONTENT==null||AJInvitateContactPeople.KEY==null){
				Toast.makeText(AppleJuice.GetInstance().m_context, "对不起，暂不能使用短信邀请功能", Toast.LENGTH_SHORT).show();
			}else
			LaunchInviteSmsView();
			break;
		case 2://显示QQtips邀请界面
			LaunchInviteTip();
			break;
		// Any value other than 1 or 2 behaves like 0.
		default:
			showInvitingDialog();
		}
	}
	
	/**
	 * 初始化短信邀请功能的短信内容，需在本类的LaunchInviteView（Activity, int）调用前调用之。仅短信功能使用。
	 * param smsContent 正文具体内容.
	 * param smsKey 主人的口号，用来显示在正文中。
	 */
	public static void InitSMSContent(String smsContent,String smsKey){
		AJInvitateContactPeople.SMSCONTENT = smsContent;
		AJInvitateContactPeople.KEY = smsKey;
	}
	private static void showInvitingDialog(){
		AJInvitaingDialog dialog = new AJInvitaingDialog(m_activity, 
				new String[]{"通讯录短信邀请","QQ Tips邀请"},"请选择一种邀请方式",AppleJuice.GetInstance().m_gameID);
		dialog.show();
	}
	
	private static void LaunchInviteSmsView() {
		// 设置并打开启动页
		AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJInviteContactView);
	}
	
	private static void LaunchInviteTip() {
		// 设置并打开启动页
		AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJInviteView);
	}
	
}
