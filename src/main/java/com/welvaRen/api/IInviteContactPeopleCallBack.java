/*
 * Callback that receives an int result from contact-people invitations.
 */
package com.welvaRen.api;

public interface IInviteContactPeopleCallBack {
	public void InviteServiceSuccess(int result);
}
