/*
 * Loads the current city's information in the background and announces the outcome with an
 * app-wide broadcast. KingdomUtil.isLoadingCityInfo is raised for the duration and cleared in
 * finally, so the flag resets even when the load fails. A RuntimeException is logged and the error
 * action is broadcast instead of the info-loaded one. In that case the task returns null.
 */
package com.melrolio.kingdom.ansytasks;

import android.content.Intent;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.CityInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.FeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.unit.CityUnit;

public class GetCityInfoTask extends
		KingdomAnsyTask<CityUnit,Void,CityInfoFeedback> {

	public GetCityInfoTask(FeedBackHandler<? extends Feedback> handler,int feedBackType) {
		super(handler,feedBackType);
	}
	
	
	@Override
	protected CityInfoFeedback doInBackground(CityUnit... params) {
		// 正在读取中
		KingdomUtil.isLoadingCityInfo = true;
		boolean isSuccess = true;
		CityInfoFeedback cityInfoFeedback = null;
		int errorCode = 0;
		try {
			// With a CityUnit, the load targets that city; with no parameters, it falls back to
			// the coordinates in KingdomUtil.GeneralCityX and GeneralCityY.
			if(params.length>0){
				cityInfoFeedback = KingdomUtil.loadCurrentCityInformation(params[0]);
			}else{
				cityInfoFeedback = KingdomUtil.loadCurrentCityInformation(KingdomUtil.GeneralCityX, KingdomUtil.GeneralCityY);
			}
		} catch (RuntimeException ex) {
			KingdomLog.e("catch exception:" + ex);
			isSuccess = false;
		} finally {
			KingdomUtil.isLoadingCityInfo = false;
			if (isSuccess) {
				Intent intent = new Intent("com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_CITY_INFO");
				Kingdom.app.getApplicationContext().sendBroadcast(intent);
			} else {
				Intent intent = new Intent(
						"com.melrolio.kingdom.intent.action.INTENT_ACTION_ON_LOAD_ERROR_INFO");
				if (errorCode != 0 && !cityInfoFeedback.mErrorFeedback.equals("")){
					intent.putExtra("ON_ERROR",cityInfoFeedback.mErrorFeedback);
				}
				Kingdom.app.getApplicationContext().sendBroadcast(intent);
			}
		}
		return cityInfoFeedback;
	}

}
