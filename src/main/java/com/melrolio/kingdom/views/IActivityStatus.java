package com.melrolio.kingdom.views;

/**
 * MelrolioProgressDialog.show() attaches only while the owner reports RUN and refuses in STOP.
 */
public interface IActivityStatus {
	public enum KINGDOM_ACTIVITY_STATUS {
		RUN, STOP
	}

	public void setActivityStatus(KINGDOM_ACTIVITY_STATUS status);

	public KINGDOM_ACTIVITY_STATUS getActivityStatus();
}
