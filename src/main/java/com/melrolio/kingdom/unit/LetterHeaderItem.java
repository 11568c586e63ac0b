/*
 * Letter header record whose toString prints every field.
 */
package com.melrolio.kingdom.unit;

public class LetterHeaderItem {
	public String mSubject;
	public String mSendtime;
	public String mContent;
	public String mFrom;
	public String mPic;
	public String mFromid;
	public int mVersion;
	public int mType;
	public int mStatus;

	/**
	 * Leaves every String null and every int 0, for fields that are assigned directly afterwards.
	 */
	public LetterHeaderItem() {
		super();
	}
	
	/**
	 * Sets only version, type, status, subject, send time and sender. mContent, mPic and mFromid
	 * stay null until assigned.
	 */
	public LetterHeaderItem(int version, int type, int status, String subject, String sendtime,String from) {
		super();
		this.mVersion = version;
		this.mType = type;
		this.mStatus = status;
		this.mSubject = subject;
		this.mSendtime = sendtime;
		this.mFrom = from;
	}

	@Override
	public String toString() {
		return "LetterHeaderItem :mSubject"+this.mSubject+"  mSendtime  "+this.mSendtime
		+"  mContent  "+this.mContent
		+"  mPic  "+this.mPic
		+"  mFrom  "+this.mFrom
		+"  mFromid  "+this.mFromid
		+"  mVersion  "+this.mVersion
		+"  mType  "+this.mType
		+"  mStatus  "+this.mStatus
		;
	}
}
