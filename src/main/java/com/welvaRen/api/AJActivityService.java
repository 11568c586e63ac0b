/*
 * Opens the activity center and asks the server whether a newer activity exists. The id of the
 * last known activity is kept in shared preferences between checks. IsActivityUpdate reads that
 * saved id and sends it to AJCenterRequest.RequestUpdate along with the user, game and channel
 * ids. The callback saves any activity id the server returns and reports the outcome through the
 * static delegate set by SetDeleget.
 */
package com.welvaRen.api;

import android.content.SharedPreferences;

import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.requests.AJCenterRequest;

import java.util.HashMap;

/**
 * 对外提供的活动管理的类
 */
public class  AJActivityService {
	/**
	 * One listener is shared by every check. If it is still null when a reply arrives, the result
	 * is quietly dropped.
	 */
	private  static IActivityServiceCallBack mDeleget = null;
	//活动中心启动
	public static void  LaunchCenterView()
	{
		AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJActivityCenter);
	}
	// 结果为 true或者 false,通过回调 mDeleget.ActivityUpdate() 返回
	public static void  IsActivityUpdate()
	{
		{
			//要首先在本地取上次保存下来的ActivityID
			long iActivityId = 0;
			SharedPreferences sp = AppleJuice.GetInstance().GetContext().getSharedPreferences(AJ_SP_ACTIVITY, 0);
	    	if (sp != null)
	    	{
	    		// Falls back to 0 when no id has been saved yet.
	    		iActivityId = sp.getLong(ACTIVITY_ID, 0);
	    	}
	    	
			AJCenterRequest.RequestUpdate(
					AppleJuice.GetInstance().m_Uin, AppleJuice.GetInstance().m_gameID,
					AJUserConfig.getInstance().getChannelId(), iActivityId,
					new IRequestCallBack(){
						@Override
						public void	RequestFinished(HashMap<String, Object> retMap)
						{
							// A reply without a sequenceId counts as a failure and is reported as
							// false.
							if (retMap.get("sequenceId") == null)
							{//返回失败
								if (null != mDeleget )
								{
									mDeleget.ActivityUpdate(false);
								}
							}
							else
							{
								if (null != retMap.get("activityId"))
								{//如果服务端返回了新的 活动id，则本地存储替换之
					    			long iActivityId = (Long)retMap.get("activityId");

					    			SharedPreferences sp = AppleJuice.GetInstance().GetContext().getSharedPreferences(AJ_SP_ACTIVITY, 0);
					    			if (sp != null)
					    			{
					    				// commit writes synchronously, so the new id is on disk
					    				// before the delegate hears about it.
					    				sp.edit().putLong(ACTIVITY_ID, iActivityId).commit();
					    			}
								}
					    		
								// If the reply has a sequenceId but no newActivity, the delegate
								// is never called.
								if (null != retMap.get("newActivity"))
								{//是否有新的活动
									long iNewActivity = (Long)retMap.get("newActivity");
									
									if (null != mDeleget )
									{
										// Any positive count means true: 2 gives true, 0 gives
										// false.
										mDeleget.ActivityUpdate(iNewActivity > 0);
									}
								}
							}
						}
					});
		}
	}
	//添加回调
	public static void   SetDeleget(IActivityServiceCallBack t)
	{
		mDeleget =  t;
	}
	
	//用来保留Aciovity的id对象
	private static final String AJ_SP_ACTIVITY = "aj_sp_activity";
	//用来保留Aciovity的id
	private static final String ACTIVITY_ID = "activityId";
}
