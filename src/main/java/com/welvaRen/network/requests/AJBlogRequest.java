/*
 * Builds the bodies of four requests as flat AJBufferStream bytes and passes each, with its
 * command id and the caller's callback, to AJTconndService.SendCrsMsg, returning whatever that
 * call returns. The callback is not wrapped, so reply handling lies behind SendCrsMsg.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.IRequestCallBack;

public class AJBlogRequest {
	public static int RequestTwitterStatusReq(long uin, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_GET_TWITTER_STATUS_REQ, body.GetBytes(), cb);
	}

	/**
	 * Writes count and then count uins, so uins must hold at least count entries; a count of 0
	 * sends only the int.
	 */
	public static int TIgamePlusAddTwitterAtteReq(int count, long[] uins, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteInt(count);
		for (int i = 0; i < count; i++) {
			body.WriteLong(uins[i]);
		}
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_ADD_TWITTER_ATTE_REQ, body.GetBytes(), cb);
	}

	public static int RequestUploadPic(long uin, byte[] picture, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		// Same int-count-then-bytes form as TProtocolBase.WriteData, but picture must not be null
		// here because its length is read directly.
		body.WriteInt(picture.length);
		body.WriteBytes(picture, 0);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_UPLOAD_PIC_REQ, body.GetBytes(), cb);
	}

	public static int RequestSendTwitter(long uin, String text, String picUrl, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteString(text);
		body.WriteString(picUrl);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_SEND_TWITTER_REQ, body.GetBytes(), cb);
	}
}
