/*
 * Shows the four factories that produce one resource, chosen by the "structuretype" intent extra
 * (0 wood, 1 stone, 2 iron, 3 food). Each factory row shows its level, its output and an upgrade
 * or speed-up button, and the screen adds a count-down while a production boost runs. onCreate
 * resolves the icon and title, allocates the per-factory view arrays, binds them and fills them in
 * initViews. initViews runs again after every data load and after every successful child screen.
 * Each factory index maps to its own structure and task type, which is used for lookups in the
 * current city and passed to ResourceUpgradeActivity. Speed-ups go to SpeedUpTaskActivity and the
 * left button opens ProductionEnhanceActivity.
 */
package com.melrolio.kingdom.tencent.activity.building;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.task.SpeedUpTaskActivity;
import com.melrolio.kingdom.unit.CityUnit;
import com.melrolio.kingdom.unit.StructureUnit;
import com.melrolio.kingdom.unit.TaskQueueUnit;
import com.melrolio.kingdom.views.IOnCountDown;
import com.melrolio.kingdom.views.ISpeedUpListener;
import com.melrolio.kingdom.views.IUpgradeListenter;
import com.melrolio.kingdom.views.KingdomToggleButton;

public class FactoryActivity extends MineActivity implements PhpConstants,IUpgradeListenter,ISpeedUpListener,IOnCountDown{
	private static final String TAG = "FactoryActivity";
	/**
	 * onCountDown uses these ids to tell the boost timer apart from the factory upgrade timers;
	 * all four factory rows share ON_BUILDING_COUNT_DOWN.
	 */
	private static final int ON_ENHANCE_COUNT_DOWN = 1 << 16 | 1;
	private static final int ON_BUILDING_COUNT_DOWN = 1<<16 | 2;
    Context mContext;
    /**
     * Request code for ProductionEnhanceActivity; a successful result redraws the screen.
     */
    private static final int ACTIVITY_FACTORY_ENHANCE_DIALOG = 602; 

    CityUnit mCurrentCity;
 
    /* Views related */
    TextView[] mTvStoneMineLevel,mTvtoneMineOuptput,mTvStoneMine,mUpgradeText;
    /**
     * Upgrade buttons for factories 0 to 3, filled in setupViews; the text arrays declared above
     * use the same indexes.
     */
    KingdomToggleButton[] mBtStoneUpgrade;
 
    TextView mTvStoneMineLevel2,mTvtoneMineOuptput2,mTvStoneMine2,mUpgradeText2;
    KingdomToggleButton mBtStoneUpgrade2;
    
    TextView mTvStoneMineLevel3,mTvtoneMineOuptput3,mTvStoneMine3,mUpgradeText3;
    KingdomToggleButton mBtStoneUpgrade3;
    
    TextView mTvStoneMineLevel4,mTvtoneMineOuptput4,mTvStoneMine4,mUpgradeText4;
    KingdomToggleButton mBtStoneUpgrade4;
    
