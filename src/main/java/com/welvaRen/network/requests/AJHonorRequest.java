/*
 * Sends the honor-event query for one user and app: a body of two longs, uin then appID, under its
 * own command id.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.IRequestCallBack;

public class AJHonorRequest {
	public static int RequestHonorEvent(long uin, long appID, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteLong(appID);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_GET_HONOR_EVENT_REQ, body.GetBytes(), cb);
	}
}
