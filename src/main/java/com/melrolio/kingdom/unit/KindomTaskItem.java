/*
 * Serializable task entry built from server values. Its constructor then replaces the name, target
 * and description with localized strings taken from app resource arrays by task id. Kingdom.app
 * and its resources must be available before any instance is created.
 */
package com.melrolio.kingdom.unit;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.R;

import java.io.Serializable;

public  class KindomTaskItem implements Serializable{
	private static final long serialVersionUID = 7776933752659810154L;

	/*---------请求必要参数------------*/

	public int mNo;
	public int mTask_id;
	public int mState;
	/*-----------------------------*/
	
	public String mName;
	public String mTarget;
	public String mDesc;
	public int mRc1;
	public int mRc2;
	public int mRc3;
	public int mRc4;
	public int mCurrency;
	public int mPrestige;
	public int mSkillpoint;
	public int mArmypoint;
	public int mT1;
	public int mT2;
	public int mT1_count;
	public int mT2_count;
	public int mNeed_prestige;
	
	/**
	 * Not set by the constructor; it starts at 0 and appears in toString.
	 */
	public int mHasCheckTask24 = 0;

	public KindomTaskItem(int no, int task_id, int state, String name,
			String target, String desc, int rc1, int rc2, int rc3, int rc4,
			int currency, int prestige, int skillpoint, int armypoint, int t1,
			int t2, int t1_count, int t2_count, int need_prestige) {
		super();
		this.mNo = no;
		this.mTask_id = task_id;
		this.mState = state;
		this.mName = name;
		this.mTarget = target;
		this.mDesc = desc;
		this.mRc1 = rc1;
		this.mRc2 = rc2;
		this.mRc3 = rc3;
		this.mRc4 = rc4;
		this.mCurrency = currency;
		this.mPrestige = prestige;
		this.mSkillpoint = skillpoint;
		this.mArmypoint = armypoint;
		this.mT1 = t1;
		this.mT2 = t2;
		this.mT1_count = t1_count;
		this.mT2_count = t2_count;
		this.mNeed_prestige = need_prestige;
		
		// Runs last so the localized text overrides the name, target and description just assigned
		// from the arguments.
		updateTaskItemForLocalizedString();
	}
	
	/**
	 * update all the Task item name ,aim and description
	 */
	private void updateTaskItemForLocalizedString(){
		String task_names[]=Kingdom.app.getResources().getStringArray(R.array.task_name_array);
		String task_aims[]=Kingdom.app.getResources().getStringArray(R.array.task_aim_array);
		String task_decs[]=Kingdom.app.getResources().getStringArray(R.array.task_description_array);
		// Task ids are 1-based while the arrays are 0-based, so task id 1 reads index 0.
		int index=mTask_id-1;
		// Ids beyond the end of the names array keep the text passed in. Task ids must be at least
		// 1, because a negative index passes this check. The aim and description arrays must be at
		// least as long as the names array, since the same index reads all three.
		if(task_names.length>index && task_names[index]!=null){
			mName=task_names[index];
			mTarget=task_aims[index];
			mDesc=task_decs[index];
		}
	}

	@Override
	public String toString() {
		return "KindomTaskItem [mNo=" + mNo + ", mTask_id=" + mTask_id
				+ ", mState=" + mState + ", mName=" + mName + ", mTarget="
				+ mTarget + ", mDesc=" + mDesc + ", mRc1=" + mRc1 + ", mRc2="
				+ mRc2 + ", mRc3=" + mRc3 + ", mRc4=" + mRc4 + ", mCurrency="
				+ mCurrency + ", mPrestige=" + mPrestige + ", mSkillpoint="
				+ mSkillpoint + ", mArmypoint=" + mArmypoint + ", mT1=" + mT1
				+ ", mT2=" + mT2 + ", mT1_count=" + mT1_count + ", mT2_count="
				+ mT2_count + ", mNeed_prestige=" + mNeed_prestige
				+ ", mHasCheckTask24=" + mHasCheckTask24 + "]";
	}
	
	
	
}