    TextView mTvEnhanceProduction;
    
    
    /**
     * Size of every per-factory array and the loop bound in initViews.
     */
    private static final int FACTORIES_NUMBERS = 4;
    /**
     * Resource index read from the intent; it is -1 when the extra is missing, and then
     * loadFactories leaves the icon and title ids at -1.
     */
    private int mStructuretype = -1;
    private int mImageResId = -1;
    private int mTitleResId = -1;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mStructuretype = this.getIntent().getIntExtra("structuretype", -1);
        // The arrays must exist before setupViews fills them, and loadFactories must run first
        // because setupViews reads the icon and title ids it sets.
        mTvStoneMineLevel = new TextView[FACTORIES_NUMBERS];
        mTvtoneMineOuptput = new TextView[FACTORIES_NUMBERS];
        mTvStoneMine = new TextView[FACTORIES_NUMBERS];
        mUpgradeText = new TextView[FACTORIES_NUMBERS];
        mBtStoneUpgrade = new KingdomToggleButton[FACTORIES_NUMBERS];        
        loadFactories();
        setupViews();
        initViews();
    }
    
	/**
	 * translate the factory index to the task queue type.
	 * @param index
	 * @return
	 */
	private int getTaskType(int index) {
		// Same formula as getStructureType, so a factory's task is keyed by its structure type;
		// for example, resource 1 (stone) with index 2 gives (1+1)*10+2+1 = 23.
		return ((mStructuretype + 1) * 10 + index + 1);
	}
	/**
	 * transfer to the structure type of the task for following update
	 * @param index
	 * @return
	 */
	private int getStructureType(int index) {
		// Resource 0 with index 0 gives 11, and resource 3 with index 3 gives 44.
		return ((mStructuretype+1)*10+index+1);
	}
    private void loadFactories() {
    	KingdomLog.i(TAG, "reload factories");
    	switch (mStructuretype) {
		case 0:
			mImageResId = R.drawable.resource_wood;
			mTitleResId = R.string.resource_wood;
			break;
		case 1:
			mImageResId = R.drawable.resource_stone;
			mTitleResId = R.string.resource_stone;
			break;
		case 2:
			mImageResId = R.drawable.resource_iron;
			mTitleResId = R.string.resource_iron;
			break;
		case 3:
			mImageResId = R.drawable.resource_crop;
			mTitleResId = R.string.resource_food;
			break;
		default:
			break;
		}
    	
    }

 
    @Override
	protected void initViews() {
    	resetTaskList();
    	for ( int i=0;i< FACTORIES_NUMBERS; ++ i){
    	    // Each factory's structure is fetched from the current city by its derived type, and
    	    // its level and output are appended to the localised labels.
    	    StructureUnit su = KingdomUtil.getCurrentCity().getStructure(getStructureType(i));
   		 	mTvStoneMineLevel[i].setText( getResources().getString(R.string.level)+su.CurrentLevel);
   		 	mTvtoneMineOuptput[i].setText(getResources().getString(R.string.factory_output)+su.CurrentLevelOutput );
   		 	// A factory at level 20 gets no button; otherwise the button shows whether an upgrade
   		 	// task is queued for that factory.
   		 	if ( su.CurrentLevel == 20){
   		 		mBtStoneUpgrade[i].setVisibility(View.INVISIBLE);
   		 	} else {
   		 		setToggleBtn(mBtStoneUpgrade[i],mUpgradeText[i],getTaskType(i));
   		 	}
   		 	
    	}
    	// Hint text followed by a %1$s slot; getTaskCountDown receives this as its format.
    	String enhanceFormat = getString(R.string.resource_enhance_hint)+" %1$s";
    	KingdomLog.i(TAG,"ProduceEndTime["+mStructuretype+"]:"+KingdomUtil.getCurrentCity().ProduceEndTime[mStructuretype]);
    	// ProduceEndTime is indexed by resource type. A value above 0 means a boost is active, and
    	// that end time, multiplied by 1000 as a long, drives the count-down.
    	if ( KingdomUtil.getCurrentCity().ProduceEndTime[mStructuretype] > 0 ) {
    		this.getTaskCountDown(this, ON_ENHANCE_COUNT_DOWN, 
    				mTvEnhanceProduction, KingdomUtil.getCurrentCity().ProduceEndTime[mStructuretype] * 1000L, enhanceFormat).start();
    	}else {
    		mTvEnhanceProduction.setVisibility(View.INVISIBLE);
    	}
	}
    
    private void setToggleBtn(KingdomToggleButton btn,TextView tv,int taskType){
    	// A queued task switches the button to speed-up and starts a timer in the factory's
    	// left-time text; otherwise the button is normal and the text is hidden.
    	TaskQueueUnit tu = KingdomUtil.getCurrentCity().getTaskUnit(taskType);
    	if ( tu != null ){
			btn.toggleSpeedUpButton();
			getTaskCountDown(this,ON_BUILDING_COUNT_DOWN,tv, tu.EndTime *1000L).start();
		} else {
			btn.toggleNormal();
			tv.setVisibility(View.INVISIBLE);
		}
    }
    
    
    
    
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// All three child screens cause a redraw only on RESULT_OK; 196609 is the request code
		// that onUpgrade uses for ResourceUpgradeActivity.
		if ( resultCode == RESULT_OK ){
			switch (requestCode) {
				case 196609:{
					initViews();
					break;
				}
				case ACTIVITY_FACTORY_ENHANCE_DIALOG:{
					initViews();
					break;
				}
				case android.R.raw.loaderror: {
					// A speed-up also requests a reload before redrawing with the data already
					// held.
					KingdomUtil.reload(2);
					initViews();
					break;
				}
				default:
					break;
			}
		
		}
	}

	@Override
	protected void onLoadedKingdomInfo() {
		KingdomLog.i("loaded kingdom info.");
		initViews();
	}
	@Override
	protected void onLoadedCityInfo() {
		KingdomLog.i("loaded city info.");
		initViews();
	}
	@Override
	protected void onLoadedTaskInfo() {
		KingdomLog.i("loaded city task queue.");
		// Task data is the only load that closes the progress bar before redrawing.
		this.getProgressBar().dismiss();
		initViews();
	}

	@Override
	public void onLeftBtnClick() {
		// Passes the same resource index on, so the boost screen works on this resource.
		Intent intent = new Intent(mContext,ProductionEnhanceActivity.class);
		intent.putExtra("structuretype",mStructuretype);
		startActivityForResult(intent, ACTIVITY_FACTORY_ENHANCE_DIALOG);	
	}

	@Override
	public void onUpgrade(KingdomToggleButton v,int btnTAG){
		int index = -1;
		// Maps the four upgrade buttons to factory indexes 0 to 3, and any other id leaves -1 so
		// nothing opens. For example, ButtonUpgrade3 on the wood screen gives index 2 and
		// structure type 13.
		switch (v.getId()) {
		case R.id.ButtonUpgrade1:{
			index = 0;
			break;
		}

		case R.id.ButtonUpgrade2:{
			index = 1;
			break;
		}

		case R.id.ButtonUpgrade3:{
			index = 2;
			break;
		}
		case R.id.ButtonUpgrade4:{
			index = 3;
			break;
		}
		default:
			break;
		}
		if ( index != -1 ){
			Intent intent = new Intent(mContext,ResourceUpgradeActivity.class);
			intent.putExtra("structuretype", getStructureType(index));
			startActivityForResult(intent, 196609);
		}
		
	}
    
	@Override
	public void onSpeedUp(KingdomToggleButton v,int btnTAG){
		int index = -1;
		// Uses the same button-to-index mapping as onUpgrade; the speed-up screen opens only when
		// that factory has a queued task, and its TaskID is passed on.
		switch (v.getId()) {
		case R.id.ButtonUpgrade1:{
			index = 0;
			break;
		}

		case R.id.ButtonUpgrade2:{
			index = 1;
			break;
		}

		case R.id.ButtonUpgrade3:{
			index = 2;
			break;
		}
		case R.id.ButtonUpgrade4:{
			index = 3;
			break;
		}
		default:
			break;
		}
		TaskQueueUnit tq = KingdomUtil.getCurrentCity().getTaskUnit(getTaskType(index));
		if ( index != -1 && tq != null ){
			Intent intent = new Intent(mContext,SpeedUpTaskActivity.class);
			intent.putExtra("TaskID", tq.TaskID);
			startActivityForResult(intent, android.R.raw.loaderror);
		}
		
	}
	@Override
	public void onCountDown(int countDownID) {
		// The boost timer and the upgrade timers lead to different reload requests; every id other
		// than ON_ENHANCE_COUNT_DOWN is treated as an upgrade timer.
		if ( countDownID == ON_ENHANCE_COUNT_DOWN){
			KingdomUtil.reload(2);
		}else {
			KingdomUtil.reload(6);
		}
			
	}
	
    private void setupViews() {
        /* Setup title */
        setTitleBarText(mTitleResId);
        setLeftBtnText(R.string.factory_enhance);
        
        /* setup factories upgrade options*/
        ImageView ivResourceImage1 = (ImageView) findViewById(R.id.imageview_resource1);
        ivResourceImage1.setImageDrawable(getResources().getDrawable(mImageResId));
        ImageView ivResourceImage2 = (ImageView) findViewById(R.id.imageview_resource2);
        ivResourceImage2.setImageDrawable(getResources().getDrawable(mImageResId));
        ImageView ivResourceImage3 = (ImageView) findViewById(R.id.imageview_resource3);
        ivResourceImage3.setImageDrawable(getResources().getDrawable(mImageResId));
        ImageView ivResourceImage4 = (ImageView) findViewById(R.id.imageview_resource4);
        ivResourceImage4.setImageDrawable(getResources().getDrawable(mImageResId));

        //layout1
        mTvStoneMineLevel[0] = (TextView)this.findViewById(R.id.TextViewFactoryLevel1);
        mTvtoneMineOuptput[0] = (TextView)this.findViewById(R.id.TextViewFactoryOuptput1);
        mTvStoneMine[0] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime1);
        mBtStoneUpgrade[0] = (KingdomToggleButton)this.findViewById(R.id.ButtonUpgrade1);
        mUpgradeText[0] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime1);
        
        //layout2
        mTvStoneMineLevel[1] = (TextView)this.findViewById(R.id.TextViewFactoryLevel2);
        mTvtoneMineOuptput[1] = (TextView)this.findViewById(R.id.TextViewFactoryOuptput2);
        mTvStoneMine[1] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime2);
        mBtStoneUpgrade[1] = (KingdomToggleButton)this.findViewById(R.id.ButtonUpgrade2);
        mUpgradeText[1] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime2);
        
        //layout3
        mTvStoneMineLevel[2] = (TextView)this.findViewById(R.id.TextViewFactoryLevel3);
        mTvtoneMineOuptput[2] = (TextView)this.findViewById(R.id.TextViewFactoryOuptput3);
        mTvStoneMine[2] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime3);
        mBtStoneUpgrade[2] = (KingdomToggleButton)this.findViewById(R.id.ButtonUpgrade3);
        mUpgradeText[2] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime3);
        
        //layout4
        mTvStoneMineLevel[3] = (TextView)this.findViewById(R.id.TextViewFactoryLevel4);
        mTvtoneMineOuptput[3] = (TextView)this.findViewById(R.id.TextViewFactoryOuptput4);
        mTvStoneMine[3] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime4);
        mBtStoneUpgrade[3] = (KingdomToggleButton)this.findViewById(R.id.ButtonUpgrade4);
        mUpgradeText[3] = (TextView)this.findViewById(R.id.TextViewFactoryLeftTime4);
        
        mTvEnhanceProduction = (TextView) this.findViewById(R.id.textView_enhance_production_hint);
        getLeftBtn().setTextColor(getResources().getColor(R.color.green));
    }
}
