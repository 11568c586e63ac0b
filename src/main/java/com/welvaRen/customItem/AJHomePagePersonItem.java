/*
 * Inflates the home page's personal info bar and shows the user's name, honor, level and
 * experience progress. The constructor stores the starting values, looks up the child views and
 * writes them once. notifyAll later rewrites the same views from fresh values and loads the avatar
 * from a URL. Experience is shown as present/total text and as the progress bar's secondary
 * progress, a 0–100 percentage computed with integer division. Callers display the inflated layout
 * returned by getView, not this View.
 */
package com.welvaRen.customItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.network.AJURLService;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJImageView;

public class AJHomePagePersonItem extends View{
	/**
	 * 我的信息、主界面，收起时的个人信息条View
	 */
	private Context context;
	
	/**人物头像*/
	private AJImageView aj_headIcon_ImageView;
	/**人物名字*/
	private TextView aj_name_Textview;
	/**人物荣誉值*/
	private TextView aj_honorValue_Textview;
	/**级别的数字*/
	private TextView aj_levelTextView;
	/**进度条*/
	private ProgressBar aj_progressBar;
	/**人物级别的经验值*/
	private TextView aj_presentLevelValue_TextView;
	/**竖着的虚线*/
	private ImageView aj_gapImage;
		
	private int honorValue;         //人物荣誉值
	private int level;              //人物级别值
	
	private int totalLevelValue;
	private int presentLevelValue;
	/**人物名字字符串*/
	private String name;  
	
	/**绑定的主view*/
	private View view;
	
	public AJHomePagePersonItem(Context _context,Bitmap _headIconBitmap,String _name,int _honorValue,int _level,int _totalLevelValue,int _presentLevelValue) {
		super(_context);
		this.context = _context;
		LayoutInflater layoutInflater= LayoutInflater.from(context);
		view = layoutInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "layout", "aj_mainpageperson_item"), null);
		level = _level;
		name = _name;
		honorValue = _honorValue;
		totalLevelValue = _totalLevelValue;
		presentLevelValue = _presentLevelValue;
		findViewById();
		setResource();
	}

	private void findViewById(){
		//人物头像
		aj_headIcon_ImageView = (AJImageView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_headIconImageView")); 
		//人物名字
		aj_name_Textview = (TextView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_nameTextView")); 
		//人物荣誉值
		aj_honorValue_Textview = (TextView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_honorTextView"));
		//级别的数字
		aj_levelTextView = (TextView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_levelTextView"));
		//级别的经验值
		aj_presentLevelValue_TextView = (TextView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_perentLevelTextView"));
		//等级进度条
		aj_progressBar = (ProgressBar)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_progressBar"));
		// The primary progress is kept at 0; only the secondary progress carries the experience
		// percentage.
		aj_progressBar.setProgress(0);
		//竖着的虚线，平铺显示
		aj_gapImage =(ImageView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "id", "aj_mainPersonItem_gapImage"));
			// The dash bitmap is tiled in both directions so the divider repeats along the image's
			// full size instead of stretching.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_small_dash"));
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);  
			drawable.setDither(true);
			aj_gapImage.setBackgroundDrawable(drawable);
	}
	
	private void setResource(){
		//人物名字
		if(aj_name_Textview != null && name != null){
			aj_name_Textview.setText(name);
		}
		//人物荣誉值
		if(aj_honorValue_Textview != null)
			aj_honorValue_Textview.setText("荣誉："+honorValue);
		//级别
		if(aj_levelTextView != null)
			aj_levelTextView.setText("LV:"+level);
		//级别的经验值
		if(aj_presentLevelValue_TextView != null)
			aj_presentLevelValue_TextView.setText(presentLevelValue+"/"+totalLevelValue);
		// The bar is set only when present ≤ total and total ≠ 0, which avoids dividing by zero.
		// For example, 30/120 gives 3000/120 = 25. Otherwise the bar stays at 0. present*100
		// overflows int above about 21 million.
		if(aj_progressBar != null){
			if(presentLevelValue<=totalLevelValue&&totalLevelValue!=0)
			aj_progressBar.setSecondaryProgress(presentLevelValue*100/totalLevelValue);
		}
		
	}
	
	/** 
	 * 归属于主页显示时　刷新当前界面
	 * @param qqNum 参数，用户号码(名字为空时显示)
	 * @param userName　参数，用户名字
	 * @param honorValue 参数，荣誉值
	 * @param levelValue　参数，级别数值
	 * @param presentExperienceValue 参数，现在的经验值(用于改变进度条的进度比率)
	 * @param totalExperience 参数，级别升级所需总的经验值(用于改变进度条的进度比率)
	 * @param headIconBitmap 参数，用户头像地址
	 * @param isForce 参数，是否强制更新头像
	 * */
	public void notifyAll(long qqNum, String userName,int honorValue,int levelValue,int presentExperienceValue,int totalExperience,String headIconBitmap,boolean isForce){
		//名字
		if(userName != null)
		{
			// A blank or whitespace-only name shows the user number instead; a null name leaves
			// the previous text unchanged.
			if(userName.trim().equals("")){
				aj_name_Textview.setText(qqNum+"");
			}else{
				aj_name_Textview.setText(userName);
			}
		}
		//头像
		aj_headIcon_ImageView.LoadFriendWithURL(headIconBitmap, isForce? AJURLService.UpdateStrategy.FORCE_UPDATE: AJURLService.UpdateStrategy.TIME_INTERVAL, AppleJuice.GetInstance().m_Uin);
		//荣誉值
		this.honorValue = honorValue;
		// Only honorValue is written back to its field; the level and experience values are
		// displayed but their fields keep the constructor's values.
		aj_honorValue_Textview.setText("荣誉："+honorValue);
		//级别
		aj_levelTextView.setText("LV:"+levelValue);
		//级别的经验值（进度条）
		if(presentExperienceValue<=totalExperience&&totalExperience>0){
			//级别数据文本
			aj_presentLevelValue_TextView.setText(presentExperienceValue+"/"+totalExperience);
			//进度条
			resetProgress(presentExperienceValue,totalExperience);
		}
		else{
			//级别数据文本
			aj_presentLevelValue_TextView.setText("0/100");
			// Out-of-range input (present > total, or total ≤ 0) shows 0/100 with an empty bar, so
			// resetProgress never divides by zero or a negative total.
			resetProgress(0,100);
		}
	}
	/**
	 * Needs totalExperience > 0, which both callers guarantee; for example, 50 of 200 sets
	 * secondary progress to 25.
	 */
	private void resetProgress(int presentExperienceValue,int totalExperience){
		if(aj_progressBar != null){
			aj_progressBar.setSecondaryProgress(presentExperienceValue*100/totalExperience);
		}	
	}
	
	/**
	 * Returns the inflated layout, which is the view to add to a parent.
	 */
	public View getView(){
		if(view != null)
			return view;
		
		return null;
    }

}
