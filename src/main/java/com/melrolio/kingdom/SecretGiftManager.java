/*
 * Tracks a three-stage timed gift for one user and game zone, and stores the stage reached in the
 * default shared preferences under a key built from both. init must run first, because it builds
 * that key and the three gift units with their stored or default countdowns. needGetGift and
 * setCurrentStep then read or write the stage. setCurrentStep also picks the matching unit and
 * stamps its end time, and getMission wraps that unit as a city mission item.
 */
package com.melrolio.kingdom;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.maincity.CityMissionItem;
import com.melrolio.kingdom.unit.SecretGiftUnit;
import com.melrolio.kingdom.unit.TaskQueueUnit;

public class SecretGiftManager {
	/**
	 * Stage reached, from 0 to 3; save persists this value, and any value below 3 means a gift is
	 * still pending.
	 */
	private int mCurrentStep=0;
	private String mUserName;
	private String mGameZone;
	private String mParamName;
	private SecretGiftUnit[] mGift;
	private CityMissionItem[] mission;
	
	private boolean hasInit=false;
	
	/**
	 * These are static, so every instance shares these keys and each init call overwrites them;
	 * for user "ann" in zone "s1" the first key is "anns1_gift_01".
	 */
	public static String GIFT_NAME_01;
	public static String GIFT_NAME_02;
	public static String GIFT_NAME_03;
	private SecretGiftUnit mCurrentUnit;

	private Context mContext=Kingdom.app.getApplicationContext();
	/**
	 * Loads the stored stage into mCurrentStep, or writes the in-memory stage when the key is
	 * absent, then returns true for stages below 3 and false from 3 up. It relies on init having
	 * set mParamName.
	 */
	public boolean needGetGift()
	{
		boolean needget=false;
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(Kingdom.app.getApplicationContext());
		if((mPrefs==null)||(!mPrefs.contains(mParamName)))
		{
			save(mCurrentStep);
		}else{
			mCurrentStep=mPrefs.getInt(mParamName, 0);
		}
		
		if(mCurrentStep<3)
		{
			needget=true;
		}
		return needget;
	}
	
	public void init(String username,String gamezone)
	{
		mUserName=username;
		mGameZone=gamezone;
		mParamName=mUserName+mGameZone+"_gift";

		GIFT_NAME_01=mParamName+"_01";
		GIFT_NAME_02=mParamName+"_02";
		GIFT_NAME_03=mParamName+"_03";
		
		mGift=new SecretGiftUnit[3];
		mission=new CityMissionItem[3];
		
		//初始化，各个项目的倒计时
		mGift[0]=new SecretGiftUnit();
		mGift[0].mHaveGot=0;
		// Each gift uses its stored countdown if one exists, otherwise the defaults of 900, 1800
		// and 3600 for the three gifts.
		mGift[0].mTimeLeft=Kingdom.getLongFromPrefs(GIFT_NAME_01, 900);
		mGift[0].mTimeDisplay=mGift[0].mTimeLeft;
		mGift[0].mType=990;
		mGift[0].mGiftIndex=0;
		mGift[0].mKeyName=GIFT_NAME_01;
		
		mGift[1]=new SecretGiftUnit();
		mGift[1].mHaveGot=0;
		mGift[1].mTimeLeft=Kingdom.getLongFromPrefs(GIFT_NAME_02, 900*2);
		mGift[1].mTimeDisplay=mGift[1].mTimeLeft;
		mGift[1].mType=991;
		mGift[1].mGiftIndex=1;
		mGift[1].mKeyName=GIFT_NAME_02;
		
		mGift[2]=new SecretGiftUnit();
		mGift[2].mHaveGot=0;
		mGift[2].mTimeLeft=Kingdom.getLongFromPrefs(GIFT_NAME_03, 900*4);
		mGift[2].mTimeDisplay=mGift[2].mTimeLeft;
		mGift[2].mType=992;
		mGift[2].mGiftIndex=2;
		mGift[2].mKeyName=GIFT_NAME_03;
		
		
		
		mGift[0].mSendRequest=0;
		mGift[1].mSendRequest=0;
		mGift[2].mSendRequest=0;
		
		mCurrentUnit=mGift[0];
	}
	
	public boolean hasInit()
	{
		return hasInit;
	}
	
	
	/**
	 * Stages 0 to 2 select that gift, while 3 or any other value leaves no current unit. The
	 * chosen unit's display time becomes an end time: with getSystemTime()/1000 at 5000 and 900
	 * left, it becomes 5900. The stage is then saved and hasInit turns true.
	 */
	public void setCurrentStep(int gotStep)
	{
		mCurrentStep=gotStep;
		
		mCurrentUnit=null;
		
		KingdomLog.i("the gotStep is:"+gotStep);
		switch(gotStep)
		{
		case 0:
			mCurrentUnit=mGift[0];
			break;
		case 1:
			mCurrentUnit=mGift[1];
			break;
		case 2:
			mCurrentUnit=mGift[2];
			break;
		case 3:
			mCurrentUnit=null;
			break;
		}
		
		if(mCurrentUnit!=null)
			mCurrentUnit.mTimeDisplay=KingdomUtil.getSystemTime()/1000+mCurrentUnit.mTimeLeft;
		
		save(gotStep);
		hasInit=true;
	}
	
	public void save(int gotStep)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(Kingdom.app.getApplicationContext());
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		// commit writes synchronously, so the stage is stored before this method returns.
		prefsEditor.putInt(mParamName, gotStep);
		prefsEditor.commit();
	}
	
	public int getCurrentStep()
	{
		return mCurrentStep;
	}
	
	public SecretGiftUnit getCurrentUnit()
	{
		return mCurrentUnit;
	}
	
	public CityMissionItem getMission()
	{
		KingdomLog.i("mCurrentStep:"+mCurrentStep);
		// Returns null when no unit is current, as after stage 3.
		if(mCurrentUnit!=null)
		{
			TaskQueueUnit mMission=new TaskQueueUnit(mCurrentUnit.mType,mCurrentUnit.mTimeDisplay);
			return new CityMissionItem(mMission);
		}
		
		return null;
	}
}
