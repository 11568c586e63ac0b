/*
 * Login or registration result with an account and a raw PVP countdown, which getPVPServerEndTime
 * turns into localized text.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.Account;
import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.R;

public class RegisterLoginFeedback extends Feedback {

	Account mAccount = null;
	long mPVPServerEndTime;
	
	public RegisterLoginFeedback(){
		super();
		mAccount = new Account();
		// Starts at -1 rather than 0, so SilentFeedBackHandler treats this feedback as failed
		// until something sets it to 0.
		mAction_confirm = -1;
	}
	
	public Account getAccount() {
		return mAccount;
	}

	public String getPVPServerEndTime(){
		// Splits the value into whole days, hours and minutes, dropping leftover seconds: 90061
		// gives 1, 1, 1.
		long days = mPVPServerEndTime / 86400L;
		long hours = (mPVPServerEndTime - days * 86400L) / 3600L;
		long minutes = (mPVPServerEndTime - days * 86400L - hours * 3600L) / 60L;
		String text = null;
		//从游戏开始到游戏结束倒计时
		if(mPVPServerEndTime > 0 && mPVPServerEndTime < 1296000){
			text = Kingdom.app.getString(R.string.pvp_end_time, days, hours, minutes);
		}
		//从游戏等待到游戏开始（等待时长2天）
		else if(mPVPServerEndTime > 1296000 && mPVPServerEndTime < 1468800){
			// Keeps only the days beyond 15: 1300000 gives 15 days, which becomes 0 here, then 1
			// hour and 6 minutes.
			days = days - 15;
			text = Kingdom.app.getString(R.string.pvp_start_time, days, hours, minutes);
		}
		return text;
	}

	public void setPVPServerEndTime(long pVPServerEndTime) {
		mPVPServerEndTime = pVPServerEndTime;
	}
	
	
}
