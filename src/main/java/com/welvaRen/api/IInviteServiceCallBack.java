/*
 * Implemented by the game to receive the result of an invite.
 */
package com.welvaRen.api;

import java.util.HashMap;

public interface IInviteServiceCallBack {
	/**
	 * inviteInfo holds "invitedNum" (Integer).
	 */
	public void InviteServiceSuccess(HashMap<String, Object> inviteInfo);
}
