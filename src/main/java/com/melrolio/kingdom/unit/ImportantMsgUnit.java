/*
 * Serializable message record whose toString lists every field.
 */
package com.melrolio.kingdom.unit;

import java.io.Serializable;

public class ImportantMsgUnit  implements Serializable{

	private static final long serialVersionUID = 4905748640657815429L;

	public int mLevel;

	public String mBeginTime;

	/**
	 * mEndTime is a boxed Long that defaults to null, so unboxing it before it is set throws
	 * NullPointerException.
	 */
	public Long mEndTime;

	public String mFromUid;

	public String mMsg;

	public String mUrl;

	public int mIndex;

	@Override
	public String toString() {
		return "ImportantMsgUnit [mLevel=" + mLevel + ", mBeginTime="
				+ mBeginTime + ", mEndTime=" + mEndTime + ", mFromUid="
				+ mFromUid + ", mMsg=" + mMsg + ", mUrl=" + mUrl + ", mIndex="
				+ mIndex + "]";
	}	

}
