/*
 * Keeps an estimate of the current city's resources up to date between server refreshes and shows
 * it in text views. Once start() is called, a Handler tick repeats about once a second while the
 * running flag stays set. Each tick projects every resource from the last server snapshot time
 * (KingdomUtil.UpdateTime) and its hourly rate, caps the result, and stores it in the Display
 * fields. Those values reach the screen only after registerTextView has supplied the views.
 */
package com.melrolio.kingdom.contributor;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.unit.CityUnit;

public class UpdateLocallyUtil {
	
	private static final String LOGTAG = "UpdateUtil";
	
	public static final int UPDATE_CITIES_INFO_REMOTE = android.R.raw.nodomain;
	public static final int UPDATE_CITIES_INFO_LOCALLY = 0x1100002;
	
	
	//——————————————————————————————————————
	//-------------------------------- for UI update messages
	
	private static final int ON_TICK = 0x100001;
    
    //handler
    private static Handler mHandler = null;
    
    /**
     * Set by start and cleared by stop; each tick reads it to decide whether to queue the next
     * one, so stop takes effect after at most one more update.
     */
    private boolean RUNNING_FLAG = false;
    
    /**
     * The KingdomUtil.UpdateTime seen on the last tick; when the shared value changes, init runs
     * once and this field catches up.
     */
    private long mCurrentVerUpdateTime = 0;
    
    //——————————————————————————————————————
	//-------------------------------- for output update
    
    
    private static double mIncreasementWood = 0;
	private static double mIncreasementStone = 0;
	private static double mIncreasementIron = 0;
	private static double mIncreasementFood = 0;
	private static double mIncreasementPerson = 0;
	private static double mIncreasementMoney = 0;

	private static double SECONDS_PER_HOUR = 3600;


	
	/**
	 * Until registerTextView sets this, ticks still compute the Display fields but write no text.
	 */
	private boolean hasRegTextView = false;
	private TextView mTextViewWood;
	private TextView mTextViewStone;
	private TextView mTextViewIron;
	private TextView mTextViewFood;
	private TextView mTextViewPeople;
	private TextView mTextViewMoney;
	private TextView mTextViewCoin;
	private TextView mTextViewCityTitle;
	
	//singleton
	private static UpdateLocallyUtil instance = null;  
	/** 
	 * 静态工厂方法 
	 */  
	public static UpdateLocallyUtil getInstance() {  
		// Creation is lazy and has no lock, so the first call also decides which thread's Looper
		// the Handler below is bound to.
		if (instance == null) {  
			instance = new UpdateLocallyUtil();  
		}  
		return instance;  
	}  
	
