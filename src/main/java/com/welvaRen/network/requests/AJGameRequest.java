/*
 * Builds app-info, game-list and game-info request bodies and sends them through AJTconndService
 * with the matching command id. The tag list and the full list share one body, uin then start and
 * count, and differ only in their command id.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.IRequestCallBack;

public class AJGameRequest {
	public static int RequestAppInfo(long gameId, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(gameId);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_GET_APPINFO_REQ, body.GetBytes(), cb);
	}

	public static int RequestGameListByTag(long uin, int start, int count, IRequestCallBack cb) {
		return RequestGameList(AJCmdIDs.IGAMEPLUS_GET_TAG_REQ, uin, start, count, cb);
	}

	public static int RequestAllGameList(long uin, int start, int count, IRequestCallBack cb) {
		return RequestGameList(AJCmdIDs.IGAMEPLUS_GET_ALLAPP_REQ, uin, start, count, cb);
	}

	private static int RequestGameList(int subCmd, long uin, int start, int count, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteInt(start);
		body.WriteInt(count);
		return AJTconndService.GetInstance().SendCrsMsg(subCmd, body.GetBytes(), cb);
	}

	public static int RequestGameInfo(int cfgType, long gameId, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		// Here the int cfgType is written before the long gameId, the reverse order of the other
		// bodies in this file.
		body.WriteInt(cfgType);
		body.WriteLong(gameId);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_GET_GAMEINFO_REQ, body.GetBytes(), cb);
	}
}