	private UpdateLocallyUtil(){
        // A Handler built with no Looper uses the calling thread's Looper, so every tick and every
        // TextView write runs on the thread that first called getInstance.
        mHandler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		switch (msg.what) 
        		{
	        		case ON_TICK:
	        			// The next tick is queued one second ahead on the uptime clock before this
	        			// update runs, so the chain keeps going even when the update returns
	        			// early.
	        			if(RUNNING_FLAG)
	        				mHandler.sendEmptyMessageAtTime(ON_TICK, SystemClock.uptimeMillis() + 1000);
        				updateOutputLocally();
	        			
	        		default:
	        		break;
        		}
        	}
        };
        
	}
	
	
	public void init()
	{
		if(KingdomUtil.getCurrentCity() == null)
			return;
		KingdomLog.i("reinit");
		
	}
	
	public void start()
	{
		// A second start while running posts nothing, because a second message here would begin a
		// second once-per-second chain.
		if(!RUNNING_FLAG)
		{
			RUNNING_FLAG = true;
			mHandler.sendEmptyMessage(ON_TICK);
		}
		
	}
	
	public void stop()
	{
		// A tick already queued is still delivered once and updates the values, but it does not
		// queue another.
		RUNNING_FLAG = false;
	}
	

	
	private void updateOutputLocally()
	{
		CityUnit lockCity = KingdomUtil.getCurrentCity();
		if(lockCity == null)
			return;
		// The update locks on the current city object, then checks the city again inside the lock
		// because it may have been replaced in the meantime.
		synchronized(lockCity)
		{
		
			if(KingdomUtil.getCurrentCity() == null)
				return;
			// When UpdateTime is zero or negative there is no base time to measure from, so the
			// Display fields are left unchanged.
			if(KingdomUtil.UpdateTime <= 0)
				return;
			if(mCurrentVerUpdateTime != KingdomUtil.UpdateTime)
			{
				init();
				mCurrentVerUpdateTime = KingdomUtil.UpdateTime;
			}
			
			
			
			CityUnit city = KingdomUtil.getCurrentCity();
			

			// Whole seconds since the snapshot; for example, 90,500 ms elapsed gives 90.
			int timeWrap = (int) ((System.currentTimeMillis() - KingdomUtil.UpdateTime) / 1000);
			// Stored amount plus the hourly rate times elapsed seconds divided by 3600, capped at
			// TotalCapacity; for example, 100 wood at 360 per hour after 90 s gives 100 +
			// 360*90/3600 = 109.
			city.DisplayTotalWood = Math.min(city.TotalWood + city.WoodProductionPerHour * timeWrap / 3600, city.TotalCapacity);
			city.DisplayTotalStone = Math.min(city.TotalStone + city.StoneProductionPerHour * timeWrap / 3600, city.TotalCapacity);
			city.DisplayTotalIron = Math.min(city.TotalIron + city.IronProductionPerHour * timeWrap / 3600, city.TotalCapacity);
			city.DisplayTotalFood = Math.min(city.TotalFood + city.FoodProductionPerHour * timeWrap / 3600, city.TotalCapacity);

			
			//由于食物的产出为负值时整个城市的食物仓库都会造成负维数，我们在此针对食物做特殊处理
			if(city.DisplayTotalFood < 0)
				city.DisplayTotalFood = 0;
			
			// Population is capped by CurrentLevelPersonMaxQuantity rather than by storage
			// capacity.
			city.DisplayTotalPerson = Math.min(city.TotalPerson + city.PersonProductionPerHour * timeWrap / 3600, city.CurrentLevelPersonMaxQuantity);
			// Money belongs to the kingdom, not the city, has no cap, and is truncated to int.
			KingdomUtil.getKingdom().DisplayTotalMoney = (int)(KingdomUtil.getKingdom().TotalMoney + KingdomUtil.getKingdom().MoneyProductionPerHour * timeWrap / 3600);
			
			//display
			if(hasRegTextView)
			{
				// The %1$d format needs integral Display values, because String.format throws on a
				// floating-point argument.
				mTextViewWood.setText(String.format(" %1$d", (KingdomUtil.getCurrentCity().DisplayTotalWood)));	
				mTextViewStone.setText(String.format(" %1$d", (KingdomUtil.getCurrentCity().DisplayTotalStone)));	
				mTextViewIron.setText(String.format(" %1$d", (KingdomUtil.getCurrentCity().DisplayTotalIron)));	
				mTextViewFood.setText(String.format(" %1$d", (KingdomUtil.getCurrentCity().DisplayTotalFood)));	
				mTextViewPeople.setText(String.format(" %1$d", (KingdomUtil.getCurrentCity().DisplayTotalPerson)));	
				mTextViewMoney.setText(String.format(" %1$d", (long)(KingdomUtil.getKingdom().DisplayTotalMoney)));	
				// Gold coins come straight from TotalGoldCoin with no time projection.
				mTextViewCoin.setText(" " + String.valueOf(KingdomUtil.getKingdom().TotalGoldCoin));	
			}
			
		}
	}
	
    
	/**
	 * Saves the views and turns on text updates; the views are written on the Handler's thread.
	 */
	public void registerTextView(
		TextView textViewWood,
		TextView textViewStone,
		TextView textViewIron,
		TextView textViewFood,
		TextView textViewPeople,
		TextView textViewMoney,
		TextView textViewCoin,
		TextView textViewCityTitle)
	{
		mTextViewWood = textViewWood;
		mTextViewStone = textViewStone;
		mTextViewIron = textViewIron;
		mTextViewFood = textViewFood;
		mTextViewPeople = textViewPeople;
		mTextViewMoney = textViewMoney;
		mTextViewCoin = textViewCoin;
		mTextViewCityTitle = textViewCityTitle;
		hasRegTextView = true;
	}
}
